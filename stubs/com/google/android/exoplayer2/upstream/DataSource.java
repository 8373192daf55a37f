// Stand-in for ExoPlayer 2.8, which no reachable registry serves.
// Simplified (the real one opens a DataSpec and has read()). close() may come from any thread:
// it aborts a connect or read in progress.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    InputStream open(Uri uri) throws IOException;

    void close();
}
