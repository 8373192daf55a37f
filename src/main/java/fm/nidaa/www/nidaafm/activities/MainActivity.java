/*
 * Hosts the main screen. On first creation it puts a LiveStreamFragment into the fragment
 * container. It also styles the bottom navigation with the current theme's colors, sends item
 * selections to MainNavigationListener, and seeds default location preferences when
 * FirstRunChecker reports a new check. Theme, content view and fragment setup must happen before
 * the navigation view is looked up and styled.
 */
package fm.nidaa.www.nidaafm.activities;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.helpers.FirstRunChecker;
import fm.nidaa.www.nidaafm.helpers.LocationPreferences;
import fm.nidaa.www.nidaafm.helpers.NavigationStyler;
import fm.nidaa.www.nidaafm.ui.LiveStreamFragment;
import fm.nidaa.www.nidaafm.util.ThemeColors;

public class MainActivity extends AppCompatActivity {
    private BottomNavigationView bottomNavigation ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(MyApplication.getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation, the fragment manager restores the fragment it already had. Adding
        // one again would stack a second LiveStreamFragment in the container.
        if(savedInstanceState == null){
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.main_fragment_container, new LiveStreamFragment());
            transaction.commit();
        }
        bottomNavigation = (BottomNavigationView) findViewById(R.id.main_bottom_navigation);
        NavigationStyler.disableShiftMode(bottomNavigation);
        // State sets are matched in order. Checked items take the theme accent color, and the
        // empty set matches every other item, so unchecked items are white. If the empty set came
        // first, it would match checked items too.
        ColorStateList navigationItemsColor = new ColorStateList(
                new int [][]  {
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{
                        ThemeColors.getAccentColor(this),
                        Color.WHITE
                }
        );
        bottomNavigation.setItemBackgroundResource(ThemeColors.getItemBackgroundResource(this));
        bottomNavigation.setBackground(new ColorDrawable(ThemeColors.getPrimaryColor(this)));
        bottomNavigation.setItemTextColor(navigationItemsColor);
        bottomNavigation.setItemIconTintList(navigationItemsColor);
        bottomNavigation.setOnNavigationItemSelectedListener(new MainNavigationListener(this));
        FirstRunChecker firstRunChecker = new FirstRunChecker(this);
        // Default location values are written only when markUpdateChecked returns true. In every
        // other launch, any saved location is left as it is.
        if(firstRunChecker.markUpdateChecked()){
            LocationPreferences locationPreferences = new LocationPreferences(this);
            locationPreferences.initDefaults();
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
