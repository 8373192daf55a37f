/*
 * Shows a themed list of aqida entries, one row per title in the aqida_titles string array. Each
 * row is paired with a flag-style icon in a MoreItemAdapter, and taps go to
 * AqidaItemClickListener.
 */
package fm.nidaa.www.nidaafm.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.adapters.MoreItemAdapter;

public class AqidaActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the saved theme before super.onCreate so the layout inflates with the user's chosen
        // colors.
        setTheme(MyApplication.getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aqida);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String[] titles = getResources().getStringArray(R.array.aqida_titles);
        // Each icon is taken by the same index as its title in MoreItemAdapter.getView, and the
        // row count comes from the titles. If aqida_titles held more than these five entries,
        // binding the extra rows would index past this array.
        int[] icons = {
                R.drawable.ic_ar_36dp,
                R.drawable.ic_en_36dp,
                R.drawable.ic_fr_36dp,
                R.drawable.ic_de_36dp,
                R.drawable.ic_ku_36dp,
        };
        MoreItemAdapter adapter = new MoreItemAdapter(this,titles,icons);
        ListView listView = (ListView) findViewById(R.id.list_view_aqida);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AqidaItemClickListener(this));
    }


}
