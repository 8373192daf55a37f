package fm.nidaa.www.nidaafm.util;

import android.content.Context;
import android.util.TypedValue;

import fm.nidaa.www.nidaafm.R;

/**
 * Reads the colours and drawables of the colour theme the user picked.
 */
public class ThemeColors {

    /**
     * Colour getters return the resolved data value; the drawable getters below return resourceId
     * instead.
     */
    public static int getPrimaryColor(Context context) {
        return resolve(context, R.attr.colorPrimary).data;
    }

    public static int getAccentColor(Context context) {
        return resolve(context, R.attr.colorAccent).data;
    }

    /** Colour of the alternate calendar rows. */
    public static int getSecondaryColor(Context context) {
        return resolve(context, R.attr.secondaryColor).data;
    }

    public static int getBackgroundColor(Context context) {
        return resolve(context, R.attr.screenBackgroundColor).data;
    }

    public static int getButtonColor(Context context) {
        return resolve(context, R.attr.fabButtonColor).data;
    }

    public static int getRippleColor(Context context) {
        return resolve(context, R.attr.fabRippleColor).data;
    }

    /** Colour of the prayer header texts. */
    public static int getTextColor(Context context) {
        return resolve(context, R.attr.headerTextColor).data;
    }

    /** Drawable resource id for the bottom navigation items. */
    public static int getItemBackgroundResource(Context context) {
        return resolve(context, R.attr.navItemBackground).resourceId;
    }

    /** Drawable resource id for the prayer header background. */
    public static int getBackgroundDrawable(Context context) {
        return resolve(context, R.attr.headerBackground).resourceId;
    }

    /**
     * Passing true follows references down to the final value. The boolean result of
     * resolveAttribute is not checked.
     */
    private static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
