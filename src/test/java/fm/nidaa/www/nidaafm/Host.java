package fm.nidaa.www.nidaafm;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import fm.nidaa.www.nidaafm.services.StreamingService;

/**
 * Plays the part of Android that Robolectric leaves out: binds and starts reach StreamingService.
 */
public final class Host {

    private Host() {
    }

    /** Creates StreamingService and lets every bind to it reach it. */
    public static StreamingService streamingService() {
        Application app = RuntimeEnvironment.getApplication();
        StreamingService service = Robolectric.buildService(StreamingService.class).create().get();
        // Robolectric delivers no binder on its own. The service is registered under its component
        // name, and every bind gets whatever its onBind returns.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StreamingService.class), service.onBind(null));
        return service;
    }

    /** Delivers the intents the app started since the last call to the service, then runs the main looper. */
    public static void deliverStarts(StreamingService service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains every queued start. Each intent gets flags 0 and the same startId 1.
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
        // Runs work that the start commands posted to the main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
