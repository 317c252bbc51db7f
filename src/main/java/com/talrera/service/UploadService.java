/*
 * Uploads log files found at the path carried in the Intent's data Uri, on the IntentService
 * worker thread. When that path is a folder, each file in it is uploaded as "log/<key>_<index>".
 * If MyConstants.GUEST_LOG_NAME is non-empty, files in the shared log_null folder are uploaded as
 * well. A single file is uploaded as "log/<key>". Each upload gets a DeletFileCallback, which
 * deletes the local file on success and reports its upload name through DollService.reportLog.
 */
package com.talrera.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.talrera.constant.MyConstants;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.util.LogUtil;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadService extends IntentService {

    public UploadService() {
        super("UploadService");
        LogUtil.d("上传服务启动");
    }

    public UploadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        if (intent.getData() == null) return;
        String filePath = intent.getData().getPath();
        // With the key "100_7.txt", the third file in a folder is uploaded as "log/100_7.txt_2".
        String key = "log/" + intent.getStringExtra("key");
        Log.d("UploadService", "onHandleIntent: 上传");
        if(TextUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        if(!file.exists()) {
            Log.d("UploadService","文件不存在");
            return;
        }

        Type type = new Type("PhotoServlet", "", "imeach");
        String url = App.qiNiuUploadUrl;
        // listFiles returns null on an I/O error. Its order is not sorted, so an index suffix is
        // not tied to a file's age.
        if(file.isDirectory() && file.listFiles()!=null) {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                File file1 = fileList[i];
                TalreraUploadManager.createQiniuUpload(url, type).upload(key+"_"+i, file1.getAbsolutePath(), new DeletFileCallback(file1, key+"_"+i));
            }
            if(!TextUtils.isEmpty(MyConstants.GUEST_LOG_NAME)) {
                // log_null is the folder name that LogService's "log_" + userId builds when userId
                // is null. It is only uploaded along with a folder upload, never with a single
                // file.
                File newDir = new File(getDir(LogService.TAG, Context.MODE_PRIVATE), "log_null");
                File[] fileListNULL = newDir.listFiles();
                String guestLogKey = "log/" + MyConstants.GUEST_LOG_NAME;
                if (fileListNULL != null) {
                    for (int i = 0; i < fileListNULL.length; i++) {
                        File file1 = fileListNULL[i];
                        TalreraUploadManager.createQiniuUpload(url, type).upload(guestLogKey+"_"+i, file1.getAbsolutePath(), new DeletFileCallback(file1, guestLogKey+"_"+i));
                    }
                }
            }
        } else if(file.isFile()) {
            TalreraUploadManager.createQiniuUpload(url, type).upload(key, file.getAbsolutePath(), new DeletFileCallback(file,key));
        }
    }

    /**
     * Keeps the local file together with its upload name so that completion can delete the right
     * file and report the same name.
     */
    private static class DeletFileCallback implements IUploadCallback {
        private final File file;
        private final String logName;

        DeletFileCallback(File file, String name) {
            this.file = file;
            this.logName = name;
        }

        @Override
        public void onComplete(String key) {
            // The file is deleted before the report is sent, and the result of delete is not
            // checked. A failed report therefore does not keep the file for another try.
            file.delete();
            LogUtil.e("----上传onComplete----"+ logName);
            // The report is enqueued asynchronously, and both outcomes are only logged.
            App.logRetrofit.create(DollService.class)
                    .reportLog(App.myAccount.data.userId, App.app.getString(2131755372), "Android", logName)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            LogUtil.e("----上传report失败----" );
                        }

                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            LogUtil.e("----上传report成功----" );
                        }
                    });
        }

        @Override
        public void onUploadFail(int i) {
            // On failure the file stays on disk and is picked up again whenever its folder is
            // uploaded again.
            Log.d("UploadService", "上传失败" + i);
        }
    }
}
