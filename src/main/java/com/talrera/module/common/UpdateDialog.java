/*
 * Shows a dialog offering a newer app version described by a VersionInfoBean. Depending on the
 * tapped button, it installs an APK already in the cache directory, starts downloading one, or
 * records that the user postponed the update. newInstance stores the bean on the field, onCreate
 * captures the context, and onViewCreated fills the texts and wires both buttons to onClick. The
 * APK path is the cache directory plus newestVersion, and isInsideDir keeps it inside that
 * directory. The stored-file branch and the download listener both end in installApk, which asks
 * for the install-packages permission before launching the system installer.
 */
package com.talrera.module.common;

import com.galdalor.rcl.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.ExposedDialogFragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talrera.bean.RecordData;
import com.talrera.bean.VersionInfoBean;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHeaders;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UpdateDialog extends ExposedDialogFragment implements View.OnClickListener {

    /**
     * Set only by newInstance and never saved into the arguments Bundle, so a dialog recreated by
     * the system sees null here and dismisses itself in onViewCreated.
     */
    private VersionInfoBean versionInfo;
    /**
     * Kept in a field because the download callbacks and installApk run after the dialog is
     * dismissed, when getContext() of a detached fragment returns null.
     */
    private Context         context;
    /**
     * Bound to the looper of the thread that constructs the fragment; used only for the delayed
     * dismiss after an install.
     */
    private Handler         handler = new Handler();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update_dialog_update:

                File file = getApkFile();
                // An APK left from an earlier download is installed directly, and the early return
                // skips the trailing dismiss. The dialog stays up for one second before the
                // delayed task closes it and sets versionDot to false.
                if (file.isFile()) {
                    installApk(file);
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // Any exception from dismissing is printed and ignored, so the
                                // preference write below still runs.
                                dismissAllowingStateLoss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SPUtils.put(getContext(), "versionDot", false);
                        }
                    }, 1000);
                    return;
                }

                // A download starts only when the target file resolves inside the cache directory;
                // otherwise nothing is fetched, but the dialog is still dismissed below.
                if (context.getCacheDir() != null && isInsideDir(context.getCacheDir(), new File(context.getCacheDir(), versionInfo.newestVersion))) {
                    // Only the text before the first '#' is used as the URL: "u/app.apk#x" gives
                    // "u/app.apk", and an address with no '#' is used whole.
                    String split[] = versionInfo.downloadAddr.split("#");
                    String url = split[0];
                    String path = context.getCacheDir().getAbsolutePath();
                    // Saves into the cache directory under the name newestVersion, which is the
                    // same file getApkFile resolves when onFinish installs it.
                    TalreraHttp.createHttp().download(url, path, versionInfo.newestVersion, true, false, downloadListener);
                }
                LogService.writeLog(getContext(), "更新弹窗：立即更新");

                break;
            case R.id.tv_update_dialog_cancel:
                // Postponing stores the offered version and a pass flag in preferences, posts 1009
                // on the default EventBus, and saves a RecordData keyed by today's date without
                // using the async save result.
                SPUtils.put(getContext(), "latest_ver", versionInfo.newestVersion);
                SPUtils.put(getContext(), "pass_update", true);
                EventBus.getDefault().post(1009);
                new RecordData(String.format("updateApp_%s", FormatUtils.transformToDateYMD__(System.currentTimeMillis())), System.currentTimeMillis()).saveAsync().listen(aBoolean -> {
                });
                LogService.writeLog(getContext(), "更新弹窗：以后再说");
                break;
        }

        // Reached after starting a download or after postponing; a started download keeps running
        // once the dialog is gone.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.greyDialog);
        context = getContext();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside taps cannot close the dialog and the key listener swallows back presses, so only
        // the buttons lead out.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        TextView tvDesc = view.findViewById(R.id.tv_update_dialog_desc);
        TextView tvVer = view.findViewById(R.id.tv_update_dialog_ver);

        // Happens when the dialog was recreated without newInstance having set the bean.
        if (versionInfo == null) {
            dismissAllowingStateLoss();
            return;
        }

        if (versionInfo != null) {
            tvDesc.setText(versionInfo.verIntro);
            tvVer.setText(versionInfo.newestVersion);
        }

        view.findViewById(R.id.tv_update_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_update_dialog_update).setOnClickListener(this);
        TextView update_tv = view.findViewById(R.id.tv_update_dialog_update);
        // Relabels the update button when the APK is already on disk, matching the install-only
        // branch in onClick.
        if (getApkFile().isFile()) {
            update_tv.setText("立即安装");
        }

        // Only a mustUpdate of "2" hides the cancel button, which together with the blocked back
        // key leaves update as the only choice; null, empty or other values keep cancel visible.
        if (!TextUtils.isEmpty(versionInfo.mustUpdate) && versionInfo.mustUpdate.equals("2")) {
            view.findViewById(R.id.tv_update_dialog_cancel).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_update_dialog_cancel).setVisibility(View.VISIBLE);
        }


    }

    /**
     * Returns cache/newestVersion when it stays inside the cache directory. With no cache
     * directory, or a name that escapes it, it returns a fixed path under the files directory, and
     * callers then decide by checking isFile.
     */
    private File getApkFile() {

        File dir = context.getCacheDir();
        if (dir == null) {
            return new File(context.getFilesDir(), "a/a/a");
        } else {
            LogUtil.i(String.format("下载apk完成进行安装，安装路径：%s%s", dir, versionInfo.newestVersion));
            File apkFile = new File(dir, versionInfo.newestVersion);
            if (!isInsideDir(dir, apkFile)) {
                return new File(context.getFilesDir(), "a/a/a");
            }
            return apkFile;
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks, against the base plus one
     * trailing separator. With base /c, /c/1.2 passes, /c/../x resolves to /x and fails, /cx fails
     * for lacking the separator, and /c itself fails. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private CommonDownloadListener downloadListener = new CommonDownloadListener() {

        @Override
        public void onStart(boolean isSupportRange, long contentLength, TalreraHeaders headers, long localCacheLength) {
            super.onStart(isSupportRange, contentLength, headers, localCacheLength);
            ToastUtil.showToast(context, "后台下载中...");
        }

        @Override
        public void onProgress(int progress, long currentOffset) {
            super.onProgress(progress, currentOffset);
            LogUtil.i("下载apk:" + progress);
        }

        @Override
        public void onDownloadError(Exception e) {
            ToastUtil.showToast(context, "下载失败");
        }

        @Override
        public void onFinish(String path) {
            LogUtil.i("下载apk完成 path:" + path);
            ToastUtil.showToast(context, "下载完成");
            // Ignores the reported path and installs from getApkFile, which resolves to the same
            // cache file onClick chose as the download target.
            installApk(getApkFile());
        }
    };

    private void installApk(File apkFile) {
        // Returns silently when the path is not a regular file, so the permission prompt appears
        // only when there is something to install.
        if (!apkFile.isFile()) {
            return;
        }
        // On grant, the offered version is stored and the system installer is started; on denial,
        // a toast asks the user to allow installing from unknown sources in settings.
        XXPermissions.with(context).permission(Permission.REQUEST_INSTALL_PACKAGES).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                SPUtils.put(context, "latest_ver", versionInfo.newestVersion);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri fileUri;
                // NEW_TASK lets startActivity work even when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (APPUtils.sdk(Build.VERSION_CODES.N)) {
                    // android 7.0及以上需要依赖 FileProvider
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a FileProvider declared in the manifest whose paths
                    // include the cache directory, or getUriForFile throws
                    // IllegalArgumentException.
                    fileUri = FileProvider.getUriForFile(context, "com.galdalor.rcl.fileprovider", apkFile);
                } else {
                    // android 7.0以下依然能通过传统的 file uri 访问
                    fileUri = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtil.showToast(context, "请到设置-允许安装未知来源处允许安装本应用才可升级");
            }
        });
    }


    /**
     * The Bundle stays empty and the bean goes straight into the field, so it lasts only as long
     * as this instance.
     */
    public static UpdateDialog newInstance(VersionInfoBean versionInfo) {

        Bundle args = new Bundle();

        UpdateDialog fragment = new UpdateDialog();
        fragment.setArguments(args);
        fragment.versionInfo = versionInfo;
        return fragment;
    }
}
