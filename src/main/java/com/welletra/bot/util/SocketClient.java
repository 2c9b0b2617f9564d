package com.welletra.bot.util;

import com.mirelin.sdk.util.GsonHelper;
import com.welletra.bot.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class SocketClient {
    public static String request(int port, Object data) {
        String result = "";
        String req = GsonHelper.toJson(data);

        try {
            Socket socket = new Socket(StringDecoder.decode(""), port);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            writer.write(req + StringDecoder.decode(""));
            writer.flush();

            StringBuilder response = new StringBuilder();
            char[] buf = new char[1024];
            int len;

            while (true) {
                len = reader.read(buf);

                // stream ended before the terminator arrived
                if (len < 0) {
                    return result;
                }

                response.append(buf, 0, len);

                if (response.indexOf(StringDecoder.decode("")) >= 0) {
                    break;
                }
            }

            result = response.substring(0, response.indexOf(StringDecoder.decode("")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
