/*
 * Gets continuous device location through the fused location provider. onCreate checks
 * fine-location permission: if it is granted, initLocation runs at once; if not, it asks with
 * request code 2, and onRequestPermissionsResult either runs initLocation or shows an error and
 * finishes with RESULT_CANCELED. initLocation checks the device location settings and hands the
 * outcome to LocationSuccessListener or LocationFailureListener. Updates are removed in onStop and
 * requested again in onRestart, but only once the client exists.
 */
package fm.nidaa.www.nidaafm.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;

public class LocationActivity extends AppCompatActivity implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback{

    /**
     * Stays null until initLocation runs; onRestart and onStop test it to tell whether setup
     * happened.
     */
    private com.google.android.gms.location.FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private com.google.android.gms.location.LocationCallback locationCallback;
    /**
     * The settings listeners are bound to this activity, so they run on the main thread after this
     * method returns. By then locationCallback has been assigned, even though it is set last.
     */
    private void initLocation(){
        this.locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(LocationActivity.this);
        this.locationRequest = LocationRequest.create();
        this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Both the normal and the fastest interval are 1000 ms, so updates are asked for about
        // once per second and never faster.
        this.locationRequest.setInterval(1000);
        this.locationRequest.setFastestInterval(1000);
        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder();
        builder.addLocationRequest(this.locationRequest);
        com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> task =
                com.google.android.gms.location.LocationServices.getSettingsClient(LocationActivity.this)
                        .checkLocationSettings(builder.build());
        // Because the listener is registered with the activity, Play services drops it when the
        // activity stops, so a late result does not reach a stopped screen.
        task.addOnSuccessListener(LocationActivity.this,new LocationSuccessListener(LocationActivity.this));
        task.addOnFailureListener(LocationActivity.this,new LocationFailureListener(LocationActivity.this));
        this.locationCallback = new LocationUpdateCallback(this);
    }
    private void removeLocationUpdates(){
        this.locationClient.removeLocationUpdates(this.locationCallback);
    }
    /**
     * The lint permission check is suppressed here. locationClient exists only after initLocation,
     * which is reached only once fine-location permission was found granted.
     */
    @SuppressLint("MissingPermission")
    final void requestLocationUpdates(){
        // Looper.myLooper() on the calling thread, which is the main thread in these callers,
        // makes the callback deliver results there.
        this.locationClient.requestLocationUpdates(this.locationRequest, this.locationCallback, Looper.myLooper());
    }
    /**
     * RESULT_CANCELED tells the calling activity that no location was obtained.
     */
    void showErrorAndFinish(String message){
        Toast.makeText(LocationActivity.this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only request code 1 is handled: RESULT_OK starts updates, and RESULT_CANCELED shows
        // failed_location and finishes. Other codes and result values are ignored.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case RESULT_OK:
                        requestLocationUpdates();
                        break;
                    case RESULT_CANCELED:
                        showErrorAndFinish(getString(R.string.failed_location));
                        break;
                }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(MyApplication.getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 must match the case in onRequestPermissionsResult, which carries the
            // flow on from there.
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},2);
        }else{
            initLocation();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty grantResults array, as happens when the request is interrupted, is
                // treated as a denial and ends the activity.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                   initLocation();
                } else {
                    showErrorAndFinish(getString(R.string.no_location_permission));
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes updates only if initLocation has run; before that, requestLocationUpdates would
        // dereference a null client.
        if(this.locationClient != null){
            requestLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onRestart, so updates only run while the activity is visible after setup.
        if(this.locationClient != null){
            removeLocationUpdates();
        }
    }
}
