/*
 * Saves the chosen theme style resource id in private preferences, committing on each set;
 * getStyleId falls back to R.style.AppTheme while nothing is stored.
 */
package fm.nidaa.www.nidaafm.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import fm.nidaa.www.nidaafm.R;

public class ThemePreferences {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public ThemePreferences(Context c) {
        prefs = c.getSharedPreferences("NIDAA_THEME_PREFS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int getStyleId() {
        return prefs.getInt("KEY_STYLE_ID", R.style.AppTheme);
    }

    public void setStyleId(int styleId) {
        editor.putInt("KEY_STYLE_ID", styleId);
        editor.commit();
    }
}
