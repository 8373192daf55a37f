package fm.nidaa.www.nidaafm.activities;

class LocationSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.h> {

    private final LocationActivity activity;

    LocationSuccessListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.google.android.gms.location.h locationSettingsResponse) {
        // Good to go. All location settings are ok
        activity.requestLocationUpdates();
    }
}
