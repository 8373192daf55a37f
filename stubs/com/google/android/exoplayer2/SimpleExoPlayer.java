// Stand-in for ExoPlayer 2.8, which no reachable registry serves. While prepared and playing it
// reads the stream on its own thread and drops the bytes (no decoding, no sound). Use it on the
// main thread; listeners are called there.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final AudioManager audio;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new ArrayList<>();
    private MediaSource mediaSource;
    private DataSource loading;
    private int generation; // bumped when a load is dropped, so its late reports are ignored
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int audioSessionId;
    private float volume = 1f;

    SimpleExoPlayer(Context context) {
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    /**
     * resetPosition and resetState are ignored here, unlike in the real player.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        cancelLoad();
        if (playWhenReady) {
            startLoad();
        }
        setState(STATE_BUFFERING);
    }

    /** Pausing drops the connection: a live stream is not kept for later. */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            cancelLoad();
            if (playWhenReady && state != STATE_IDLE) {
                startLoad();
                state = STATE_BUFFERING;
            }
            notifyListeners();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    /** Kept for getVolume(); there is no sound output here. */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void stop() {
        cancelLoad();
        setState(STATE_IDLE);
    }

    /** Like the real player, no listener hears of release. */
    public void release() {
        listeners.clear();
        analyticsListeners.clear();
        stop();
    }

    private void startLoad() {
        int gen = generation;
        DataSource source = loading = mediaSource.createDataSource();
        Uri uri = mediaSource.getUri();
        Thread thread = new Thread(() -> {
            int end = STATE_ENDED;
            try (InputStream in = source.open(uri)) {
                byte[] buffer = new byte[8192];
                int read = in.read(buffer);
                // READY is reported as soon as the first bytes arrive, while the real player waits
                // until it has buffered enough to play.
                if (read > 0) {
                    report(gen, STATE_READY);
                }
                while (read != -1) {
                    read = in.read(buffer);
                }
            } catch (Exception e) {
                // A failed open or read ends in STATE_IDLE with no error callback, whereas the
                // real player also passes the error to onPlayerError.
                end = STATE_IDLE;
            }
            report(gen, end);
        }, "ExoPlayer:Loader");
        thread.setDaemon(true);
        thread.start();
    }

    private void cancelLoad() {
        generation++;
        if (loading != null) {
            loading.close();
            loading = null;
        }
    }

    private void report(int gen, int newState) {
        handler.post(() -> {
            if (gen != generation) {
                return;
            }
            if (newState == STATE_READY && audioSessionId == 0) {
                // The session id comes from AudioManager on the first READY and is at least 1. In
                // the real player it comes from its audio output.
                audioSessionId = Math.max(1, audio.generateAudioSessionId());
                AnalyticsListener.EventTime now = new AnalyticsListener.EventTime();
                for (AnalyticsListener listener : analyticsListeners) {
                    listener.onAudioSessionId(now, audioSessionId);
                }
            }
            setState(newState);
        });
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        boolean play = playWhenReady;
        int now = state;
        List<EventListener> targets = new ArrayList<>(listeners);
        handler.post(() -> {
            for (EventListener listener : targets) {
                listener.onPlayerStateChanged(play, now);
            }
        });
    }
}
