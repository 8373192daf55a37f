/*
 * Streams one fixed audio URL through ExoPlayer as an Android service that bound clients drive
 * through StreamPlayer methods and intents drive through action strings in onStartCommand,
 * including the buttons of its own notification. onCreate builds the player, media source,
 * listeners and audio focus parameters once, and the play and stop actions request or give up
 * focus around play() and stop(). Playing moves the service to the foreground with a notification,
 * a partial wake lock and a Wi-Fi lock. isForeground and isBound together decide when it stops
 * itself, and the package-private bassBoost and settings fields are shared with
 * AudioSessionListener.
 */
package fm.nidaa.www.nidaafm.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.AudioAttributesCompat;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.activities.MainActivity;
import fm.nidaa.www.nidaafm.helpers.AudioFocusController;
import fm.nidaa.www.nidaafm.helpers.AudioFocusParams;
import fm.nidaa.www.nidaafm.helpers.PlayerPreferences;
import fm.nidaa.www.nidaafm.helpers.StreamPlayer;

import okhttp3.OkHttpClient;

public class StreamingService extends Service implements StreamPlayer {

    private SimpleExoPlayer player;
    /**
     * Built once in onCreate and prepared again on every play().
     */
    private MediaSource mediaSource;

    /**
     * Null until AudioSessionListener sees an audio session, so each use checks for null first.
     */
    BassBoost bassBoost;

    /**
     * True from startForegroundWithLocks until releaseLocksAndStopForeground; it keeps the locks
     * from being acquired twice and decides whether the stop path updates the notification.
     */
    private boolean isForeground = false;
    /**
     * While a client is bound, ACTION_CLOSE leaves the service running; onUnbind then stops it.
     */
    private boolean isBound = false;
    private final IBinder binder = new LocalBinder();
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;

    PlayerPreferences settings;

    private AudioFocusController focusController;
    /**
     * The same instance goes to requestFocus and abandonFocus, so the focus request that is given
     * up is the one that was made.
     */
    private AudioFocusParams playerConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        Uri myMediaUri = Uri.parse(getString(R.string.stream_url));
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(null);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        // OkHttp fetches the stream with a user agent built from the app name; no transfer
        // listener is attached.
        OkHttpDataSourceFactory mediaSourceFactory = new OkHttpDataSourceFactory(new OkHttpClient(), Util.getUserAgent(this, "NidaaFm"), null);
        mediaSource = new ExtractorMediaSource.Factory(mediaSourceFactory).createMediaSource(myMediaUri);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        settings = new PlayerPreferences(this);

        // Every player state change is rebroadcast locally.
        player.addListener(new PlaybackBroadcaster(this));

        // The bass boost effect is created here, once the player reports its audio session id.
        player.addAnalyticsListener(new AudioSessionListener(this));

        //create focusController
        focusController =  new AudioFocusController(this);

        //create Audio attributes
        AudioAttributesCompat.Builder builder = new AudioAttributesCompat.Builder();
        builder.setUsage(AudioAttributesCompat.USAGE_MEDIA);
        builder.setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC);
        AudioAttributesCompat playbackAttributes = builder.build();

        //create player config
        AudioFocusParams.Builder playerConfigbuilder = new AudioFocusParams.Builder(AudioManager.AUDIOFOCUS_GAIN);
        playerConfigbuilder.setWillPauseWhenDucked(false);
        playerConfigbuilder.setAudioAttributes(playbackAttributes);
        playerConfigbuilder.setAcceptsDelayedFocusGain(false);
        // The listener is given this service, so focus changes can call its StreamPlayer methods.
        playerConfigbuilder.setFocusChangeListener(focusController.createFocusListener(this));
        playerConfig = playerConfigbuilder.build();
        focusController.setVolume(settings.getVolume());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bassBoost != null) {
            bassBoost.release();
        }
        if (player != null) {
            player.release();
            // Setting the field to null makes the later null checks in stop, setVolume and
            // isPlaying skip the released player.
            player = null;
        }
        if (isForeground) {
            releaseLocksAndStopForeground();
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        isBound = true;
        // LocalBinder hands same-process clients a direct reference to this service.
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        isBound = true;
    }

    /**
     * Returning true makes the system call onRebind when a client binds again, instead of onBind.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        isBound = false;
        // When nothing keeps the service in the foreground, the last client leaving ends it.
        if (!isForeground) {
            stopSelf();
        }
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts can deliver a null intent; it becomes "" and falls through to the
        // default case.
        String action = intent != null && intent.getAction() != null ?
                intent.getAction() : "";
        switch (action) {
            case "fm.nidaa.www.nidaafm.ACTION_PLAY":
                if (!player.getPlayWhenReady()) {
                    // If focus is refused, nothing starts and the stream stays stopped.
                    if (focusController.requestFocus(playerConfig)) {
                        play();
                    }
                }
                break;
            case "fm.nidaa.www.nidaafm.ACTION_STOP":
                if (player.getPlayWhenReady()) {
                    stop();
                    focusController.abandonFocus(playerConfig);
                }
                break;
            case "fm.nidaa.www.nidaafm.ACTION_TOGGLE":
                if (!player.getPlayWhenReady()) {
                    if (focusController.requestFocus(playerConfig)) {
                        play();
                    }
                } else {
                    stop();
                    focusController.abandonFocus(playerConfig);
                }
                break;
            case "fm.nidaa.www.nidaafm.ACTION_CLOSE":
                // Close drops everything; if a client is still bound, the service stays alive
                // until onUnbind, which then stops it because isForeground is now false.
                stop();
                focusController.abandonFocus(playerConfig);
                releaseLocksAndStopForeground();
                if (!isBound) {
                    stopSelf();
                }
                break;
            case "fm.nidaa.www.nidaafm.ACTION_SET_VOLUME":
                // A missing extra means full volume (1.0). The settings are not updated here, so
                // play() sets the stored settings volume again on its next call.
                float volume = intent.getFloatExtra("volume", 1.0f);
                if (player != null) {
                    player.setVolume(volume);
                }
                if (focusController != null) {
                    focusController.setVolume(volume);
                }
                break;
            case "fm.nidaa.www.nidaafm.ACTION_TOGGLE_BASS_BOOST":
                if (bassBoost != null) {
                    // The stored setting is read again instead of flipping the current state;
                    // before any audio session exists this does nothing.
                    bassBoost.setEnabled(settings.isBassBoostEnabled());
                }
                break;
            default:break;
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public void setVolume(float volume) {
        // Only the player is changed; unlike ACTION_SET_VOLUME, the focus controller keeps its old
        // volume.
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * Callers in onStartCommand request audio focus first; play() itself only checks connectivity.
     */
    @Override
    public void play() {
        if (isNetworkConnected()) {
            // Going to the foreground first means the wake and Wi-Fi locks are held before
            // buffering starts.
            if (!isForeground) {
                startForegroundWithLocks();
            }

            // Both reset flags are true, so each play starts the live stream fresh instead of
            // resuming at an old position.
            player.prepare(mediaSource, true, true);

            player.setVolume(settings.getVolume());

            player.setPlayWhenReady(true);

            updateNotification("Now Streaming");
        } else {
            player.setPlayWhenReady(false);
            Toast.makeText(this, "Check internet connectivity",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            // player.stop() returns the player to idle, so play() must prepare the source again,
            // and it does.
            player.setPlayWhenReady(false);
            //Also stops loading any streams
            player.stop();
        }
        // Stopping keeps the foreground state and the locks; only ACTION_CLOSE or onDestroy
        // releases them.
        if (isForeground) {
            updateNotification("Stopped");
        }
    }

    @Override
    public boolean isPlaying() {
        // Buffering counts as playing; after stop() the state is idle, so this returns false.
        return player != null && player.getPlayWhenReady() &&
                player.getPlaybackState() != Player.STATE_IDLE;
    }

    public class LocalBinder extends Binder {
        public StreamingService getService() {
            return StreamingService.this;
        }
    }

    /**
     * Each lock is released only if it is held, because releasing a lock that is not held throws.
     */
    private void releaseLocksAndStopForeground() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        isForeground = false;
        // true also removes the notification.
        stopForeground(true);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * The foreground notification needs a channel on API 26 and above, so this must run before
     * startForeground.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.notification_text);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("fm.nidaa.www.nidaafm.STREAMING_NOTIFI_CHANNEL", name, importance);
            channel.setDescription(description);
            // With no sound, each status update does not make a noise.
            channel.setSound(null,null);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void startForegroundWithLocks() {
        if (!isForeground) {
            createNotificationChannel();
            // Id 9191 is the same id updateNotification uses, so updates replace this
            // notification; play() changes the "Stopped" text to "Now Streaming" right away.
            startForeground(9191, buildNotification("Stopped"));

            PowerManager powerManager = (PowerManager) getSystemService(
                    Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off; it has no timeout and
            // lasts until releaseLocksAndStopForeground.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "StreamingService:WakeLock");
            wakeLock.acquire();

            WifiManager wifiManager =
                    (WifiManager) getSystemService(Context.WIFI_SERVICE);
            // WIFI_MODE_FULL keeps the Wi-Fi radio active while streaming with the screen off.
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL,
                    "StreamingServiceWifiLock");
            wifiLock.acquire();

            isForeground = true;
        }
    }

    private void updateNotification(String status) {
        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the foreground id updates the visible notification in place.
        notificationManager.notify(9191, buildNotification(status));
    }

    private Notification buildNotification(String status) {
        Intent intent = new Intent(this, MainActivity.class);
        // The content tap opens MainActivity; request codes come from the current time cut down to
        // an int.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (int) System.currentTimeMillis(), intent, 0);

        Intent tempPlayIntent = new Intent("fm.nidaa.www.nidaafm.ACTION_PLAY");
        // Setting the package makes the action intent resolve to this app's own service, where
        // onStartCommand handles it.
        tempPlayIntent.setPackage(getPackageName());
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's contents.
        PendingIntent playIntent = PendingIntent.getService(this,
                (int) System.currentTimeMillis(), tempPlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent tempStopIntent = new Intent("fm.nidaa.www.nidaafm.ACTION_STOP");
        tempStopIntent.setPackage(getPackageName());
        PendingIntent stopIntent = PendingIntent.getService(this,
                (int) System.currentTimeMillis(), tempStopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent tempCloseIntent = new Intent("fm.nidaa.www.nidaafm.ACTION_CLOSE");
        tempCloseIntent.setPackage(getPackageName());
        PendingIntent closeIntent = PendingIntent.getService(this,
                (int) System.currentTimeMillis(), tempCloseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fm.nidaa.www.nidaafm.STREAMING_NOTIFI_CHANNEL");
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_radio_white_24dp);
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_play_arrow_white_24dp, "Play", playIntent).build());
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_stop_white_24dp,  "Stop", stopIntent).build());
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_close_white_24dp, "Close", closeIntent).build());
        builder.setContentTitle(getText(R.string.app_name));
        builder.setContentText(status);

        //sets color for action buttons
        builder.setColor(getResources().getColor(R.color.colorPrimaryDark));
        //make notification undismissable on swipe
        builder.setOngoing(true);
        // The media template lays out the three action buttons as transport controls.
        builder.setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle());
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_nidaa_logo_64dp));

        return builder.build();
    }
}
