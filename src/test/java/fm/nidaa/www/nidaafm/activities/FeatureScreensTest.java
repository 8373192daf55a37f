package fm.nidaa.www.nidaafm.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.*;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import fm.nidaa.www.nidaafm.Host;
import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.helpers.ThemePreferences;

@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {

    /**
     * The order matches the grid cells. ThemeSix is last, so it is the theme left picked when the
     * pick loop ends.
     */
    private static final int[] STYLES = {R.style.AppTheme, R.style.ThemeTwo, R.style.ThemeThree,
            R.style.ThemeFour, R.style.ThemeFive, R.style.ThemeSix};

    @Test
    public void aqidaRowsOpenTheirPdfs() {
        rowsOpenPdfs(AqidaActivity.class, R.id.list_view_aqida,
                R.raw.aqida_ar, R.raw.aqida_en, R.raw.aqida_fr, R.raw.aqida_de, R.raw.aqida_ku);
    }

    @Test
    public void adhkarRowsOpenTheirPdfs() {
        rowsOpenPdfs(AdhkarActivity.class, R.id.list_view_adhkar, R.raw.awrad_sabah_ar, R.raw.awrad_masaa_ar);
    }

    /**
     * Row i must open PdfViewer with extra "pdfResource" equal to pdfs[i]. getChildCount counts
     * only laid-out rows, so every row has to fit on screen.
     */
    private void rowsOpenPdfs(Class<? extends Activity> type, int listId, int... pdfs) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        ListView list = activity.findViewById(listId);
        assertEquals(pdfs.length, list.getChildCount());
        for (int i = 0; i < pdfs.length; i++) {
            // Position and id are both i.
            list.performItemClick(list.getChildAt(i), i, i);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PdfViewer.class.getName(), next.getComponent().getClassName());
            assertEquals(pdfs[i], next.getIntExtra("pdfResource", 0));
        }
    }

    @Test
    public void islamicCalendarShowsDatesAndNames() {
        IslamicCalendarActivity activity = Robolectric.buildActivity(IslamicCalendarActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view_islamic_calendar);
        android.content.res.Resources res = activity.getResources();
        String[] names = res.getStringArray(R.array.islamic_calendar_names);
        String[] dates = res.getStringArray(R.array.islamic_calendar_dates);
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            // A null convertView builds each row through the adapter, so every entry is checked
            // and not just the visible ones.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(dates[i], ((TextView) row.findViewById(R.id.text_view_left)).getText().toString());
            TextView right = row.findViewById(R.id.text_view_right);
            assertEquals(names[i], right.getText().toString());
            assertEquals(activity.getColor(R.color.colorPrimary), right.getCurrentTextColor());
        }
    }

    @Test
    public void themePickIsSavedAppliedAndRestartsMain() {
        ColorThemeActivity activity = Robolectric.buildActivity(ColorThemeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view_color_theme);
        assertEquals(STYLES.length, grid.getChildCount());
        // Keeps the last restart intent, which is the one for ThemeSix, so it can be used to build
        // MainActivity below.
        Intent next = null;
        for (int i = 0; i < STYLES.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(STYLES[i], new ThemePreferences(activity).getStyleId());
            // The pick must reach both the saved preference and the theme that MyApplication keeps
            // in memory.
            assertEquals(STYLES[i], MyApplication.getCurrentTheme());
            next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        }
        Host.streamingService();
        // Built from the restart intent. The bottom navigation must take ThemeSix's primary
        // colour.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(main.getColor(R.color.themeSixColorPrimary),
                ((ColorDrawable) main.findViewById(R.id.main_bottom_navigation).getBackground()).getColor());
    }

    @Test
    public void themeCellsShowTheirOwnColours() {
        ColorThemeActivity activity = Robolectric.buildActivity(ColorThemeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view_color_theme);
        View first = grid.getAdapter().getView(0, null, grid);
        View last = grid.getAdapter().getView(5, null, grid);
        assertEquals(activity.getColor(R.color.themeSixColorPrimary), leftColour(last));
        assertEquals(activity.getColor(R.color.colorPrimary), leftColour(first));
        // Passing the first cell as convertView for position 5 checks that a recycled cell is
        // recoloured.
        assertEquals(activity.getColor(R.color.themeSixColorPrimary), leftColour(grid.getAdapter().getView(5, first, grid)));
    }

    /**
     * Reads the fill of the left_rectangle layer in a cell's layered background.
     */
    private static int leftColour(View cell) {
        return ((GradientDrawable) ((LayerDrawable) cell.getBackground())
                .findDrawableByLayerId(R.id.left_rectangle)).getColor().getDefaultColor();
    }

    @Test
    public void pdfViewerOpensTheRawPdfAndGoesUp() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewer.class)
                .putExtra("pdfResource", R.raw.aqida_en);
        PdfViewer activity = Robolectric.buildActivity(PdfViewer.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.pdfView));
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // stream read into memory, handed to the absent native renderer
        Throwable error = null;
        // Polls for up to 500 × 10 ms, about 5 s, idling the main looper until PDFView logs a
        // throwable. If nothing is logged, error stays null and the test fails at the check below.
        for (int i = 0; i < 500 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Keeps the last throwable logged under the tag.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PDFView")) {
                error = item.throwable;
            }
            Thread.sleep(10);
        }
        assertTrue(error.getMessage().contains("nativeOpenMemDocument"));
        // Up navigation must report that it was handled and finish the viewer.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }
}
