/*
 * Static helpers that send synchronous POST requests over HTTP and map JSON replies onto
 * RequestModel, all through one lazily built OkHttpClient. Host and port come from system
 * properties, with fixed fallbacks. verifyKey and renewToken return null when the reply is not a
 * success or an exception is caught. uploadExceptionLog returns true only when the server's status
 * field is "success". Every call blocks in execute(), so callers have to run them off the Android
 * main thread.
 */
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

    /**
     * Built on the first getClient() call, then reused by every request so connections can be
     * pooled.
     */
    private static OkHttpClient httpClient;

    private static OkHttpClient getClient() {
        if(httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        return httpClient;
    }

    public static RequestModel verifyKey(String key, String package_name, String manufacturer, String device, String architecture, String android_version, String sdk_version, String app_version, long t, String sign){

        URL url = new HttpUrl.Builder()
                .scheme("http")
                .host(System.getProperty("mirelin.api.host", "203.0.113.10"))
                .port(Integer.getInteger("mirelin.api.port", 80))
                .addPathSegment("api")
                .addPathSegment("request.php")
                .build()
                .url();

        // Each argument goes out as a url-encoded form field, with t written as its decimal
        // string.
        FormBody formBody = new FormBody.Builder()
                .add("key", key)
                .add("package", package_name)
                .add("manufacturer", manufacturer)
                .add("device", device)
                .add("architecture", architecture)
                .add("android_version", android_version)
                .add("sdk_version", sdk_version)
                .add("app_version", app_version)
                .add("t", String.valueOf(t))
                .add("sign", sign)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try {
            Response response = ApiClient.getClient().newCall(request).execute();

            if(response.isSuccessful()){
                // body().string() reads the whole reply and closes the body; the JSON is then
                // mapped onto RequestModel.
                return (RequestModel) GsonHelper.fromJson(response.body().string(), RequestModel.class);
            }
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestModel renewToken(String key, String token, long t, String sign){
        // Same host and port rules as verifyKey, but the path is /api/renew.php.
        URL url = new HttpUrl.Builder()
                .scheme("http")
                .host(System.getProperty("mirelin.api.host", "203.0.113.10"))
                .port(Integer.getInteger("mirelin.api.port", 80))
                .addPathSegment("api")
                .addPathSegment("renew.php")
                .build()
                .url();

        // Sends the key together with the current token, plus t and sign.
        FormBody formBody = new FormBody.Builder()
                .add("key", key)
                .add("token", token)
                .add("t", String.valueOf(t))
                .add("sign", sign)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try {
            Response response = ApiClient.getClient().newCall(request).execute();
            if(response.isSuccessful()){
                return (RequestModel) GsonHelper.fromJson(response.body().string(), RequestModel.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean uploadExceptionLog(String key, String slug, File file) {
        // skip files with fewer than two lines.
        try {
            // Reads the whole file as UTF-8 and splits it on "\n". String.split drops trailing
            // empty strings, so "a\nb" gives 2 lines and is uploaded, while "a\n" gives 1 line and
            // returns false.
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
        // The report host has its own property, but the port still comes from mirelin.api.port.
        // addPathSegment percent-encodes slug, so a slash inside it stays within a single segment.
        URL url = new HttpUrl.Builder()
                .scheme("http")
                .host(System.getProperty("mirelin.report.host", "www.reports.example"))
                .port(Integer.getInteger("mirelin.api.port", 80))
                .addPathSegment("api")
                .addPathSegment(slug)
                .addPathSegment("reportException")
                .build()
                .url();

        // A multipart form with a key field and the file sent as text/plain under its own file
        // name.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("text/plain"), file))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

        try {
            Response response = ApiClient.getClient().newCall(request).execute();
            if(response.isSuccessful()){
                RequestModel requestModel = GsonHelper.fromJson(response.body().string(), RequestModel.class);
                // Comparing with "success".equals(...) yields false when the status is null rather
                // than throwing.
                if("success".equals(requestModel.getStatus())){
                    return true;
                }else{
                    return false;
                }
            }
            // Reached only for unsuccessful responses, whose body was not read through string(),
            // so it is closed here instead.
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
