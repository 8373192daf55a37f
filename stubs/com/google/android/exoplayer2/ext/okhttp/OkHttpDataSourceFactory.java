// Stand-in for ExoPlayer 2.8, which no reachable registry serves.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDataSourceFactory implements DataSource.Factory {
    private final Call.Factory callFactory;
    private final String userAgent;

    /**
     * The listener is ignored in this stub, unlike ExoPlayer, which hands it to each data source
     * created here to report transfer events.
     */
    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent,
                                   TransferListener listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private volatile Call call;
            private volatile boolean closed;

            @Override
            public InputStream open(Uri uri) throws IOException {
                Request.Builder request = new Request.Builder().url(uri.toString());
                if (userAgent != null) {
                    request.header("User-Agent", userAgent);
                }
                call = callFactory.newCall(request.build());
                if (closed) {
                    call.cancel();
                }
                Response response = call.execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code());
                }
                return response.body().byteStream();
            }

            @Override
            public void close() {
                closed = true;
                Call current = call;
                if (current != null) {
                    current.cancel();
                }
            }
        };
    }
}
