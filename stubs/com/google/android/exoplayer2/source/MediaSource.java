// Stand-in for ExoPlayer 2.8, which no reachable registry serves.
// Simplified: the Uri to read and the DataSource to read it with.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSource {
    Uri getUri();

    DataSource createDataSource();
}
