/*
 * Dialog-styled activity that files a bug, with the edited screenshot, in a bug tracker over its
 * REST API. start passes in the image path, and onCreate fills the option spinners and shows the
 * sign-in block when no token is stored. login posts account and password for a token that is kept
 * in the "chandao" preferences. submit posts the form under that token, with the shot embedded in
 * the steps HTML, then posts the REQUEST_SAVE_IMAGE_FINISH event and finishes. Both requests go
 * through post, which runs the call off the main thread and hands the parsed JSON, or null, back
 * on the UI thread.
 */
package com.talrera.chandaobug.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talrera.chandaobug.R;
import com.talrera.chandaobug.floats.ChandaoBugManager;
import com.talrera.chandaobug.screenshot.MyConst;
import com.talrera.module.app.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import de.greenrobot.event.EventBus;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The bug form over the edited shot: sign in to the bug tracker, then title, steps, type,
 * severity, priority, build and assignee; submit creates the bug with the shot in its steps and
 * closes the editor (MessageEvent 8966).
 */
public class AlertActivity extends Activity {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Each row is {value sent to the server, label shown}. value() reads index 0, and the adapter
     * shows index 1 for un-numbered rows.
     */
    private static final String[][] TYPES = {{"codeerror", "代码错误"}, {"config", "配置相关"}, {"install", "安装部署"},
            {"security", "安全相关"}, {"performance", "性能问题"}, {"standard", "标准规范"}, {"designdefect", "设计缺陷"},
            {"others", "其他"}};
    private static final String[][] SEVERITIES = {{"1", "致命"}, {"2", "严重"}, {"3", "一般"}, {"4", "提示"}};
    private static final String[][] PRIORITIES = {{"1", "紧急"}, {"2", "高"}, {"3", "中"}, {"4", "低"}};
    /**
     * Indexed by row position; any position past the end reuses the last shape.
     */
    private static final int[] SHAPES = {R.drawable.shape_priority_1, R.drawable.shape_priority_2,
            R.drawable.shape_priority_3, R.drawable.shape_priority_4};

    private SharedPreferences prefs;
    private String imagePath;
    private EditText editTitle, editDes, editUser, editPwd;
    private Spinner spinnerType, spinnerSeverity, spinnerPri, spinnerBuild, spinnerTo;
    private TextView loginStatus;
    private View consLogin, progress, login;
    /**
     * True while a request is in flight. submit returns early while it is set, and the login
     * button is disabled.
     */
    private boolean busy;

    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, AlertActivity.class).putExtra("path", imagePath);
        // A context that is not an activity has no task to start in, so FLAG_ACTIVITY_NEW_TASK is
        // needed there.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate and setContentView for the dialog style to
        // apply.
        setTheme(R.style.DialogNoTitle);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_alert);
        ChandaoBugManager.hideSmallBallView();
        prefs = getSharedPreferences("chandao", MODE_PRIVATE);
        imagePath = getIntent().getStringExtra("path");
        editTitle = findViewById(R.id.edit_bug_title);
        editDes = findViewById(R.id.edit_bug_des);
        editUser = findViewById(R.id.edit_user);
        editPwd = findViewById(R.id.edit_pwd);
        spinnerType = findViewById(R.id.spinner_bug_type);
        spinnerSeverity = findViewById(R.id.spinner_severity);
        spinnerPri = findViewById(R.id.spinner_pri);
        spinnerBuild = findViewById(R.id.spinner_openedBuild);
        spinnerTo = findViewById(R.id.spinner);
        loginStatus = findViewById(R.id.login_status);
        consLogin = findViewById(R.id.cons_login);
        progress = findViewById(R.id.progress);
        login = findViewById(R.id.chandao_lgoin);
        ChandaoBugManager.AppInfo info = ChandaoBugManager.appInfo;
        // Without app info, both build rows carry the value "trunk".
        String build = info != null ? info.openedBuild : "trunk";
        spinnerType.setAdapter(new OptionAdapter(this, R.layout.item_normal, TYPES, false));
        spinnerSeverity.setAdapter(new OptionAdapter(this, R.layout.item_severity, SEVERITIES, true));
        // Position 2 preselects the third row, so severity and priority both start at value "3".
        spinnerSeverity.setSelection(2);
        spinnerPri.setAdapter(new OptionAdapter(this, R.layout.item_priority, PRIORITIES, true));
        spinnerPri.setSelection(2);
        spinnerBuild.setAdapter(new OptionAdapter(this, R.layout.item_normal, new String[][]{{build, build}, {"trunk", "主干"}}, false));
        showLogin();
        login.setOnClickListener(v -> login());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_done).setOnClickListener(v -> submit());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // back in the editor, the ball saves the shot again
        if (MyConst.onEditBitmapActivity) ChandaoBugManager.showSmallBallView();
    }

    private void showLogin() {
        String account = prefs.getString("account", "");
        // Any non-empty stored token counts as signed in; it is not checked with the server here.
        boolean signedIn = !TextUtils.isEmpty(prefs.getString("token", ""));
        loginStatus.setText(signedIn ? "已登录：" + account : "未登录");
        consLogin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        editUser.setText(account);
        // When signed in, the assignee choices are the unassigned row and the account itself;
        // otherwise only the unassigned row is offered.
        spinnerTo.setAdapter(new OptionAdapter(this, R.layout.item_normal,
                signedIn ? new String[][]{{"", "未指派"}, {account, account}} : new String[][]{{"", "未指派"}}, false));
    }

    private static OkHttpClient client() {
        // Uses the app's shared client when it is set, else a new default client for each call.
        return AppConfig.client != null ? AppConfig.client : new OkHttpClient();
    }

    private static String url(String path) {
        // CHANDAO_URL is filled by switchEnvironment on first use, and each path is appended to
        // it.
        if (AppConfig.CHANDAO_URL == null) AppConfig.switchEnvironment();
        return AppConfig.CHANDAO_URL + path;
    }

    private void login() {
        String account = editUser.getText().toString().trim();
        // The password is taken as typed, while the account is trimmed.
        String password = editPwd.getText().toString();
        if (account.isEmpty() || password.isEmpty()) {
            toast("请输入禅道账号和密码");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // put can only throw here for a null key, so the catch stays empty.
            body.put("account", account).put("password", password);
        } catch (JSONException ignored) {
        }
        setBusy(true);
        post(new Request.Builder().url(url("api.php/v1/tokens")).post(RequestBody.create(JSON, body.toString())), reply -> {
            // A failed call, a non-2xx reply and a reply without a token all end in the failure
            // toast.
            String token = reply == null ? "" : reply.optString("token");
            if (TextUtils.isEmpty(token)) {
                toast("禅道登录失败");
                return;
            }
            // Account and token are stored together; showLogin then hides the sign-in block and
            // offers the account as an assignee.
            prefs.edit().putString("account", account).putString("token", token).apply();
            showLogin();
        });
    }

    private void submit() {
        // Stops a second submit while a request is still running.
        if (busy) return;
        String token = prefs.getString("token", "");
        if (TextUtils.isEmpty(token)) {
            toast("请先登录禅道");
            return;
        }
        String title = editTitle.getText().toString().trim();
        if (title.isEmpty()) {
            toast("请输入Bug标题");
            return;
        }
        ChandaoBugManager.AppInfo info = ChandaoBugManager.appInfo;
        JSONObject bug = new JSONObject();
        try {
            // Severity and priority values are numeric strings sent as numbers. Example: the
            // preselected third row sends 3. openedBuild goes out as a one-item array.
            bug.put("title", title)
                    .put("type", value(spinnerType))
                    .put("severity", Integer.parseInt(value(spinnerSeverity)))
                    .put("pri", Integer.parseInt(value(spinnerPri)))
                    .put("openedBuild", new JSONArray().put(value(spinnerBuild)))
                    .put("assignedTo", value(spinnerTo))
                    .put("steps", steps());
            if (info != null) bug.put("module", info.module).put("project", info.project);
        } catch (JSONException ignored) {
        }
        // Without app info, the product id is 0 and no module or project is sent.
        int product = info != null ? info.productId : 0;
        setBusy(true);
        // The token goes in the Token header and the product id is part of the path; for example,
        // product 0 gives api.php/v1/products/0/bugs.
        post(new Request.Builder().url(url("api.php/v1/products/" + product + "/bugs")).header("Token", token)
                .post(RequestBody.create(JSON, bug.toString())), reply -> {
            // null covers a network failure, a non-2xx status and a body that cannot be parsed;
            // the form stays open so it can be sent again.
            if (reply == null) {
                toast("提交失败");
                return;
            }
            toast("提交成功");
            EventBus.getDefault().post(new MessageEvent(MyConst.REQUEST_SAVE_IMAGE_FINISH));
            finish();
        });
    }

    /** The description as HTML, with the shot inline. */
    private String steps() {
        // Html.escapeHtml turns each newline into &#10;, which is then replaced with a line break.
        // It also turns non-ASCII text into numeric entities.
        StringBuilder html = new StringBuilder("<p>")
                .append(Html.escapeHtml(editDes.getText().toString()).replace("&#10;", "<br/>")).append("</p>");
        // An empty path or a file that cannot be decoded leaves only the text.
        Bitmap shot = TextUtils.isEmpty(imagePath) ? null : BitmapFactory.decodeFile(imagePath);
        if (shot != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect. The bitmap is recycled
            // right after, since only its bytes are needed.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            shot.recycle();
            // NO_WRAP keeps the base64 on one line, as the data URI needs.
            html.append("<p><img src=\"data:image/png;base64,")
                    .append(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)).append("\"/></p>");
        }
        return html.toString();
    }

    private static String value(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        // Items are the {value, label} rows, so index 0 is the value; with no selection the result
        // is an empty string.
        return item == null ? "" : ((String[]) item)[0];
    }

    private void setBusy(boolean busy) {
        this.busy = busy;
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        // Only the login button is disabled; submit relies on the busy flag instead.
        login.setEnabled(!busy);
    }

    interface Reply {
        /** reply: the JSON answer of a 2xx response, or null. */
        void on(JSONObject reply);
    }

    private void post(Request.Builder request, Reply reply) {
        // enqueue runs the call on OkHttp's threads, so both callbacks end in deliver, which
        // returns to the UI thread.
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                JSONObject json = null;
                try {
                    // Only a successful status with a body is parsed; any other reply, or a body
                    // that is not a JSON object, yields null.
                    if (response.isSuccessful() && response.body() != null) json = new JSONObject(response.body().string());
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The response is closed whether or not parsing succeeded.
                    response.close();
                }
                deliver(json);
            }

            private void deliver(JSONObject json) {
                runOnUiThread(() -> {
                    // busy is cleared even when the activity is finishing, but the reply is then
                    // dropped, so no toast or finish runs on a closing screen.
                    setBusy(false);
                    if (!isFinishing()) reply.on(json);
                });
            }
        });
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Spinner rows {value, label}; numbered rows show the value on its colour (shape_priority_N). */
    static class OptionAdapter extends ArrayAdapter<String[]> {
        private final int layout;
        private final boolean numbered;

        OptionAdapter(Context context, int layout, String[][] options, boolean numbered) {
            // The options array goes to ArrayAdapter unchanged, one row for each {value, label}
            // pair.
            super(context, layout, options);
            this.layout = layout;
            this.numbered = numbered;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
            String[] option = getItem(position);
            TextView first = view.findViewById(R.id.tv_1);
            if (numbered) {
                first.setText(option[0]);
                // Example: position 3 uses shape_priority_4, and any higher position would use it
                // too.
                first.setBackgroundResource(SHAPES[Math.min(position, SHAPES.length - 1)]);
                ((TextView) view.findViewById(R.id.tv_text)).setText(option[1]);
            } else {
                first.setText(option[1]);
            }
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            // The drop-down rows reuse the same layout and binding as the selected view.
            return getView(position, convertView, parent);
        }
    }
}
