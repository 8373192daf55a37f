package fm.nidaa.www.nidaafm.prayer;

import static fm.nidaa.www.nidaafm.ui.PrayersFragmentTest.at;
import static org.junit.Assert.*;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.activities.PrayersCalendarActivity;
import fm.nidaa.www.nidaafm.helpers.LocationPreferences;
import fm.nidaa.www.nidaafm.helpers.PrayerTimesProvider;
import fm.nidaa.www.nidaafm.ui.PrayersFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrayerTimesProvider db = new PrayerTimesProvider(app);
    /**
     * Captured when the test instance is built and restored after each test, so a default-zone
     * change made in a test does not leak.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String times(PrayerTime[] t) {
        return String.join(" ", PrayerFormat.formatTimes(t));
    }

    private PrayerTime[] dayAfter(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // Calendar.add handles month and year boundaries. MONTH is 0-based, hence the +1.
        return db.getTimesForDay(c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    @Test
    public void calendarListsEveryDayOfTheMonth() throws Exception {
        TableLayout table = PrayersFragmentTest.<PrayersCalendarActivity>openFromPrayersMenu(R.id.action_monthly_calendar)
                .findViewById(R.id.table_layout_prayers_calendar);
        Calendar now = Calendar.getInstance();
        PrayerTime[][] month = db.getTimesForMonth(now.get(Calendar.MONTH) + 1);
        // One header row plus one row for each day of the current month.
        assertEquals(now.getActualMaximum(Calendar.DATE) + 1, table.getChildCount());
        for (int d = 0; d + 1 < table.getChildCount(); d++) {
            ViewGroup row = (ViewGroup) table.getChildAt(d + 1);
            StringBuilder s = new StringBuilder(((TextView) row.getChildAt(0)).getText());
            // Columns 1 to 6 hold the six prayer times after the day number.
            for (int i = 1; i < 7; i++) {
                s.append(' ').append(((TextView) row.getChildAt(i)).getText());
            }
            assertEquals((d + 1) + " " + times(month[d]), s.toString());
        }

        // With no saved location, the screen toasts and builds no rows.
        new LocationPreferences(app).clear();
        table = Robolectric.buildActivity(PrayersCalendarActivity.class).setup().get()
                .findViewById(R.id.table_layout_prayers_calendar);
        assertEquals("Location not set", ShadowToast.getTextOfLatestToast());
        assertEquals(0, table.getChildCount());
    }

    @Test
    public void summerTimesGainTheDaylightSavingHour() {
        // Mid-January against mid-July. The July times include the daylight-saving hour, for
        // example Dhuhr at 11:48 against 12:45.
        assertEquals("05:15 06:43 11:48 14:32 16:51 18:14", times(db.getTimesForDay(1, 15)));
        assertEquals("03:58 05:38 12:45 16:29 19:49 21:23", times(db.getTimesForDay(7, 15)));
    }

    @Test
    public void dailyTimesBeforeFajrAndAfterIsha() {
        // At 01:00 the pair is the previous day's Isha and today's Fajr. At 23:00 it is today's
        // Isha and tomorrow's Fajr.
        at(1, 0);
        checkIshaThenFajr(-1, 0);
        at(23, 0);
        checkIshaThenFajr(0, 1);
    }

    private void checkIshaThenFajr(int ishaDay, int fajrDay) {
        DailyPrayerTimes daily = new DailyPrayerTimes(app, 0, 0, 0);
        PrayerTime isha = daily.getNextPrayer(), fajr = daily.getFollowingPrayer(isha);
        // Index 5 of a day's times is Isha and index 0 is Fajr.
        assertEquals(times(new PrayerTime[]{dayAfter(ishaDay)[5], dayAfter(fajrDay)[0]}),
                times(new PrayerTime[]{isha, fajr}));
        long millis = daily.getMillisUntil(fajr);
        // Fajr must lie ahead, and less than 7 hours away, at both 01:00 and 23:00.
        assertTrue(millis > 0 && millis < 7 * 3600000);
    }
}
