package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.BuffModel;

public class BuffInfoResponse extends BaseResponse {

    private BuffModel[] buff;

    public BuffModel[] getBuff() {
        return buff;
    }

    public void setBuff(BuffModel[] buff) {
        this.buff = buff;
    }

    public boolean hasBuff(int buffId) {
        if (buff != null) {
            for(BuffModel model:buff) {
                if (model.getBuffID() == buffId) {
                    return true;
                }
            }
        }
        return false;
    }
}
