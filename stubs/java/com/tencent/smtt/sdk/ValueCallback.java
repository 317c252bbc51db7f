// Stand-in for X5 (Tencent TBS) ValueCallback: receives a value later (script result, chosen files).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
