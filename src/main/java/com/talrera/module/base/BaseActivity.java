/*
 * Base for the app's screens that wires setup, server events and shared state. onCreate sets the
 * content view and status bar and registers with App and the EventBus. It builds the model and
 * presenter for BaseView subclasses, restores App.myAccount from the cache when missing, then
 * calls initData; onDestroy undoes both registrations. Pushed requests and errors arrive through
 * the onEventMainThread overloads, most of which act only in the last activity of
 * App.myActivities. A launch needs both parameter and publish before enterGamePage opens the
 * control screen, and QQ share results are re-posted as ShareRespond events.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.Data;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.LoadingEntity;
import com.talrera.chandaobug.dialog.MessageEvent;
import com.talrera.chandaobug.floats.ChandaoBugManager;
import com.talrera.chandaobug.screenshot.MyConst;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.common.BookDialog;
import com.talrera.module.common.LineUpDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.StartPlay;
import com.talrera.module.control.CarControlActivity;
import com.talrera.module.control.IControlModel;
import com.talrera.module.control.WatchActivity;
import com.talrera.module.main.AutoReLogin;
import com.talrera.module.main.MainActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.module.main.fragment.IMainModule;
import com.talrera.module.main.fragment.MainFragment;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.client.NettyClient;
import com.talrera.net.client.common.json.single.CarFaultReq;
import com.talrera.net.client.common.json.single.ComOnReq;
import com.talrera.net.client.common.json.single.QueueChangeReq;
import com.talrera.net.client.common.json.single.VideoStreamOffOnReq;
import com.talrera.service.LogService;
import com.talrera.service.floats.FloatWindowService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.InstanceUtil;
import com.talrera.util.LogUtil;
import com.talrera.util.NoFastClickBaseActivityUtils;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.SystemBarTintManager;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * M must be the first type argument and a Retrofit service interface, since buildM creates it with
 * App.retrofit. P is the presenter onCreate obtains through InstanceUtil with index 1, the
 * position of P among these arguments.
 */
public abstract class BaseActivity<M, P extends BasePresenter> extends AppCompatActivity implements IUiListener {
    public SystemBarTintManager sm;
    private EasyDialog progressDialog;
    protected P mPresenter;
    protected M mModel;
    public String task_id;
    private View decor;
    /**
     * Work deferred until the next onResume, which runs each entry in insertion order and then
     * removes it, so each queued task runs once.
     */
    private List<Runnable> mPengingTask;
    /**
     * True between onResume and onPause; the MessageEvent handler ignores events while it is
     * false.
     */
    boolean isResume = false;
    /**
     * Set to true in onStop; nothing in this class clears or reads it.
     */
    boolean isRestart = false;
    /**
     * Share request code remembered in onActivityResult, so that the IUiListener callbacks can
     * tell a QZone share from a QQ share.
     */
    private int qShareRequestCode;

    private DollService mDollService;
    /**
     * Launch data for the control screen; enterGamePage proceeds only when this is set and publish
     * is true, and clears both afterwards.
     */
    public CarControlActivity.Parameter parameter;
    public boolean publish = false;

    /**
     * Returns the last entry of App.myActivities; when the list is empty, get(-1) throws, the
     * exception is caught and null is returned.
     */
    public static Activity getTopMyActivity() {
        try {
            int size = App.myActivities.size() - 1;
            return App.myActivities.get(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Logs the user out and returns the app to its kicked state: clears account data, shows msg,
     * deletes the cached account, writes a log entry, drops the socket connection and hands off to
     * App.cleanAndKick.
     */
    public static void handleKickOrInvalid(Activity activity, String msg) {
        APPUtils.outLogin(activity);
        App.myAccount.data = new Data();
        ToastUtil.showToast(activity, msg);
        // Removing this cache entry keeps onCreate from restoring the same account the next time
        // App.myAccount is null.
        ACache.get(activity).remove("save_my_account_data");
        LogService.writeLog(App.mContext, "BaseActivity handleKickOrInvalid disconnect info:" + msg);
        NettyClient.disconnect();
        App.cleanAndKick(activity);
    }

    protected abstract int getContentView();

    /**
     * Created once per activity in onCreate; the show and dismiss helpers null-check it.
     */
    private void initProgressDialog() {
        progressDialog = new EasyDialog(this, 2131492931, false);
    }

    /**
     * True only when name exactly equals one of the listed simple names; a null name matches none.
     */
    private boolean isContainActivity(String name) {
        String[] actName = new String[]{"WelcomeActivity", "LoginActivity", "PhoneLoginActivity", "TurnDiscListActivity", "TurnDiscDetailsActivity"};
        boolean isContain = false;
        for (String s : actName) {
            if (TextUtils.equals(s, name)) {
                isContain = true;
                break;
            }
        }

        return isContain;
    }

    /**
     * Asks ActivityManager for the single top task and compares its top activity with act.
     */
    public static boolean isTopActivity(Activity act) {
        ActivityManager am = (ActivityManager) act.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        // Two third-party login screens count as on top for any caller, so handlers using this
        // check still act while they cover the app.
        if(TextUtils.equals(cn.getClassName(), "cn.jiguang.verifysdk.CtLoginActivity")
                ||TextUtils.equals(cn.getClassName(), "com.cmic.gen.sdk.view.GenLoginAuthActivity")) {
            LogUtil.i(String.format("顶部Activity %s, 当前activity %s", cn.getClassName(), act.getClass().getSimpleName()), true);
            return true;
        }
        // Substring match on the simple name, so any class whose full name contains act's simple
        // name also counts.
        return cn.getClassName().contains(act.getClass().getSimpleName());
    }

    /**
     * 当前activity是否是最顶部的activity
     */
    public static boolean isTopMyActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        // indexOf gives -1 when activity is absent; with an empty list, size minus one is also -1,
        // so the method returns true in that case.
        int size = App.myActivities.size() - 1;
        return size == App.myActivities.indexOf(activity);
    }

    /**
     * The list is created on first use; tasks wait here until onResume runs them.
     */
    protected void addPengingTask(Runnable task) {
        if (mPengingTask == null) {
            mPengingTask = new ArrayList<>();
        }

        mPengingTask.add(task);
    }

    public M buildM() {
        // Reads the first actual type argument of the direct generic superclass; if the subclass
        // does not bind M to a concrete class there, one of the casts throws ClassCastException.
        Type superClass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        return App.retrofit.create((Class<M>) type);

    }

    /**
     * True only when App.myActivities is non-empty and its last element equals ac.
     */
    protected boolean checkActivityIsOnTop(Activity ac) {
        if (App.myActivities.size() > 0) {
            for (int i = 0; i < App.myActivities.size(); i++) {
                if (App.myActivities.get(App.myActivities.size() - 1).equals(ac)) {
                    return true;
                }
            }
        }
        return false;
    }


    public void dismissLoadingProgress() {
        dismissProgress();
    }

    /**
     * Any exception from dismissing is caught and printed instead of reaching the caller.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissProgress_gif() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs only once both halves of a launch are ready: parameter set by the caller and publish
     * set by the stream notification.
     */
    public void enterGamePage() {
        if (parameter == null || !publish) {
            return;
        }

        dismissLoadingProgress();
        // Drops queued StartPlay callbacks so that they do not run after the control screen opens.
        StartPlay.INSTANCE.getHandler().removeCallbacksAndMessages(null);
        CarControlActivity.start(this, parameter);
        // MainActivity stays in the back stack; any other screen is closed behind the control
        // screen.
        if (!(this instanceof MainActivity)) {
            finish();
        }
        // Resetting both fields means a repeated stream notification does not start the control
        // screen twice.
        parameter = null;
        publish = false;
    }

    /**
     * Creates the service once per activity on first use and reuses it afterwards.
     */
    public DollService getApi() {
        if (mDollService == null) {
            mDollService = App.retrofit.create(DollService.class);
        }
        return mDollService;
    }

    protected int getStatusColor() {
        return getResources().getColor(2131099886);
    }

    public ViewBinding getViewBing() {
        return null;
    }

    /**
     * code is 1 for complete, 2 for cancel and 3 for error, as passed by the listener methods
     * below. The platform is QZone only when the last share request code was REQUEST_QZONE_SHARE,
     * otherwise QQ.
     */
    public void handleRespond(int code, String msg) {
        ShareRespond respond = new ShareRespond();
        respond.sharePlatform = qShareRequestCode == Constants.REQUEST_QZONE_SHARE ? ShareManager.SharePlatform.qzone : ShareManager.SharePlatform.qq;
        respond.code = code;
        respond.msg = msg;
        EventBus.getDefault().post(respond);
    }

    public void hideView(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    protected abstract void initData();

    public void jump(String t) {
        if (TextUtils.isEmpty(t)) {
            return;
        }
        APPUtils.dealUrl(this,t);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is stored before dispatching because Tencent.onActivityResultData calls
        // back onComplete, onCancel or onError, which read it in handleRespond.
        if (requestCode == Constants.REQUEST_QZONE_SHARE || requestCode == Constants.REQUEST_QQ_SHARE) {
            qShareRequestCode = requestCode;
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        } else if (requestCode == 8964) {
            ChandaoBugManager.onActivityResultData(requestCode, resultCode, data);
        }
    }


    @Override
    public void onCancel() {
        handleRespond(2, "cancel");
    }

    @Override
    public void onComplete(Object o) {
        handleRespond(1, o.toString());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // decor is assigned before setStatusBarWordColor, which calls setSystemUiVisibility on it;
        // false selects dark status bar icons.
        sm = new SystemBarTintManager(this);
        decor = getWindow().getDecorView();
        setStatusBarWordColor(false);
        // A subclass that returns a ViewBinding gets its root view as content; otherwise the
        // layout id from getContentView is inflated.
        if (getViewBing() != null) {
            setContentView(getViewBing().getRoot());
        } else {
            setContentView(getContentView());
        }
        sm.setStatusBarTintColor(getStatusColor());
        // Binding runs after setContentView so the annotated views already exist.
        ButterKnife.bind(this);
        App.addActivity(this);
        EventBus.getDefault().register(this);
        // Only screens implementing BaseView get a model and presenter; for other screens both
        // stay null.
        if (this instanceof BaseView) {
            mModel = buildM();
            mPresenter = (P) InstanceUtil.getInstance((BaseActivity) this, 1);
            // The presenter receives this activity as view, the built model, and this activity
            // again.
            if (mPresenter != null) {
                mPresenter.setMV(this, mModel, this);
            }
        }
        initProgressDialog();
        if (App.myAccount == null) { //内存不足被系统回收重启app以后，用本地数据恢复账号
            // The same cache key that handleKickOrInvalid and the 304 error branch remove.
            String myAccountString = ACache.get(this).getAsString("save_my_account_data");
            LogService.writeLog(this, String.format("%s--myAccountString--> %s", this.toString(), !TextUtils.isEmpty(myAccountString)));
            LogUtil.i(String.format("%s--myAccountString--> %s", this.toString(), !TextUtils.isEmpty(myAccountString)));
            if (!TextUtils.isEmpty(myAccountString)) {
                App.myAccount = JSON.parseObject(myAccountString, Account.class);
            } else {
                App.myAccount = new Account();
                App.myAccount.data = new Data();
            }
        }
        // initData runs after the account is restored, so subclasses can rely on App.myAccount
        // being set.
        initData();

        // The toolbar is optional; when the layout contains it, it becomes the action bar with its
        // title hidden.
        Toolbar toolbar = findViewById(2131297107);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    public void loadingImmediately() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus register call in onCreate; App.remove pairs with App.addActivity
        // there.
        EventBus.getDefault().unregister(this);
        App.remove(this);
    }

    @Override
    public void onError(UiError uiError) {
        handleRespond(3, uiError.errorMessage);
    }

    public void onEventMainThread(CarFaultReq req) {
        // Uses the system task check rather than App.myActivities, so the fault dialog also shows
        // while either listed login screen is on top.
        if (!isTopActivity(this)) return;
        if (req == null) return;
        MessageDialog.newIns(1).setTitle("温馨提示")
                .setMsg(req.getDesc() + "\n")
                .setIsSignleButton(true, "确定")
                .setOnClickListener(v1 -> {
                    // Pressing the single button posts MsgEvent 1036 on the default bus.
                    EventBus.getDefault().post(MsgEvent.obtain(1036));
                }).showAllowingLoss(getSupportFragmentManager(), "");
        // The floating window service is stopped as soon as the dialog is shown, not when it is
        // confirmed.
        Intent stopIntent = new Intent(this, FloatWindowService.class);
        this.stopService(stopIntent);
    }
    /**
     * Non-null while a line-up dialog from this activity is open; it blocks a second one until the
     * dismiss listener sets it back to null.
     */
    private LineUpDialog lineUpDialog;
    public void onEventMainThread(ComOnReq req) {
        // Together with the open-dialog check, the top-activity check keeps to one line-up dialog
        // even though every registered activity receives the event.
        if (!isTopMyActivity(this)) return;
        if (req == null) {
            return;
        }
        if (lineUpDialog != null) return;
        // On the watch screen, the flag is set and any open userDowmDialog is dismissed before the
        // line-up dialog appears.
        if (this instanceof WatchActivity) {
            ((WatchActivity) this).isShowLineUpDialog = true;
            if (((WatchActivity) this).userDowmDialog != null) {
                ((WatchActivity) this).userDowmDialog.dismissAllowingStateLoss();
            }
        }
        BaseActivity currAct = this;
        lineUpDialog = LineUpDialog.newInstance(req);
        lineUpDialog.setOnDismissListening(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                lineUpDialog = null;
                // A watch screen closes itself once the line-up dialog goes away.
                if (currAct instanceof WatchActivity) {
                    currAct.finish();
                }
            }
        });
        lineUpDialog.showAllowingLoss(getSupportFragmentManager(), "");
        Intent hideIntent = new Intent(this, FloatWindowService.class);
        hideIntent.setAction("action_follow_touch_hide");
        this.stopService(hideIntent); //关闭悬浮球服务
    }

    /**
     * 排队/空闲人数变更,通知悬浮球显示
     */
    public void onEventMainThread(QueueChangeReq req) {
        if (!isTopMyActivity(this)) return;
        if (req == null) return;
        // The request travels to the floating window service as the queueChangeReq extra, with the
        // refresh-text action.
        Intent hideIntent = new Intent(this, FloatWindowService.class);
        hideIntent.setAction("action_follow_touch_refresh_text");
        hideIntent.putExtra("queueChangeReq", req);
        this.startService(hideIntent);
    }

    public void onEventMainThread(VideoStreamOffOnReq req) {
        if (!isTopMyActivity(this)) return;
        // NoFastClickBaseActivityUtils.isFastClick(1000) filters out repeated notifications
        // arriving in quick succession.
        if (req == null || NoFastClickBaseActivityUtils.isFastClick(1000)) return;
        LogUtil.i("全局收到->推流视频成功通知，进入到游戏界面。", true);
        // publish becomes true only for the exact string "true"; enterGamePage then also needs
        // parameter to be set.
        this.publish = TextUtils.equals("true", req.getPublish());
        enterGamePage();
    }

    public void onEventMainThread(ThirdPartyRespond respond) {

    }

    public void onEventMainThread(LoadingEntity entity) {
        if (!isTopMyActivity(this)) return;
        if (entity == null) return;
        try {
            // Acts only on type 1001 while a launch is pending, that is, parameter set and the
            // stream not yet published.
            if (entity.getType() != 1001 || parameter == null || publish) return;
            // gid is 1 when MyContext.gameId is empty and 0 otherwise; it is sent with the game id
            // taken from parameter.
            int gid = TextUtils.isEmpty(MyContext.gameId) ? 1 : 0;
            IControlModel iControlModel = App.retrofit.create(IControlModel.class);
            iControlModel.requestExit(parameter.getStartGameData().getGameId(), gid, 0)
                    .enqueue(new NetCallback<>((data, what) -> {
                        try {
                            // In the response callback the stored game id is cleared and pending
                            // StartPlay callbacks are removed.
                            MyContext.gameId = "";
                            StartPlay.INSTANCE.getHandler().removeCallbacksAndMessages(null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }));
        } catch (Exception e) {
            // Exceptions while building or sending the request are printed and logged, not
            // rethrown.
            e.printStackTrace();
            LogUtil.i(String.format("开始游戏超时：取消游戏异常：%s", e.getMessage()), true);
        }
    }

    public void onEventMainThread(MsgEvent event) {
        // Only event 1033 in the top activity opens the confirmation; event.obj must be non-null
        // because its string is the site id sent to requestCancelReserve.
        if (event.what == 1033 && isTopMyActivity(this)) {
            String sitedId = event.obj.toString();
            BookDialog bookDialog = BookDialog.newInstance("取消预约", "取消预约会导致当前预约信息失效是否确认取消预约");
            bookDialog.setOnClickListener(new BookDialog.OnClickListener() {
                @Override
                public void onPositive() {
                    // The loading dialog covers the request; the callback closes it, posts
                    // MsgEvent 1035 with "cancel" and stops the floating window service.
                    showLoadingProgress();
                    App.retrofit.create(IMainModule.class).requestCancelReserve(sitedId).enqueue(new NetCallback<>(
                            (data, what) -> {
                                dismissLoadingProgress();
                                EventBus.getDefault().post(MsgEvent.obtain(1035, "cancel"));
                                stopService(new Intent(BaseActivity.this, FloatWindowService.class));
                            }
                    ));
                }

                @Override
                public void onNegative() {

                }
            });

            bookDialog.showAllowingLoss(getSupportFragmentManager(), "");
        }
    }

    /**
     * Handles server status codes in the top activity only: 302 re-login, 303 and 305 a full kick
     * through handleKickOrInvalid, 304 a banned account, 300 a plain message; other codes are
     * ignored.
     */
    public void onEventMainThread(@Nullable ErrorCode code) {
        if (code == null) return;
        if (!isTopMyActivity(this)) return;

        if (code.getCode() == 302) {//登录过期
            // The URL from the error travels with the AutoReLogin event to whichever subscriber
            // handles it.
            EventBus.getDefault().post(new AutoReLogin(code.url));
        } else if (code.getCode() == 303) {
            handleKickOrInvalid(this, "登录失效,请重新登录");
        } else if (code.getCode() == 304) {
            // Like handleKickOrInvalid, but with a long toast, no log entry, and a return to the
            // main screen through cleanActivityToMain instead of cleanAndKick.
            APPUtils.outLogin(this);
            App.myAccount.data = new Data();
            ToastUtil.showToastLong(this, "此账号已被封禁");
            ACache.get(this).remove("save_my_account_data");
            NettyClient.disconnect();
            App.cleanActivityToMain(this, MainFragment.class);
        } else if (code.getCode() == 305 && !NoFastClickUtils.isFastClick(1500)) {
            handleKickOrInvalid(this, "您的账号已在别处登录");
        } else if (code.getCode() == 300) {
            ToastUtil.showToastLong(this, code.msg);
        }
    }

    public void onEventMainThread(MessageEvent event) {
        // Acts only on what 8964 and only while resumed, so a paused screen does not start a
        // capture request.
        if (event.getWhat() != 8964 || !isResume) return;
        ChandaoBugManager.hideSmallBallView();
        // 已有截屏授权时直接复用，否则申请屏幕录制权限
        if (MyConst.shotIntent != null) {
            // Reusing the stored grant goes through onActivityResult with the same code, so it
            // reaches ChandaoBugManager the same way a fresh result would.
            onActivityResult(8964, MyConst.shotResultCode, MyConst.shotIntent);
        } else {
            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 8964);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home acts as back; true is returned for every item, so no item falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so the MessageEvent handler skips paused screens.
        isResume = false;
        ChandaoBugManager.onPause(this);
        LogService.writeLog(this, getClass().toString() + "-onPause");
        LogUtil.i(getClass().toString() + "-onPause");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the account saved under "Account" in onSaveInstanceState, then clears app data
        // and restarts from the welcome screen; Retrofit is rebuilt if it is null. Any exception
        // in the block is caught and printed.
        try {
            LogService.writeLog(this, "对用户数据赋值：onRestoreInstanceState：" + savedInstanceState.getSerializable("Account"));
            LogUtil.i(String.format("BaseActivity-onSaveInstanceState 对用户数据赋值：onRestoreInstanceState：", savedInstanceState.getSerializable("Account")));
            if (savedInstanceState.getSerializable("Account") instanceof Account) {
                App.myAccount = (Account) savedInstanceState.getSerializable("Account");
            }
            App.cleanBeforeKick(); //清除数据
            WelcomeActivity.start(this, false); //跳转到欢迎页
            if (App.retrofit == null) {
                AppConfig.initRetrofit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        MyContext.onResume(this);
        ChandaoBugManager.onResume(this);
        if (mPengingTask != null) {
            // Each task is removed through the iterator right after it runs, so the list is empty
            // once the loop ends.
            ListIterator<Runnable> task = mPengingTask.listIterator();
            while (task.hasNext()) {
                task.next().run();
                task.remove();
            }
        }
        LogService.writeLog(this, getClass().toString() + "-onResume");
        LogUtil.i(getClass().toString() + "-onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogService.writeLog(this, "回收：onSaveInstanceState");
        LogUtil.i("BaseActivity-onSaveInstanceState 回收：onSaveInstanceState");
        try {
            // Stored under the key that onRestoreInstanceState reads back; any exception while
            // storing it is caught and printed.
            outState.putSerializable("Account", App.myAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogService.writeLog(this, getClass().toString() + "-onStart");
        LogUtil.i(getClass().toString() + "-onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRestart = true;
    }

    public void setStatusBarBgColor(@ColorInt int color) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // color.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // Skips the call when the requested color is already applied.
        if (getWindow().getStatusBarColor() != color)
            getWindow().setStatusBarColor(color);
    }

    /**
     * Both modes lay the content out behind the status bar; false adds LIGHT_STATUS_BAR for dark
     * icons, and true omits it so the icons stay light. decor must already be set by onCreate.
     */
    public void setStatusBarWordColor(boolean isWhite) {
        if (isWhite) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setViewVisible(View views, boolean isVisible) {
        views.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void showLoadingProgress() {
        showProgress();
    }

    public void showLoadingProgressClearBlack() {
        // Unlike showProgress, this dereferences progressDialog without a null check, so it must
        // run after onCreate has created the dialog.
        progressDialog.getDialog().getWindow().setDimAmount(0f); //去除遮罩
        showProgress();
    }

    public void showLoadingClearBlack_gif() {
    }

    public void showLoadingClearBlack_gif_minus() {
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.showDialog();
        }
    }

    public void showProgressText(String text) {
        if (progressDialog != null) {
            progressDialog.setTextMsg(text);
        }
    }

    public void showView(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWarning(int i) {

    }

    static boolean loginLock;

    private void acquireImei() {

    }

    /**
     * The type is stored on the dialog before showing; with no dialog, only showProgress runs, and
     * it does nothing.
     */
    public void showLoadingProgress(int type) {
        if (progressDialog != null) {
            progressDialog.type = type;
        }
        showProgress();
    }
}
