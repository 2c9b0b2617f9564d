package com.welletra.bot;

import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welletra.bot.service.FloatingViewService;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Creates the overlay service as the system does, and finds its windows. */
public final class Overlay {
    public final FloatingViewService service;
    public final List<View> windows;

    private Overlay(FloatingViewService service, List<View> windows) {
        this.service = service;
        this.windows = windows;
    }

    /** onCreate builds the overlay, then stops at the hidden sensor-service name. */
    public static Overlay create() {
        FloatingViewService service = Robolectric.buildService(FloatingViewService.class).get();
        List<View> before = views(service);
        try {
            service.onCreate();
            fail("onCreate is expected to stop at the hidden sensor-service name");
        } catch (NullPointerException expected) {
            // the sensor manager's name is hidden
        }
        List<View> windows = new ArrayList<>(views(service));
        windows.removeAll(before);
        ShadowLooper.idleMainLooper();
        return new Overlay(service, windows);
    }

    private static List<View> views(Context context) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    public View icon() {
        return windows.get(0);
    }

    public View pauseButton() {
        return windows.get(1);
    }

    public RelativeLayout settings() {
        return (RelativeLayout) windows.get(2);
    }

    public View toggleButton() {
        return windows.get(3);
    }

    /** The pages of the tabs, one each. */
    public ViewGroup pages() {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) settings().getChildAt(0)).getChildAt(1)).getChildAt(0);
    }

    public ViewGroup tabBar() {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) settings().getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    public View startStopButton() {
        return ((ViewGroup) settings().getChildAt(0)).getChildAt(2);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        return (T) settings().findViewById(id);
    }
}
