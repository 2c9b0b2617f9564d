package com.welletra.bot.plugin.model;

public class ObjectModel {

    private long playerID;
    private long objectID;
    private int type;
    private String name;
    private int x;
    private int y;

    private int clanStatus;
    private String clanName;
    private int justice;
    private int isMine;

    private boolean attackMe;

    private long npcPtr;

    public long getPlayerID() {
        return playerID;
    }

    public long getObjectID() {
        return objectID;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getClanStatus() {
        return clanStatus;
    }

    public String getClanName() {
        return clanName;
    }

    public int getJustice() {
        return justice;
    }

    public int isMine() {
        return isMine;
    }

    public boolean isAttackMe() {
        return attackMe;
    }

    public long getNpcPtr() {
        return npcPtr;
    }
}
