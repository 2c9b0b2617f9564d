package com.welletra.bot.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class GameHelperTest {
    @Test
    public void withNothingListeningEveryCallGivesNull() {
        assertNull(GameHelper.getPlayerPosition());
        assertNull(GameHelper.getCharacterInfo());
        assertNull(GameHelper.getBagInfo());
        assertNull(GameHelper.getPlayerInfo());
        assertNull(GameHelper.getBuffInfo());
        assertNull(GameHelper.activate(true));
        assertNull(GameHelper.setAuto(true));
        assertNull(GameHelper.useItem(248));
    }

    /** What the plugin receives for one call: the request up to its closing brace. */
    private static String received(Runnable call) throws Exception {
        try (ServerSocket plugin = new ServerSocket(GameHelper.PORT)) {
            CompletableFuture<String> request = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = plugin.accept()) {
                    Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
                    StringBuilder text = new StringBuilder();
                    for (int c = in.read(); c >= 0; c = in.read()) {
                        text.append((char) c);
                        if (c == '}') {
                            break;
                        }
                    }
                    return text.toString();
                } catch (Exception e) {
                    return e.toString();
                }
            });
            call.run();
            return request.get(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void eachRequestCarriesItsRequestCode() throws Exception {
        assertEquals("{\"cmd\":3}", received(GameHelper::getPlayerPosition));
        assertEquals("{\"cmd\":2}", received(GameHelper::getBagInfo));
        assertEquals("{\"status\":1,\"bossMode\":0,\"ignoreMonster\":false,\"ignoreReact\":false,\"ignoreItem\":false,\"cmd\":29}",
                received(() -> GameHelper.setAuto(true)));
        assertEquals("{\"itemID\":248,\"cmd\":13}", received(() -> GameHelper.useItem(248)));
    }
}
