package com.welletra.bot.verification;

import android.util.ArrayMap;

import com.mirelin.sdk.util.Digest;
import com.mirelin.sdk.util.GsonHelper;
import com.google.gson.internal.LinkedTreeMap;
import com.welletra.bot.StringDecoder;
import com.welletra.bot.util.CryptoUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Verify {

    static {
        System.loadLibrary(StringDecoder.decode(""));
    }

    private static native String getSecret();

    private static native String getServer();

    private static OkHttpClient client;

    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        return client;
    }

    public static VerifyResponse verify(String dataSignature, String md5, String content) {
        int retry = 0;
        // Every attempt rebuilds the request with a fresh timestamp and signature
        while (true) {
            // CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
            String signature = dataSignature.substring(8, 24);
            long timestamp = System.currentTimeMillis() / 1000;
            // CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
            String sign = Digest.hash(timestamp + signature + md5).substring(8, 24);

            ArrayMap<Object, Object> requestMap = new ArrayMap<Object, Object>();
            requestMap.put(StringDecoder.decode(""), signature);
            requestMap.put(StringDecoder.decode(""), md5);
            requestMap.put(StringDecoder.decode(""), timestamp);
            requestMap.put(StringDecoder.decode(""), content);
            requestMap.put(StringDecoder.decode(""), sign);
            requestMap.put(StringDecoder.decode(""), StringDecoder.decode("")
                    // CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
                    .substring(0, 4));
            requestMap.put(StringDecoder.decode(""), 0);
            requestMap.put(StringDecoder.decode(""), "");

            String json = GsonHelper.toJson(requestMap);
            json = CryptoUtil.encrypt(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    json);

            URL url = new HttpUrl.Builder()
                    .scheme(StringDecoder.decode(""))
                    .host(StringDecoder.decode(""))
                    .port(80)
                    .addPathSegment(StringDecoder.decode(""))
                    .addPathSegment(StringDecoder.decode(""))
                    .addPathSegment(StringDecoder.decode(""))
                    .build()
                    .url();

            FormBody form = new FormBody.Builder()
                    .add(StringDecoder.decode(""), json)
                    .build();

            Response response = null;
            try {
                Request request = new Request.Builder()
                        .url(url)
                        .post(form)
                        .build();

                response = getClient().newCall(request)
                        .execute();
                ResponseBody responseBody = response.body();

                if (responseBody != null) {
                    DataResponse dataResponse = GsonHelper.fromJson(responseBody.string(), DataResponse.class);
                    String data = CryptoUtil.decrypt(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            dataResponse.getData());
                    VerifyResponse verifyResponse = GsonHelper.fromJson(data, VerifyResponse.class);
                    if (verifyResponse != null) {
                        return verifyResponse;
                    } else {
                        return VerifyResponse.emptyResponse();
                    }
                } else {
                    if (retry > 10) {
                        return VerifyResponse.emptyResponse();
                    } else {
                        retry++;
                        try {
                            Thread.sleep(2500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        response.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (retry > 10) {
                    return VerifyResponse.emptyResponse();
                } else {
                    retry++;
                }
            }
        }
    }

    public static LinkedTreeMap<String, String> fetchOnlineData(String dataSignature) {
        URL url = new HttpUrl.Builder()
                .scheme(StringDecoder.decode(""))
                .host(StringDecoder.decode(""))
                .port(80)
                .addPathSegment(StringDecoder.decode(""))
                .addPathSegment(StringDecoder.decode(""))
                .addPathSegment(StringDecoder.decode(""))
                .build()
                .url();

        FormBody form = new FormBody.Builder()
                .add(StringDecoder.decode(""), dataSignature)
                .build();

        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(form)
                    .build();
            Response response = getClient().newCall(request)
                    .execute();
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                OnlineDataResponse onlineDataResponse = GsonHelper.fromJson(responseBody.string(), OnlineDataResponse.class);
                if (onlineDataResponse == null || onlineDataResponse.getOnlineDataLink() == null) {
                    return null;
                }

                String link = onlineDataResponse.getOnlineDataLink().replace(StringDecoder.decode(""),
                        StringDecoder.decode(""));

                Request linkRequest = new Request.Builder()
                        .url(link)
                        .build();
                Response linkResponse = getClient().newCall(linkRequest)
                        .execute();

                if (linkResponse.isSuccessful()) {
                    String data = linkResponse.body().string();
                    data = CryptoUtil.decrypt(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            data);
                    LinkedTreeMap<String, String> versionHash = GsonHelper.fromJson(data, LinkedTreeMap.class);
                    return versionHash;
                }
                linkResponse.close();
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static BackupResult fetchBackup(String token) {
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = Digest.hash(timestamp + token + StringDecoder.decode("") + getSecret());

        URL url = new HttpUrl.Builder()
                .scheme(StringDecoder.decode(""))
                .host(getServer())
                .port(80)
                .addPathSegment(StringDecoder.decode(""))
                .addPathSegment(StringDecoder.decode(""))
                .build()
                .url();

        try {
            MultipartBody form = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(StringDecoder.decode(""), token)
                    .addFormDataPart(StringDecoder.decode(""), String.valueOf(timestamp))
                    .addFormDataPart(StringDecoder.decode(""), StringDecoder.decode(""))
                    .addFormDataPart(StringDecoder.decode(""), sign)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(form)
                    .build();
            Response response = getClient().newCall(request)
                    .execute();
            if (response.isSuccessful()) {
                BackupResult backupResult = GsonHelper.fromJson(response.body().string(), BackupResult.class);
                if (backupResult != null) {
                    return backupResult;
                } else {
                    return BackupResult.emptyResponse();
                }
            } else {
                response.close();
                return BackupResult.emptyResponse();
            }
        } catch (IOException e) {
            return BackupResult.emptyResponse();
        }
    }
}
