package com.welletra.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welletra.bot.service.FloatingViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherStartsTheOverlayWhoseSettingsWindowHoldsSevenTabs() {
        ShadowSettings.setCanDrawOverlays(true);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).create().get();

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Overlay overlay = Overlay.create();
        assertEquals(4, overlay.windows.size());
        assertEquals(View.VISIBLE, overlay.icon().getVisibility());
        assertEquals(View.GONE, overlay.settings().getVisibility());
        assertEquals(7, overlay.tabBar().getChildCount());
        assertEquals(7, overlay.pages().getChildCount());
    }
}
