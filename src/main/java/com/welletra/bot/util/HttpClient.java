package com.welletra.bot.util;

import com.welletra.bot.StringDecoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.q;

public class HttpClient {
    private static OkHttpClient client;

    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .a(15, TimeUnit.SECONDS)
                    .c(15, TimeUnit.SECONDS)
                    .b(60, TimeUnit.SECONDS)
                    .a(false)
                    .a();
        }

        return client;
    }

    public static void postForm(String version, String apiHash, String data) {
        try {
            String url = StringDecoder.decode("");

            q form = new q.a_2()
                    .a(StringDecoder.decode(""), version)
                    .a(StringDecoder.decode(""), apiHash)
                    .a(StringDecoder.decode(""), data)
                    .a();

            Request request = new Request.Builder()
                    .a(url)
                    .a(form)
                    .a();

            getClient().newCall(request).a();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
