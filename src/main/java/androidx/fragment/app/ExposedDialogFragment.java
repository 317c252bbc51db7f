/*
 * A DialogFragment base that adds itself through a transaction tolerant of state loss and forwards
 * dismissal to one optional listener. It keeps the touch-outside and back-key choices in fields
 * and applies them to the dialog in onStart, so a setter called before the dialog exists still
 * takes effect. Subclasses get view visibility helpers and can ask a BaseActivity host to show or
 * hide its loading indicator.
 */
package androidx.fragment.app;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.talrera.module.base.BaseActivity;

/**
 * The project's DialogFragment: shows itself allowing state loss, reports its dismissal, and applies the
 * touch-outside and back-key choices once its dialog exists.
 */
public class ExposedDialogFragment extends DialogFragment {

    protected boolean mCanceledOnTouchOutside = false;
    /**
     * When true, onStart installs a key listener that consumes back key events, so back neither
     * cancels nor dismisses the dialog.
     */
    protected boolean noBackExit = false;
    private DialogInterface.OnDismissListener onDismissListener;

    public void showAllowingLoss(FragmentManager manager, @Nullable String tag) {
        // A fragment that is already added is not added twice, so a repeated call is ignored.
        if (isAdded()) {
            return;
        }
        // commitAllowingStateLoss lets this run after the host has saved its state, where a plain
        // commit would throw. The cost is that the add can be lost on restore.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public ExposedDialogFragment setOnDismissListening(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public ExposedDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        if (noBackExit) {
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    protected void showView(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void showLoadingProgress() {
        // Does nothing when detached, since a null activity fails instanceof, and also when the
        // host is another activity type.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).showLoadingProgress();
        }
    }

    public void dismissLoadingProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).dismissLoadingProgress();
        }
    }
}
