package fm.nidaa.www.nidaafm.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import android.support.v4.content.ContextCompat;
import fm.nidaa.www.nidaafm.R;

/**
 * A grid adapter that draws each theme as a tile split into two colored rectangles. For position
 * i, the color resources leftColors[i] and rightColors[i] are resolved and painted into the two
 * layers of a mutated copy of the two_rectangles layer drawable. The count comes from leftColors,
 * so rightColors needs at least as many entries.
 */
public class ColorThemeAdapter extends BaseAdapter {
    private Context context;
    private int[] leftColors;
    private int[] rightColors;

    public ColorThemeAdapter(Context context, int[] leftColors, int[] rightColors) {
        this.context = context;
        this.leftColors = leftColors;
        this.rightColors = rightColors;
    }


    /**
     * Converts dp to pixels with rounding. For example, 100dp at density 2.625 is 262.5, which
     * rounds to 263 px.
     */
    private int toPixels(int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scale = metrics.density;
        return Math.round(dp * scale);
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; callers work from the position, which getItemId also returns.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return leftColors.length;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new tile is made only when there is no recycled view, sized 100x60 dp. A recycled tile
        // keeps its size and only gets a new background.
        if (convertView == null) {
            convertView = new View(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(toPixels(100), toPixels(60)));
        }
        // mutate() gives this tile its own drawable state. Without it, recoloring the layers could
        // change every tile that shares the same drawable resource.
        LayerDrawable layerBackground = (LayerDrawable) ContextCompat.getDrawable(context,R.drawable.two_rectangles).mutate();
        GradientDrawable leftSquare = (GradientDrawable)layerBackground.findDrawableByLayerId(R.id.left_rectangle);
        GradientDrawable rightSquare = (GradientDrawable)layerBackground.findDrawableByLayerId(R.id.right_rectangle);
        // The arrays hold color resource ids, not color values, so each one is resolved against
        // the context here.
        leftSquare.setColor(ContextCompat.getColor(context,leftColors[i]));
        rightSquare.setColor(ContextCompat.getColor(context,rightColors[i]));
        convertView.setBackground(layerBackground);
        return convertView;
    }
}
