/*
 * Continues the location flow once the location settings check succeeds, by having
 * LocationActivity start requesting location updates.
 */
package fm.nidaa.www.nidaafm.activities;

class LocationSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse> {

    private final LocationActivity activity;

    LocationSuccessListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.google.android.gms.location.LocationSettingsResponse locationSettingsResponse) {
        // Good to go. All location settings are ok
        activity.requestLocationUpdates();
    }
}
