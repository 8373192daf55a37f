/*
 * Counts down to a prayer for PrayersFragment, writing the hours and minutes left into its
 * remainingTimeText on each tick. When time runs out, it calls updateNextPrayer, which starts a
 * new countdown.
 */
package fm.nidaa.www.nidaafm.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

class PrayerCountdownTimer extends CountDownTimer {

    final PrayersFragment prayers;

    PrayerCountdownTimer(PrayersFragment prayersFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        prayers = prayersFragment;
    }

    @Override
    public void onFinish() {
        prayers.updateNextPrayer();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are dropped and hours wrap at 24: 5,430,000 ms is 90 whole minutes, which shows
        // as 01h 30m.
        int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
        int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
        prayers.remainingTimeText.setText(String.format("%02dh %02dm", hours, minutes));
    }
}
