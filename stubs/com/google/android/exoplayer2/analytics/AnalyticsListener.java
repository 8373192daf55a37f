// Stand-in for ExoPlayer 2.8, which no reachable registry serves.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }

    void onAudioSessionId(EventTime eventTime, int audioSessionId);
}
