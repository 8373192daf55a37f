/*
 * Takes a location fix and reverse-geocodes it into a locality and country name. It saves
 * latitude, longitude, locality and country to LocationPreferences, then hands the same four
 * values back to the starting activity as a RESULT_OK intent before finishing LocationActivity.
 * The first result delivered ends the flow.
 */
package fm.nidaa.www.nidaafm.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import fm.nidaa.www.nidaafm.helpers.GeocoderHelper;
import fm.nidaa.www.nidaafm.helpers.LocationPreferences;

class LocationUpdateCallback extends LocationCallback {

    private final LocationActivity activity;

    LocationUpdateCallback(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Get the latest location
        Location location = locationResult.getLastLocation();
        // Coordinates are narrowed to float, so both the saved preferences and the result extras
        // carry float precision.
        float latitude = (float) location.getLatitude();
        float longitude = (float) location.getLongitude();
        // Reverse-geocode the location to get the user's country and locality
        Address addressResult = GeocoderHelper.reverseGeocode(activity, longitude, latitude);
        // Default to empty strings when geocoding returns no address or lacks a field, so neither
        // the preferences nor the extras are ever given null for these.
        String locality = "";
        String countryName = "";
        if (addressResult != null) {
            if (addressResult.getLocality() != null)
                locality = addressResult.getLocality();
            if (addressResult.getCountryName() != null)
                countryName = addressResult.getCountryName();
        }
        // Persist the location data
        LocationPreferences locationPreferences = new LocationPreferences(activity);
        locationPreferences.setLatitude(latitude);
        locationPreferences.setLongitude(longitude);
        locationPreferences.setLocality(locality);
        locationPreferences.setCountryName(countryName);
        // Return the results to the SettingsActivity
        Intent result = new Intent();
        // These four keys are what the activity receiving this result must read.
        result.putExtra("latitude", latitude);
        result.putExtra("longitude", longitude);
        result.putExtra("locality", locality);
        result.putExtra("countryName", countryName);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
