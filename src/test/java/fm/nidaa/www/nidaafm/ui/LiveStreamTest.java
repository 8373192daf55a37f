/*
 * Robolectric tests of MainActivity's streaming screen wired to a StreamingService from Host. They
 * cover the play/stop button, the toast shown with no network, the volume drag, the logo after the
 * fragment is rebuilt, and the bass-boost toggle. setUp creates the server and the service before
 * the activity, then delivers any starts the activity sent during setup. The tests count down
 * server.release to let the stream deliver data. Because the player reports from its own thread
 * through the main looper, await keeps idling that looper while it polls.
 */
package fm.nidaa.www.nidaafm.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import fm.nidaa.www.nidaafm.Host;
import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.StreamServer;
import fm.nidaa.www.nidaafm.activities.MainActivity;
import fm.nidaa.www.nidaafm.helpers.PlayerPreferences;
import fm.nidaa.www.nidaafm.services.StreamingService;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {
    private StreamServer server;
    private StreamingService service;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StreamServer();
        service = Host.streamingService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.deliverStarts(service);
    }

    @After
    public void tearDown() {
        service.onDestroy();
        server.stop();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // A click can start the service, so starts are delivered after each click and before the
        // test inspects the service.
        Host.deliverStarts(service);
    }

    private void awaitBars() throws InterruptedException {
        await(() -> view(R.id.indicatorBarAnimation).getVisibility() == View.VISIBLE);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to ten seconds and fails on timeout. Idling the main looper on
        // each round is what lets posted player reports change the UI.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void assertIcon(int id, int progress) {
        ViewGroup fab = view(R.id.toggleStreamingButton);
        // The button is a group whose first child is the icon and whose second is the progress
        // view. Comparing constant states matches the same drawable resource even when the
        // instances differ, and progress is the visibility the spinner must have.
        assertEquals(activity.getDrawable(id).getConstantState(),
                ((ImageView) fab.getChildAt(0)).getDrawable().getConstantState());
        assertEquals(progress, fab.getChildAt(1).getVisibility());
    }

    @Test
    public void playThenStop() throws Exception {
        click(R.id.toggleStreamingButton);
        assertNotNull(shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest());
        assertEquals(9191, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf((NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(9191);
        assertEquals("Now Streaming", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertIcon(R.drawable.ic_stop_white_48dp, View.VISIBLE);
        assertEquals(View.GONE, view(R.id.indicatorBarAnimation).getVisibility());
        // Before the latch is counted down, the stop icon shows with its spinner and the bars stay
        // hidden. Counting it down lets the stream deliver data, after which the bars appear and
        // the spinner goes.
        server.release.countDown();
        awaitBars();
        assertIcon(R.drawable.ic_stop_white_48dp, View.GONE);
        click(R.id.toggleStreamingButton);
        assertIcon(R.drawable.ic_play_arrow_white_48dp, View.GONE);
        assertEquals(View.GONE, view(R.id.indicatorBarAnimation).getVisibility());
    }

    @Test
    public void playWithoutNetworkToasts() {
        // With no active network the click must only toast, and the button keeps its play icon
        // with no spinner.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        click(R.id.toggleStreamingButton);
        assertEquals("Check internet connectivity", ShadowToast.getTextOfLatestToast());
        assertIcon(R.drawable.ic_play_arrow_white_48dp, View.GONE);
    }

    @Test
    public void dragSetsVolume() {
        View bar = view(R.id.seekBarVolume);
        // c is half the bar's width and serves as the centre on both axes. The drag starts just
        // inside the right edge at mid height and ends just inside the bottom at the centre. That
        // quarter-turn must come out as progress 50 and volume 0.5.
        float c = bar.getWidth() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[][] points = {{2 * c - 1, c}, {c, 2 * c - 1}, {c, 2 * c - 1}};
        for (int i = 0; i < 3; i++) {
            // The bar must consume every event of the gesture.
            assertTrue(bar.dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, actions[i], points[i][0], points[i][1], 0)));
        }
        Host.deliverStarts(service);
        SimpleExoPlayer player = ReflectionHelpers.getField(service, "player");
        assertEquals(0.5f, player.getVolume(), 0);
        assertEquals(0.5f, new PlayerPreferences(activity).getVolume(), 0);
        // A newly built activity must read the stored 0.5 back and show it as progress 50, which
        // is read from the private field by reflection.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(50, (int) ReflectionHelpers.getField(view(R.id.seekBarVolume), "progress"));
    }

    @Test
    public void rebuiltViewShowsALiveLogo() throws Exception {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.main_fragment_container);
        // Detaching and reattaching rebuilds the fragment's view. The logo must then be replaced
        // after inflation by a drawable whose bitmap has not been recycled.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        ImageView logo = view(R.id.nidaaLogoImageView);
        Drawable inflated = logo.getDrawable();
        await(() -> logo.getDrawable() != inflated);
        assertFalse(((BitmapDrawable) logo.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void bassBoostToggles() throws Exception {
        // Releasing the latch before the click lets playback reach the bars, and the bass button
        // is only tested once they show.
        server.release.countDown();
        click(R.id.toggleStreamingButton);
        awaitBars();
        BassBoost boost = ReflectionHelpers.getField(service, "bassBoost");
        ImageButton button = view(R.id.buttonToggleBass);
        ViewGroup frame = (ViewGroup) button.getParent();
        // The button must come after the bar animation among the frame's children, so it is drawn
        // over the bars.
        assertTrue(frame.indexOfChild(button) > frame.indexOfChild(view(R.id.indicatorBarAnimation)));
        assertNull(button.getColorFilter());
        assertFalse(boost.getEnabled());
        click(R.id.buttonToggleBass);
        // A color filter marks the on state. A second click must change the filter and turn both
        // the effect and the stored preference off.
        ColorFilter on = button.getColorFilter();
        assertNotNull(on);
        assertTrue(boost.getEnabled());
        assertTrue(new PlayerPreferences(activity).isBassBoostEnabled());
        click(R.id.buttonToggleBass);
        assertNotEquals(on, button.getColorFilter());
        assertFalse(boost.getEnabled());
        assertFalse(new PlayerPreferences(activity).isBassBoostEnabled());
    }
}
