package app.core;

public interface AudioPlayer {
    void setVolume(float volume);

    void play();

    boolean isPlaying();

    void stop();
}
