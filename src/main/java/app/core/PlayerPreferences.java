package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayerPreferences {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PlayerPreferences(Context c) {
        prefs = c.getSharedPreferences("NIDAA_AUDIO_FX_PREFS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setVolumeLevel(float volume) {
        editor.putFloat("KEY_VOLUME_LEVEL", volume);
        editor.commit();
    }

    public float getVolumeLevel() {
        return prefs.getFloat("KEY_VOLUME_LEVEL", 1);
    }

    public void setBassBoost(boolean enabled) {
        editor.putBoolean("KEY_BASS_BOOST", enabled);
        editor.commit();
    }

    public boolean isBassBoost() {
        return prefs.getBoolean("KEY_BASS_BOOST", false);
    }

}
