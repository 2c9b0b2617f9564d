package com.welletra.bot.task;

public interface BotController extends com.mirelin.sdk.core.Bot.Listener {
    void showMessage(String message);
    void setFlags(boolean assist, boolean pickup);
    boolean checkFlag(int flag);
    void reset();
}
