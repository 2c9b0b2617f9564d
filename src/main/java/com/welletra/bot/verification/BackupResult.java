package com.welletra.bot.verification;

public class BackupResult {

    private String status;
    private String data;

    private BackupResult(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public static BackupResult emptyResponse() {
        return new BackupResult("failed");
    }
}
