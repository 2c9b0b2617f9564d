package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.ItemModel;

public class BagInfoResponse extends BaseResponse {

    private ItemModel[] bag;

    public ItemModel[] getBag() {
        return bag;
    }
}
