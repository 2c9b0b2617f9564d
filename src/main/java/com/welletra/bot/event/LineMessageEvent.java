package com.welletra.bot.event;

public class LineMessageEvent {
    private final String token;
    private final String recipient;
    private final String message;

    public LineMessageEvent(String token, String recipient, String message) {
        this.token = token;
        this.recipient = recipient;
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getMessage() {
        return message;
    }
}
