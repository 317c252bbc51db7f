/*
 * Runs the login screen: phone number plus SMS code, two third-party login types, and a test login
 * whose panel appears only when AppConfig.APP_SHOW_TEST_DIALOG is set. Each button that starts a
 * login first requires the agreement checkbox iv_check to be selected. Every path ends in login(),
 * which posts the request through App.retrofit and, on success, stores the account in
 * App.myAccount and ACache before leaving the screen. Phone and third-party buttons first run a
 * MiitHelper device-ID lookup and continue the same way whether the IDs are valid or not. A
 * ThirdPartyRespond handled in onEventMainThread supplies the third-party profile to login().
 */
package com.talrera.module.main;

import com.galdalor.rcl.R;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.talrera.bean.BaseEntity;
import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.BanDialog;
import com.talrera.net.Tcallback;
import com.talrera.net.client.NettyClient;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.HandlerAvatar;
import com.talrera.util.LogUtil;
import com.talrera.util.MiitHelper;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.shenzhen.push.MixPushManager;

import de.greenrobot.event.EventBus;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements RadioGroup.OnCheckedChangeListener so the test panel's radio group (rg) can switch
 * the server environment through onCheckedChanged.
 */
public class LoginActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.tv_wx_login)
    ImageView tv_wx_login;
    @BindView(R.id.tv_qq_login)
    ImageView tv_qq_login;

    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_login_phone)
    TextView tv_login_phone;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    /**
     * nickName and unionId start as empty strings and are overwritten by onEventMainThread or the
     * test login. weChatToken stays null until the bound text field changes, and TextUtils.isEmpty
     * treats that null as empty.
     */
    private String nickName = "", unionId = "", weChatToken;
    /**
     * Filled only from a successful ThirdPartyRespond and then passed on to login() as accessToken
     * and openId.
     */
    private String openId, accessToken;
    private String avatarUrl = "";
    @BindView(R.id.ll_id_login)
    LinearLayout llIdLogin;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rg)
    RadioGroup rg;

    /**
     * netty client重连
     */
    private void reconnectNettyClient() {
        // Disconnect runs before connect on one background thread, so the new connection follows
        // the teardown of the old one without blocking the calling thread.
        Thread reconnectThread = new Thread() {
            @Override
            public void run() {
                NettyClient.disconnect();
                NettyClient.connect();
            }
        };

        reconnectThread.start();
    }

    /**
     * The countdown state is shared between sendVerifyCode and the timer task. countdown is
     * decremented only on the UI thread and is reset to 60 once it drops below 1. codeTimer is
     * cancelled and set to null at that point, so the next send builds a fresh Timer.
     */
    Timer codeTimer = null;
    int countdown = 60;
    TimerTask countdownTask = null;

    /**
     * Disables the code button and shows the countdown text at once, then requests a code for the
     * "login" purpose. The once-a-second countdown starts only if the request succeeds. On failure
     * it re-enables the button straight away.
     */
    private void sendVerifyCode() {
        if (codeTimer == null) {    //防止出现空指针
            codeTimer = new Timer();
        }
        // A new TimerTask is built on every call because java.util.Timer rejects a task that has
        // already been scheduled.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace from 60: the first tick shows "59S" and the sixtieth shows "0S".
                        // Because 0 < 1, that tick cancels the timer, resets countdown to 60 and
                        // shows "再次获取".
                        countdown--;
                        tv_code.setText(countdown + "S");
                        if (countdown < 1) {
                            if (codeTimer != null) {
                                codeTimer.cancel();
                                codeTimer.purge();
                                codeTimer = null;
                            }
                            countdown = 60;
                            tv_code.setEnabled(true);
                            tv_code.setText("再次获取");
                        }
                    }
                });
            }
        };
        // The button stays disabled until the reset branch inside the task re-enables it, whether
        // the countdown ends or the request fails.
        tv_code.setEnabled(false);
        tv_code.setText(countdown + "S");
        LogUtil.i("加载：getCode");
        showLoadingProgress();
        App.retrofit.create(LoginModel.class).code(et_phone.getText().toString().trim(), "login").enqueue(new Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> entity, int code) {
                dismissLoadingProgress();
                if (code > 0) {
                    if (codeTimer == null) {    //防止出现空指针
                        codeTimer = new Timer();
                    }
                    // Starts after a 1000 ms delay and then repeats every 1000 ms, so the visible
                    // text goes from "60S" to "59S" one second after success.
                    codeTimer.schedule(countdownTask, 1000, 1000);
                    ToastUtil.showToast(LoginActivity.this, "验证码已发送");
                } else {
                    // Failure path: countdown is set to 0 and the task is run directly. It
                    // decrements to -1, shows "-1S", and then takes the reset branch. That branch
                    // re-enables the button, restores 60 and shows "再次获取".
                    countdown = 0;
                    if (countdownTask != null) {
                        countdownTask.run();
                    }
                    if (entity != null)
                        ToastUtil.showToast(LoginActivity.this, entity.getMsg());

                }
            }

        }.showToast(false).acceptNullData(true));
    }

    /**
     * Three guards must pass in order: the fast-click check, the install check, and the agreement
     * checkbox. The device-ID lookup then opens RegisterByWechatActivity. Both callbacks do the
     * same thing, so the lookup result only sets when the screen opens, not whether it opens.
     */
    private void loginByWechat(View view) {
        if (APPUtils.isFastClick()) return;
        if (!ShareHelper.isWechatInstalled(LoginActivity.this, true)) return;
        if (!iv_check.isSelected()) {
            ToastUtil.showToast(LoginActivity.this, "请先阅读并同意用户协议和隐私政策，才可注册登录");
            return;
        }
        MiitHelper miitHelper = MiitHelper.Companion.newInstance();
        miitHelper.setWelcomP(false);
        miitHelper.setCallbackP(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsValid(@NonNull String idsData) {
                showLoadingProgress();
                startActivity(new Intent(LoginActivity.this, RegisterByWechatActivity.class));
            }

            @Override
            public void OnIdsInValid() {
                showLoadingProgress();
                startActivity(new Intent(LoginActivity.this, RegisterByWechatActivity.class));
            }
        });
        miitHelper.getDeviceIds(App.mContext);
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Checks run in a fixed order: fast click, agreement, empty phone, phone format, empty code.
     * Only after all of them pass does the loading indicator appear and the device-ID lookup
     * start.
     */
    private void loginByPhone(View v) {
        if (APPUtils.isFastClick1500()) return;
        if (!iv_check.isSelected()) {
            ToastUtil.showToast(LoginActivity.this, "请先阅读并同意用户协议和隐私政策，才可注册登录");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.showToast(LoginActivity.this, "请输入手机号码");
            return;
        }
        if (!FormatUtils.verifyPhoneNumber(et_phone.getText().toString().trim())) {
            ToastUtil.showToast(LoginActivity.this, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText())) {
            ToastUtil.showToast(LoginActivity.this, "请输入短信验证码");
            return;
        }
        showLoadingProgress();
        MiitHelper miitHelper = MiitHelper.Companion.newInstance();
        miitHelper.setWelcomP(false);
        miitHelper.setCallbackP(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsValid(@NonNull String idsData) {
                // Positional mapping into login(): the phone number is passed as unionId and the
                // SMS code as sex. login() forwards sex as the third request argument.
                LoginActivity.this.login("phone", et_phone.getText().toString().trim(), "", "", et_code.getText().toString().trim(), "", "", "", "");
            }

            @Override
            public void OnIdsInValid() {
                LoginActivity.this.login("phone", et_phone.getText().toString().trim(), "", "", et_code.getText().toString().trim(), "", "", "", "");
            }
        });
        miitHelper.getDeviceIds(LoginActivity.this);
    }

    /**
     * Keeps weChatToken equal to the trimmed text of the bound field on every change.
     * onViewClicked uses that value as the test login's unionId.
     */
    @OnTextChanged(value = 2131296531, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        weChatToken = s.toString().trim();
    }

    @Override
    protected void initData() {
        setStatusBarWordColor(false);
        // Test builds show the environment panel and restore the saved environment. The default is
        // rb_2 unless "OPERATION" was saved. Other builds hide the whole panel.
        if (AppConfig.APP_SHOW_TEST_DIALOG) {
            llLogin.setVisibility(View.VISIBLE);
            // The listener is attached before rg.check, so the initial check also runs
            // onCheckedChanged. That call re-saves the environment and rebuilds dispatchRetrofit.
            rg.setOnCheckedChangeListener(this);
            String enviType = (String) SPUtils.get(this, "environment_selecet", "");

            if (TextUtils.equals(enviType, AppConfig.Environment.OPERATION.name())) {
                rg.check(rb3.getId());
                llIdLogin.setVisibility(View.GONE);
            } else {
                rg.check(rb2.getId());
                llLogin.setVisibility(View.VISIBLE);
            }
        } else {
            llLogin.setVisibility(View.GONE);
        }

        // Each third-party button is shown and wired only when isInstallPackage reports its
        // package as installed. Otherwise it is hidden and never gets a listener.
        if (APPUtils.isInstallPackage(this, "com.tencent.mm")) {
            tv_wx_login.setVisibility(View.VISIBLE);
            tv_wx_login.setOnClickListener(view -> loginByWechat(view));
        } else {
            tv_wx_login.setVisibility(View.GONE);
        }
        if (APPUtils.isInstallPackage(this, "com.tencent.mobileqq")) {
            tv_qq_login.setVisibility(View.VISIBLE);
            tv_qq_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (APPUtils.isFastClick()) return;
                    if (!iv_check.isSelected()) {
                        ToastUtil.showToast(LoginActivity.this, "请先阅读并同意用户协议和隐私政策，才可注册登录");
                        return;
                    }
                    MiitHelper miitHelper = MiitHelper.Companion.newInstance();
                    miitHelper.setWelcomP(false);
                    miitHelper.setCallbackP(new MiitHelper.AppIdsUpdater() {
                        @Override
                        public void OnIdsValid(@NonNull String idsData) {
                            showLoadingProgress();
                            startActivity(new Intent(LoginActivity.this, RegisterByQQActivity.class));
                        }

                        @Override
                        public void OnIdsInValid() {
                            showLoadingProgress();
                            startActivity(new Intent(LoginActivity.this, RegisterByQQActivity.class));
                        }
                    });
                    miitHelper.getDeviceIds(App.mContext);
                }
            });
        } else {
            tv_qq_login.setVisibility(View.GONE);
        }

        findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClick(view));
        tv_login_phone.setOnClickListener(view -> loginByPhone(view));

        // Validates the phone number the same way loginByPhone does but does not require the
        // agreement checkbox before sending the code.
        findViewById(R.id.tv_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtil.showToast(LoginActivity.this, "请输入手机号码");
                    return;
                }
                if (!FormatUtils.verifyPhoneNumber(et_phone.getText().toString().trim())) {
                    ToastUtil.showToast(LoginActivity.this, "请输入正确的手机号码");
                    return;
                }
                sendVerifyCode();
            }
        });

        SpannableString SpannableString = new SpannableString(getString(R.string.tv_login_rule));
        String ChatColorString = getString(R.string.tv_login_rule);
        // The rule string must contain each keyword, because the span range is its index plus 8.
        // Each keyword, brackets included, is exactly 8 characters.
        int start = ChatColorString.indexOf("《用户使用协议》");//关键字在聊解服务字符串里的第一个索引
        SpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the remote agreement URL when a network is available and the bundled asset
                // page otherwise.
                if (APPUtils.isNetworkAvailable(LoginActivity.this)) {
                    AgreementWebActivity.toWebView(LoginActivity.this, AppConfig.USERAGREEMENT_URL);
                } else {
                    AgreementWebActivity.toWebView(LoginActivity.this, "file:///android_asset/www/user_protocol.html");
                }
                LogUtil.i("登录界面：用户使用协议", true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));
                ds.setUnderlineText(false);//去掉下划线
            }

        }, start, start + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int start1 = ChatColorString.indexOf("《隐私保护声明》");//关键字在聊解服务字符串里的第一个索引
        SpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (APPUtils.isNetworkAvailable(LoginActivity.this)) {
                    AgreementWebActivity.toWebView(LoginActivity.this, AppConfig.PRIVACY_USERAGREEMENT_URL);
                } else {
                    AgreementWebActivity.toWebView(LoginActivity.this, "file:///android_asset/www/privacy_protocol.html");
                }
                LogUtil.i("登录界面：隐私保护声明", true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));
                ds.setUnderlineText(false);//去掉下划线
            }

        }, start1, start1 + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tv_xieyi.setText(SpannableString);

        // The checkbox state is kept in the view's selected flag. Every login entry point reads
        // that flag through iv_check.isSelected().
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_check.setSelected(!iv_check.isSelected());
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected int getStatusColor() {
        return 0;
    }

    /**
     * Sends one login request for every login type and routes the reply. If the body has code 0
     * and data, the account is stored and the screen moves on. Code 1400 or 1401 shows the ban
     * dialog, any other body shows its message, and a missing body shows a generic toast.
     */
    public void login(final String loginType, final String unionId, final String nickname, String headimgurl, final String sex, String accessToken, String openId, String thirdType, String accountId) {
        // "weChat" and "phone" logins with an empty unionId return before any request is sent, and
        // loading is not dismissed on that path.
        if (TextUtils.equals("weChat", loginType) && TextUtils.isEmpty(unionId))
            return;
        if (TextUtils.equals("phone", loginType) && TextUtils.isEmpty(unionId))
            return;
        //推送厂商
        String imi_Vendor = MixPushManager.getInstance().getPushType();
        // The push vendor type and push token from MixPushManager are sent with every login
        // request.
        String imi_token = MixPushManager.getInstance().getPushToken();
        // The order differs from this method's own parameters: sex is sent third, and an empty
        // string sits between headimgurl and the push vendor.
        App.retrofit.create(LoginModel.class).login(loginType, unionId, sex, nickname, headimgurl, "", imi_Vendor, imi_token, accessToken, openId, thirdType, accountId).enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                dismissLoadingProgress();
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 0 && response.body().data != null) {
                        App.myAccount = response.body();
                        // Records which login type succeeded and stamps now_time with the current
                        // time in whole seconds, for example 1700000000123 ms becomes 1700000000.
                        App.myAccount.data.loginType = loginType;//成功登录的登录方式
                        try {
                            App.myAccount.data.now_time = System.currentTimeMillis() / 1000;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        APPUtils.writeGuestLog(LoginActivity.this);
                        LogService.uploadLog(LoginActivity.this);
                        // The whole account, converted to JSON, is cached under
                        // "save_my_account_data", so it must be assigned to App.myAccount before
                        // this line.
                        ACache.get(LoginActivity.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                        EventBus.getDefault().post(2023);
                        // An intent action of "action_rreett" ends with the reconnect steps and no
                        // new screen. Any other action opens MainActivity. Code after finish()
                        // still runs, so the first-login avatar download below still happens.
                        Intent intent = getIntent();
                        if (intent != null && "action_rreett".equals(intent.getAction())) {//长连接断开重连
                            EventBus.getDefault().post(MsgEvent.obtain(2032));
                            reconnectNettyClient();
                            finish();
                        } else {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                        //首次登录第三方头像下载
                        if (App.myAccount.data.registerLogin && !TextUtils.isEmpty(App.myAccount.data.userAvatar) && App.myAccount.data.userAvatar.startsWith("http"))
                            HandlerAvatar.downloadAvatar();
                    } else if (response.body().code == 1400 || response.body().code == 1401) {//封禁用户 & 封禁设备
                        // App.myAccount is set even for banned replies. Example: code 1401 changes
                        // the dialog title from "账号" to "设备".
                        App.myAccount = response.body();
                        String title = "账号";
                        if (response.body().code == 1401) {
                            title = "设备";
                        }
                        BanDialog.newInstance(title).showAllowingLoss(getSupportFragmentManager(), null);
                    } else {
                        // Re-checks a body that the outer branch has already confirmed is
                        // non-null, then shows the server's message.
                        if (response != null && response.body() != null) {
                            ToastUtil.showToast(LoginActivity.this, response.body().getMsg());
                        }
                    }

                } else {
                    // Reached when the response or its body is null, for example when the body
                    // could not be converted into an Account.
                    ToastUtil.showToast(LoginActivity.this, "登录失败");
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                // Network or conversion failure: loading is dismissed and a retry toast is shown.
                dismissLoadingProgress();
                ToastUtil.showToast(LoginActivity.this, "登录失败,请重新登录");
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_2 selects TEST and shows the ID-login row. rb_3 selects OPERATION and hides it. Any
        // other id leaves AppConfig.environment unchanged.
        switch (checkedId) {
            case R.id.rb_2:
                AppConfig.environment = AppConfig.Environment.TEST;
                llIdLogin.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_3:
                AppConfig.environment = AppConfig.Environment.OPERATION;
                llIdLogin.setVisibility(View.GONE);
                break;
        }

        // Saved under "environment_selecet", the same key initData reads to restore the selection.
        SPUtils.put(LoginActivity.this, "environment_selecet", AppConfig.environment.name());
        LogUtil.i("加载：onCheckedChanged");
        showLoadingProgress();
        AppConfig.switchEnvironment();
        // Rebuilt after AppConfig.switchEnvironment, so it uses MyConstants.DISPATCH_ADDRESS as it
        // stands after that call.
        App.dispatchRetrofit = new Retrofit.Builder().baseUrl(MyConstants.DISPATCH_ADDRESS).addConverterFactory(GsonConverterFactory.create()).build();
        AppConfig.getDispatchAddress(this);
    }

    @Override
    public void onEventMainThread(ThirdPartyRespond respond) {
        LogUtil.i("第三方登录 主界面回调：" + respond.toString());
        // Any code other than 1 counts as failure: loading is dismissed and no login is sent.
        if (respond.getCode() != 1) {
            dismissLoadingProgress();
            LogUtil.i("login 登录失败");
            return;
        }
        // A non-empty nick is kept as is. An empty nick becomes " ", so login() never receives an
        // empty nickname from this path.
        nickName = respond.getUser().getNick().length() >= 1 ? respond.getUser().getNick() : (respond.getUser().getNick() + " ");
        respond.getUser().getOpenId();
        respond.getUser().getSex();
        avatarUrl = respond.getUser().getAvatar();
        unionId = respond.getUser().getUnionId();
        respond.getUser().getCountry();
        respond.getUser().getProvince();
        respond.getUser().getCity();
        openId = respond.getUser().getOpenId();
        accessToken = respond.getUser().getAccessToken();
        // Both platforms pass unionId twice, as unionId and as accountId, and the platform name
        // twice, as loginType and thirdType.
        switch (respond.getPlatform()) {
            case wechat:
                login("weChat", unionId, nickName, avatarUrl, "", accessToken, openId, "weChat", unionId);
                break;
            case qq:
                // keep the access token out of the log
                SimplePropertyPreFilter tokenFilter = new SimplePropertyPreFilter();
                tokenFilter.getExcludes().add("accessToken");
                // The pre-filter has no includes, so every other user property is still serialized
                // into the log line.
                LogUtil.i("QQ登录：json，" + JSON.toJSONString(respond.getUser(), tokenFilter));
                login("qq", unionId, nickName, avatarUrl, "", accessToken, openId, "qq", unionId);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While App.isMaintain is set, resuming this screen starts WelcomeActivity in a cleared
        // task, which removes this activity from the stack.
        if (App.isMaintain) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @OnClick({R.id.tv_test_login})
    public void onViewClicked() {
        // The test login requires three things in order: the agreement checkbox, a non-empty
        // weChatToken, and one of the two environment buttons checked.
        if (!iv_check.isSelected()) {
            ToastUtil.showToast(LoginActivity.this, "请先阅读并同意用户协议和隐私政策，才可注册登录");
            return;
        }
        if (TextUtils.isEmpty(weChatToken)) {
            ToastUtil.showToast(LoginActivity.this, "微信token不能为空");
            return;
        }

        // getCheckedRadioButtonId returns -1 when nothing is checked, which fails both comparisons
        // and shows the toast.
        if (rg.getCheckedRadioButtonId() != R.id.rb_2 && rg.getCheckedRadioButtonId() != R.id.rb_3) {
            ToastUtil.showToast(LoginActivity.this, "大哥,请选择一个环境!");
            return;
        }
        // nextInt(100) yields 0 to 99, so the nickname runs from "测试人员0" to "测试人员99".
        nickName = "测试人员" + new Random().nextInt(100);
        // The typed token becomes the unionId and is sent as a "weChat" login with no access token
        // or openId.
        unionId = weChatToken;
        login("weChat", unionId, nickName, avatarUrl, "", "", "", "weChat", unionId);
    }
}
