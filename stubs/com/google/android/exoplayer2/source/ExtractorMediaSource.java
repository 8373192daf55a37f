// Stand-in for ExoPlayer 2.8, which no reachable registry serves.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;
    private final DataSource.Factory factory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory factory) {
        this.uri = uri;
        this.factory = factory;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }

    public static final class Factory {
        private final DataSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            factory = dataSourceFactory;
        }

        /**
         * Unlike ExoPlayer, this stub extracts no media; it only pairs the Uri with the factory.
         */
        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, factory);
        }
    }
}
