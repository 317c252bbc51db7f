package com.talrera.module.account;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.Data;
import com.talrera.module.app.App;

import java.io.Serializable;

/**
 * The logged-in account; also the body of the login reply {code, msg, data}.
 */
public class Account extends BaseEntity<Data> implements Serializable {

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The current session id, or "" when there is no account.
     */
    public static String curSid() {
        Account account = App.myAccount;
        if (account == null || account.data == null || account.data.sessionId == null) {
            return "";
        }
        return account.data.sessionId;
    }
}
