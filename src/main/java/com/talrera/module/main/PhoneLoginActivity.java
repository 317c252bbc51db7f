/*
 * Verifies a phone number by SMS code and, in bind mode, attaches it to the signed-in account.
 * initData reads the 'bind' and 'from' extras, sets the title, and keeps the login button enabled
 * only while the phone field has text. Tapping the code button validates the number and requests a
 * code; on success it starts a one-second countdown on a Timer whose ticks run on the UI thread.
 * Tapping login validates both fields and, in bind mode, sends the number to the server, stores it
 * in the cached account and calls onAuthFinished, which navigates or shows a toast depending on
 * the source and then posts an event. The countdown fields are shared by sendVerifyCode, its
 * callbacks and onDestroy.
 */
package com.talrera.module.main;

import com.galdalor.rcl.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity {
    /**
     * Values for the 'from' extra; FromPerson is the default when the extra is absent.
     */
    public static final int    FromPerson           = 747;//从个人中心过来
    public static final int    FromLogin            = 748;//从登录过来
    /**
     * Static, so once initData has run it stays true for the rest of the process; nothing in this
     * class sets it back.
     */
    public static       boolean isEnterPhoneLoginActivity;
    private             boolean isBindMode;  // 绑定模式

    @BindView(R.id.et_phone)
    EditText    mEtPhone;
    @BindView(R.id.et_code)
    EditText    mEtCode;
    @BindView(R.id.tv_code)
    TextView    mTvCode;
    @BindView(R.id.tv_login)
    TextView    mTvLogin;
    @BindView(R.id.titlebar)
    NewTitleBar titlebar;

    /**
     * countdownSeconds is the number shown on the code button. countdownTimer is nulled whenever
     * it is cancelled, because a cancelled java.util.Timer rejects new tasks, and the code
     * recreates it when it finds null.
     */
    Timer     countdownTimer   = new Timer();
    int       countdownSeconds = 60;
    TimerTask countdownTask    = null;

    private int fromSource = FromPerson;

    @Override
    protected int getContentView() {
        return 2131492897;
    }

    @Override
    protected void initData() {
        isEnterPhoneLoginActivity = true;

        // 获取传入参数
        Intent intent = getIntent();
        isBindMode = intent.getBooleanExtra("bind", false);
        fromSource = intent.getIntExtra("from", FromPerson);

        // 设置标题
        String title = isBindMode ? "绑定手机号" : "手机号登录";
        titlebar.setTitle(title);
        sm.setStatusBarTintColor(getResources().getColor(2131100115));
        setStatusBarWordColor(false);
        mTvLogin.setText(getString(isBindMode ? 2131755525 : 2131755568));

        // 设置返回按钮
        titlebar.setLeftClickListener(v -> finish());

        // 监听手机号输入
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness matters here; the number's format is checked on click by
                // validatePhoneInput.
                if (s.length() > 0) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Applies the watcher's rule once now, since the watcher fires only on later edits and the
        // field may already hold text.
        if (mEtPhone.getText().toString().length() > 0) {
            mTvLogin.setEnabled(true);
        } else {
            mTvLogin.setEnabled(false);
        }

        mEtPhone.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // When the screen is opened from login, the back key is ignored, so the user leaves
        // through the title bar or by finishing the bind. Other sources go back normally.
        if (fromSource == FromLogin) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks, so no runOnUiThread posts touch views after
        // the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Both buttons re-check the number; the code button doesn't need the code field.
                if (!validatePhoneInput()) {
                    return; // 手机号验证失败，不继续执行
                }
                sendVerifyCode();
                break;
            case R.id.tv_login:
                if (!validatePhoneInput()) {
                    return; // 手机号验证失败，不继续执行
                }

                if (!validateCodeInput()) {
                    return; // 验证码验证失败，不继续执行
                }

                // Placed after validation, so validation toasts still appear on every tap and only
                // the request itself is throttled by isFastClick.
                if (APPUtils.isFastClick()) {
                    return;
                }

                String phone = mEtPhone.getText().toString().trim();
                // The code is sent untrimmed, while the phone number is trimmed.
                String code  = mEtCode.getText().toString();

                if (isBindMode) {  // 判断当前是否绑定手机号
                    showLoadingProgress();

                    getApi().reqBindPhone(phone, "0", code).enqueue(
                            new Tcallback<BaseEntity<JSONObject>>() {
                                @Override
                                public void onCallback(BaseEntity<JSONObject> response, int code) {
                                    dismissLoadingProgress();
                                    // A result of zero or less counts as failure and leaves the
                                    // screen open; the loading indicator is dismissed in both
                                    // cases.
                                    if (code <= 0) return;
                                    // Updates the in-memory account first, then saves the whole
                                    // account object as JSON under 'save_my_account_data', so a
                                    // later cache read sees the new number.
                                    App.myAccount.data.phone = phone;
                                    ACache.get(PhoneLoginActivity.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                                    onAuthFinished();
                                }
                            }.acceptNullData(true));
                }
                break;
        }
    }

    /**
     * 验证手机号输入
     *
     * @return 是否通过验证
     */
    private boolean validatePhoneInput() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastLong(this, "请输入手机号码");
            return false;
        }

        // Re-reads and re-trims the field, which gives the same string as phone above.
        if (!FormatUtils.verifyPhoneNumber(mEtPhone.getText().toString().trim())) {
            ToastUtil.showToastLong(this, "请输入正确的手机号码");
            return false;
        }

        return true;
    }

    /**
     * 发送验证码并启动倒计时
     */
    private void sendVerifyCode() {
        // A finished countdown nulls the timer, so a fresh one is needed before the next schedule.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }

        // A new task is built for each request because a TimerTask can be scheduled only once.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick decrements and shows the count, e.g. 60 becomes 59 and shows
                        // "59S". Once the count drops below 1, the timer is cancelled, the count
                        // is reset to 60 and the button is re-enabled.
                        countdownSeconds--;
                        mTvCode.setText(countdownSeconds + "S");

                        if (countdownSeconds < 1) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer.purge();
                                countdownTimer = null;
                            }

                            countdownSeconds = 60;
                            mTvCode.setEnabled(true);
                            mTvCode.setText("重新获取");
                        }
                    }
                });
            }
        };
        // The button is disabled and shows the current count before the request returns, which
        // blocks a second request while one is in flight.
        mTvCode.setEnabled(false);
        mTvCode.setText(countdownSeconds + "S");
        showLoadingProgress();
        // The second argument, which sets the code's purpose, is fixed here whatever the bind
        // mode.
        App.retrofit.create(LoginModel.class).code(mEtPhone.getText().toString().trim(), "binding_phone")
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> response, int code) {
                        PhoneLoginActivity.this.dismissLoadingProgress();
                        // Skips starting the countdown if the activity was destroyed while the
                        // request was pending.
                        if (code > 0 && !PhoneLoginActivity.this.isDestroyed()) {
                            // 发送成功后开始倒计时
                            if (countdownTimer == null) {
                                countdownTimer = new Timer();
                            }
                            // The first tick comes after one second and then one every second, so
                            // a full countdown from 60 takes about sixty seconds.
                            countdownTimer.schedule(countdownTask, 1000, 1000);
                            ToastUtil.showToast(PhoneLoginActivity.this, "验证码已发送");
                        } else {
                            // 失败时立即结束倒计时并恢复按钮
                            countdownSeconds = 0;
                            if (countdownTask != null) {
                                countdownTask.run();
                            }
                            // response can be null because the callback accepts null data.
                            if (response != null) {
                                ToastUtil.showToast(PhoneLoginActivity.this, response.getMsg());
                            }
                        }
                    }
                }.acceptNullData(true));
    }

    private void onAuthFinished() {
        // FromLogin goes on to the home screen and FromPerson shows a success toast; any other
        // 'from' value just closes the screen.
        if (fromSource == FromLogin) {
            startActivity(new Intent(this, HomeActivity.class));
        } else if (fromSource == FromPerson) {
            ToastUtil.showToast(this, "绑定成功");
        }
        finish();
        // finish does not end the method, so the event is still posted after the close is
        // requested.
        EventBus.getDefault().post(MsgEvent.obtain(2024));
    }

    /**
     * 验证验证码输入
     *
     * @return 是否通过验证
     */
    private boolean validateCodeInput() {
        // Only emptiness is checked, and the code isn't trimmed, so a code made only of whitespace
        // passes.
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastLong(this, "请输入短信验证码");
            return false;
        }
        return true;
    }
}
