package com.welletra.bot.util;

import com.welletra.bot.StringDecoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.FormBody;

public class HttpClient {
    private static OkHttpClient client;

    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        }

        return client;
    }

    public static void postForm(String version, String apiHash, String data) {
        try {
            String url = StringDecoder.decode("");

            FormBody form = new FormBody.Builder()
                    .add(StringDecoder.decode(""), version)
                    .add(StringDecoder.decode(""), apiHash)
                    .add(StringDecoder.decode(""), data)
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(form)
                    .build();

            getClient().newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
