/*
 * Shows dialogs on the main fragment one at a time, in the order their DialogModel entries were
 * pushed. run() takes the head of the queue and shows the matching dialog; that dialog's dismiss
 * callback calls runNext(), which clears busy and posts run() again 200 ms later. A token entry
 * holds a slot until its data arrives: fillToken puts the data in, and clearToken lets run() drop
 * the slot. Version results arrive as a sticky MsgEvent and go into the same queue. destroy()
 * unregisters from the event bus and removes pending posts.
 */
package com.talrera.module.common;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.ExposedDialogFragment;

import com.talrera.bean.BuyWindowsEntity;
import com.talrera.bean.DriveRecordDetailsEntity;
import com.talrera.bean.NewerAwardEntity;
import com.talrera.bean.SignInDataEntity;
import com.talrera.bean.StartGameEntity;
import com.talrera.bean.VersionInfoBean;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.main.fragment.MainFragment;
import com.talrera.net.client.common.json.single.ComOnReq;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.SPUtils;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.Queue;

public class HomeDialogManager implements Runnable {

    /**
     * These winType values are mapped by run() to dialog classes. A winType with no case, such as
     * the 0 set by DialogModel(Object), produces no fragment, so the entry is skipped.
     */
    public static final int SignIn = 3;
    public static final int RestoreScene = 4;
    //结算
    public static final int Settlement = 5;
    //排队
    public static final int PushComOnUp = 6;
    //购买
    public static final int Buy = 7;
    //新手
    public static final int NewHand = 8;
    private Queue<DialogModel> dialogQueue = new LinkedList<>();
    /**
     * Set from the moment run() takes the head until runNext(), so a second run() cannot stack
     * another dialog on top.
     */
    private boolean busy = false;
    private boolean stopped = false;
    private boolean updateDialogShowing = false;
    /**
     * The no-argument constructor binds to the looper of the constructing thread, so the manager
     * must be built on a thread that has one.
     */
    private Handler handler = new Handler();
    private MainFragment mainFragment;

    public HomeDialogManager(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
        // Sticky registration also delivers an event posted before this manager existed.
        EventBus.getDefault().registerSticky(this);
    }


    private void onUpdateDialogDismiss(DialogInterface dialogInterfac) {
        // runNext() only posts run() for later, so the flag is cleared before that run() checks
        // it.
        runNext();

        updateDialogShowing = false;
    }

    private void onDialogDismiss(DialogInterface dialogInterfac) {
        runNext();
    }

    /**
     * Finds the first token whose placeholder object has class cls and stops it waiting; run()
     * then drops it once it reaches the head. Placeholder objects must be non-null.
     */
    public void clearToken(Class cls) {
        for (DialogModel in : dialogQueue) {
            if (in.isToken && in.obj.getClass().equals(cls)) {
                in.shouldWait = false;
                break;
            }
        }
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Finds the first token whose placeholder has the same class as obj, puts obj in and turns the
     * slot into a normal entry, which is then shown by its winType. obj must be non-null.
     */
    public void fillToken(Object obj) {

        for (DialogModel in : dialogQueue) {
            if (in.isToken && in.obj.getClass().equals(obj.getClass())) {
                in.obj = obj;
                in.isToken = false;
                break;
            }
        }
    }

    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == 1008) {
            // Removing the sticky copy stops the same version result from being delivered again on
            // a later registration.
            EventBus.getDefault().removeStickyEvent(MsgEvent.obtain(msgEvent.what));
            VersionInfoBean infoBean = (VersionInfoBean) msgEvent.obj;
            if (TextUtils.isEmpty(infoBean.getNewestVersion())) return;

            String latestVer = (String) SPUtils.get(App.mContext, "latest_ver", "");
            Boolean passUpdate = (Boolean) SPUtils.get(App.mContext, "pass_update", false);

            // An update dialog is queued only when APPUtils.needUpdate accepts the newest version
            // and the stored pass_update flag is false.
            if (APPUtils.needUpdate(infoBean.getNewestVersion()) && !passUpdate) {
                push(new DialogModel(infoBean));
                run();
            }

            // The stored version details, and the versionDot flag, are rewritten only when the
            // version differs from the saved latest_ver.
            if (!TextUtils.equals(infoBean.getNewestVersion(), latestVer)) {
                SPUtils.put(App.mContext, "latest_ver", infoBean.getNewestVersion());
                SPUtils.put(App.mContext, "apk_url", infoBean.getDownloadAddr());
                SPUtils.put(App.mContext, "alwefjinfo", infoBean.getVerIntro());
                SPUtils.put(App.mContext, "versionDot", true);
            }
        }
    }

    public void push(DialogModel model) {
        dialogQueue.add(model);
    }

    @Override
    public void run() {
        if (stopped) return;
        if (busy) return;
        if (dialogQueue.isEmpty()) return;
        if (updateDialogShowing) return;

        // The head is peeked rather than polled, so a waiting token blocks every entry behind it;
        // such a token is rechecked every 300 ms until fillToken or clearToken changes it.
        DialogModel peek = dialogQueue.peek();
        busy = true;
        if (peek.isToken) {//token 占位：需要等待时稍后重试，否则移出队列
            if (peek.shouldWait) {
                busy = false;
                handler.postDelayed(this, 300);
            } else {
                dialogQueue.poll();
                runNext();
            }

            return;
        }

        DialogModel poll = dialogQueue.poll();


        Object lpobj = poll.obj;
        LogUtil.i(String.format("弹窗队列管理： 获取到一条数据显示弹窗,数据%s", poll.toString()));
        // Version entries are picked by type, not by winType, and they also set
        // updateDialogShowing so run() stays idle until the update dialog is dismissed.
        if (lpobj instanceof VersionInfoBean) {
            if (mainFragment == null || !mainFragment.isAdded()) {
                runNext();
                return;
            }
            updateDialogShowing = true;
            // busy stays true here; the dismiss callback resets it through runNext().
            UpdateDialog.newInstance((VersionInfoBean) lpobj).setOnDismissListening(this::onUpdateDialogDismiss).showAllowingLoss(mainFragment.getChildFragmentManager(), null);
            return;
        }
        ExposedDialogFragment fragment = null;
        switch (poll.winType) {
            //签到
            case SignIn:
                fragment = SignInDialog.newInstance((SignInDataEntity) lpobj);
                break;
            case RestoreScene:
                fragment = DriveReconnectDialog.newInstance((StartGameEntity) lpobj);
                break;
            case Settlement:
                fragment = DriveSettlementDialog.newInstance((DriveRecordDetailsEntity) lpobj);
                break;
            case PushComOnUp:
                fragment = LineUpDialog.newInstance((ComOnReq) lpobj);
                break;
            case NewHand:
                fragment = NewHandAwardDialog.newInstance((NewerAwardEntity) lpobj);
                break;
            case Buy:
                fragment = BuyDialog.newInstance((BuyWindowsEntity) lpobj);
                break;
        }
        // No matching case, or a fragment that is no longer added, drops the entry and moves on to
        // the next one.
        if (fragment == null || !mainFragment.isAdded()) {
            runNext();
            return;
        }
        // The winType doubles as the fragment tag.
        fragment.setOnDismissListening(this::onDialogDismiss).showAllowingLoss(mainFragment.getChildFragmentManager(), "" + poll.winType);
    }

    public void runNext() {
        busy = false;
        // Instead of recursing, this posts run() through the handler, so a stop() or destroy()
        // that happens in between is seen.
        handler.postDelayed(this, 200);
        LogUtil.i(String.format("弹窗队列管理： 弹窗队列数据：%s", dialogQueue.toString()));
    }

    /**
     * After this, run() returns at once, and no method here resets stopped. Posts that are already
     * pending still fire but do nothing.
     */
    public void stop() {
        stopped = true;
        dialogQueue.clear();
        busy = false;
    }

    /**
     * A normal entry has isToken false and its data in obj. A token's obj is a placeholder whose
     * class fillToken and clearToken match against, and its shouldWait decides whether run() waits
     * or drops it.
     */
    public static class DialogModel {
        public Object obj;
        public boolean shouldWait;
        public boolean isToken;
        public int winType;

        public DialogModel(Object obj) {
            this(obj, false, false, 0);
        }

        @Override
        public String toString() {
            return "DialogModel{" +
                    "obj=" + obj +
                    ", shouldWait=" + shouldWait +
                    ", isToken=" + isToken +
                    ", winType=" + winType +
                    '}';
        }

        public DialogModel(Object obj, int winType) {
            this(obj, false, false, winType);
        }

        public DialogModel(Object obj, boolean shouldWait, boolean isToken, int winType) {
            this.obj = obj;
            this.shouldWait = shouldWait;
            this.isToken = isToken;
            this.winType = winType;
        }
    }
}
