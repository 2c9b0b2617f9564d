package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.MemberModel;

public class PartyInfoResponse extends BaseResponse {

    private long targetID;
    private MemberModel[] member;

    public long getTargetID() {
        return targetID;
    }

    public MemberModel[] getMember() {
        return member;
    }
}
