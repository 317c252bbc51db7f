/*
 * Models a list of offline messages; each parses its JSON msg into MsgDetails with fastjson on
 * first access and caches it in mm.
 */
package com.talrera.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.talrera.util.LogUtil

@Keep
data class OfflineMessageEntity(
        val userOfflineMsgList: List<UserOfflineMsgList>
) {
    data class UserOfflineMsgList(
            val createTime: String,
            val msg: String,
            val msgId: String,
            var mm: MsgDetails? = null,//自己添加,并非返回参数
            val msgType: Int
    ) {
        val msgItem: MsgDetails?
            get() {
                LogUtil.i("msg -> 开始解析msg")
                // Cache check: later reads, or an mm set beforehand, skip parsing.
                if (mm == null) {
                    mm = JSON.parseObject(msg, MsgDetails::class.java)
                }
                return mm
            }
    }
}
