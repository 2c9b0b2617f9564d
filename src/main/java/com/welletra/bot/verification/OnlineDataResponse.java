package com.welletra.bot.verification;

public class OnlineDataResponse {

    private String onlinedata_link;

    public String getOnlineDataLink() {
        return onlinedata_link;
    }
}
