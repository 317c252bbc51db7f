/*
 * Dialog fragment base that inflates the layout from getLayoutResource and binds it with
 * ButterKnife. When the host is a BaseActivity, it borrows that activity's network service for
 * getApi. Unbinding when the view is destroyed is opt-in through setUnbindOndestroy.
 */
package com.talrera.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrera.net.DollService;

public abstract class CompatDialog extends ExposedDialogFragment {
    private Unbinder unbinder;
    private boolean unBindOndestroy;

    private DollService mDollService;

    /**
     * Null until onCreate has run, and stays null when the host activity is not a BaseActivity.
     */
    public DollService getApi() {
        return mDollService;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the caller, not here.
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getLayoutResource();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            mDollService = ((BaseActivity) getActivity()).getApi();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ButterKnife binding is released only after a subclass has called setUnbindOndestroy;
        // otherwise bound fields keep their views past onDestroyView.
        if (unBindOndestroy && unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void setUnbindOndestroy() {
        unBindOndestroy = true;
    }
}
