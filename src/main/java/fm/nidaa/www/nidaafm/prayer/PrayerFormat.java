/*
 * Turns prayer times into zero-padded "HH:MM" strings for display.
 */
package fm.nidaa.www.nidaafm.prayer;

public class PrayerFormat {

    /**
     * The fraction is cut off, and values below 10 get one leading zero: 7.9 gives "07", 13 gives
     * "13".
     */
    public static String formatTwoDigits(double number) {
        return number < 10 ? "0" + ((int)number) : Integer.toString((int) number);
    }

    public static String formatTime(PrayerTime time) {
        return formatTwoDigits(time.getHour()) + ":" + formatTwoDigits(time.getMinute());
    }

    public static String[] formatTimes(PrayerTime[] times) {
        String[] formattedTimes = new String[times.length];
        for (int i=0; i < formattedTimes.length; i++) {
            formattedTimes[i] = formatTime(times[i]);
        }
        return formattedTimes;
    }
}
