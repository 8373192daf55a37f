package fm.nidaa.www.nidaafm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round gauge: a ring, the progress arc over it and a pointer the user drags
 * around the ring to set the progress from 0 to 100, clockwise from the top.
 */
public class CircularSeekBar extends View {

    public interface ProgressChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }

    /**
     * Progress runs from 0 to MAX; one full turn covers the whole range.
     */
    private static final int MAX = 100;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private final float touchSlop;
    private ProgressChangeListener listener;
    private int progress;
    private boolean tracking;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 6 * density;
        touchSlop = 24 * density;
        for (Paint paint : new Paint[] {circlePaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        circlePaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.DKGRAY);
        pointerPaint.setColor(Color.DKGRAY);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setPointerColor(int color) {
        pointerPaint.setColor(color);
        invalidate();
    }

    public void setOnSeekBarChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps to 0..MAX, e.g. 130 becomes 100, and always notifies with fromUser false, even when
     * the value is unchanged.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, this.progress, false);
        }
    }

    /** Radius of the ring, leaving room for the pointer. */
    private float radius() {
        // Subtracting the stroke width keeps the ring and the pointer, whose radius equals the
        // stroke width, inside the view.
        return Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, circlePaint);
        float sweep = 360f * progress / MAX;
        // -90 starts the arc at the top; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + r * (float) Math.cos(angle), cy + r * (float) Math.sin(angle),
                strokeWidth, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches near the ring start a drag, e.g. at density 2, within 48 px of it.
                if (!isEnabled() || Math.abs(Math.hypot(dx, dy) - radius()) > touchSlop) {
                    return false;
                }
                tracking = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // The first touch is not treated as dragging, so a tap may jump to any point on
                // the ring.
                updateFromTouch(dx, dy, false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateFromTouch(dx, dy, true);
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return tracking;
        }
    }

    private void updateFromTouch(float dx, float dy, boolean dragging) {
        // Angle clockwise from the top, in degrees 0..360
        double degrees = Math.toDegrees(Math.atan2(dx, -dy));
        if (degrees < 0) {
            degrees += 360;
        }
        int newProgress = (int) Math.round(degrees * MAX / 360);
        // Dragging across the top stops at the end instead of jumping to the other one
        if (dragging && Math.abs(newProgress - progress) > MAX / 2) {
            newProgress = progress > MAX / 2 ? MAX : 0;
        }
        // Listeners are called only when the rounded value actually changes.
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, progress, true);
            }
        }
    }
}
