package fm.nidaa.www.nidaafm.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.adapters.MoreItemAdapter;
import fm.nidaa.www.nidaafm.helpers.LocationPreferences;

/**
 * Shows the saved location name above a settings list. List titles come from settings_list_items,
 * each paired by index with an icon in a MoreItemAdapter, and taps go to
 * SettingsItemClickListener.
 */
public class SettingsActivity extends AppCompatActivity {

    private ListView listView;
    private TextView locationText;
    /**
     * Package-private, so other classes in this package can read this request code directly.
     */
    final int requestCode = 1678;
    private final String tag = "SETTINGS_ACTIVITY_TAG";
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(MyApplication.getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        locationText = (TextView)findViewById(R.id.text_view_current_location_name);
        LocationPreferences locationPreferences = new LocationPreferences(SettingsActivity.this);
        String locationName = locationPreferences.getFullLocation();
        // An empty name means no location is saved and shows as "NA". equals is called on the
        // result, so getFullLocation must not return null here.
        if (!locationName.equals("")) {
           locationText.setText("Current Location: " + locationName);
        }else {
            locationText.setText("Current Location: NA");
        }
        String[] titles = getResources().getStringArray(R.array.settings_list_items);
        // There is only one icon, so settings_list_items can hold just one entry before getView
        // would index past this array.
        int[] icons = {R.drawable.ic_my_location_black_24dp};
        MoreItemAdapter adapter = new MoreItemAdapter(this,titles,icons);
        listView = (ListView) findViewById(R.id.list_view_settings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingsItemClickListener(this));
    }

}
