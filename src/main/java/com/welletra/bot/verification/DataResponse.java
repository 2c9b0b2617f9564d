package com.welletra.bot.verification;

public class DataResponse {

    private String data;

    public String getData() {
        return data;
    }
}
