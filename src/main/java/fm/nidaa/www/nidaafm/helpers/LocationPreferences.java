/*
 * Stores a saved place in private preferences as a float latitude and longitude plus locality and
 * country strings, and each setter commits its own key at once. Getters fall back to 0 for
 * coordinates and an empty string for names, so before anything is stored getFullLocation returns
 * ", ".
 */
package fm.nidaa.www.nidaafm.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationPreferences {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public LocationPreferences(Context c) {
        prefs = c.getSharedPreferences("NIDAA_LOCATION_PREFS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Takes the raw stored key, such as KEY_LATITUDE, not a method or field name.
     */
    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public void setLongitude(float lon) {
        editor.putFloat("KEY_LONGITUDE", lon);
        editor.commit();
    }

    public void setLocality(String locality) {
        editor.putString("KEY_LOCALITY", locality);
        editor.commit();
    }

    public float getLatitude() {
        return prefs.getFloat("KEY_LATITUDE", 0);
    }

    public String getLocality() {
        return prefs.getString("KEY_LOCALITY", "");
    }

    public float getLongitude() {
        return prefs.getFloat("KEY_LONGITUDE", 0);
    }

    public void setLatitude(float lat) {
        editor.putFloat("KEY_LATITUDE", lat);
        editor.commit();
    }

    public void setCountryName(String countryName) {
        editor.putString("KEY_COUNTRY_NAME", countryName);
        editor.commit();
    }

    public String getFullLocation() {
        return getLocality() + ", " + getCountryName();
    }

    public void initDefaults() {
        // Makes four separate commits; afterwards getFullLocation returns "Beirut, Lebanon".
        setLatitude(33.8938f);
        setLongitude(35.5018f);
        setLocality("Beirut");
        setCountryName("Lebanon");
    }

    public void clear() {
        // Removes every key in this preference file, so each getter returns its default again.
        editor.clear().commit();
    }

    public String getCountryName() {
        return prefs.getString("KEY_COUNTRY_NAME", "");
    }

}
