// Stand-in for the LitePal ORM: told whether an asynchronous save succeeded.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
