/*
 * Links LiveStreamFragment to StreamingService once binding completes. It stores the service in
 * the fragment's streamingService field and sets the logo, play button icon and visualizer to
 * match whether the service is playing. Binding starts in the fragment's onResume and is undone in
 * onPause, so this sync runs each time the fragment returns to view.
 */
package fm.nidaa.www.nidaafm.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.services.StreamingService;

/**
 * Handles connection events for our streaming service connection.
 */
class StreamingServiceConnection implements ServiceConnection {

    final LiveStreamFragment fragment;

    StreamingServiceConnection(LiveStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Cast the IBinder to LocalBinder, then assign it to StreamingService
        StreamingService.LocalBinder binder = (StreamingService.LocalBinder) service;
        // The cast works because the service hands back its LocalBinder within the same process.
        fragment.streamingService = binder.getService();
        // Update the logo and controls to match the current playback state
        if (fragment.streamingService.isPlaying()) {
            com.bumptech.glide.Glide.with(fragment.getActivity()).load(R.drawable.nidaa_logo).into(fragment.logoImage);
            fragment.playButton.setIcon(R.drawable.ic_stop_white_48dp,
                    R.drawable.ic_stop_white_48dp);
            fragment.visualizer.setVisibility(View.VISIBLE);
        } else {
            com.bumptech.glide.Glide.with(fragment.getActivity())
                    .load(R.drawable.nidaa_logo_grayscale)
                    .into(fragment.logoImage);
            fragment.playButton.setIcon(R.drawable.ic_play_arrow_white_48dp,
                    R.drawable.ic_play_arrow_white_48dp);
            fragment.visualizer.setVisibility(View.GONE);
            fragment.playButton.showProgress(false);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
