/*
 * Checks QiblaCalculator's rhumb-line bearing and SolarCalculator's Julian day and declination.
 * The first bearing uses the same coordinates as QiblahFragmentTest's 162.98. The other two
 * bearings cross the antimeridian. The Julian-day checks show the result depends on the calendar's
 * own time zone. The declination must equal GeomagneticField's value exactly.
 */
package qibla;

import static org.junit.Assert.assertEquals;

import android.hardware.GeomagneticField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class QiblaCalculatorTest {

    @Test
    public void rhumbBearingTakesShorterPath() {
        assertEquals(162.98, QiblaCalculator.qiblaBearing(33.8938, 35.5018, 21.4224779, 39.8251832), 0.01);
        // Going from 170 to -170 east is 20 degrees and going west is 340, so the shorter path
        // must be 90 and the reverse trip 270.
        assertEquals(90, QiblaCalculator.qiblaBearing(0, 170, 0, -170), 1e-9);
        assertEquals(270, QiblaCalculator.qiblaBearing(0, -170, 0, 170), 1e-9);
    }

    @Test
    public void solarCalculator() {
        SolarCalculator solar = new SolarCalculator();
        GregorianCalendar noon = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        noon.clear();
        noon.set(2000, 0, 1, 12, 0);
        // Noon UTC on 1 January 2000 is Julian day 2451545.0.
        assertEquals(2451545.0, solar.toJulianDay(noon), 1e-9);
        GregorianCalendar later = new GregorianCalendar(TimeZone.getTimeZone("GMT+12:00"));
        later.setTimeInMillis(noon.getTimeInMillis());
        // The same instant seen in GMT+12 reads midnight the next day and yields 2451545.5, so
        // toJulianDay uses the calendar's local fields rather than the instant.
        assertEquals(2451545.5, solar.toJulianDay(later), 1e-9);
        float declination = new GeomagneticField(33.8938f, 35.5018f, 0, noon.getTimeInMillis()).getDeclination();
        // A tolerance of 0 means declinationAt must give the same float as GeomagneticField for
        // that instant.
        assertEquals(declination, solar.declinationAt(33.8938, 35.5018, 2451545.5, 12), 0);
    }
}
