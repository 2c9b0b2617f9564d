package com.mirelin.sdk.core;

/** A bot's worker thread: its loop honours the paused flag and reports to its listener. */
public abstract class Bot extends Thread {
    public interface Listener {
        void stopBot();

        void showDialog(String title, String text);
    }

    protected final Listener listener;
    private volatile boolean paused = false;

    public Bot(Listener listener) {
        this.listener = listener;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }
}
