package fm.nidaa.www.nidaafm;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.RuntimeEnvironment;

/** Plays the radio station: serves endless bytes at stream_url, once released. */
public final class StreamServer {
    public final CountDownLatch release = new CountDownLatch(1);
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;

    public StreamServer() throws Exception {
        Uri uri = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.stream_url));
        // Listens on the port of stream_url, so the app's own URL reaches this server. Backlog 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress(uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            // A length of 0 makes the response chunked with no end.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // Headers are already sent but no bytes follow until release. Tests use this to
                // see the app waiting on the stream.
                release.await();
                while (true) {
                    // Loops until a write throws, for example when the player disconnects.
                    out.write(new byte[8192]);
                }
            } catch (InterruptedException e) {
                // Reached when shutdownNow interrupts a handler that is still waiting at await.
                exchange.close();
            }
        });
        // Every handler blocks indefinitely, so each connection needs its own thread.
        server.setExecutor(pool);
        server.start();
    }

    public void stop() {
        // Does not wait for exchanges to finish. shutdownNow then interrupts the handler threads.
        server.stop(0);
        pool.shutdownNow();
    }
}
