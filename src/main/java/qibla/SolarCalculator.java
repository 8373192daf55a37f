package qibla;

import android.hardware.GeomagneticField;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Time dependent part of the Qibla calculation: the magnetic declination
 * at a location and moment, given as a Julian day.
 */
public class SolarCalculator {

    private static final double MILLIS_PER_DAY = 86400000.0;
    private static final double UNIX_EPOCH_JULIAN_DAY = 2440587.5;

    /**
     * Converts the date and time of a calendar to a Julian day.
     *
     * @param calendar the calendar, in its own time zone
     *
     * @return the Julian day
     */
    public double toJulianDay(GregorianCalendar calendar) {
        // Adds the zone and DST offsets, so the Julian day counts local wall-clock time, not UTC.
        // At 12:00 UTC in a zone with offset +2 h, localMillis is 7,200,000 higher and the result
        // is 0.0833 day larger.
        long localMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET);
        return localMillis / MILLIS_PER_DAY + UNIX_EPOCH_JULIAN_DAY;
    }

    /**
     * Computes the magnetic declination, east positive, at a location and moment.
     *
     * @param latitude the latitude of the location
     * @param longitude the longitude of the location
     * @param julianDay the moment as a Julian day
     * @param offsetFromUtc the time offset of the Julian day from UTC, in hours
     *
     * @return the magnetic declination in degrees
     */
    public double declinationAt(double latitude, double longitude, double julianDay, double offsetFromUtc) {
        // Reverses toJulianDay by subtracting offsetFromUtc/24 days to get back to UTC epoch
        // millis. For example, an offset of 2 removes 0.0833 day, which is 7,200,000 ms. Rounding
        // absorbs the double error of the day fraction.
        long millis = Math.round((julianDay - offsetFromUtc / 24 - UNIX_EPOCH_JULIAN_DAY) * MILLIS_PER_DAY);
        // The field is taken at altitude 0 m. Latitude and longitude lose precision in the float
        // casts.
        return new GeomagneticField((float) latitude, (float) longitude, 0, millis).getDeclination();
    }
}
