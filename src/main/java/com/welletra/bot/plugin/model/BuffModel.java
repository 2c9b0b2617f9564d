package com.welletra.bot.plugin.model;

public class BuffModel {

    private int buffID;

    public int getBuffID() {
        return buffID;
    }
}
