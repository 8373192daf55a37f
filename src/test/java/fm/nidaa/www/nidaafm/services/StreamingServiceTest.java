/*
 * Robolectric tests that drive StreamingService directly through start intents, its notification's
 * actions and its audio-focus listener, then check playback, notification text, foreground and
 * self-stop flags and player volume. Each test gets a new StreamServer, a service from Host and a
 * shadow of that service's AudioManager, so focus requests can be read or refused. tearDown
 * destroys the service before it stops the server. tap reads the notification posted under id
 * 9191, so a test sends ACTION_PLAY before it taps anything.
 */
package fm.nidaa.www.nidaafm.services;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;

import fm.nidaa.www.nidaafm.Host;
import fm.nidaa.www.nidaafm.StreamServer;

@RunWith(RobolectricTestRunner.class)
public class StreamingServiceTest {
    private StreamServer server;
    private StreamingService service;
    private ShadowAudioManager audio;

    @Before
    public void setUp() throws Exception {
        server = new StreamServer();
        service = Host.streamingService();
        audio = shadowOf((AudioManager) service.getSystemService(Context.AUDIO_SERVICE));
    }

    @After
    public void tearDown() {
        service.onDestroy();
        server.stop();
    }

    private void send(String action) {
        // Every action gets the package prefix and a volume extra of 0.5, so ACTION_SET_VOLUME in
        // focusChanges sets 0.5. Draining the main looper afterwards runs the player callbacks
        // that were posted there before anything is asserted.
        service.onStartCommand(new Intent("fm.nidaa.www.nidaafm." + action).putExtra("volume", .5f), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification() {
        return shadowOf((NotificationManager) service.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(9191);
    }

    private void tap(String title) throws Exception {
        // Each action whose title matches is fired. An unknown title fires nothing, and the
        // assertions that follow are left to fail.
        for (Notification.Action action : notification().actions) {
            if (title.equals(action.title.toString())) {
                action.actionIntent.send();
            }
        }
        // The actions are PendingIntents, so Host.deliverStarts runs after them to bring their
        // starts to this service before the caller checks its state.
        Host.deliverStarts(service);
    }

    @Test
    public void notificationActions() throws Exception {
        send("ACTION_PLAY");
        tap("Stop");
        assertFalse(service.isPlaying());
        assertEquals("Stopped", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        tap("Play");
        assertTrue(service.isPlaying());
        // Unbinding while playing must leave the service running. Close stops it, and a fresh idle
        // service stops itself as soon as it is unbound.
        service.onUnbind(null);
        assertFalse(shadowOf(service).isStoppedBySelf());
        tap("Close");
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        StreamingService idle = Host.streamingService();
        idle.onUnbind(null);
        assertTrue(shadowOf(idle).isStoppedBySelf());
    }

    @Test
    public void focusChanges() {
        send("ACTION_PLAY");
        send("ACTION_SET_VOLUME");
        OnAudioFocusChangeListener listener = audio.getLastAudioFocusRequest().listener;
        SimpleExoPlayer player = ReflectionHelpers.getField(service, "player");
        // Ducking lowers the volume to 0.1, within float rounding. Regaining focus must restore
        // exactly the 0.5 that ACTION_SET_VOLUME set.
        listener.onAudioFocusChange(AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, player.getVolume(), 1e-6);
        listener.onAudioFocusChange(AUDIOFOCUS_GAIN);
        assertEquals(0.5f, player.getVolume(), 0);
        // A transient loss pauses and the next gain resumes. A permanent loss stops playback, and
        // a gain after it must not restart the stream.
        listener.onAudioFocusChange(AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.isPlaying());
        listener.onAudioFocusChange(AUDIOFOCUS_GAIN);
        assertTrue(service.isPlaying());
        listener.onAudioFocusChange(AUDIOFOCUS_LOSS);
        assertFalse(service.isPlaying());
        listener.onAudioFocusChange(AUDIOFOCUS_GAIN);
        assertFalse(service.isPlaying());
    }

    @Test
    public void refusedFocusDoesNotPlay() {
        // When the focus request is refused, the service must neither play nor post a foreground
        // notification.
        audio.setNextFocusRequestResponse(AUDIOFOCUS_REQUEST_FAILED);
        send("ACTION_PLAY");
        assertFalse(service.isPlaying());
        assertNull(shadowOf(service).getLastForegroundNotification());
    }
}
