package com.talrera.module.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import com.talrera.module.app.App;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;

import com.galdalor.rcl.R;

public class BanDialog extends ExposedDialogFragment {

    private String name;

    /**
     * The name goes through setName, which also keeps it in the arguments bundle, and fills the
     * message text.
     */
    public static BanDialog newInstance(String name) {

        Bundle args = new Bundle();
        BanDialog fragment = new BanDialog();
        fragment.setArguments(args);
        // This must follow setArguments, because setName only writes into the bundle when
        // arguments already exist.
        fragment.setName(name);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The cache entry is removed first, so the account data is gone before the app-wide
        // cleanup runs.
        ACache.get(App.mContext).remove("save_my_account_data");
        LogService.writeLog(App.mContext,"BanDialog(封号提示弹窗) onCancel disconnect");
        App.cleanBeforeKick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This restores the name after recreation, when the field set by newInstance starts out
        // null. Without the key the field keeps any value set earlier.
        if (getArguments() != null && getArguments().containsKey("name")) {
            name = getArguments().getString("name");
        }
        setStyle(STYLE_NO_TITLE, R.style.ActionDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.banned, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting a listener, even a null one, makes the root view clickable, so taps on the
        // dialog body are consumed there.
        view.setOnClickListener(null);
        ((TextView) view.findViewById(R.id.message)).setText(getString(R.string.banned_hit, getString(R.string.app_name), name));
        view.findViewById(R.id.btn_insure).setOnClickListener(this::openKefuPage);
    }

    private void openKefuPage(View v){
        APPUtils.dealUrl(getContext(),"app://kefuPage");
    }

    public void setName(String name) {
        this.name = name;
        // Before setArguments the bundle is null, so only the field is updated.
        if (getArguments() != null) {
            getArguments().putString("name", name);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The back key is consumed and closes the dialog with dismissAllowingStateLoss, which is
        // safe to call after state is saved. Every other key is passed on by returning false.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    return true;
                }
                return false;
            }
        });
    }
}
