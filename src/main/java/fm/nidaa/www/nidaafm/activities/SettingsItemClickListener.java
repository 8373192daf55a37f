/*
 * Opens LocationActivity for a result when the first settings row is tapped; other rows do
 * nothing.
 */
package fm.nidaa.www.nidaafm.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    private final SettingsActivity activity;

    SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch(i) {
            case 0:
                Intent setLocation = new Intent(activity, LocationActivity.class);
                // The activity's requestCode field tags the request, so the returned location
                // reaches that activity's onActivityResult under the same code.
                activity.startActivityForResult(setLocation, activity.requestCode);
                break;
            default:
                break;
        }
    }
}
