/*
 * Wraps a list of offline message entries; each entry keeps its payload as a raw msg string and
 * turns it into a Message on demand through getMsgItem.
 */
package com.talrera.bean;

import com.alibaba.fastjson.JSON;
import com.talrera.util.LogUtil;

import java.util.List;

public class OfflineEntity {

    private List<UserOfflineMsgListBean> userOfflineMsgList;

    public List<UserOfflineMsgListBean> getUserOfflineMsgList() {
        return userOfflineMsgList;
    }

    public void setUserOfflineMsgList(List<UserOfflineMsgListBean> userOfflineMsgList) {
        this.userOfflineMsgList = userOfflineMsgList;
    }

    public static class UserOfflineMsgListBean {
        /**
         * createTime stays a String, unlike the numeric msgId and msgType.
         */
        private String createTime;
        private String msg;
        private int msgId;
        private int msgType;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        /**
         * Logs, then parses msg with fastjson on every call and returns a new Message without
         * caching, so repeated calls repeat the work.
         */
        public Message getMsgItem() {
            LogUtil.i("msg -> 开始解析msg");
            return JSON.parseObject(msg, Message.class);
        }
    }
}
