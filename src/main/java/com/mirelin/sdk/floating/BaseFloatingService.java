package com.mirelin.sdk.floating;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mirelin.sdk.R;
import com.mirelin.sdk.view.PersistentView;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay: a floating icon that opens and closes a settings window of tabs with a start/stop button,
 * and a pause button while the bot runs.
 */
public abstract class BaseFloatingService extends Service {
    private static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    private WindowManager windowManager;
    private final List<View> windows = new ArrayList<>();

    private ImageView floatingIcon;
    private ImageView pauseButton;
    private RelativeLayout contentView;
    private LinearLayout tabBar;
    private FrameLayout pageContainer;
    private Button startStopButton;

    private boolean running = false;
    private boolean paused = false;

    protected abstract FloatingPosition getFloatingPosition();

    protected abstract void onCreateTabs(LayoutInflater inflater);

    protected abstract void onStartBot();

    protected abstract void onStopBot();

    protected abstract void onPauseBot();

    protected abstract void onResumeBot();

    protected abstract int getFloatingIconRes();

    protected abstract int getRunningIconRes();

    protected abstract int getPauseIconRes();

    protected abstract int getResumeIconRes();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        floatingIcon = createFloatingButton(getFloatingIconRes());
        floatingIcon.setOnClickListener(v -> toggleSettings());

        pauseButton = createFloatingButton(getPauseIconRes());
        pauseButton.setVisibility(View.GONE);
        pauseButton.setOnClickListener(v -> togglePause());

        createSettingsWindow();
        onCreateTabs(LayoutInflater.from(this));
    }

    @Override
    public void onDestroy() {
        for (View window : windows) {
            windowManager.removeView(window);
        }
        windows.clear();
        super.onDestroy();
    }

    private WindowManager.LayoutParams windowParams(int width, int height, int flags) {
        return new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_PHONE, flags,
                PixelFormat.TRANSLUCENT);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** An image button in an overlay window of its own, below the ones made before it at the floating corner. */
    protected ImageView createFloatingButton(int drawableRes) {
        ImageView button = new ImageView(this);
        button.setBackgroundResource(drawableRes);

        WindowManager.LayoutParams params = windowParams(dp(48), dp(48), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        params.gravity = getFloatingPosition().getGravity();
        params.y = windows.size() * dp(56);
        windowManager.addView(button, params);
        windows.add(button);
        return button;
    }

    private void createSettingsWindow() {
        LinearLayout frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);

        HorizontalScrollView tabScroll = new HorizontalScrollView(this);
        tabBar = new LinearLayout(this);
        tabScroll.addView(tabBar);
        frame.addView(tabScroll);

        ScrollView pageScroll = new ScrollView(this);
        pageContainer = new FrameLayout(this);
        pageScroll.addView(pageContainer);
        frame.addView(pageScroll, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f));

        startStopButton = new Button(this);
        startStopButton.setText(R.string.bot_start);
        startStopButton.setOnClickListener(v -> onStartStopClick());
        frame.addView(startStopButton, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        contentView = new RelativeLayout(this);
        contentView.setBackgroundResource(R.color.settings_background);
        contentView.addView(frame, new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        contentView.setVisibility(View.GONE);

        windowManager.addView(contentView, windowParams(MATCH_PARENT, MATCH_PARENT, 0));
        windows.add(contentView);
    }

    /** The settings window, where the tabs' pages and popups live. */
    protected ViewGroup getContentView() {
        return contentView;
    }

    protected void addTab(int titleRes, View page) {
        final int index = pageContainer.getChildCount();
        Button tab = new Button(this);
        tab.setText(titleRes);
        tab.setOnClickListener(v -> showPage(index));
        tabBar.addView(tab);
        pageContainer.addView(page);
        showPage(0);
    }

    private void showPage(int index) {
        for (int i = 0; i < pageContainer.getChildCount(); i++) {
            pageContainer.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabBar.getChildAt(i).setEnabled(i != index);
        }
    }

    private void toggleSettings() {
        if (contentView.getVisibility() == View.VISIBLE) {
            collapseSettings();
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /** Closes the settings window, saving every setting in it. */
    protected void collapseSettings() {
        saveViews(contentView);
        contentView.setVisibility(View.GONE);
    }

    private static void saveViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PersistentView) {
                ((PersistentView) child).save();
            } else if (child instanceof ViewGroup) {
                saveViews((ViewGroup) child);
            }
        }
    }

    private void onStartStopClick() {
        if (running) {
            onStopBot();
        } else {
            collapseSettings();
            setRunningState(true);
            onStartBot();
        }
    }

    private void togglePause() {
        paused = !paused;
        if (paused) {
            pauseButton.setBackgroundResource(getResumeIconRes());
            onPauseBot();
        } else {
            pauseButton.setBackgroundResource(getPauseIconRes());
            onResumeBot();
        }
    }

    protected void showRunningState() {
        floatingIcon.setBackgroundResource(getRunningIconRes());
        paused = false;
        pauseButton.setBackgroundResource(getPauseIconRes());
        pauseButton.setVisibility(View.VISIBLE);
    }

    protected void showIdleState() {
        floatingIcon.setBackgroundResource(getFloatingIconRes());
        pauseButton.setVisibility(View.GONE);
    }

    protected void setRunningState(boolean running) {
        this.running = running;
        startStopButton.setText(running ? R.string.bot_stop : R.string.bot_start);
    }

    protected boolean isBotRunning() {
        return running;
    }

    protected void finishStop() {
        showIdleState();
        setRunningState(false);
    }

    protected void hideFloatingViews() {
        floatingIcon.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    /** A message with OK, shown from any thread in an overlay window. */
    protected void showMessageDialog(String title, String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            dialog.show();
        });
    }
}
