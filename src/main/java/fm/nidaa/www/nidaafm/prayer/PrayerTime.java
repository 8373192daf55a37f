/*
 * Immutable prayer entry; schedules use the id as the entry's index within its day's array.
 */
package fm.nidaa.www.nidaafm.prayer;

public class PrayerTime {
    private int id;
    private int hour;
    private int minute;

    public PrayerTime(int id, int hour, int minute) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
    }

    public int getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
