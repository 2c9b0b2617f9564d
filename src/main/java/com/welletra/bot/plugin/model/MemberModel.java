package com.welletra.bot.plugin.model;

public class MemberModel {

    private int index;
    private String name;
    private long objectID;
    private int level;
    private int curhp;
    private int maxhp;
    private int curmp;
    private int maxmp;
    private int worldID;
    private int x;
    private int y;
    private boolean isMe;
    private boolean isLeader;
    private int[] buff;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public long getObjectID() {
        return objectID;
    }

    public int getLevel() {
        return level;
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

    public int getWorldID() {
        return worldID;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isMe() {
        return isMe;
    }

    public boolean isLeader() {
        return isLeader;
    }

    public int[] getBuff() {
        return buff;
    }
}
