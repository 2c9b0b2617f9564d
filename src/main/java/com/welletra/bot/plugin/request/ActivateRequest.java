package com.welletra.bot.plugin.request;

public class ActivateRequest extends BaseRequest {

    private int status;

    private int bossMode;
    private boolean ignoreMonster;
    private boolean ignoreReact;
    private String[] ignoreList;
    private boolean ignoreItem;
    private String[] ignoreItemList;

    public ActivateRequest(int cmd, int status, int bossMode, boolean ignoreMonster, boolean ignoreReact, String[] ignoreList, boolean ignoreItem, String[] ignoreItemList) {
        super(cmd);
        this.status = status;
        this.bossMode = bossMode;
        this.ignoreMonster = ignoreMonster;
        this.ignoreReact = ignoreReact;
        this.ignoreList = ignoreList;
        this.ignoreItem = ignoreItem;
        this.ignoreItemList = ignoreItemList;
    }

    public ActivateRequest(int cmd, int status) {
        super(cmd);
        this.status = status;
    }
}
