/*
 * Shows one day's prayer times with a live countdown. updateNextPrayer is the central step: it
 * rebuilds DailyPrayerTimes from the stored latitude and longitude, resets calendar to now and
 * calls refreshPrayers to fill the list. It then labels the next prayer and starts a
 * PrayerCountdownTimer whose onFinish calls updateNextPrayer again. The day buttons only shift
 * calendar and call refreshPrayers, leaving the countdown alone. onResume calls updateNextPrayer
 * and onPause cancels the timer, while a location result under request code 1948 replaces the
 * coordinates and recalculates.
 */
package fm.nidaa.www.nidaafm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.activities.MainActivity;
import fm.nidaa.www.nidaafm.activities.PrayersCalendarActivity;
import fm.nidaa.www.nidaafm.activities.SettingsActivity;
import fm.nidaa.www.nidaafm.adapters.PrayerTimesAdapter;
import fm.nidaa.www.nidaafm.prayer.DailyPrayerTimes;
import fm.nidaa.www.nidaafm.prayer.MonthlyPrayerTimes;
import fm.nidaa.www.nidaafm.prayer.PrayerFormat;
import fm.nidaa.www.nidaafm.prayer.PrayerTime;
import fm.nidaa.www.nidaafm.util.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import android.support.v4.content.ContextCompat;

/**
 * Shows daily prayer times.
 */
public class PrayersFragment extends Fragment {

    private TextView currentDateText;
    private TextView nextPrayerText;
    /**
     * Package-private so PrayerCountdownTimer can write into it on each tick.
     */
    TextView remainingTimeText;
    private LinearLayout prayerTimeLayout;
    private ListView prayersList;
    private ImageButton prevDayButton;
    private ImageButton nextDayButton;
    /**
     * Kept so each new countdown can cancel the previous one first; otherwise two timers would
     * write to remainingTimeText.
     */
    private CountDownTimer countDownTimer;
    private DailyPrayerTimes prayerTimes;
    /**
     * The date the list shows; package-private so the day listeners can shift it. It stays null
     * until updateNextPrayer runs from onResume, and each such call resets it to now.
     */
    Calendar calendar;
    private double latitude;
    private double longitude;
    private String locality = "";
    private String countryName = "";
    /**
     * Used in two ways: indexed by prayer id for the next-prayer label, and, with Imsak prepended,
     * as the list titles.
     */
    private String[] timeTitles;

    public PrayersFragment() {
        // Required empty public constructor
    }

    //region Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.prayers_bar_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_notice_calculation) {
            showPrayerNotice();
        } else if (id == R.id.action_monthly_calendar) {
            startActivity(new Intent(getActivity(), PrayersCalendarActivity.class));
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region CreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prayers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Apply theme colors
        prayerTimeLayout = (LinearLayout) view.findViewById(R.id.linear_layout_prayer_time);
        // getBackgroundDrawable yields a drawable resource id, which ContextCompat resolves into
        // the drawable.
        prayerTimeLayout.setBackground(ContextCompat.getDrawable(getActivity(), ThemeColors.getBackgroundDrawable(getActivity())));
        nextPrayerText = (TextView) view.findViewById(R.id.text_view_next_prayer);
        nextPrayerText.setTextColor(ThemeColors.getTextColor(getActivity()));
        remainingTimeText = (TextView) view.findViewById(R.id.text_view_remaining_time);
        remainingTimeText.setTextColor(ThemeColors.getTextColor(getActivity()));

        // Get references to UI elements
        currentDateText = (TextView) view.findViewById(R.id.text_view_current_prayer_date);
        prayersList = (ListView) view.findViewById(R.id.list_view_prayers);
        nextDayButton = (ImageButton) view.findViewById(R.id.button_prayer_next_day);
        prevDayButton = (ImageButton) view.findViewById(R.id.button_prayer_prev_day);
        timeTitles = getActivity().getResources().getStringArray(R.array.time_titles);

        // Show prayer notice dialog
        showPrayerNotice();

        // Button click listeners
        nextDayButton.setOnClickListener(new NextDayClickListener(this));
        // Both day listeners move calendar by one day and redraw only the list; they rely on
        // calendar already having been set by onResume.
        prevDayButton.setOnClickListener(new PrevDayClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the prayers menu does not
        // appear.
        setHasOptionsMenu(true);
    }
    //endregion

    //region Activity Result (Location Picker)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by this request code; any other code is ignored.
        if (requestCode == 1948) {
            if (resultCode == Activity.RESULT_OK) {
                // Coordinates arrive as float extras and widen to double; a missing extra gives 0.
                latitude = data.getFloatExtra("latitude", 0);
                longitude = data.getFloatExtra("longitude", 0);
                locality = data.getStringExtra("locality");
                countryName = data.getStringExtra("countryName");
                prayerTimes = new DailyPrayerTimes(getActivity(), latitude, longitude, 0);
                updateNextPrayer();
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the previous coordinates stay in place; the user is only told a
                // location is needed.
                Toast.makeText(getActivity(), getActivity().getString(R.string.location_required), Toast.LENGTH_LONG).show();
            }
        }
    }
    //endregion

    private void setActionBarTitle(String title) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        final ActionBar actionBar = mainActivity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    final void refreshPrayers() {
        setActionBarTitle("Beirut");

        // Get prayer times for current date
        MonthlyPrayerTimes mpt = new MonthlyPrayerTimes(
                getActivity(), latitude, longitude, 0);
        // Calendar months start at 0, hence the +1. The last argument turns the zone's raw offset,
        // which excludes daylight saving, from milliseconds into whole hours: 7,200,000 ms gives
        // 2.
        PrayerTime[] todaysPrayers = mpt.getDayTimes(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.getTimeZone().getRawOffset() / 1000 / 60 / 60);
        String[] formattedPrayers = PrayerFormat.formatTimes(todaysPrayers);

        // Calculate imsak time from Fajr prayer time (20 min before Fajr)
        int fajrHour = todaysPrayers[0].getHour();
        int fajrMinute = todaysPrayers[0].getMinute();
        Calendar calendarFajr = Calendar.getInstance();
        calendarFajr.set(Calendar.HOUR_OF_DAY, fajrHour);
        calendarFajr.set(Calendar.MINUTE, fajrMinute);
        // Only today's clock fields matter here, since just hour and minute are read below.
        // Calendar.add handles rollover: a Fajr of 04:35 gives 04:15, and 00:10 gives 23:50.
        calendarFajr.add(Calendar.MINUTE, -20);

        // Add imsak to the prayer and title list at position 0
        String delimeter = ":";
        String imsakTime = PrayerFormat.formatTwoDigits(calendarFajr.get(Calendar.HOUR_OF_DAY)) + delimeter +
                PrayerFormat.formatTwoDigits(calendarFajr.get(Calendar.MINUTE));
        // Times and titles get the same entry at position 0, so each row's title and time stay
        // paired by index.
        String[] imsakPrayers = insertAt(formattedPrayers, 0, imsakTime);
        String[] imsakTitles = insertAt(timeTitles, 0, "Imsak");

        // Set adapter for ListView of the prayer times
        PrayerTimesAdapter prayerTimeAdapter = new PrayerTimesAdapter(
                getActivity(), imsakTitles, imsakPrayers);
        prayersList.setAdapter(prayerTimeAdapter);

        // Update date text
        SimpleDateFormat formatCurrentDate = new SimpleDateFormat("EEEE, MMMM d");
        currentDateText.setText(formatCurrentDate.format(calendar.getTime()));
    }

    final void updateNextPrayer() {
        // Rebuilt on every call so the next prayer is judged against the current coordinates and
        // clock.
        prayerTimes = new DailyPrayerTimes(
                getActivity(), latitude, longitude,
                0);

        // Show today's prayers
        calendar = Calendar.getInstance();
        // Because calendar was just reset, this also brings the list back to today from any day
        // the buttons had selected.
        refreshPrayers();

        // Show next prayer
        PrayerTime nextPrayer = prayerTimes.getNextPrayer();
        // Id 1 shows a dash instead of a title; other ids index timeTitles directly, which has no
        // Imsak entry.
        if (nextPrayer.getId() == 1) {
            nextPrayerText.setText("-");
        } else {
            nextPrayerText.setText(timeTitles[nextPrayer.getId()]);
        }

        // Calculate following prayer then find time difference in milliseconds
        PrayerTime followingPrayer = prayerTimes.getFollowingPrayer(nextPrayer);
        // The countdown runs to the prayer after nextPrayer, as returned by getFollowingPrayer.
        long timeUntilNextPrayer = prayerTimes.getMillisUntil(followingPrayer);

        // Cancel previous countdown
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Start countdown
        if (timeUntilNextPrayer > 0) {
            // The timer ticks every second, and its onFinish calls back into this method to start
            // the following countdown.
            countDownTimer = new PrayerCountdownTimer(this, timeUntilNextPrayer, 1000).start();
        } else {
            // No time remaining, recalculate
            updateNextPrayer();
        }

    }

    private void showPrayerNotice() {
        // getActivity is null when the fragment is detached, in which case no dialog is shown.
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getActivity().getString(R.string.prayer_time_notice));
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new CancelDialogListener(this));
            builder.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop the countdown; onResume starts it again
        if (countDownTimer != null) {
            // onResume rebuilds the countdown from the current time, so the old timer is not kept
            // across a pause.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh next prayer countdown
        updateNextPrayer();
    }

    /**
     * Returns a new array one longer, with element at position and the later items shifted right;
     * origArray is left as it was. Example: inserting x at 0 into [a, b] copies to [a, b, null],
     * shifts to [a, a, b], then sets [x, a, b]. position must lie from 0 to origArray.length.
     */
    private String[] insertAt(String[] origArray, int position, String element) {
        final String[] newArray = Arrays.copyOf(origArray, origArray.length + 1);
        // Source and destination overlap in one array; System.arraycopy copies as if through a
        // temporary buffer, so nothing is overwritten before it moves.
        System.arraycopy(newArray, position, newArray, position + 1, newArray.length - position - 1);
        newArray[position] = element;
        return newArray;
    }
}
