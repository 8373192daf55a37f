/*
 * Adds a bass boost effect when the player gets an audio session, and stores it on the service
 * that owns the player.
 */
package fm.nidaa.www.nidaafm.services;

import android.media.audiofx.BassBoost;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsListener;

class AudioSessionListener extends DefaultAnalyticsListener {
    final StreamingService service;

    AudioSessionListener(StreamingService service) {
        this.service = service;
    }

    @Override
    public void onAudioSessionId(AnalyticsListener.EventTime eventTime, int audioSessionId) {
        super.onAudioSessionId(eventTime, audioSessionId);
        // The effect is attached to the player's session at priority 0 and replaces the service's
        // field, which the bass boost toggle action and onDestroy read.
        service.bassBoost = new BassBoost(0, audioSessionId);
        // BassBoost strength runs from 0 to 1000, so 400 is a moderate boost.
        service.bassBoost.setStrength((short)400);
        service.bassBoost.setEnabled(service.settings.isBassBoostEnabled());
    }
}
