/*
 * Declares the controls a stream player offers: set volume, play, stop, and check whether it is
 * playing.
 */
package fm.nidaa.www.nidaafm.helpers;

public interface StreamPlayer {
    void setVolume(float volume);

    void play();

    boolean isPlaying();

    void stop();
}
