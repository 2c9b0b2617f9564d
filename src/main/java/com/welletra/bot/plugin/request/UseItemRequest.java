package com.welletra.bot.plugin.request;

public class UseItemRequest extends BaseRequest {

    private int itemID;

    public UseItemRequest(int cmd, int itemID) {
        super(cmd);
        this.itemID = itemID;
    }
}
