package fm.nidaa.www.nidaafm.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Build;

/**
 * Requests and abandons audio focus for the stream and
 * reacts to focus changes on behalf of the player.
 */
public class AudioFocusController {

    /**
     * Ducked volume is the last stored volume times this factor, e.g. 0.5 * 0.2 = 0.1.
     */
    private static final float DUCK_VOLUME_FACTOR = 0.2f;

    private final AudioManager audioManager;
    private float volume = 1.0f;
    /**
     * Set only when a transient loss stopped active playback, so a later gain restarts only what
     * focus itself stopped.
     */
    private boolean resumeOnFocusGain = false;

    public AudioFocusController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public OnAudioFocusChangeListener createFocusListener(StreamPlayer player) {
        return new FocusChangeListener(player);
    }

    /**
     * Returns true only when focus is granted at once. Below API 26 only the listener and gain of
     * the params are used.
     */
    public boolean requestFocus(AudioFocusParams request) {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = audioManager.requestAudioFocus(request.buildFocusRequest());
        } else {
            result = audioManager.requestAudioFocus(request.getFocusChangeListener(),
                    AudioManager.STREAM_MUSIC, request.getFocusGain());
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Pass the same params given to requestFocus so the system can match the listener being
     * released.
     */
    public void abandonFocus(AudioFocusParams request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(request.buildFocusRequest());
        } else {
            audioManager.abandonAudioFocus(request.getFocusChangeListener());
        }
    }

    /**
     * Only stores the level; the player picks it up on the next focus gain.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    private class FocusChangeListener implements OnAudioFocusChangeListener {
        private final StreamPlayer player;

        FocusChangeListener(StreamPlayer player) {
            this.player = player;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    player.setVolume(volume);
                    if (resumeOnFocusGain) {
                        resumeOnFocusGain = false;
                        player.play();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    player.setVolume(volume * DUCK_VOLUME_FACTOR);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (player.isPlaying()) {
                        resumeOnFocusGain = true;
                        player.stop();
                    }
                    break;
                // Permanent loss clears any pending resume, so a later gain restores volume
                // without restarting playback.
                case AudioManager.AUDIOFOCUS_LOSS:
                    resumeOnFocusGain = false;
                    player.stop();
                    break;
                default:
                    break;
            }
        }
    }
}
