package fm.nidaa.www.nidaafm.activities;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;

import fm.nidaa.www.nidaafm.R;

class LocationFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    private final LocationActivity activity;

    LocationFailureListener(LocationActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the location settings check fails.
     */
    @Override
    public void onFailure(Exception e) {
        if (e instanceof ResolvableApiException) {
            // Location settings are not satified, but we can calls
            // startResolutionForResult to open a dialog and let the user fix this
            try {
                ResolvableApiException resolvable = (ResolvableApiException) e;
                // Request code 1 routes the dialog's outcome back to
                // LocationActivity.onActivityResult.
                resolvable.startResolutionForResult(activity, 1);
            } catch (IntentSender.SendIntentException exception){
                // Unable to trigger a resolution dialog
                activity.showErrorAndFinish(activity.getString(R.string.failed_location));
            }
        }
    }
}
