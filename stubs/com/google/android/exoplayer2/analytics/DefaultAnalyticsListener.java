// Stand-in for ExoPlayer 2.8, which no reachable registry serves.
package com.google.android.exoplayer2.analytics;

public abstract class DefaultAnalyticsListener implements AnalyticsListener {
    @Override
    public void onAudioSessionId(EventTime eventTime, int audioSessionId) {
    }
}
