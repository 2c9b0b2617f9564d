package com.mirelin.sdk.webapi;

import com.mirelin.sdk.util.GsonHelper;
import com.mirelin.sdk.webapi.model.RequestModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;

public class ApiClient {

    private static OkHttpClient httpClient;

    private static OkHttpClient getClient() {
        if(httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .a(15L, TimeUnit.SECONDS)
                    .c(15L, TimeUnit.SECONDS)
                    .b(60L, TimeUnit.SECONDS)
                    .a(true)
                    .proxy(Proxy.NO_PROXY)
                    .a();
        }
        return httpClient;
    }

    public static RequestModel verifyKey(String key, String package_name, String manufacturer, String device, String architecture, String android_version, String sdk_version, String app_version, long t, String sign){

        URL url = new HttpUrl.Builder()
                .a("http")
                .d("203.0.113.10")
                .a(80)
                .e("api")
                .e("request.php")
                .c()
                .a();

        FormBody formBody = new FormBody.Builder()
                .a("key", key)
                .a("package", package_name)
                .a("manufacturer", manufacturer)
                .a("device", device)
                .a("architecture", architecture)
                .a("android_version", android_version)
                .a("sdk_version", sdk_version)
                .a("app_version", app_version)
                .a("t", String.valueOf(t))
                .a("sign", sign)
                .a();
        Request request = new Request.Builder()
                .url(url)
                .a(formBody)
                .a();
        try {
            Response response = ApiClient.getClient().newCall(request).a();

            if(response.c()){
                return (RequestModel) GsonHelper.fromJson(response.f().d(), RequestModel.class);
            }
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestModel renewToken(String key, String token, long t, String sign){
        URL url = new HttpUrl.Builder()
                .a("http")
                .d("203.0.113.10")
                .a(80)
                .e("api")
                .e("renew.php")
                .c()
                .a();

        FormBody formBody = new FormBody.Builder()
                .a("key", key)
                .a("token", token)
                .a("t", String.valueOf(t))
                .a("sign", sign)
                .a();

        Request request = new Request.Builder()
                .url(url)
                .a(formBody)
                .a();
        try {
            Response response = ApiClient.getClient().newCall(request).a();
            if(response.c()){
                return (RequestModel) GsonHelper.fromJson(response.f().d(), RequestModel.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean uploadExceptionLog(String key, String slug, File file) {
        // skip files with fewer than two lines.
        try {
            String lines[] = FileUtils.readFileToString(file, "UTF-8").split("\n");
            if(lines.length < 2){
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        URL url = new HttpUrl.Builder()
                .a("http")
                .d("www.reports.example")
                .a(80)
                .e("api")
                .e(slug)
                .e("reportException")
                .c()
                .a();

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.e)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.b("text/plain"), file))
                .a();
        Request request = new Request.Builder()
                .url(url)
                .a(multipartBody)
                .a();

        try {
            Response response = ApiClient.getClient().newCall(request).a();
            if(response.c()){
                RequestModel requestModel = (RequestModel) GsonHelper.fromJson(response.f().d(), RequestModel.class);
                if("success".equals(requestModel.getStatus())){
                    return true;
                }else{
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
