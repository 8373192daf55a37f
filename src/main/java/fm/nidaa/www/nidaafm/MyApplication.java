/*
 * Keeps the app-wide theme style id in a static field. It is loaded from ThemePreferences once
 * when the process starts, so each activity can read it through getCurrentTheme before it inflates
 * its views.
 */
package fm.nidaa.www.nidaafm;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import fm.nidaa.www.nidaafm.helpers.ThemePreferences;

public class MyApplication extends Application {
    private static int currentTheme;
    public static void setCurrentTheme(int key){
        currentTheme = key;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // LeakCanary's separate heap-analysis process stops here, so it never reads the theme
        // preferences.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        ThemePreferences theme = new ThemePreferences(this);
        setCurrentTheme(theme.getStyleId());
    }
    public static int getCurrentTheme(){
        return currentTheme;
    }
}
