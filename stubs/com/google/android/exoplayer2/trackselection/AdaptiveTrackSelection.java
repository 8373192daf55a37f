// Stand-in for ExoPlayer 2.8, which no reachable registry serves.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection implements TrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        /**
         * The bandwidth meter is ignored in this stub, unlike ExoPlayer.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
