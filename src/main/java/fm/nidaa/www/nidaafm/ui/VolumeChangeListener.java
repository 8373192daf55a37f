package fm.nidaa.www.nidaafm.ui;

import android.content.Intent;

import fm.nidaa.www.nidaafm.util.CircularSeekBar;

/**
 * Handles gauge volume change events.
 */
class VolumeChangeListener implements CircularSeekBar.ProgressChangeListener {

    final LiveStreamFragment fragment;

    VolumeChangeListener(LiveStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        // Only dispatch the set volume event from user-initiated progress changes
        if (fromUser) {
            // Prepare intent for our streaming service
            Intent setVolume = new Intent("fm.nidaa.www.nidaafm.ACTION_SET_VOLUME");
            setVolume.setPackage(fragment.getActivity().getPackageName());
            // Extract progress as a float between 0.0 and 1.0
            float volume = progress / 100.0f;
            setVolume.putExtra("volume", volume);
            // Dispatch updated volume to the service
            fragment.getActivity().startService(setVolume);
            // Persist volume changes
            fragment.playerPreferences.setVolume(volume);
        }
    }

    @Override public void onStartTrackingTouch(CircularSeekBar seekBar) {}

    @Override public void onStopTrackingTouch(CircularSeekBar seekBar) {}
}
