/*
 * Holds a fixed set of audio focus settings: a gain value, a change listener with the Handler it
 * runs on, audio attributes and two flags. The nested Builder gathers these values, and its build
 * method passes each one into the private constructor. Callers read the values through getters. On
 * Android O and later, buildFocusRequest turns the same values into a framework AudioFocusRequest,
 * unwrapping the compat attributes into framework AudioAttributes on the way. Every field is
 * final, so an instance never changes after it is built.
 */
package fm.nidaa.www.nidaafm.helpers;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AudioAttributesCompat;

public class AudioFocusParams {
    /**
     * Focus gain constant handed to AudioFocusRequest.Builder; it is the only value the Builder
     * takes at construction.
     */
    private final int focusGain;
    private final OnAudioFocusChangeListener focusChangeListener;
    /**
     * Handler on which the listener is called; it is always set together with the listener, so
     * both stay null when no listener was given.
     */
    private final Handler handler;
    private final AudioAttributesCompat audioAttributesCompat;
    private final boolean willPauseWhenDucked;
    private final boolean acceptsDelayedFocusGain;

    public boolean getAcceptsDelayedFocusGain() {
        return acceptsDelayedFocusGain;
    }

    @TargetApi(Build.VERSION_CODES.O)
    AudioAttributes getAudioAttributes() {
        AudioAttributesCompat audioAttributes = audioAttributesCompat;
        // Unwraps the compat wrapper into the framework AudioAttributes it holds; when no
        // attributes were set, it returns null instead of unwrapping.
        if (audioAttributes != null) {
            return (AudioAttributes) audioAttributes.unwrap();
        } else {
            return null;
        }
    }

    public AudioAttributesCompat getAudioAttributesCompat() {
        return audioAttributesCompat;
    }

    @TargetApi(Build.VERSION_CODES.O)
    AudioFocusRequest buildFocusRequest() {
        // Maps all six stored fields onto the framework builder, so a request built here carries
        // the same gain, attributes, flags, listener and handler as these params.
        return new AudioFocusRequest.Builder(focusGain)
                .setAudioAttributes(getAudioAttributes())
                .setAcceptsDelayedFocusGain(acceptsDelayedFocusGain)
                .setWillPauseWhenDucked(willPauseWhenDucked)
                .setOnAudioFocusChangeListener(focusChangeListener, handler)
                .build();
    }

    public int getFocusGain() {
        return focusGain;
    }

    OnAudioFocusChangeListener getFocusChangeListener() {
        return focusChangeListener;
    }

    public boolean getWillPauseWhenDucked() {
        return willPauseWhenDucked;
    }

    private AudioFocusParams(int focusGain, OnAudioFocusChangeListener focusChangeListener,
                             Handler handler, AudioAttributesCompat audioAttributesCompat,
                             boolean willPauseWhenDucked,
                             boolean acceptsDelayedFocusGain) {
        this.focusGain = focusGain;
        this.focusChangeListener = focusChangeListener;
        this.handler = handler;
        this.audioAttributesCompat = audioAttributesCompat;
        this.willPauseWhenDucked = willPauseWhenDucked;
        this.acceptsDelayedFocusGain = acceptsDelayedFocusGain;
    }

    /**
     * Collects settings one call at a time, and each setter returns this so calls can chain. Any
     * setter left uncalled leaves the listener, handler and attributes null and both flags false.
     */
    public static final class Builder {
        private int focusGain;
        private OnAudioFocusChangeListener focusChangeListener;
        private Handler handler;
        private AudioAttributesCompat attributes;
        private boolean willPauseWhenDucked;
        private boolean acceptsDelayedFocusGain;


        public Builder(int focusGain) {
            this.focusGain = focusGain;
        }

        public Builder setFocusChangeListener(OnAudioFocusChangeListener listener) {
            // Delegates to the two-argument form with a Handler on the main looper, so focus
            // changes reach the listener on the UI thread.
            setFocusChangeListener(listener, new Handler(Looper.getMainLooper()));
            return this;
        }

        /**
         * @param willPauseWhenDucked AudioFocusRequest to pause when we lose transient focus,
         *                            otherwise, duck.
         * @return Builder
         */
        public Builder setWillPauseWhenDucked(boolean willPauseWhenDucked) {
            this.willPauseWhenDucked = willPauseWhenDucked;
            return this;
        }

        public Builder setFocusChangeListener(OnAudioFocusChangeListener listener, Handler handler) {
            this.focusChangeListener = listener;
            this.handler = handler;
            return this;
        }

        public Builder setAudioAttributes(AudioAttributesCompat attributes) {
            this.attributes = attributes;
            return this;
        }

        public Builder setAcceptsDelayedFocusGain(boolean acceptsDelayedFocusGain) {
            this.acceptsDelayedFocusGain = acceptsDelayedFocusGain;
            return this;
        }

        public AudioFocusParams build() {
            // Passes the current builder values in constructor order; calling build again after
            // more setter calls gives a separate object with the newer values.
            return new AudioFocusParams(focusGain, focusChangeListener, handler,
                    attributes, willPauseWhenDucked, acceptsDelayedFocusGain);
        }
    }
}
