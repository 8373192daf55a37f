/*
 * Shows a compass that points toward a fixed target position from the user's location.
 * onViewCreated reads saved coordinates from LocationPreferences. If both keys exist, it computes
 * bearings and shows the bearing notice; otherwise it opens LocationActivity, whose result under
 * request code 1458 supplies new coordinates. updateBearing turns the coordinates into true,
 * magnetic and grad bearings, displays the magnetic one and builds a CompassSensor wired to this
 * fragment's views. The sensor listens only between onResume and onPause.
 */
package fm.nidaa.www.nidaafm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.activities.LocationActivity;
import fm.nidaa.www.nidaafm.activities.MainActivity;
import fm.nidaa.www.nidaafm.helpers.CompassSensor;
import fm.nidaa.www.nidaafm.helpers.LocationPreferences;
import qibla.QiblaCalculator;

/**
 * Shows qibla direction using a compass.
 */
public class QiblahFragment extends Fragment {

    private ImageView compassImage;
    private ImageView kaabaImage;
    private TextView headingDegreeText;
    private TextView headingDirectionText;
    private TextView qiblaDegreeText;
    private CompassSensor compass;
    private String locality = "";
    private double latitude;
    private double longitude;
    private double declination = 0;
    /**
     * These bearings are filled and rounded to one decimal by updateBearing and read by
     * showBearingNotice; until then they hold 0.0.
     */
    private double trueBearing;
    private double magneticBearing;
    private double compassBearingGrad;

    public QiblahFragment() {
        // Required empty public constructor
    }

    //region Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.qiblah_bar_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_notice_direction) {
            showBearingNotice();
        } else if (id == R.id.action_update_location) {
            // The chosen location comes back through onActivityResult, not as a return value.
            launchLocationPicker();
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qibla, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initial UI refs
        compassImage = (ImageView) view.findViewById(R.id.imageViewCompass);
        kaabaImage = (ImageView) view.findViewById(R.id.imageViewKaabaDirection);
        headingDegreeText = (TextView) view.findViewById(R.id.headingDegree);
        headingDirectionText = (TextView) view.findViewById(R.id.headingDirection);
        qiblaDegreeText = (TextView) view.findViewById(R.id.text_view_qibla_degree);

        // Get current location from preferences
        LocationPreferences prefLocation = new LocationPreferences(getActivity());

        // Both keys must exist; with only one, the picker opens as if nothing were saved.
        if (prefLocation.hasKey("KEY_LATITUDE") && prefLocation.hasKey("KEY_LONGITUDE")) {
            latitude = prefLocation.getLatitude();
            longitude = prefLocation.getLongitude();
            locality = prefLocation.getLocality();
            updateBearing();
            // The notice is shown only on this path; the picker path skips it.
            showBearingNotice();
        } else {
            launchLocationPicker();
        }
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the qiblah menu is never added.
        setHasOptionsMenu(true);
    }

    // Activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This code must match the one used in launchLocationPicker.
        if (requestCode == 1458) {
            if (resultCode == Activity.RESULT_OK) {
                // Float extras widen to double; a missing extra gives 0.
                latitude = data.getFloatExtra("latitude", 0);
                longitude = data.getFloatExtra("longitude", 0);
                locality = data.getStringExtra("locality");
                // This replaces the compass with a new one, which onResume starts rather than this
                // method.
                updateBearing();
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the earlier coordinates and compass stay unchanged.
                Toast.makeText(getActivity(), getActivity().getString(R.string.location_required), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Stop compass when fragment is not in view
    @Override
    public void onPause() {
        super.onPause();
        // compass is null until updateBearing runs, and without sensors there is nothing to stop.
        if (compass != null && compass.hasSensors()) {
            compass.stopListening();
        }
    }

    // Start compass when fragment is visible on the screen
    @Override
    public void onResume() {
        super.onResume();
        if (compass != null && compass.hasSensors()) {
            // Listening starts only here, so a compass built by updateBearing stays idle until the
            // fragment resumes.
            compass.startListening();
        }
    }

    // Setup bearing calculations and start compass
    private void updateBearing() {
        // Calculate lat/long bearing for use with the magnetic compass
        trueBearing = QiblaCalculator.qiblaBearing(
                        latitude, longitude,
                        21.4224779,
                        39.8251832);
        // The true bearing above is computed toward fixed target coordinates; subtracting the
        // declination turns it into a magnetic one.
        declination = QiblaCalculator.magneticDeclinationAt(latitude, longitude, 0);
        // Example: a true bearing of 150.0 with declination 3.0 gives a magnetic bearing of 147.0.
        magneticBearing = trueBearing - declination;
        // Continuing the example, (360 - 147) * 10 / 9 is 236.67, and the next line divides it by
        // 10 to 23.67.
        compassBearingGrad = (360 - magneticBearing) * 10 / 9;
        compassBearingGrad = compassBearingGrad / 10;

        // Each value is rounded to one decimal, so round(23.667 * 10) / 10 gives 23.7. The grad
        // value was already derived from the unrounded magnetic bearing before this rounding.
        magneticBearing = (double) Math.round(magneticBearing * 10) / 10;
        declination = (double) Math.round(declination * 10) / 10;
        trueBearing = (double) Math.round(trueBearing * 10) / 10;
        compassBearingGrad = (double) Math.round(compassBearingGrad * 10) / 10;

        // Display bearing text
        qiblaDegreeText.setText(magneticBearing + "°");

        // Initialize the compass listener using the supplied UI element references
        compass = new CompassSensor(getActivity());
        // The sensor draws into these views and uses the rounded magnetic bearing as its target
        // angle.
        compass.compassImage = compassImage;
        compass.qiblaImage = kaabaImage;
        compass.degreeText = headingDegreeText;
        compass.directionText = headingDirectionText;
        compass.qiblaAngle = (float) magneticBearing;

        // Check for compass support
        if (!compass.hasSensors()) {
            // Without sensors the bearing text still shows but the compass never starts. The
            // Dismiss action does nothing beyond closing the Snackbar.
            Snackbar snackbar = Snackbar.make(
                    getView(),
                    getActivity().getString(R.string.compass_not_supported),
                    Snackbar.LENGTH_LONG);
            snackbar.setAction("Dismiss", new NoOpClickListener(this));
            snackbar.show();
        }

        // The title shows the locality taken from preferences or from the picker.
        setActionBarTitle(locality);
    }

    private void setActionBarTitle(String title) {
        // The host must be MainActivity for this cast to succeed.
        MainActivity mainActivity = (MainActivity) getActivity();
        final ActionBar actionBar = mainActivity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    private void showBearingNotice() {
        // The values shown are the rounded bearing fields, formatted with the default locale.
        String content = String.format("True Bearing: %.1f°\n" +
                "Magnetic Bearing: %.1f°\n" +
                "Magnetic Compass (40 grad): %.1f" +
                "\n\n" +
                "%s",
                trueBearing,
                magneticBearing,
                compassBearingGrad,
                getActivity().getString(R.string.qiblah_notice));
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(content);
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new QiblahNoticeCancelListener(this));
            builder.show();
        }
    }

    private void launchLocationPicker() {
        Intent intentLocationPicker = new Intent(getActivity(), LocationActivity.class);
        // Request code 1458 ties the picker's answer to onActivityResult.
        startActivityForResult(intentLocationPicker, 1458);
    }
}
