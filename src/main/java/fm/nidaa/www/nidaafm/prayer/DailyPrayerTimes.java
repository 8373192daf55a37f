package fm.nidaa.www.nidaafm.prayer;

import android.content.Context;

import fm.nidaa.www.nidaafm.helpers.PrayerTimesProvider;

import java.util.Calendar;

/**
 * Holds one day's prayer times. Before today's first prayer it holds yesterday's times instead,
 * and usingYesterday records that.
 */
public class DailyPrayerTimes implements PrayerSchedule {
    private Context context;
    private double latitude;
    private double longitude;
    private double timeZone;
    private PrayerTime[] times;
    private boolean usingYesterday;

    public DailyPrayerTimes(Context context, double latitude, double longitude, double timeZone) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZone = timeZone;

        Calendar calendar = Calendar.getInstance();
        PrayerTimesProvider provider = new PrayerTimesProvider(context);
        // Calendar.MONTH is zero-based, so the provider is given 1-12.
        PrayerTime[] prayerTimes = provider.getTimesForDay(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        // Only hour and minute are set here, so seconds and milliseconds stay at the current
        // time's values.
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.set(Calendar.HOUR_OF_DAY, prayerTimes[0].getHour());
        tempCalendar.set(Calendar.MINUTE, prayerTimes[0].getMinute());

        // If today's first prayer is still ahead, the current period began with yesterday's last
        // prayer. Subtracting a day rolls over the month, so March 1 becomes the last day of
        // February.
        if (tempCalendar.getTimeInMillis() > calendar.getTimeInMillis()) {
            usingYesterday = true;
            calendar.add(Calendar.DATE, -1);
            prayerTimes = provider.getTimesForDay(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        } else
            usingYesterday = false;

        times = prayerTimes;
    }

    /**
     * Get the latest prayer whose time has already been reached
     * @return PrayerTime
     */
    public PrayerTime getNextPrayer() {
        PrayerTime nextPrayer;
        Calendar nowCalendar = Calendar.getInstance();
        Calendar prayerCalendar = Calendar.getInstance();

        // starting from last, decrement through different prayer times and check if it is before current minute
        for (int i = times.length - 1; i > 0; i--) {
            prayerCalendar.set(Calendar.HOUR_OF_DAY, times[i].getHour());
            prayerCalendar.set(Calendar.MINUTE, times[i].getMinute());
            prayerCalendar.set(Calendar.SECOND, 0);
            if (prayerCalendar.getTimeInMillis() < nowCalendar.getTimeInMillis()) {
                return times[i];
            }
        }

        // if the time now is before the earliest prayer of the day,
        // the last prayer of the TimeArray is returned, as the array then
        // holds yesterday's times
        prayerCalendar.set(Calendar.HOUR_OF_DAY, times[0].getHour());
        prayerCalendar.set(Calendar.MINUTE, times[0].getMinute());
        if (usingYesterday && prayerCalendar.getTimeInMillis() > nowCalendar.getTimeInMillis()) {
            // Assumes six entries, with index 5 as the day's last prayer.
            nextPrayer = times[5];
        }

        // otherwise return the first prayer of the day
        else {
            nextPrayer = times[0];
        }

        return nextPrayer; // return the PrayerTime
    }

    /**
     * Get the milliseconds until passed prayer occurs
     */
    public long getMillisUntil(PrayerTime prayer) {
        Calendar calendar = Calendar.getInstance();
        // When the table is today's, prayer 0 has already passed, so its next occurrence is
        // tomorrow. Tomorrow's time is taken from today's hour and minute.
        if (prayer.getId() == 0 && !usingYesterday)
            calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, prayer.getHour());
        calendar.set(Calendar.MINUTE, prayer.getMinute());
        // Seconds stay at the current value, so the result is whole minutes give or take a few
        // milliseconds. It is negative if the prayer has passed.
        return calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Get the prayer time following the provided prayer
     */
    public PrayerTime getFollowingPrayer(PrayerTime prayer) {
        // With null, the lookup starts from the most recent passed prayer.
        if (prayer == null)
            prayer = getNextPrayer();
        // The prayer after the last one (id 5) is the first prayer of the following day. When the
        // table holds yesterday's times, that following day is today.
        if (prayer.getId() == 5) {
            Calendar calendar = Calendar.getInstance();
            if (!usingYesterday)
                calendar.add(Calendar.DATE, 1);
            return new PrayerTimesProvider(context).getTimesForDay(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE))[0];
        } else {
            // Relies on a prayer's id being its index in the array.
            return times[prayer.getId() + 1];
        }
    }
}
