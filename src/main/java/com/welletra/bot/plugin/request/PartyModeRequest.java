package com.welletra.bot.plugin.request;

public class PartyModeRequest extends BaseRequest {

    private int status;
    private boolean pickItem;
    private boolean counterattack;

    public PartyModeRequest(int cmd, int status, boolean pickItem, boolean counterattack) {
        super(cmd);
        this.status = status;
        this.pickItem = pickItem;
        this.counterattack = counterattack;
    }
}
