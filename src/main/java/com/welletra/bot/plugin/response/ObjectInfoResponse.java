package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.ObjectModel;

public class ObjectInfoResponse extends BaseResponse {

    public ObjectModel[] object;

    public ObjectModel[] getObject() {
        return object;
    }
}
