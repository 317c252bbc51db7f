/*
 * Retrofit declaration of a parameterless GET for offline messages, with the reply wrapped in
 * BaseEntity.
 */
package com.talrera.module.notice;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.OfflineMessageEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The user's offline messages.
 */
public interface INoticeModule {
    @GET("business/message/offline")
    Call<BaseEntity<OfflineMessageEntity>> offlineMessage();
}
