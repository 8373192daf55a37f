package fm.nidaa.www.nidaafm.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.helpers.LocationPreferences;
import fm.nidaa.www.nidaafm.prayer.MonthlyPrayerTimes;
import fm.nidaa.www.nidaafm.prayer.PrayerFormat;
import fm.nidaa.www.nidaafm.prayer.PrayerTime;
import fm.nidaa.www.nidaafm.util.ThemeColors;

import java.util.Calendar;

/**
 * Builds a table of the current month's prayer times for the saved coordinates. onCreate needs
 * both latitude and longitude keys in LocationPreferences; with them, it captures today's Calendar
 * and calls populateTable, and without them it shows a toast and leaves the table empty.
 * populateTable writes a header row, then one row per day with times from MonthlyPrayerTimes
 * formatted by PrayerFormat, in alternating theme colors.
 */
public class PrayersCalendarActivity extends AppCompatActivity {
    private TableLayout table;
    private TableLayout.LayoutParams rowParams;
    private TableRow.LayoutParams cellParams;
    private double latitude;
    private double longitude;
    private String locationName= "";
    /**
     * Set only when a location is stored; populateTable reads it, so it must not run before that
     * assignment.
     */
    private Calendar calendar ;

    /**
     * Builds one table cell that shares cellParams, has 3dp padding and uses the theme accent as
     * its text color.
     */
    private TextView createCell(String content) {
        TextView cell = new TextView(this);
        cell.setLayoutParams(this.cellParams);
        // Turns 3dp into pixels, rounded to nearest. At density 2.0, 3*2+0.5=6.5 truncates to 6;
        // at density 1.5, it gives 5.0, which is 5.
        int paddingPixels = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        cell.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
        cell.setText(content);
        cell.setTextColor(ThemeColors.getAccentColor(this));
        return cell;
    }

    private void populateTable(){
        // Clears the table first, so a second call rebuilds it instead of adding another header
        // and month after the first.
        this.table.removeAllViews();
        TableRow headersRow = new TableRow(this);
        headersRow.setLayoutParams(rowParams);
        headersRow.setBackgroundColor(ThemeColors.getPrimaryColor(this));
        headersRow.addView(createCell("Day"));
        headersRow.addView(createCell(getString(R.string.fajr)));
        headersRow.addView(createCell(getString(R.string.sunrise)));
        headersRow.addView(createCell(getString(R.string.Dhuhr)));
        headersRow.addView(createCell(getString(R.string.Asr)));
        headersRow.addView(createCell(getString(R.string.Maghrib)));
        headersRow.addView(createCell(getString(R.string.Isha)));
        this.table.addView(headersRow);
        // Days in the calendar's current month: 28 for a non-leap February, 31 for January. This
        // sets the number of day rows.
        int days = this.calendar.getActualMaximum(Calendar.DATE);
        MonthlyPrayerTimes monthlyTimes = new MonthlyPrayerTimes(this,this.latitude,this.longitude, 0);
        // Indexed by zero-based day. The loop reads result[0] to result[days-1], so the array must
        // have at least that many rows.
        PrayerTime[][] result = monthlyTimes.getMonthTimes(this.calendar);
        for (int j=0;j<days;j++){
            TableRow currentRow = new TableRow(this);
            currentRow.setLayoutParams(rowParams);
            // Even indexes get the secondary color and odd ones the primary color, so day 1 (j=0)
            // is secondary and day 2 is primary.
            if(j%2==0){
                currentRow.setBackgroundColor(ThemeColors.getSecondaryColor(this));
            }else {
                currentRow.setBackgroundColor(ThemeColors.getPrimaryColor(this));
            }
            currentRow.addView(createCell(String.valueOf(j+1)));
            // Cells per row follow the length of each inner array. The header has six time
            // columns, so each day needs six PrayerTime entries for the columns to line up.
            for(PrayerTime pt : result[j]){
                currentRow.addView(createCell(PrayerFormat.formatTime(pt)));
            }
            this.table.addView(currentRow);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(MyApplication.getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayers_calendar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.table = (TableLayout) findViewById(R.id.table_layout_prayers_calendar);
        this.rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        this.cellParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        LocationPreferences locationPreferences = new LocationPreferences(PrayersCalendarActivity.this);
        // Both raw key strings must match the keys LocationPreferences writes, or the table is
        // never built.
        if (locationPreferences.hasKey("KEY_LATITUDE") &&
                locationPreferences.hasKey("KEY_LONGITUDE")) {
            this.latitude = locationPreferences.getLatitude();
            this.longitude = locationPreferences.getLongitude();
            this.locationName = locationPreferences.getFullLocation();
            this.calendar = Calendar.getInstance();
            populateTable();
        }else{
            Toast.makeText(PrayersCalendarActivity.this, "Location not set", Toast.LENGTH_LONG).show();
        }
    }
}
