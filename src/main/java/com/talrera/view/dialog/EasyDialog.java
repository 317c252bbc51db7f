/*
 * Wraps an Android Dialog built from a layout resource, with a transparent background, a
 * full-width window and either full or wrapped height. The constructors store their settings and
 * then call setupDialog, which creates the dialog once. The chainable setters reach child views
 * through getView, which caches lookups by id. showDialog shows the dialog and schedules a
 * 30-second timeout on the shared Handler. If it is still pending, onTimeout closes the dialog,
 * toasts for the startGame type and posts a LoadingEntity on EventBus. Every dismissal runs the
 * dismiss listener, which clears the pending Handler work so the timeout cannot fire afterwards.
 */
package com.talrera.view.dialog;

import com.galdalor.rcl.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrera.bean.LoadingEntity;
import com.talrera.service.LogService;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

public class EasyDialog {

    /**
     * Stays null when the constructor received a null context, because setupDialog returns before
     * creating it; getView and toggleDialog check for that.
     */
    protected Dialog dialog;
    protected Context context;
    protected int layoutRes;

    /**
     * Called only by toggleDialog after it hides the dialog, not on other dismissals.
     */
    private DialogShowListener dialogShowListener;// 显示dialog的监听
    /**
     * Holds findViewById results by id; a null result is stored too, but get returns null for it,
     * so it is looked up again next time.
     */
    private SparseArray<View> viewCache;// 缓存控件
    /**
     * Read only inside setupDialog, so it takes effect only through the constructors, which assign
     * it before that call.
     */
    private boolean fullHeight = false;//是否占满屏幕高度
    private boolean useCustomTheme = false;//是否使用自定义主题

    /**
     * setupDialog applies it to the window during construction; later changes need setGravity,
     * which also updates the window.
     */
    protected int gravity = Gravity.CENTER;//默认居中
    private TextView messageView;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
     * built on a thread that has one.
     */
    private Handler handler = new Handler();

    public static final int startGame = 1001;
    /**
     * Chosen by the caller; only startGame gets the timeout toast and the consumed back key, while
     * every value is posted inside LoadingEntity.
     */
    public int type;

    public EasyDialog(Context context, int layoutRes, boolean cancel) {
        this.context = context;
        viewCache = new SparseArray<>();
        this.layoutRes = layoutRes;
        setupDialog(cancel);
    }

    public EasyDialog(Context context, int layoutRes, boolean cancel, boolean fullHeight) {
        this.context = context;
        viewCache = new SparseArray<>();
        this.layoutRes = layoutRes;
        this.fullHeight = fullHeight;
        setupDialog(cancel);
    }

    public EasyDialog(Context context, int layoutRes, boolean cancel, boolean fullHeight, boolean useCustomTheme) {
        this.context = context;
        viewCache = new SparseArray<>();
        this.layoutRes = layoutRes;
        this.fullHeight = fullHeight;
        this.useCustomTheme = useCustomTheme;
        setupDialog(cancel);
    }


    /**
     * Finds the platform title divider by its name; when the dialog has no such view the lookup
     * yields null and nothing changes.
     */
    private void hideTitleDivider() {
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The content view must be set before the message view is looked up. The window attributes
     * object is edited and then set back so the size applies.
     */
    private void setupDialog(boolean cancel) {
        if (context == null) {
            return;
        }
        if (useCustomTheme) {
            dialog = new Dialog(context, 2131820793);
        } else {
            dialog = new Dialog(context);
        }

        //透明dialog背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //dialog的window的layoutparams
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        // Inflates the layout so that findViewById below can find the message view.
        dialog.setContentView(layoutRes);
        dialog.getWindow().setGravity(gravity);

        //空白处是否可取消
        dialog.setCancelable(true);
        // Only outside touches depend on cancel; setCancelable(true) above keeps the back key able
        // to cancel.
        dialog.setCanceledOnTouchOutside(cancel);

        // Hidden until setTextMsg gives it non-empty text.
        messageView = (TextView) dialog.findViewById(2131297285); // R.id.dlg_msgTv
        messageView.setVisibility(View.GONE);

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, fullHeight false gives WRAP_CONTENT, so the window is as tall as its
        // content.
        params.height = fullHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;

        //设置dialog布局生效
        dialog.getWindow().setAttributes(params);
        //去除标题的分割线
        hideTitleDivider();

        // With darkMode false this sets the light-status-bar flag plus layout-fullscreen, asking
        // for dark status bar icons over content drawn behind the bar.
        setStatusBarWordColor(dialog.getWindow().getDecorView(), false);
        // Runs on any dismissal, including back key, outside touch, toggleDialog and
        // dismissDialog, so the timeout is cleared each time.
        dialog.setOnDismissListener(di -> onDialogDismissed(di));

        //设定statusbar颜色
        Window window = dialog.getWindow();
        // setStatusBarColor exists only from API 21.
        if (window != null && Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void onDialogDismissed(DialogInterface di) {
        // A null token removes every pending callback and message on this Handler, including the
        // queued timeout.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 改变文字
     */
    public EasyDialog setText(int id, int text) {
        // The int overload takes a string resource id. getView infers TextView, so an id of
        // another view type throws ClassCastException; a missing view is skipped.
        TextView tv = getView(id);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    public EasyDialog setText(int id, String text) {
        TextView tv = getView(id);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    /**
     * Posted by showDialog 30 s after showing. The dialog is closed first, then the toast appears
     * for startGame only, then the LoadingEntity is posted for any type.
     */
    private void onTimeout() {//关闭loading

        dismissDialog();
        if (type == startGame) {
            ToastUtil.showToast(context, "开始游戏超时取消，请重新开始游戏");
        }
        EventBus.getDefault().post(new LoadingEntity(type));
    }

    /**
     * Null or empty text hides the message view instead of showing a blank line.
     */
    public void setTextMsg(String text) {
        if (messageView != null && !TextUtils.isEmpty(text)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text);
        } else if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    public void setDialogShowListener(DialogShowListener dialogShowListener) {
        this.dialogShowListener = dialogShowListener;
    }


    public interface DialogShowListener {
        void onDismiss();
    }


    /**
     * ROUND_IMAGE loads rounded and SQUARE_IMAGE loads plain; any other type loads nothing but
     * still returns this.
     */
    public EasyDialog setUrlImage(int viewId, String url, int type) {
        ImageView imageView = getView(viewId);
        if (type == ImageUtil.ROUND_IMAGE) {
            ImageUtil.loadRoundImg(imageView, url);
        } else if (type == ImageUtil.SQUARE_IMAGE) {
            ImageUtil.loadImg(imageView, url);
        }
        return this;
    }

    /**
     * Same choice by type as setUrlImage, passing the resource id boxed as Integer.
     */
    public EasyDialog setResImage(int viewId, int url, int type) {
        ImageView imageView = getView(viewId);
        if (type == ImageUtil.ROUND_IMAGE) {
            ImageUtil.loadRoundImg(imageView, Integer.valueOf(url));
        } else if (type == ImageUtil.SQUARE_IMAGE) {
            ImageUtil.loadImg(imageView, Integer.valueOf(url));
        }
        return this;
    }

    public void setAnimations(int resID) {
        dialog.getWindow().setWindowAnimations(resID);

    }

    /**
     * Stores the value as well, so the field matches the window.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        dialog.getWindow().setGravity(gravity);
    }

    /**
     * showDialog sets its own key listener after showing and dismissDialog clears it, so a
     * listener set here before showDialog is replaced.
     */
    public void setOnKeyDown(
            DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
    }



    /**
     * Returns early without touching the timer when the dialog is absent or hidden. The timer and
     * key listener are cleared before dismiss, which runs only while the activity is not
     * finishing. Any exception, such as a failed Activity cast, is swallowed.
     */
    public void dismissDialog() {
       try {
           LogService.writeLog(context, this.getClass().toString() + "-dismissDialog");

           if (this.dialog == null||!dialog.isShowing()) {
               return;
           }
           Activity activity = (Activity) context;
           handler.removeCallbacksAndMessages(null);
           this.dialog.setOnKeyListener(null);
           LogUtil.i(String.format("Loading：close timing"), true);
           if (activity != null && !activity.isFinishing()) {
               this.dialog.dismiss();
           }
       }catch (Exception e){

       }
    }

    /**
     * The timeout is scheduled even if show was skipped, and each call queues another one. With
     * type == startGame, pressing back posts a LoadingEntity, closes the dialog and consumes the
     * key. Other types return false, so default back handling applies.
     */
    public void showDialog() {
       try {
           LogService.writeLog(context, this.getClass().toString() + "-showDialog");
           Activity activity = (Activity) context;
           if (null != dialog && null != activity && !activity.isFinishing()) {
               dialog.show();
           }
           // 30 * 1000 = 30000 ms.
           handler.postDelayed(() -> onTimeout(), 30 * 1000);
           LogUtil.i(String.format("Loading：start timing %ds", 30), true);

           dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
               @Override
               public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                   if (type == startGame && keyCode == KeyEvent.KEYCODE_BACK) {
                       LogUtil.i(String.format("Loading：close after press keycode_back "), true);
                       EventBus.getDefault().post(new LoadingEntity(type));
                       dismissDialog();
                       return true;
                   }
                   return false;
               }
           });
       }catch (Exception e){
           e.printStackTrace();
       }

    }


    /**
     * Showing this way starts no timeout. Hiding fires the dismiss listener, which clears pending
     * Handler work, and then notifies dialogShowListener.
     */
    public void toggleDialog(){
        try {
            if (dialog != null) {
                LogService.writeLog(context, this.getClass().toString() + "-toggleDialog-" + dialog.isShowing());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    if (dialogShowListener != null) {
                        dialogShowListener.onDismiss();
                    }
                } else {
                    dialog.show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Unlike getView, this does not check for a null dialog.
     */
    public boolean isShowing(){
        return dialog.isShowing();
    }


    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The cast is unchecked, so a wrong type parameter fails only where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null && dialog != null) {
            view = dialog.findViewById(viewId);
            //添加到缓存
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * setSystemUiVisibility replaces all earlier flags. darkMode true sets layout-fullscreen and
     * layout-stable without the light flag, leaving light status bar icons.
     */
    public void setStatusBarWordColor(View view, boolean darkMode) {
        if (darkMode) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
