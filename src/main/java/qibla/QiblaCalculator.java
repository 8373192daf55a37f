package qibla;

import java.util.GregorianCalendar;

/**
 * Simple QiblaCalculator utility class for computing the Qibla bearing at a location.
 */
public class QiblaCalculator {

    /**
     * Calculates the rhumb bearing, in degrees, from the coordinates of a location to
     * coordinates of another location.
     *
     * Qibla bearing is computed as rhumb bearing between the two locations.
     *
     * @param latitudeFrom Latitude of from location
     * @param longitudeFrom Longitude of from location
     * @param latitudeTo Latitude of to location
     * @param longitudeTo Longitude of to location
     *
     * @return Qibla bearing
     */
    public static double qiblaBearing(double latitudeFrom, double longitudeFrom,
                                      double latitudeTo, double longitudeTo) {
        // Converts radians in [0, 2π) to degrees in [0, 360).
        return toDegrees(rhumbBearing(latitudeFrom, longitudeFrom, latitudeTo, longitudeTo));
    }


    /**
     * Calculates the rhumb bearing from the coordinates of a location to
     * coordinates of another location.
     *
     * @param latitudeFrom Latitude of from location
     * @param longitudeFrom Longitude of from location
     * @param latitudeTo Latitude of to location
     * @param longitudeTo Longitude of to location
     *
     * @return Rhumb bearing
     */
    public static double rhumbBearing(double latitudeFrom, double longitudeFrom,
                                      double latitudeTo, double longitudeTo) {
        double deltaLongitude = toRadians(longitudeTo - longitudeFrom);
        // deltaPsi is the difference in Mercator-projected latitude, on which a rhumb line is
        // straight.
        double deltaPsi = Math.log(Math.tan(toRadians(latitudeTo) / 2 + Math.PI / 4)
                / Math.tan(toRadians(latitudeFrom) / 2 + Math.PI / 4));
        // For a longitude of 170 going to -170 the delta is -340°; adding 2π gives +20°, heading
        // east across the antimeridian.
        if (Math.abs(deltaLongitude) > Math.PI) // Choose the shorter longitude path
            deltaLongitude = deltaLongitude > 0 ? -(2 * Math.PI - deltaLongitude)
                    : (2 * Math.PI + deltaLongitude);
        double theta = Math.atan2(deltaLongitude, deltaPsi);
        // atan2 returns values in (-π, π], so due west (-π/2) becomes 3π/2, or 270°.
        if (theta < 0) theta += 2 * Math.PI;
        return theta;
    }


    /**
     * Computes the magnetic declination for a location with Geographic
     * coordinates (longitude, latitude) at the current time.
     *
     * @param latitude the latitude coordinates of the location
     * @param longitude the longitude coordinates of the location
     * @param offsetFromUtc the time offset of the location from UTC
     *
     * @return the magnetic declination
     */
    public static double magneticDeclinationAt(double latitude, double longitude, double offsetFromUtc) {
        // Uses the current date when called, so calls on different days can return different
        // values.
        SolarCalculator solarCalculator = new SolarCalculator();
        double julianDay = solarCalculator.toJulianDay(new GregorianCalendar());
        return solarCalculator.declinationAt(latitude, longitude, julianDay, offsetFromUtc);

    }

    /**
     * Converts degrees to radians.
     *
     * @param degrees The angle in degrees
     *
     * @return The angle in radians
     */
    private static double toRadians(double degrees) {
        // For example, 180 becomes π and 90 becomes π/2.
        return degrees / 180 * Math.PI;
    }

    /**
     * Converts radians to degrees.
     *
     * @param radians The angle in radians
     *
     * @return The angle in degrees
     */
    private static double toDegrees(double radians) {
        return radians / Math.PI * 180;
    }
}
