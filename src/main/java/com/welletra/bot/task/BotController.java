package com.welletra.bot.task;

public interface BotController extends com.mirelin.sdk.core.Bot.Listener {
    void showMessage(String message);
    void setFlags(boolean running, boolean auto);
    boolean loadBackup(int index);
    void reset();
}
