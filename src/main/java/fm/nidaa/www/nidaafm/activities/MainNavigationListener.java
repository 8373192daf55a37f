/*
 * Swaps the main fragment container to a new fragment for the tapped bottom-navigation item and
 * resets the action bar title to the app name. A fresh instance is built on every selection, so no
 * fragment state carries across tabs. Returning true tells BottomNavigationView to show the item
 * as selected.
 */
package fm.nidaa.www.nidaafm.activities;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.ui.LiveStreamFragment;
import fm.nidaa.www.nidaafm.ui.MoreFragment;
import fm.nidaa.www.nidaafm.ui.PrayersFragment;
import fm.nidaa.www.nidaafm.ui.QiblahFragment;

/**
 * Handles selection events on the bottom navigation.
 */
class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Supplies the fragment manager and action bar; set once in the constructor.
     */
    final MainActivity activity;

    MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.action_live_stream:
                fragment = new LiveStreamFragment();
                break;
            case R.id.action_prayers:
                fragment = new PrayersFragment();
                break;
            case R.id.action_qibla:
                fragment = new QiblahFragment();
                break;
            case R.id.action_more:
                fragment = new MoreFragment();
                break;
            default:
                // Unknown item ids fall back to the live stream screen, so a fragment is always
                // placed in the container.
                fragment = new LiveStreamFragment();
        }
        // Update the main fragment container with the selected fragment instance
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment occupies the container before adding the new one.
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
        // Set the title on the current activity to the application name
        if (activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setTitle(activity.getString(R.string.app_name));

        return true;
    }
}
