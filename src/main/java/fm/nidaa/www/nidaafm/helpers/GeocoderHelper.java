/*
 * Looks up one address for a coordinate with the platform Geocoder in the default locale. It
 * returns null when no geocoder is present, the result list is empty, or the lookup throws an
 * IOException.
 */
package fm.nidaa.www.nidaafm.helpers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocoderHelper {
    public static Address reverseGeocode(Context context, double lon, double lat) {
        Address address = null;
        if(Geocoder.isPresent())
        {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                // Latitude is passed first, the order getFromLocation takes, even though this
                // method receives longitude first.
                List<Address> list = geocoder.getFromLocation(lat, lon, 1);
                if(list.size() > 0)
                    address = list.get(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return address;
    }
}
