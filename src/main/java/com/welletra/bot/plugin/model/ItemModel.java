package com.welletra.bot.plugin.model;

import com.welletra.bot.util.TimeUtil;

public class ItemModel {

    private int itemID;
    private int itemLevel;
    private int buffLevel;
    private int count;
    private int isBroken;

    private String itemName;

    private int isEquiped;

    private long openTimer;

    public int getItemID() {
        return itemID;
    }

    public int getItemLevel() {
        return itemLevel;
    }

    public int getBuffLevel() {
        return buffLevel;
    }

    public int getCount() {
        return count;
    }

    public int isBroken() {
        return isBroken;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isEquiped() {
        return isEquiped == 1;
    }

    public long getOpenTimer() {
        return openTimer;
    }

    public boolean isOpenable() {
        if (openTimer == 0) {
            return true;
        }
        return TimeUtil.getNowSeconds() > openTimer;
    }
}
