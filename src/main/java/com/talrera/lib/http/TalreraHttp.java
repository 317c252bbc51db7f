/*
 * The static client, debug flag and main-thread Handler are shared by every instance that
 * createHttp returns, so init affects all of them. get and post turn TalreraRequestParams into an
 * OkHttp request and pass it to request, which enqueues it and posts each listener call through
 * mainHandler. download resumes a partial file with a Range header when isRange is set, and a
 * cancel through the returned Call ends in onCancel.
 */
package com.talrera.lib.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client on OkHttp: async GET/POST with String (or Gson-decoded) bodies and resumable
 * file downloads. A download is written to "<fileName>.nohttp" and renamed when complete. Every
 * callback runs on the main thread.
 */
public class TalreraHttp {
    private static final String TAG = "TalreraHttp";
    /** Temporary suffix of an unfinished download. */
    public static final String TEMP_SUFFIX = ".nohttp";
    /**
     * This default client is used until init replaces it with one that has 15 s connect and 30 s
     * read timeouts.
     */
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context, boolean isDebug) {
        debug = isDebug;
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static TalreraHttp createHttp() {
        return new TalreraHttp();
    }

    public <T> void get(TalreraRequestParams params, Class<T> responseType, OnTalreraResponseListener<T> l) {
        HttpUrl.Builder url = HttpUrl.get(params.url).newBuilder();
        for (int i = 0; i < params.keys.size(); i++) {
            // String.valueOf turns each value into text, so a File added to params would be sent
            // as its path.
            url.addQueryParameter(params.keys.get(i), String.valueOf(params.values.get(i)));
        }
        request(new Request.Builder().url(url.build()).build(), responseType, l);
    }

    public <T> void post(TalreraRequestParams params, Class<T> responseType, OnTalreraResponseListener<T> l) {
        RequestBody body;
        // A single File among the values switches the whole body to multipart; otherwise a plain
        // urlencoded form is sent.
        if (params.hasFile()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < params.keys.size(); i++) {
                Object v = params.values.get(i);
                if (v instanceof File) {
                    File f = (File) v;
                    multipart.addFormDataPart(params.keys.get(i), f.getName(), RequestBody.create(f, null));
                } else {
                    // Values that are not Files come from the String add method, so this cast
                    // holds.
                    multipart.addFormDataPart(params.keys.get(i), (String) v);
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < params.keys.size(); i++) {
                form.add(params.keys.get(i), (String) params.values.get(i));
            }
            body = form.build();
        }
        request(new Request.Builder().url(params.url).post(body).build(), responseType, l);
    }

    private <T> void request(Request request, final Class<T> responseType, final OnTalreraResponseListener<T> l) {
        if (debug) Log.d(TAG, request.method() + " " + request.url());
        // onStart is posted before the call is enqueued, so it reaches the main thread ahead of
        // any result callback.
        mainHandler.post(l::onStart);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> {
                    // -1 marks a failure with no HTTP reply, such as a timeout or no network.
                    l.onFailed(e, -1);
                    l.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status is turned into an exception so it takes the same onFailed
                    // path, carrying the real status code, for example 404.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String text = body == null ? "" : body.string();
                    // String.class gets the raw body; any other type is decoded by Gson, and a
                    // JSON error ends in onFailed with the reply's status, for example 200.
                    T result = responseType == String.class ? responseType.cast(text) : new Gson().fromJson(text, responseType);
                    TalreraResponse<T> r = new TalreraResponse<>(result);
                    mainHandler.post(() -> {
                        l.onSucceed(r);
                        l.onFinish();
                    });
                } catch (Exception e) {
                    int code = response.code();
                    mainHandler.post(() -> {
                        l.onFailed(e, code);
                        l.onFinish();
                    });
                }
            }
        });
    }

    /**
     * Downloads url into folderPath/fileName. isRange resumes an unfinished file with a Range request;
     * isDeleteOld deletes an existing file first, otherwise an existing complete file finishes at once.
     * Returns the call, whose cancel() ends the download with onCancel.
     */
    public Call download(String url, String folderPath, String fileName, boolean isRange, boolean isDeleteOld,
                         final TalreraDownloadListener l) {
        final File target = new File(folderPath, fileName);
        final File temp = new File(folderPath, fileName + TEMP_SUFFIX);
        if (isDeleteOld) {
            target.delete();
            temp.delete();
        } else if (target.isFile()) {
            // Without isDeleteOld an existing target counts as done: no request is made and null
            // is returned, so callers cannot assume they get a Call.
            mainHandler.post(() -> l.onFinish(target.getAbsolutePath()));
            return null;
        }
        if (url == null || HttpUrl.parse(url) == null) {
            mainHandler.post(() -> l.onDownloadError(new IllegalArgumentException("bad url: " + url)));
            return null;
        }
        // The resume offset is the size of the leftover temp file, but only when isRange is set;
        // otherwise it is 0 and no Range header is sent.
        final long have = isRange && temp.isFile() ? temp.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (have > 0) request.header("Range", "bytes=" + have + "-");
        Call call = client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> {
                    // cancel() on the returned Call arrives here as an IOException; isCanceled
                    // tells it apart from a real error.
                    if (call.isCanceled()) l.onCancel();
                    else l.onDownloadError(e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    // 206 means the server honoured the Range; a 200 reply restarts at 0, and the
                    // temp file is overwritten rather than appended to.
                    boolean resume = response.code() == 206;
                    long start = resume ? have : 0;
                    // contentLength counts only the remaining bytes, so the total adds the resume
                    // offset: 4000 bytes on disk plus 6000 in the reply gives 10000. An unknown
                    // length gives -1.
                    long total = body.contentLength() < 0 ? -1 : start + body.contentLength();
                    TalreraHeaders headers = new TalreraHeaders();
                    mainHandler.post(() -> l.onStart(resume, start, headers, total));
                    File dir = new File(folderPath);
                    if (!dir.isDirectory()) dir.mkdirs();
                    long done = start;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(temp, resume)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Integer percent of the whole file, for example 5000 of 10000 gives
                            // 50; with an unknown total it stays 0.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a change in the percent is posted, so the main thread gets
                            // about one call per percent; lastProgress starts at -1 so the first
                            // chunk is always reported.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                final long count = done;
                                mainHandler.post(() -> l.onProgress(progress, count));
                            }
                        }
                    }
                    // The old target is removed so the finished temp file can take its name; on
                    // error or cancel the temp file stays on disk for a later resume.
                    target.delete();
                    if (!temp.renameTo(target)) throw new IOException("cannot rename " + temp);
                    mainHandler.post(() -> l.onFinish(target.getAbsolutePath()));
                } catch (Exception e) {
                    mainHandler.post(() -> {
                        if (call.isCanceled()) l.onCancel();
                        else l.onDownloadError(e);
                    });
                }
            }
        });
        return call;
    }
}
