/*
 * Records in private preferences which version number has been checked, so markUpdateChecked
 * returns true once and false on later calls until the fixed number changes.
 */
package fm.nidaa.www.nidaafm.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstRunChecker {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Returned when nothing is stored yet, so the first comparison with 11 never matches.
     */
    private final int defaultVersion = -1;

    public FirstRunChecker(Context c) {
        prefs = c.getSharedPreferences("NIDAA_UPDATE_CHECK_PREFS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private void saveVersionCode(int versionCode) {
        editor.putInt("KEY_VERSION_CODE", versionCode);
        editor.commit();
    }

    private int getSavedVersionCode() {
        return prefs.getInt("KEY_VERSION_CODE", defaultVersion);
    }

    public boolean markUpdateChecked() {
        int latestVersion = 11;
        // Compares the fixed number 11 with the stored one; on a mismatch it stores 11, so the
        // next call returns false.
        boolean alreadyChecked = (latestVersion == getSavedVersionCode());
        if (alreadyChecked) {
            return false;
        } else {
            saveVersionCode(latestVersion);
            return true;
        }

    }
}
