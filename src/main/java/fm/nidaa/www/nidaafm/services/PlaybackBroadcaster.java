/*
 * Sends each player state change to in-process receivers as a local broadcast.
 */
package fm.nidaa.www.nidaafm.services;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.exoplayer2.Player;

class PlaybackBroadcaster extends Player.DefaultEventListener {
    final StreamingService service;

    PlaybackBroadcaster(StreamingService service) {
        this.service = service;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Receivers have to register for this exact action name; the extras carry the player's
        // play flag and its ExoPlayer state constant.
        Intent localIntent = new Intent("BROADCAST_INTENT");
        localIntent.putExtra("playWhenReady", playWhenReady);
        localIntent.putExtra("playbackState", playbackState);
        LocalBroadcastManager.getInstance(service).sendBroadcast(localIntent);
    }

}
