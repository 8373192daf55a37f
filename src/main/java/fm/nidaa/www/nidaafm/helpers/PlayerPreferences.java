/*
 * Persists the player volume and a bass boost flag in private preferences, and each setter commits
 * immediately. When nothing is set, volume defaults to 1 and bass boost to false.
 */
package fm.nidaa.www.nidaafm.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayerPreferences {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PlayerPreferences(Context c) {
        prefs = c.getSharedPreferences("NIDAA_AUDIO_FX_PREFS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setVolume(float volume) {
        editor.putFloat("KEY_VOLUME_LEVEL", volume);
        editor.commit();
    }

    public float getVolume() {
        // Returns 1 until setVolume has stored a value.
        return prefs.getFloat("KEY_VOLUME_LEVEL", 1);
    }

    public void setBassBoostEnabled(boolean enabled) {
        editor.putBoolean("KEY_BASS_BOOST", enabled);
        editor.commit();
    }

    public boolean isBassBoostEnabled() {
        return prefs.getBoolean("KEY_BASS_BOOST", false);
    }

}
