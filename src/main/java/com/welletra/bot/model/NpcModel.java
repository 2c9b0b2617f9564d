package com.welletra.bot.model;

public class NpcModel {
    private String name;

    public String getName() {
        return name;
    }
}
