/*
 * Robolectric tests of the Prayers tab. They check the day's list of Imsak plus six prayer times,
 * the date header, the next-prayer label and countdown, and moving between days. The wall clock is
 * set by replacing the default time zone with a fixed offset chosen by at, and restoreZone puts
 * the captured zone back after each test. openFromPrayersMenu is a shared helper that opens the
 * Prayers tab, picks an options-menu item and builds the activity the item starts.
 */
package fm.nidaa.www.nidaafm.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import fm.nidaa.www.nidaafm.Host;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.activities.MainActivity;
import fm.nidaa.www.nidaafm.helpers.PrayerTimesProvider;
import fm.nidaa.www.nidaafm.prayer.PrayerFormat;
import fm.nidaa.www.nidaafm.prayer.PrayerTime;

@RunWith(RobolectricTestRunner.class)
public class PrayersFragmentTest {

    /**
     * Captured when the test instance is created, before any call to at changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity a;
    private View root;
    private PrayerTimesProvider db;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the local wall clock at h:m by a fixed-offset default time zone. */
    public static void at(int h, int m) {
        // off is the target time of day minus the current UTC time of day, wrapped into [0, day).
        // Offsets over half a day are then moved back by a day, so the result lies in (-12h, 12h]
        // and fits an int. For example, at 10:00 UTC the target 13:30 gives +3:30. At 20:00 UTC
        // the target 9:00 gives 13h, which becomes -11h.
        long day = 86400000L, off = ((h * 60 + m) * 60000L - System.currentTimeMillis() % day + day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) (off > day / 2 ? off - day : off), "T"));
    }

    /** Picks an item of the Prayers tab's options menu and starts the activity it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openFromPrayersMenu(int item) throws Exception {
        // The item must start an activity, otherwise started is null. The unchecked cast trusts
        // the caller's T to match the class that is started.
        Host.streamingService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.action_prayers);
        shadowOf(Looper.getMainLooper()).idle();
        RoboMenu menu = new RoboMenu(main);
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(item));
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(started.getComponent().getClassName()), started).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private PrayerTime[] times(Calendar c) {
        // Calendar months start at 0, while the provider takes a 1-based month and the day of the
        // month.
        return db.getTimesForDay(c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    private void assertDay(Calendar c) {
        PrayerTime[] t = times(c);
        // Imsak is expected 20 minutes before Fajr. For example, Fajr at 04:35 gives 275 - 20 =
        // 255 minutes, shown as "Imsak 04:15".
        int imsak = t[0].getHour() * 60 + t[0].getMinute() - 20;
        String expected = "Imsak " + PrayerFormat.formatTwoDigits(imsak / 60) + ":"
                + PrayerFormat.formatTwoDigits(imsak % 60);
        String[] titles = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        for (int i = 0; i < 6; i++) {
            expected += "," + titles[i] + " " + PrayerFormat.formatTime(t[i]);
        }
        ListView list = a.findViewById(R.id.list_view_prayers);
        String shown = "";
        // Rows are built straight from the adapter, so every row is compared whether or not it was
        // laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown += (i > 0 ? "," : "") + text(row, R.id.text_view_prayer_name) + " " + text(row, R.id.text_view_prayer_time);
        }
        assertEquals(expected, shown);
        // The header must show the day in the default locale's "EEEE, MMMM d" form.
        assertEquals(new SimpleDateFormat("EEEE, MMMM d").format(c.getTime()),
                text(root, R.id.text_view_current_prayer_date));
    }

    @Test
    public void prayersTabShowsTimesNextPrayerCountdownAndDays() {
        Host.streamingService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        root = a.getWindow().getDecorView();
        db = new PrayerTimesProvider(a);
        // The clock is set before the tab is selected, so the fragment reads 13:30 when it builds.
        // Idling one second then runs its first posted updates.
        at(13, 30);
        ((BottomNavigationView) a.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.action_prayers);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Opening the tab must show the prayer-time notice dialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(a.getString(R.string.prayer_time_notice), text(notice.getWindow().getDecorView(), android.R.id.message));
        Calendar day = Calendar.getInstance();
        assertDay(day);
        assertEquals("Dhuhr", text(root, R.id.text_view_next_prayer));
        PrayerTime asr = times(day)[3];
        // The countdown is expected to run to Asr from 13:31. For example, Asr at 16:45 gives 1005
        // - 811 = 194 minutes, shown as "03h 14m".
        int left = asr.getHour() * 60 + asr.getMinute() - 13 * 60 - 31;
        assertEquals(String.format("%02dh %02dm", left / 60, left % 60), text(root, R.id.text_view_remaining_time));

        a.findViewById(R.id.button_prayer_next_day).performClick();
        // Calendar.add rolls over months and years, and times looks days up by month and day, so
        // any neighbouring day can be checked.
        day.add(Calendar.DATE, 1);
        assertDay(day);
        a.findViewById(R.id.button_prayer_prev_day).performClick();
        a.findViewById(R.id.button_prayer_prev_day).performClick();
        day.add(Calendar.DATE, -2);
        assertDay(day);

        // At 9:00, after a pause and resume, the label must read "-".
        at(9, 0);
        controller.pause().resume();
        assertEquals("-", text(root, R.id.text_view_next_prayer));
        ((BottomNavigationView) a.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.action_more);
        // Idling five hours after leaving the tab runs any timers the Prayers screen left posted,
        // and the test fails if one of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5));
    }
}
