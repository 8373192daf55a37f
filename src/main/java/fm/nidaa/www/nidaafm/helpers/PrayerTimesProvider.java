/*
 * Reads prayer times from the beirut_times table of a bundled SQLite database opened through
 * SQLiteAssetHelper, either for one day or for a whole month. Each row holds six "hour:minute"
 * strings, fajr through isha, which are split and parsed into PrayerTime objects indexed 0 to 5 in
 * that order. Both methods add one hour when the Asia/Beirut zone is in daylight time on the date
 * being read, using the current year. Both close their cursor before returning.
 */
package fm.nidaa.www.nidaafm.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.Calendar;
import java.util.TimeZone;

import fm.nidaa.www.nidaafm.prayer.PrayerTime;

public class PrayerTimesProvider extends SQLiteAssetHelper {

    public PrayerTimesProvider(Context context) {
        // Opens prayer_times.db at schema version 1 with the default cursor factory.
        super(context, "prayer_times.db", null, 1);
    }

    /**
     * Expects a 1-based month, since Calendar is given month-1 below.
     */
    public PrayerTime[] getTimesForDay(int month, int day) {
        // Stays all null when no row matches, so callers must check the slots before using them.
        PrayerTime[] prayers = new PrayerTime[6];
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] columns = { "fajr", "sunrise", "dhuhr", "asr", "maghrib", "isha" };
        String[] values = { String.valueOf(month), String.valueOf(day) };
        qb.setTables("beirut_times");
        // Selection arguments bind the month and day, and only the first matching row is read.
        Cursor c = qb.query(db, columns, "month = ? AND day = ?", values, null, null, null);

        // stored times are shifted by one hour while daylight saving time is in effect
        TimeZone tz = TimeZone.getTimeZone("Asia/Beirut");
        // Starts from the current clock, so the year and time of day come from now and only the
        // month and day are replaced; month 7, day 15 asks about July 15 of this year.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month-1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        boolean dst = tz.inDaylightTime(cal.getTime());
        // When the zone is in daylight time, a stored "4:30" becomes hour 5, minute 30; otherwise
        // it stays hour 4.
        int shift = dst ? 1 : 0;

        if(c.moveToFirst()) {
            String[] fajr = c.getString(0).split(":");
            String[] sunrise = c.getString(1).split(":");
            String[] dhuhr = c.getString(2).split(":");
            String[] asr = c.getString(3).split(":");
            String[] maghrib = c.getString(4).split(":");
            String[] isha = c.getString(5).split(":");

            prayers[0] = new PrayerTime(0, Integer.parseInt(fajr[0])+shift, Integer.parseInt(fajr[1]));
            prayers[1] = new PrayerTime(1, Integer.parseInt(sunrise[0])+shift, Integer.parseInt(sunrise[1]));
            prayers[2] = new PrayerTime(2, Integer.parseInt(dhuhr[0])+shift, Integer.parseInt(dhuhr[1]));
            prayers[3] = new PrayerTime(3, Integer.parseInt(asr[0])+shift, Integer.parseInt(asr[1]));
            prayers[4] = new PrayerTime(4, Integer.parseInt(maghrib[0])+shift, Integer.parseInt(maghrib[1]));
            prayers[5] = new PrayerTime(5, Integer.parseInt(isha[0])+shift, Integer.parseInt(isha[1]));
        }

        c.close();

        return prayers;
    }

    public PrayerTime[][] getTimesForMonth(int month) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] columns = { "fajr", "sunrise", "dhuhr", "asr", "maghrib", "isha" };
        String[] values = { String.valueOf(month) };
        qb.setTables("beirut_times");
        Cursor c = qb.query(db, columns, "month = ?", values, null, null, null);
        // Creates one inner array of six per returned row, so a month with no rows gives a
        // zero-length result.
        PrayerTime[][] prayers = new PrayerTime[c.getCount()][6];

        if(c.moveToFirst()) {
            // Row j is treated as day j+1 when checking daylight time, so rows are expected in day
            // order starting from day 1; the query sets no ORDER BY.
            int j = 0;
            do {
                // stored times are shifted by one hour while daylight saving time is in effect
                TimeZone tz = TimeZone.getTimeZone("Asia/Beirut");
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.MONTH, month-1);
                cal.set(Calendar.DAY_OF_MONTH, j+1);
                boolean dst = tz.inDaylightTime(cal.getTime());
                int shift = dst ? 1 : 0;
                String[] fajr = c.getString(0).split(":");
                String[] sunrise = c.getString(1).split(":");
                String[] dhuhr = c.getString(2).split(":");
                String[] asr = c.getString(3).split(":");
                String[] maghrib = c.getString(4).split(":");
                String[] isha = c.getString(5).split(":");

                prayers[j][0] = new PrayerTime(0, Integer.parseInt(fajr[0])+shift, Integer.parseInt(fajr[1]));
                prayers[j][1] = new PrayerTime(1, Integer.parseInt(sunrise[0])+shift, Integer.parseInt(sunrise[1]));
                prayers[j][2] = new PrayerTime(2, Integer.parseInt(dhuhr[0])+shift, Integer.parseInt(dhuhr[1]));
                prayers[j][3] = new PrayerTime(3, Integer.parseInt(asr[0])+shift, Integer.parseInt(asr[1]));
                prayers[j][4] = new PrayerTime(4, Integer.parseInt(maghrib[0])+shift, Integer.parseInt(maghrib[1]));
                prayers[j][5] = new PrayerTime(5, Integer.parseInt(isha[0])+shift, Integer.parseInt(isha[1]));

                j++;
            } while(c.moveToNext());
        }

        c.close();
        return prayers;
    }

}
