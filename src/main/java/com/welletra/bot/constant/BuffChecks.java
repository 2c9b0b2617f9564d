package com.welletra.bot.constant;

public class BuffChecks {
    private final String name;
    private final int buffId;
    private final int itemId;

    public BuffChecks(String name, int buffId, int itemId) {
        this.name = name;
        this.buffId = buffId;
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public int getBuffId() {
        return buffId;
    }

    public int getItemId() {
        return itemId;
    }
}
