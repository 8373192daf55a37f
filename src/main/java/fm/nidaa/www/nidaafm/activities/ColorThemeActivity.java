/*
 * Shows a grid of six theme choices and sends taps to ThemeItemClickListener. ColorThemeAdapter
 * draws each tile from a primary and accent color pair. The three arrays are parallel: index i in
 * themeStyles, primaryColors and accentColors all describe the same theme, so reordering one means
 * reordering all three.
 */
package fm.nidaa.www.nidaafm.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.adapters.ColorThemeAdapter;

public class ColorThemeActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
    /**
     * Style resource ids in grid order. The field is package-private rather than private, so other
     * classes in this package can look a style up by the tapped position.
     */
    int[] themeStyles = {
            R.style.AppTheme ,
            R.style.ThemeTwo ,
            R.style.ThemeThree ,
            R.style.ThemeFour ,
            R.style.ThemeFive,
            R.style.ThemeSix
    };
    /**
     * Color resource ids painted on the left half of each tile; the adapter takes its tile count
     * from this array.
     */
    int[] primaryColors = {
            R.color.colorPrimary ,
            R.color.themeTwoColorPrimary,
            R.color.themeThreeColorPrimary ,
            R.color.themeFourColorPrimary ,
            R.color.themeFiveColorPrimary,
            R.color.themeSixColorPrimary
    };
    /**
     * Color resource ids painted on the right half of each tile, in the same order as
     * primaryColors.
     */
    int[] accentColors = {
            R.color.colorAccent ,
            R.color.themeTwoColorAccent,
            R.color.themeThreeColorAccent ,
            R.color.themeFourColorAccent ,
            R.color.themeFiveColorAccent,
            R.color.themeSixColorAccent
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(MyApplication.getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_theme);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GridView gridView = (GridView) findViewById(R.id.grid_view_color_theme);
        gridView.setAdapter(new ColorThemeAdapter(this,primaryColors,accentColors));
        gridView.setOnItemClickListener(new ThemeItemClickListener(this));
    }
}
