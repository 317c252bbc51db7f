/*
 * Generic presenter base that holds a module, a view and a context, along with the login token
 * copied from the current account when setMV runs, and a helper that parses JSON into a given
 * class.
 */
package com.talrera.module.base;

import android.content.Context;

import com.google.gson.Gson;
import com.talrera.bean.Data;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;

/**
 * BasePresenter基类
 *
 */
public abstract class BasePresenter<M,V> {
    protected M mModule;
    protected V mView;
    protected Context mContext;

    protected final static int SUCCESS_CODE = 200;

    protected String token;

    private static Gson gson;

    protected abstract void initRequest();

    public <T> T getBean(String json,Class<T> claz) {
        // One Gson instance is created lazily and shared by all presenters.
        if (gson == null) gson = new Gson();
        return gson.fromJson(json,claz);
    }

    public V getmView() {
        return mView;
    }

    /**
     * The token is read once here; it stays null when there is no account or no account data, and
     * later account changes are not seen until setMV runs again.
     */
    public void setMV(Context context, M module, V view) {
        mContext = context;
        mModule = module;
        mView = view;
        //获取token
        Account account = App.myAccount;
        if (account != null) {
            Data data = account.data;
            if (data != null) token = data.token;
        }
    }

    public void setmView(V mView) {
        this.mView = mView;
    }
}
