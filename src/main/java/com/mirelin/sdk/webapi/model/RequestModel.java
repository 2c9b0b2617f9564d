package com.mirelin.sdk.webapi.model;

public class RequestModel {
    private String status;

    public String getStatus() {
        return status;
    }
}
