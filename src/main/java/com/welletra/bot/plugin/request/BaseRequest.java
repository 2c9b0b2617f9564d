package com.welletra.bot.plugin.request;

public class BaseRequest {

    private int cmd;

    public BaseRequest(int cmd) {
        this.cmd = cmd;
    }
}
