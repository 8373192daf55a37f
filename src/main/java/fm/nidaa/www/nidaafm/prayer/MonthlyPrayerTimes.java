/*
 * Gives the whole prayer timetable for a month, or one day's times, by asking a fresh
 * PrayerTimesProvider each call; the constructor only stores its arguments.
 */
package fm.nidaa.www.nidaafm.prayer;

import android.content.Context;

import fm.nidaa.www.nidaafm.helpers.PrayerTimesProvider;

import java.util.Calendar;

public class MonthlyPrayerTimes implements PrayerSchedule {

    private Context context;
    private double latitude;
    private double longitude;
    private double timeZone;

    public MonthlyPrayerTimes(Context context, double latitude, double longitude, double timeZone) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZone = timeZone;
    }

    public PrayerTime[] getDayTimes(int year, int month, int day, int timeFormat) {
        PrayerTimesProvider prayers = new PrayerTimesProvider(context);
        return prayers.getTimesForDay(month,day);
    }

    public PrayerTime[][] getMonthTimes(Calendar calendar) {
        PrayerTimesProvider prayers = new PrayerTimesProvider(context);
        // Calendar.MONTH counts from zero, so the +1 gives the 1–12 month the provider takes, as
        // getDayTimes' month argument is passed on unchanged.
        return prayers.getTimesForMonth(calendar.get(Calendar.MONTH)+1);
    }

}
