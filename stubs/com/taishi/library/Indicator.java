// Stand-in for MusicIndicator's Indicator (com.taishi.library), which no reachable registry
// serves: still bars in the bar colour. XML attributes are not read.
package com.taishi.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Indicator extends View {
    private static final float[] HEIGHTS = {0.6f, 1f, 0.4f, 0.8f};
    private final Paint paint = new Paint();

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) HEIGHTS.length;
        for (int i = 0; i < HEIGHTS.length; i++) {
            canvas.drawRect(i * slot + slot / 6, getHeight() * (1 - HEIGHTS[i]),
                    (i + 1) * slot - slot / 6, getHeight(), paint);
        }
    }
}
