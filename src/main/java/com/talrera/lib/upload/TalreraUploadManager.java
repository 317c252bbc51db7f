package com.talrera.lib.upload;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * Uploads files the Qiniu way: the app server at tokenUrl hands out an upload token (and may choose
 * the key), then the file goes as a multipart form (token, key, file) to uploadUrl, whose JSON reply
 * holds the stored key. The callback runs on the main thread.
 */
public class TalreraUploadManager {
    /** Form-upload endpoint of the storage; set by AppConfig.switchEnvironment. */
    public static String uploadUrl = "https://upload.qiniup.example/";
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static IUpload createQiniuUpload(final String tokenUrl, final Type type) {
        return (key, filePath, callback) -> new Thread(() -> {
            String[] storedKey = new String[1];
            int code = upload(tokenUrl, type, key, filePath, storedKey);
            mainHandler.post(() -> {
                if (code == 200) callback.onComplete(storedKey[0]);
                else callback.onUploadFail(code);
            });
        }, "upload").start();
    }

    private static int upload(String tokenUrl, Type type, String key, String filePath, String[] storedKey) {
        File file = new File(filePath);
        if (!file.isFile()) return -2;
        try {
            HttpUrl url = HttpUrl.get(tokenUrl).newBuilder()
                    .addQueryParameter("servlet", type.servlet)
                    .addQueryParameter("suffix", type.suffix)
                    .addQueryParameter("app", type.app)
                    .addQueryParameter("key", key == null ? "" : key)
                    .build();
            JsonObject token;
            try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!r.isSuccessful()) return r.code();
                token = JsonParser.parseString(r.body().string()).getAsJsonObject();
            }
            if (key == null) {
                key = token.has("key") ? token.get("key").getAsString()
                        : type.app + "/" + UUID.randomUUID() + (type.suffix.isEmpty() ? "" : "." + type.suffix);
            }
            // The file as it stands now: the log service may append to it while it is sent.
            ByteString content;
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                content = source.readByteString();
            }
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", token.get("token").getAsString())
                    .addFormDataPart("key", key)
                    .addFormDataPart("file", file.getName(), RequestBody.create(content, null))
                    .build();
            try (Response r = client.newCall(new Request.Builder().url(uploadUrl).post(body).build()).execute()) {
                if (!r.isSuccessful()) return r.code();
                JsonObject reply = JsonParser.parseString(r.body().string()).getAsJsonObject();
                storedKey[0] = reply.has("key") ? reply.get("key").getAsString() : key;
                return 200;
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
