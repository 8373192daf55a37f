package fm.nidaa.www.nidaafm.ui;

import android.view.View;

import java.util.Calendar;

class NextDayClickListener implements View.OnClickListener {

    // The scope of the enclosing class
    final PrayersFragment prayers;

    // Constructor that keeps a pointer to the parent class
    NextDayClickListener(PrayersFragment prayersFragment) {
        prayers = prayersFragment;
    }

    /**
     * The calendar is set by updateNextPrayer; add() carries into month and year, so Dec 31
     * becomes Jan 1.
     */
    @Override
    public void onClick(View v) {
        // Go to the following date
        prayers.calendar.add(Calendar.DAY_OF_YEAR, 1);
        prayers.refreshPrayers();
    }
}
