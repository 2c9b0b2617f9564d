package com.welletra.bot.model;

public class SpecialMonsterItemModel {
    private String monsterName;
    private int filterType;
    private int filterValue;
    private int spellIndex;

    public SpecialMonsterItemModel(String monsterName, int filterType, int filterValue, int spellIndex) {
        this.monsterName = monsterName;
        this.filterType = filterType;
        this.filterValue = filterValue;
        this.spellIndex = spellIndex;
    }

    public String getMonsterName() {
        return monsterName;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public int getSpellIndex() {
        return spellIndex;
    }
}
