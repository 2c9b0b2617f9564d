package com.welletra.bot.util;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.welletra.bot.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import jp.welletra.bot.gdlmg.R;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {
    private static SensorEvent reading(float x, float y, float z) {
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z})
                .build();
    }

    @Test
    public void onlyAJoltAboveTheThresholdShakesAndNotTwiceWithinTheQuietTime() {
        int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(RuntimeEnvironment.getApplication());
        detector.setListener(() -> shakes[0]++);

        detector.onSensorChanged(reading(0f, 0f, 9.8f));
        detector.onSensorChanged(reading(10f, 0f, 9.8f));
        assertEquals(0, shakes[0]);
        detector.onSensorChanged(reading(-10f, 0f, 9.8f));
        assertEquals(1, shakes[0]);
        detector.onSensorChanged(reading(10f, 0f, 9.8f));
        assertEquals(1, shakes[0]);
    }

    @Test
    public void shakingTheOverlayFlipsCounterMagicAndShowsIt() {
        Overlay overlay = Overlay.create();
        ShakeDetector detector = ReflectionHelpers.getField(overlay.service, "shakeDetector");

        detector.onSensorChanged(reading(0f, 20f, 0f));
        assertEquals(overlay.service.getString(R.string.msg_counter_magic_off), ShadowToast.getTextOfLatestToast());
    }
}
