package com.welletra.bot.plugin;

import android.graphics.Point;

import com.google.gson.JsonParseException;
import com.mirelin.sdk.util.GsonHelper;
import com.welletra.bot.plugin.request.ActivateRequest;
import com.welletra.bot.plugin.request.BaseRequest;
import com.welletra.bot.plugin.request.RequestCode;
import com.welletra.bot.plugin.request.UseItemRequest;
import com.welletra.bot.plugin.response.BagInfoResponse;
import com.welletra.bot.plugin.response.BaseResponse;
import com.welletra.bot.plugin.response.BuffInfoResponse;
import com.welletra.bot.plugin.response.CharacterInfoResponse;
import com.welletra.bot.plugin.response.PlayerInfoResponse;
import com.welletra.bot.util.SocketClient;

/** The link to the game-side plugin: one request a call, its answer parsed, null when nothing parses. */
public class GameHelper {
    public static final int PORT = 18520;

    private static class MapInfoResponse extends BaseResponse {
        private int x;
        private int y;
    }

    private static <T> T request(BaseRequest request, Class<T> responseClass) {
        String answer = SocketClient.request(PORT, request);
        try {
            return GsonHelper.fromJson(answer, responseClass);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static Point getPlayerPosition() {
        MapInfoResponse mapInfo = request(new BaseRequest(RequestCode.CMD_MAPINFO), MapInfoResponse.class);
        return mapInfo == null ? null : new Point(mapInfo.x, mapInfo.y);
    }

    public static CharacterInfoResponse getCharacterInfo() {
        return request(new BaseRequest(RequestCode.CMD_CHARACTERINFO), CharacterInfoResponse.class);
    }

    public static BagInfoResponse getBagInfo() {
        return request(new BaseRequest(RequestCode.CMD_BAGINFO), BagInfoResponse.class);
    }

    public static PlayerInfoResponse getPlayerInfo() {
        return request(new BaseRequest(RequestCode.CMD_PLAYERINFO), PlayerInfoResponse.class);
    }

    public static BuffInfoResponse getBuffInfo() {
        return request(new BaseRequest(RequestCode.CMD_BUFFINFO), BuffInfoResponse.class);
    }

    public static BaseResponse activate(boolean on) {
        return request(new ActivateRequest(RequestCode.CMD_ACTIVATE, on ? 1 : 0), BaseResponse.class);
    }

    public static BaseResponse setAuto(boolean on) {
        return request(new ActivateRequest(RequestCode.CMD_SETAUTO, on ? 1 : 0), BaseResponse.class);
    }

    public static BaseResponse useItem(int itemID) {
        return request(new UseItemRequest(RequestCode.CMD_USEITEM, itemID), BaseResponse.class);
    }
}
