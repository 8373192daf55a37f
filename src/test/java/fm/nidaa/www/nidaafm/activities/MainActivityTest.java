package fm.nidaa.www.nidaafm.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fm.nidaa.www.nidaafm.Host;
import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.helpers.FirstRunChecker;
import fm.nidaa.www.nidaafm.helpers.LocationPreferences;
import fm.nidaa.www.nidaafm.helpers.ThemePreferences;
import fm.nidaa.www.nidaafm.ui.LiveStreamFragment;
import fm.nidaa.www.nidaafm.ui.MoreFragment;
import fm.nidaa.www.nidaafm.ui.PrayersFragment;
import fm.nidaa.www.nidaafm.ui.QiblahFragment;
import fm.nidaa.www.nidaafm.util.ThemeColors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    private MainActivity start() {
        Host.streamingService();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsWithSavedThemeLiveStreamAndBeirut() {
        // ThemeTwo is saved first and then MyApplication.onCreate is rerun, so the app reads the
        // saved theme before MainActivity is built.
        new ThemePreferences(app).setStyleId(R.style.ThemeTwo);
        app.onCreate();
        MainActivity a = start();
        assertEquals(ContextCompat.getColor(a, R.color.themeTwoColorPrimary), ThemeColors.getPrimaryColor(a));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof LiveStreamFragment);
        LocationPreferences l = new LocationPreferences(a);
        // Without a saved location, the default is Beirut. Delta 0 requires these exact floats.
        assertEquals(33.8938f, l.getLatitude(), 0);
        assertEquals(35.5018f, l.getLongitude(), 0);
        assertEquals("Beirut, Lebanon", l.getFullLocation());
    }

    @Test
    public void bottomNavigationSwitchesFragmentsAndResetsTitle() {
        MainActivity a = start();
        BottomNavigationView nav = a.findViewById(R.id.main_bottom_navigation);
        int[] ids = {R.id.action_prayers, R.id.action_more, R.id.action_qibla, R.id.action_live_stream};
        Class<?>[] types = {PrayersFragment.class, MoreFragment.class, QiblahFragment.class, LiveStreamFragment.class};
        // Prayers and Qibla show the city as the title, and the other tabs show the app name.
        // Ending on live stream checks that the title is reset.
        String[] titles = {"Beirut", "Nidaa FM", "Beirut", "Nidaa FM"};
        for (int i = 0; i < ids.length; i++) {
            nav.setSelectedItemId(ids[i]);
            // Lets the fragment transaction commit before the container is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(types[i], a.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).getClass());
            assertEquals(titles[i], a.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void firstRunCheckerIsTrueOnlyOnce() {
        // The second, separate instance returns false, so the mark is persisted and not held per
        // instance.
        assertTrue(new FirstRunChecker(app).markUpdateChecked());
        assertFalse(new FirstRunChecker(app).markUpdateChecked());
    }
}
