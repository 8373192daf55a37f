/*
 * Shows a themed list of adhkar entries and hands each tap to AdhkarItemClickListener, which opens
 * the matching PDF. Titles come from the adhkar_titles string array and are paired by index with
 * two fixed icons in a MoreItemAdapter.
 */
package fm.nidaa.www.nidaafm.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.adapters.MoreItemAdapter;

public class AdhkarActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView, or the inflated
        // views keep the default style.
        setTheme(MyApplication.getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adhkar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String[] titles = getResources().getStringArray(R.array.adhkar_titles);
        // Icons are matched to titles by position, and the adapter takes its row count from
        // titles, so adhkar_titles must not have more than two entries.
        int[] icons = {
                R.drawable.ic_awrad_sabah_36dp,
                R.drawable.ic_awrad_masaa_36dp,
        };
        MoreItemAdapter adapter = new MoreItemAdapter(this,titles,icons);
        ListView listView = (ListView) findViewById(R.id.list_view_adhkar);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdhkarItemClickListener(this));
    }
}
