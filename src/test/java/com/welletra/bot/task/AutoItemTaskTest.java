package com.welletra.bot.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welletra.bot.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import jp.welletra.bot.gdlmg.R;

/** The worker, started behind the licence check as onStartBot starts it; the game never answers here. */
@RunWith(RobolectricTestRunner.class)
public class AutoItemTaskTest {

    private static Overlay startedOverlay() {
        Overlay overlay = Overlay.create();
        try {
            overlay.startStopButton().performClick();
            fail("onStartBot is expected to stop at the hidden window-service name");
        } catch (NullPointerException expected) {
            // getSystemService gets a hidden name
        }
        return overlay;
    }

    @Test
    public void workerWithNoAnswerFromTheGameStopsTheBotAndSaysWhy() throws InterruptedException {
        Overlay overlay = startedOverlay();
        assertEquals(overlay.service.getString(R.string.bot_stop), ((Button) overlay.startStopButton()).getText().toString());

        AutoItemTask task = new AutoItemTask(overlay.service.getApplicationContext(), true, overlay.service);
        task.start();
        task.join(10000);
        assertFalse(task.isAlive());

        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, overlay.toggleButton().getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, overlay.toggleButton().getVisibility());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(overlay.service.getString(R.string.msg_game_no_answer),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(overlay.service.getString(R.string.bot_start), ((Button) overlay.startStopButton()).getText().toString());
        assertEquals(View.GONE, overlay.pauseButton().getVisibility());
    }

    @Test
    public void pauseAndResumeReachTheWorkerWhoseLoopWaitsWhilePaused() throws InterruptedException {
        Overlay overlay = startedOverlay();
        AutoItemTask task = new AutoItemTask(overlay.service.getApplicationContext(), true, overlay.service);
        ReflectionHelpers.setField(overlay.service, "monitorThread", task);

        overlay.pauseButton().performClick();
        assertTrue(task.isPaused());
        assertEquals(R.drawable.btn_resume, shadowOf(overlay.pauseButton().getBackground()).getCreatedFromResId());
        task.start();
        task.join(1500);
        assertTrue("a paused worker asks the game nothing, so it runs on", task.isAlive());

        overlay.pauseButton().performClick();
        assertFalse(task.isPaused());
        task.join(10000);
        assertFalse("resumed, it finds no game and ends", task.isAlive());
    }
}
