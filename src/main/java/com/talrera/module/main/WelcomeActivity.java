/*
 * Runs the launch screen. It restores the cached account, shows a statement dialog until the user
 * accepts it, then starts a timed sequence on one Handler. After acceptance it starts delayed app
 * setup and the device-id lookup, and two seconds later checks the network: offline shows a
 * dialog, online schedules the switch to MainActivity. A network-available event also schedules
 * that switch and closes the dialog. While App.isMaintain is set, each handler message only shows
 * a toast; leaving the screen with back in that state ends the process in onDestroy.
 */
package com.talrera.module.main;

import com.galdalor.rcl.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.StatementDialog;
import com.talrera.module.main.welcome.ScalableVideoView;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.MiitHelper;
import com.talrera.util.Preferences;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.viewBg)
    ImageView viewBg;
    @BindView(R.id.tv_maintain)
    TextView tvMaintain;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.video)
    ScalableVideoView video;
    @BindView(R.id.v_jump)
    View vJump;

    /**
     * Set by onBackPressed and read in onDestroy to decide whether to end the process.
     */
    private boolean backPressed = false;

    /**
     * Read from the "check_statement_dialog" preference; the default of true means a fresh install
     * shows the dialog.
     */
    private boolean showStatement;
    private MessageDialog noNetworkDialog;

    /**
     * Message 5, sent two seconds after acceptance, runs the network check; message 0 opens
     * MainActivity and finishes this screen. Both are dropped while App.isMaintain is set.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // 如果页面处于维护状态先给用户提示之后不会进行后面的操作
            if (App.isMaintain) {
                ToastUtil.showToast(WelcomeActivity.this, getString(R.string.maintain));
                return;
            }

            switch (msg.what) {

                case 0:

                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    intent.putExtra("from_welcome_activity", true);
                    startActivity(intent);
                    finishWithTransition();
                    break;
                case 5:
                    // Drops any other queued 5, so repeated acceptance does not run the check
                    // twice.
                    handler.removeMessages(5);
                    proceedAfterDelay();
                    break;
            }
        }

    };

    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected int getStatusColor() {
        return 0;
    }

    @Override
    protected void initData() {
        setStatusBarWordColor(false);
        String myAccountString = ACache.get(this).getAsString("save_my_account_data");
        // Only whether cached data exists is logged, not its content.
        LogService.writeLog(this, "--myAccountString-->" + (myAccountString != null));
        LogUtil.i("--myAccountString-->" + (myAccountString != null));
        App.myAccount = JSON.parseObject(myAccountString, Account.class);

        Preferences.init(App.mContext);
        Preferences.enableActive();
        vJump.setEnabled(false);
        // If the statement was already accepted, the launch sequence starts here; otherwise the
        // dialog's accept choice starts it.
        if (checkStatementAccepted()) {
            onStatementAccepted();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();


    }

    /**
     * Returns true only when the preference says no dialog is needed. Otherwise it shows the
     * dialog over viewBg and returns false: choice 1 dismisses it and continues the launch, any
     * other choice finishes the activity. showAllowingLoss also works after state has been saved.
     */
    private boolean checkStatementAccepted() {
        showStatement = (boolean) SPUtils.get(this, "check_statement_dialog", true);
        if (showStatement) {
            viewBg.setVisibility(View.VISIBLE);
            StatementDialog statementDialog = StatementDialog.newInstance();

            statementDialog.setSelect(new StatementDialog.IDialogSelectObjData() {
                @Override
                public void onSelected(@Nullable ExposedDialogFragment df, int which, @Nullable Object data) {
                    if (which == 1) {
                        df.dismissAllowingStateLoss();
                        onStatementAccepted();
                    } else {
                        finish();
                    }
                }
            });
            statementDialog.showAllowingLoss(getSupportFragmentManager(), "statementDialog");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate, and views are bound after it.
        this.getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public static void start(Context context, boolean isback) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("back", isback);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        // Integer.valueOf makes remove(Object) run rather than remove(int index), so one element
        // equal to 1 is removed from each list.
        if (MyConstants.mallBuy.contains(Integer.valueOf(1))) {
            MyConstants.mallBuy.remove(Integer.valueOf(1));
        }

        if (MyConstants.boxBuy.contains(Integer.valueOf(1))) {
            MyConstants.boxBuy.remove(Integer.valueOf(1));
        }

        super.onDestroy();
        // Drops the pending 0 and 5 messages and the delayed runnable, so MainActivity is not
        // opened after this screen is gone.
        handler.removeCallbacksAndMessages(null);

        // The process is ended only when maintenance is on and the user pressed back.
        if (App.isMaintain && backPressed) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
        // obj is compared as text, so a Boolean true or the string "true" both pass; MainActivity
        // opens two seconds later.
        if (msgEvent.what == 2021 && TextUtils.equals(msgEvent.obj.toString(), "true")) {
            handler.sendEmptyMessageDelayed(0, 2 * 1000);
            if (noNetworkDialog != null) {
                noNetworkDialog.dismissAllowingStateLoss();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("welComeActivity -- onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("welComeActivity -- onResume");

        // Shows the maintenance notice when the flag is set and the notice is not already visible.
        if (App.isMaintain && tvMaintain.getVisibility() != View.VISIBLE) {
            tvMaintain.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("welComeActivity -- onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("welComeActivity -- onStop");
    }

    private void onStatementAccepted() {


        acquireImei();
    }

    /**
     * Order after acceptance: app setup runs now, the promote lookup at 1 s, the network check at
     * 2 s, and if online MainActivity at 4 s. Device ids are requested at once.
     */
    private void acquireImei() {
        App.app.delayRun();
        handler.postDelayed(() -> APPUtils.getPromoteDownFrom(), 1000);
        handler.sendEmptyMessageDelayed(5, 2000);

        MiitHelper helper = MiitHelper.Companion.newInstance();
        helper.setWelcomP(true);
        helper.getDeviceIds(App.mContext);
    }

    private void proceedAfterDelay() {
        checkNetwork();
    }

    private void checkNetwork() {
        // When offline, the single button opens system settings and nothing retries here; the 2021
        // network event later moves the launch on.
        if (!APPUtils.isNetworkAvailable(App.mContext)) {
            noNetworkDialog = MessageDialog.newIns(1).setTitle("网络未连接")
                    .setMsg("设备没有连接网络，请连接网络后点击确认...")
                    .setInsideClose(false)
                    .setCanceledOnTouchOutside(true)
                    .setIsSignleButton(true, "确认").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent gotoSetting = new Intent("android.settings.SETTINGS");
                            startActivity(gotoSetting);
                        }
                    });
            noNetworkDialog.showAllowingLoss(getSupportFragmentManager(), "");
        } else {
            handler.sendEmptyMessageDelayed(0, 2 * 1000);

        }

    }

    private void finishWithTransition() {
        finish();
        // Called after finish so the fade animations apply to leaving this screen.
        overridePendingTransition(R.anim.activity_push_alpha_in, R.anim.activity_push_alpha_out);
    }
}
