// Stand-in for FabButton (mbanje.kurt.fabbutton), which no reachable registry serves.
// Child 0 is the icon (an ImageView on a coloured circle), child 1 the progress ring (an
// indeterminate ProgressBar, VISIBLE while shown, else GONE). XML attributes are not read.
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class FabButton extends FrameLayout {
    private final GradientDrawable circle = new GradientDrawable();
    private final ImageView icon;
    private final ProgressBar progress;

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle.setShape(GradientDrawable.OVAL);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setBackground(circle);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(icon, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(progress, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setColor(int color) {
        circle.setColor(color);
    }

    /** Shows the icon; endIconResource (shown after a completed progress) is not used. */
    public void setIcon(int resource, int endIconResource) {
        icon.setImageResource(resource);
    }

    public void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
