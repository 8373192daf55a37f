/*
 * Lists Islamic calendar entries from two parallel string resource arrays through KeyValueAdapter.
 * Each row shows a date on the left and the event name on the right.
 */
package fm.nidaa.www.nidaafm.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.adapters.KeyValueAdapter;

public class IslamicCalendarActivity extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(MyApplication.getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_islamic_calendar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String[] names = this.getResources().getStringArray(R.array.islamic_calendar_names);
        String[] dates = this.getResources().getStringArray(R.array.islamic_calendar_dates);
        // Dates go in as the left texts and names as the right. The adapter counts rows from the
        // dates array, so islamic_calendar_names needs at least as many entries.
        KeyValueAdapter adapter = new KeyValueAdapter(this, dates, names);
        ListView listView = (ListView) findViewById(R.id.list_view_islamic_calendar);
        listView.setAdapter(adapter);
    }
}
