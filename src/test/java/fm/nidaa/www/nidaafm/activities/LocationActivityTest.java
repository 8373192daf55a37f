package fm.nidaa.www.nidaafm.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.widget.*;

import com.google.android.gms.common.api.*;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.helpers.LocationPreferences;
import fm.nidaa.www.nidaafm.ui.PrayersFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";

    /**
     * Reports a Geocoder as present. Any lookup returns one address in France, with locality
     * "Paris" when latitude is greater than longitude (48.8566 > 2.3522) and "?" otherwise.
     */
    @Implements(Geocoder.class)
    public static class Geo {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.UK);
            a.setLocality(lat > lon ? "Paris" : "?");
            a.setCountryName("France");
            return Collections.singletonList(a);
        }
    }

    private LocationActivity start() {
        return Robolectric.buildActivity(LocationActivity.class).setup().get();
    }

    private void assertCanceled(Activity activity, int message) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionDeniedFinishes() {
        LocationActivity activity = start();
        assertEquals(FINE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 2 with grant result -1, which is PERMISSION_DENIED, must cancel with the
        // no-permission toast.
        activity.onRequestPermissionsResult(2, new String[]{FINE}, new int[]{-1});
        assertCanceled(activity, R.string.no_location_permission);
    }

    @Test
    @Config(shadows = Geo.class)
    public void locationIsGeocodedSavedAndReturned() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).setup();
        LocationActivity activity = controller.get();
        // A one-element array, so the anonymous client can count calls.
        int[] requests = {0};
        // Replaced through reflection, so the field name "locationClient" must match
        // LocationActivity.
        ReflectionHelpers.setField(activity, "locationClient", new FusedLocationProviderClient(activity) {
            @Override
            public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
                requests[0]++;
                return super.requestLocationUpdates(request, callback, looper);
            }
        });
        // One request comes from the success listener and one comes from resuming after the stop
        // and restart, which gives 2.
        new LocationSuccessListener(activity).onSuccess(null);
        controller.pause().stop().restart().resume();
        assertEquals(2, requests[0]);
        Location location = new Location("fused");
        location.setLatitude(48.8566);
        location.setLongitude(2.3522);
        // Delivers a single fix through the activity's own callback field.
        ReflectionHelpers.<LocationCallback>getField(activity, "locationCallback").onLocationResult(LocationResult.create(Collections.singletonList(location)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent r = shadowOf(activity).getResultIntent();
        LocationPreferences saved = new LocationPreferences(activity);
        // The extras are floats, and 48.8566f prints back as "48.8566".
        assertEquals("48.8566 2.3522 Paris France", r.getFloatExtra("latitude", 0) + " " + r.getFloatExtra("longitude", 0) + " " + r.getStringExtra("locality") + " " + r.getStringExtra("countryName"));
        // The saved full location joins locality and country with ", ".
        assertEquals("48.8566 2.3522 Paris, France", saved.getLatitude() + " " + saved.getLongitude() + " " + saved.getFullLocation());
    }

    @Test
    public void settingsShowsLocationAndOpensPicker() throws Exception {
        SettingsActivity activity = PrayersFragmentTest.openFromPrayersMenu(R.id.action_settings);
        assertEquals("Current Location: Beirut, Lebanon", ((TextView) activity.findViewById(R.id.text_view_current_location_name)).getText().toString());
        ListView list = activity.findViewById(R.id.list_view_settings);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), started.intent.getComponent().getClassName());
        // SettingsActivity starts the picker with request code 1678.
        assertEquals(1678, started.requestCode);
    }

    @Test
    public void locationFailures() {
        LocationActivity activity = start();
        // Status code 6 is RESOLUTION_REQUIRED, which makes the exception resolvable.
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        ResolvableApiException resolvable = new ResolvableApiException(new Status(6, null, resolution));
        LocationFailureListener listener = new LocationFailureListener(activity);
        // A plain failure must not finish the activity. A resolvable one starts its resolution
        // with request code 1.
        listener.onFailure(new Exception());
        listener.onFailure(resolvable);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(resolution.getIntentSender(), request.intentSender);
        assertEquals(1, request.requestCode);
        assertFalse(activity.isFinishing());
        // If starting the resolution throws, the activity cancels with the failed-location toast.
        shadowOf(activity).setThrowIntentSenderException(true);
        listener.onFailure(resolvable);
        assertCanceled(activity, R.string.failed_location);
        activity = start();
        // A cancelled result for request 1 on a fresh activity also cancels.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertCanceled(activity, R.string.failed_location);
    }
}
