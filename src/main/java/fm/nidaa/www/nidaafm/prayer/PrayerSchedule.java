/*
 * Empty marker type that both prayer schedule classes implement.
 */
package fm.nidaa.www.nidaafm.prayer;

public interface PrayerSchedule {}
