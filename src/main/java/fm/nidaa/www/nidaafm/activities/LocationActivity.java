package fm.nidaa.www.nidaafm.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.m;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;

public class LocationActivity extends m implements android.support.v4.app.b_2.a_2{

    private com.google.android.gms.location.b_2 locationClient;
    private LocationRequest locationRequest;
    private com.google.android.gms.location.d_2 locationCallback;
    private void initLocation(){
        this.locationClient = com.google.android.gms.location.f.a(LocationActivity.this);
        this.locationRequest = LocationRequest.b();
        this.locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.locationRequest.b(1000);
        this.locationRequest.a(1000);
        com.google.android.gms.location.g.a_2 builder = new com.google.android.gms.location.g.a_2();
        builder.a(this.locationRequest);
        com.google.android.gms.tasks.f<com.google.android.gms.location.h> task =
                com.google.android.gms.location.f.b(LocationActivity.this)
                        .a(builder.a());
        task.a(LocationActivity.this,new LocationSuccessListener(LocationActivity.this));
        task.a(LocationActivity.this,new LocationFailureListener(LocationActivity.this));
        this.locationCallback = new LocationUpdateCallback(this);
    }
    private void removeLocationUpdates(){
        this.locationClient.a(this.locationCallback);
    }
    @SuppressLint("MissingPermission")
    final void requestLocationUpdates(){
        this.locationClient.a(this.locationRequest, this.locationCallback, Looper.myLooper());
    }
    private void showErrorAndFinish(String message){
        Toast.makeText(LocationActivity.this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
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
        int permission = a.b.f.a.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.b_2.a(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},2);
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
    protected void onStop() {
        super.onStop();
        if(this.locationClient != null){
            removeLocationUpdates();
        }
    }
}
