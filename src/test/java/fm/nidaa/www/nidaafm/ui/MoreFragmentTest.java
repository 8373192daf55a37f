/*
 * Robolectric tests of the More tab, which is opened by clicking its bottom-navigation item and
 * idling the main looper. They check that each feature row starts its screen in list order and
 * that each social button starts an ACTION_VIEW intent for its link string. They also check that
 * WhatsApp instead shows a notice dialog that only its positive button closes.
 */
package fm.nidaa.www.nidaafm.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fm.nidaa.www.nidaafm.Host;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.activities.*;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Host provides the streaming service before the activity is built, as in the other UI
        // tests.
        Host.streamingService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.action_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void featureRowsOpenTheirScreens() {
        ListView list = activity.findViewById(R.id.list_view_more_features);
        // Rows are clicked by position, so this array must follow the list's order.
        Class<?>[] screens = {AqidaActivity.class, AdhkarActivity.class, IslamicCalendarActivity.class,
                ColorThemeActivity.class, PdfViewer.class};
        Intent next = null;
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(list.getChildAt(i), i, i);
            next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // Only the last row, the PDF viewer, is checked for its extra. It must carry the raw about
        // resource, and 0 would mean the extra is missing.
        assertEquals(R.raw.about_nidaa_ar, next.getIntExtra("pdfResource", 0));
    }

    @Test
    public void socialButtonsOpenLinksAndWhatsAppShowsNotice() {
        int[][] links = {{R.id.fabFacebook, R.string.facebook_link}, {R.id.fabTwitter, R.string.twitter_link},
                {R.id.fabSoundcloud, R.string.soundcloud_link}, {R.id.fabInstagram, R.string.instagram_link},
                {R.id.fabYoutube, R.string.youtube_link}, {R.id.fabTelegram, R.string.telegram_link}};
        for (int[] link : links) {
            activity.findViewById(link[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals(activity.getString(link[1]), next.getDataString());
        }
        activity.findViewById(R.id.fabWhatsApp).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.whatsapp_info),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog cannot be cancelled by back or outside taps. The positive button closes it
        // once the looper has run.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
