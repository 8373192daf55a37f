// Stand-in for ExoPlayer 2.8, which no reachable registry serves.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
