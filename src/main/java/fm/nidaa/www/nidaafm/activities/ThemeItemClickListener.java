package fm.nidaa.www.nidaafm.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.helpers.ThemePreferences;

/**
 * Handles click events on the theme selection menu.
 */
class ThemeItemClickListener implements AdapterView.OnItemClickListener {

    final ColorThemeActivity activity;

    ThemeItemClickListener(ColorThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * The position indexes themeStyles directly, so the list must be in the same order as that
     * array.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Persist the theme choice
        new ThemePreferences(activity).setStyleId(activity.themeStyles[i]);
        // Apply the theme choice to the application
        MyApplication.setCurrentTheme(activity.themeStyles[i]);
        // Restart the MainActivity with the new theme
        Intent restartMainActivity = new Intent(activity, MainActivity.class);
        // CLEAR_TASK works only together with NEW_TASK; the pair finishes every activity in the
        // task, so no screen keeps the old theme.
        restartMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(restartMainActivity);
    }
}
