package com.welletra.bot.verification;

public class VerifyResponse {

    private String token;
    private String ip;

    private long endtime;
    private long servertime;
    private int remainingtimes;
    private int code;
    private int status;

    private VerifyResponse(int code, int status) {
        this.code = code;
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public long getEndtime() {
        return endtime;
    }

    public long getServertime() {
        return servertime;
    }

    public int getRemainingtimes() {
        return remainingtimes;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getIP() {
        return ip;
    }

    public static VerifyResponse emptyResponse() {
        return new VerifyResponse(403, -1);
    }
}
