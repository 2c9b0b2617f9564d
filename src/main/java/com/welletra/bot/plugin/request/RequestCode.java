package com.welletra.bot.plugin.request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestCode {
    int CMD_ACTIVATE = 0;
    int CMD_PLAYERINFO = 1;
    int CMD_BAGINFO = 2;
    int CMD_MAPINFO = 3;
    int CMD_SLOTINFO = 5;
    int CMD_BUFFINFO = 4;
    int CMD_OBJECTINFO = 6;
    int CMD_PARTYINFO = 7;
    int CMD_CLANINFO = 8;
    int CMD_CHARACTERINFO = 9;
    int CMD_TELEPORT = 10;
    int CMD_GOTOPOS = 11;
    int CMD_USESLOT = 12;
    int CMD_USEITEM = 13;
    int CMD_USESPELL = 14;
    int CMD_USEITEMBYNAME = 18;
    int CMD_PARTYTARGET = 16;
    int CMD_DELETEITEM = 20;
    int CMD_PURCHASEAMOUNT = 21;
    int CMD_PURCHASEITEM = 22;
    int CMD_DEPOSITITEM = 23;
    int CMD_EXTRACTITEM = 24;
    int CMD_OPENNPC = 25;
    int CMD_MOVEINFO = 26;
    int CMD_PARTYINVITE = 27;
    int CMD_LOCKPOS = 28;
    int CMD_SETAUTO = 29;
    int CMD_SETSELF = 30;
    int CMD_STOPFIGHT = 31;
    int CMD_PARTYMODE = 32;
    int CMD_LOCKBOSS = 33;
    int CMD_SET_SERVER = 34;
    int CMD_FIND_OBJECTID = 35;
    int CMD_SET_CLEARMONSTER = 36;
    int CMD_SET_RETURNCENTER = 37;
    int CMD_PARTY_LEAVE = 38;
    int CMD_ACTION_CANCEL = 39;
    int CMD_SELECT_OBJECT = 40;
}
