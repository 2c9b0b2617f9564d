package com.welletra.bot.plugin.response;

public class BaseResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
