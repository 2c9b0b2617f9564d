package com.welletra.bot.plugin.response;

public class PlayerInfoResponse extends BaseResponse {

    private int lv;
    private int curhp;
    private int maxhp;
    private int curmp;
    private int maxmp;
    private int leaf;

    private float exp;
    private int fight;
    private int auto;
    private int self;

    private int cooldown;
    private long targetID;

    private long selectID;
    private String inviter;
    private int selectType;
    private int targetType;

    public int getLv() {
        return lv;
    }

    public int getCurhp() {
        return curhp;
    }

    public int getMaxhp() {
        return maxhp;
    }

    public int getCurmp() {
        return curmp;
    }

    public int getMaxmp() {
        return maxmp;
    }

    public int getLeaf() {
        return leaf;
    }

    public float getExp() {
        return exp;
    }

    public int getFight() {
        return fight;
    }

    public int getAuto() {
        return auto;
    }

    public int getSelf() {
        return self;
    }

    public int getCooldown() {
        return cooldown;
    }

    public long getTargetID() {
        return targetID;
    }

    public long getSelectID() {
        return selectID;
    }

    public String getInviter() {
        return inviter;
    }

    public int getSelectType() {
        return selectType;
    }

    public int getTargetType() {
        return targetType;
    }
}
