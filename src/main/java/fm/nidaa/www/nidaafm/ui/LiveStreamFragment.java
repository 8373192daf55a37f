package fm.nidaa.www.nidaafm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.taishi.library.Indicator;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.helpers.PlayerPreferences;
import fm.nidaa.www.nidaafm.services.StreamingService;
import fm.nidaa.www.nidaafm.util.CircularSeekBar;
import fm.nidaa.www.nidaafm.util.ThemeColors;

import mbanje.kurt.fabbutton.FabButton;

/**
 * Fragment for the live stream, providing playback control
 * as well as additional player controls such as setting
 * volume and engaging a bass-boost.
 *
 */
public class LiveStreamFragment extends Fragment {

    /**
     * Package-private fields are set and read by the listener classes in this package.
     */
    private ServiceConnection serviceConnection = new StreamingServiceConnection(this);
    private PlaybackReceiver playbackReceiver;
    private Intent serviceIntent;

    private FrameLayout streamLayout;
    ImageView logoImage;
    FabButton playButton;
    ImageButton bassBoostButton;
    Indicator visualizer;
    private CircularSeekBar volumeSeekBar;

    PlayerPreferences playerPreferences;
    /**
     * Null until the service connection first calls back.
     */
    StreamingService streamingService;

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the bind in onResume; unbinding a connection that is not bound
        // throws.
        getActivity().unbindService(serviceConnection);
        // Unregister from listening for playback status
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(playbackReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // (Re)bind to the streaming service
        getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Re-register to receive playback status broadcasts
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(playbackReceiver, new IntentFilter("BROADCAST_INTENT"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize service connection fields
        serviceIntent = new Intent(getActivity(), StreamingService.class);

        // Start the streaming service
        getActivity().startService(serviceIntent);

        // Initialize shared preference fields
        playerPreferences = new PlayerPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_stream, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize the stream layout
        streamLayout = (FrameLayout) view.findViewById(R.id.mainLayoutStream);
        // Set the background for our layout
        streamLayout.setBackgroundColor(ThemeColors.getBackgroundColor(getActivity()));
        // Initialize FAB buttons
        playButton = (FabButton) view.findViewById(R.id.toggleStreamingButton);
        // Apply color from our theme to the play button
        playButton.setColor(ThemeColors.getPrimaryColor(getActivity()));

        // Initialize small FABs
        bassBoostButton = (ImageButton) view.findViewById(R.id.buttonToggleBass);
        // Initialize other views
        visualizer = (Indicator) view.findViewById(R.id.indicatorBarAnimation);
        // Set the bar colors for the visualizer
        visualizer.setBarColor(ThemeColors.getPrimaryColor(getActivity()));
        // Set the overall background for the visualizer
        visualizer.setBackgroundColor(ThemeColors.getBackgroundColor(getActivity()));
        // Hide the visualizer by default
        visualizer.setVisibility(View.GONE);
        volumeSeekBar = (CircularSeekBar) view.findViewById(R.id.seekBarVolume);
        // Define color parameters for the volume gauge
        volumeSeekBar.setCircleColor(ThemeColors.getPrimaryColor(getActivity()));
        // Progress and pointer share the accent colour, so the filled arc and thumb look alike.
        volumeSeekBar.setCircleProgressColor(ThemeColors.getAccentColor(getActivity()));
        volumeSeekBar.setPointerColor(ThemeColors.getAccentColor(getActivity()));

        // Release the previous logo before replacing the view; its bitmap may be shared, so it is not recycled
        if (logoImage != null) {
            logoImage.setImageDrawable(null);
        }
        logoImage = (ImageView) view.findViewById(R.id.nidaaLogoImageView);

        // Prepare listener callbacks for play button
        playButton.setOnClickListener(new PlayButtonClickListener(this));
        // Prepare listener callbacks for the bass-boost button
        bassBoostButton.setOnClickListener(new BassBoostClickListener(this));
        // Handle volume change events
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
        // Create a new PlaybackReceiver
        playbackReceiver = new PlaybackReceiver();

        // Set the default the gauge and bass-boost button appearance
        volumeSeekBar.setProgress((int) (playerPreferences.getVolume() * 100));
        // Only the enabled case is tinted; otherwise the button keeps its layout appearance.
        if (playerPreferences.isBassBoostEnabled())
            bassBoostButton.setColorFilter(ThemeColors.getAccentColor(getActivity()), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Custom broadcast receiver responsible for reacting to
     * broadcasts from the stream service indicating updates
     * to playback status.
     *
     */
    public class PlaybackReceiver extends BroadcastReceiver {
        /**
         * Updates the views of the current layout; it is registered only between onResume and
         * onPause.
         */
        @Override public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Missing extras read as 0 and false, which show the stopped state.
                int playbackState = bundle.getInt("playbackState");
                boolean isPlaying = bundle.getBoolean("playWhenReady");

                // Update button and logo appearance based on playback status
                if (isPlaying) {
                    com.bumptech.glide.Glide.with(context).load(R.drawable.nidaa_logo).into(logoImage);
                    playButton.setIcon(R.drawable.ic_stop_white_48dp, R.drawable.ic_stop_white_48dp);
                } else {
                    com.bumptech.glide.Glide.with(context).load(R.drawable.nidaa_logo_grayscale).into(logoImage);
                    playButton.setIcon(R.drawable.ic_play_arrow_white_48dp, R.drawable.ic_play_arrow_white_48dp);
                    visualizer.setVisibility(View.GONE);
                }

                // Handle FAB progress indicator based on whether the stream is buffering (state 2) and is alive
                if (playbackState == Player.STATE_BUFFERING && isPlaying) {
                    playButton.showProgress(true);
                } else {
                    playButton.showProgress(false);
                }

                // Show the visualizer based on whether the stream is alive
                if (playbackState != Player.STATE_BUFFERING && isPlaying)
                    visualizer.setVisibility(View.VISIBLE);
            }
        }
    }


}
