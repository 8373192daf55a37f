/*
 * Robolectric tests of the Qibla tab. The tab is opened by its bottom-navigation item, and the
 * notice dialog that appears is returned. With an accelerometer and a magnetometer registered, the
 * test checks the shown magnetic bearing, the notice text, the title, the heading computed from
 * fed sensor events, the compass images and their animations, and two menu items. With no sensors
 * registered, a snackbar must say the compass is not supported.
 */
package fm.nidaa.www.nidaafm.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.*;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import fm.nidaa.www.nidaafm.*;
import fm.nidaa.www.nidaafm.activities.*;

@RunWith(RobolectricTestRunner.class)
public class QiblahFragmentTest {

    private MainActivity activity;

    private Dialog open() {
        Host.streamingService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.action_qibla).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bearingsAndCompass() {
        // The sensors are added before open() so the fragment finds them when it is created.
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor"));
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(acc);
        sensors.addSensor(mag);
        Dialog dialog = open();
        String notice = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        double shown = Double.parseDouble(text(R.id.text_view_qibla_degree).replace("°", ""));
        // The shown bearing must be the true bearing of 162.98 minus the magnetic declination at
        // these coordinates now, within 0.1 degree.
        assertEquals(162.98 - new GeomagneticField(33.8938f, 35.5018f, 0, System.currentTimeMillis()).getDeclination(), shown, 0.1);
        // The notice must begin with the true bearing rounded to 163.0 and the shown magnetic
        // bearing, each to one decimal. The full notice is the failure message.
        assertTrue(notice, notice.startsWith(String.format("True Bearing: %.1f°\nMagnetic Bearing: %.1f°", 163.0, shown)));
        assertEquals("Beirut", activity.getSupportActionBar().getTitle());
        // Gravity points straight along z, and the field's horizontal part points along -x,
        // putting north on the device's left. The top of the device therefore faces east, which
        // must read "E" and 90°.
        float[] flat = {0, 0, 9.8f}, northOnLeft = {-20, 0, -40};
        for (int i = 0; i < 10; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, flat).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, northOnLeft).build());
        }
        assertEquals("E", text(R.id.headingDirection));
        assertEquals("90°", text(R.id.headingDegree));
        for (int id : new int[]{R.id.imageViewCompass, R.id.imageViewKaabaDirection}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
            assertNotNull(activity.findViewById(id).getAnimation());
        }
        QiblahFragment fragment = (QiblahFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_notice_direction));
        // The notice item must open a new dialog, not reuse the first one.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_update_location));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), started.intent.getComponent().getClassName());
        // The support library puts the fragment's index in the upper 16 bits of the request code,
        // so only the low 16 bits hold the fragment's own code, 1458.
        assertEquals(1458, started.requestCode & 0xffff);
    }

    @Test
    public void noCompassShowsSnackbar() {
        open();
        assertEquals(activity.getString(R.string.compass_not_supported), text(R.id.snackbar_text));
    }
}
