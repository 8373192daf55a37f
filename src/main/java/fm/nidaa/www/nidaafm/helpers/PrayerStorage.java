/*
 * Opens the private prayer notification preferences and an editor on them; this class makes no
 * reads or writes.
 */
package fm.nidaa.www.nidaafm.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrayerStorage {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrayerStorage(Context c) {
        prefs = c.getSharedPreferences("NIDAA_PRAYER_NOTIF_PREFS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
