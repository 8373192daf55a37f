/*
 * Turns accelerometer and magnetic field readings into a compass heading and displays it.
 * onSensorChanged smooths each reading into shared arrays, derives a rotation matrix and an
 * azimuth from them, and calls updateCompass. updateCompass animates the compass and qibla images,
 * writes the rounded degrees and a cardinal label, and signals with colour and vibration when the
 * heading matches qiblaAngle. The four public views must be assigned before startListening,
 * because every successful reading touches them. hasSensors tells whether both sensors exist, and
 * stopListening unregisters this listener from both sensors in one call.
 */
package fm.nidaa.www.nidaafm.helpers;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class CompassSensor implements SensorEventListener {
    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private Vibrator vibrator;
    /**
     * Low-pass filtered readings. Both arrays start at zero, are updated in place by each event of
     * their own sensor type, and together feed getRotationMatrix.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magnetometerValues = new float[3];
    /**
     * Current heading in degrees, from 0 up to but not including 360. previousAzimuth holds the
     * angle the last animation ended at, so the next animation starts there.
     */
    private float azimuth = 0f;
    private float previousAzimuth = 0f;
    public ImageView compassImage = null;
    public ImageView qiblaImage = null;
    public TextView degreeText = null;
    public TextView directionText = null;
    /**
     * Bearing in degrees, on the same scale as azimuth, toward which the qibla image points and
     * against which the match check compares; it is zero until a caller sets it.
     */
    public float qiblaAngle = 0;

    public CompassSensor(Context context) {
        this.context = context;
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void updateCompass() {
        // Rotates by the negated heading about the image centre, so the dial turns against the
        // device; for a heading moving from 10 to 40 degrees the image turns from -10 to -40.
        Animation animation = new RotateAnimation(
                -previousAzimuth,
                -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(500);
        animation.setRepeatCount(0);
        // Keeps the image at its final angle after the 500 ms animation instead of letting it snap
        // back.
        animation.setFillAfter(true);
        compassImage.startAnimation(animation);

        // Offsets the rotation by qiblaAngle so the qibla image points along that bearing; with
        // qiblaAngle 135 and heading 90 it ends at -(90-135) = 45 degrees.
        Animation qiblaRot = new RotateAnimation(
                -(previousAzimuth - qiblaAngle),
                -(azimuth - qiblaAngle),
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        qiblaRot.setDuration(500);
        qiblaRot.setRepeatCount(0);
        qiblaRot.setFillAfter(true);
        qiblaImage.startAnimation(qiblaRot);

        // Saved before the text is updated, so the next animation starts from this heading.
        previousAzimuth = azimuth;
        degreeText.setText(Math.round(previousAzimuth) + "\u00b0");
        directionText.setText(getCardinalDirection(previousAzimuth));

        // Matches when both values round to the same whole degree, for example heading 134.6 and
        // qiblaAngle 135.2 both give 135. The vibration repeats on every event that still matches.
        if (Math.round(previousAzimuth) == Math.round(qiblaAngle)) {
            degreeText.setTextColor(Color.WHITE);
            directionText.setTextColor(Color.WHITE);
            // VibrationEffect exists only from API 26, so older devices use the duration-only
            // call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(150);
            }
        } else {
            degreeText.setTextColor(Color.BLACK);
            directionText.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
    public boolean hasSensors() {
        // getDefaultSensor returns null for a sensor type the device lacks, so this is true only
        // when both sensors are present.
        return accelerometer != null && magnetometer != null;
    }
    public void startListening() {
        // Both registrations use this one listener, and onSensorChanged tells the events apart by
        // sensor type.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }
    public void stopListening() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Serializes updates to the shared arrays, the azimuth and the views for each event.
        synchronized(this) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // First order low-pass filter to smooth the sensor readings
                final float alpha = 0.97f;
                // Keeps 97% of the old value and adds 3% of the new one. Starting from 0, a
                // reading of 9.8 gives 0.294, so the filtered value climbs toward a steady reading
                // over many events.
                accelerometerValues[0] = alpha * accelerometerValues[0] + (1-alpha) * event.values[0];
                accelerometerValues[1] = alpha * accelerometerValues[1] + (1-alpha) * event.values[1];
                accelerometerValues[2] = alpha * accelerometerValues[2] + (1-alpha) * event.values[2];
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                final float alpha = 0.97f;
                magnetometerValues[0] = alpha * magnetometerValues[0] + (1-alpha) * event.values[0];
                magnetometerValues[1] = alpha * magnetometerValues[1] + (1-alpha) * event.values[1];
                magnetometerValues[2] = alpha * magnetometerValues[2] + (1-alpha) * event.values[2];
            }
            // getRotationMatrix fills both 9-element arrays from the filtered vectors and returns
            // false when they cannot give a matrix. In that case the heading and the views are
            // left as they were.
            float R[] = new float[9];
            float I[] = new float[9];
            boolean success = SensorManager.getRotationMatrix(R, I, accelerometerValues, magnetometerValues);
            if (success) {
                float orientation[] = new float[3];
                SensorManager.getOrientation(R, orientation);
                azimuth = (float) Math.toDegrees(orientation[0]); // orientation contains: azimuth, pitch and roll
                // Math.toDegrees gives a value from -180 to 180; adding 360 and taking the
                // remainder maps -90 to 270 and leaves 45 at 45.
                azimuth = (azimuth + 360) % 360;
                Log.d("Compass", "Azimuth: " + azimuth);
                updateCompass();
            }
        }

    }

    /**
     * Splits the circle into eight labels at fixed cut points, each with an inclusive upper bound:
     * 22 gives N, 22.5 gives NE and 300 gives NW, while anything above 337 falls through to the
     * final N.
     */
    private String getCardinalDirection(float azimuth) {
        if (azimuth >= 0 && azimuth <= 22) {
            return "N";
        } else if (azimuth > 22 && azimuth <= 67) {
            return "NE";
        } else if (azimuth > 67 && azimuth <= 112) {
            return "E";
        } else if (azimuth > 112 && azimuth <= 157) {
            return "SE";
        } else if (azimuth > 157 && azimuth <= 202) {
            return "S";
        } else if (azimuth > 202 && azimuth <= 247) {
            return "SW";
        } else if (azimuth > 247 && azimuth <= 292) {
            return "W";
        } else if (azimuth > 292 && azimuth <= 337) {
            return "NW";
        }
        return "N";
    }
}
