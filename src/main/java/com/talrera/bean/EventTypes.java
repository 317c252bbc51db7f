/*
 * Empty nested classes serve as event types told apart by class alone; only UpdateWifiState
 * carries data, its desc string.
 */
package com.talrera.bean;

/**
 * 事件消息定义。
 */
public class EventTypes {
    public static class HideHomePageTabHost {
    }

    public static class TopCamera {
    }

    // 支付宝支付成功
    public static class ALPaySuccess {
    }

    // 微信支付成功
    public static class WeiXinPaySuccess {
    }

    public static class UpdateWifiState {
        public String desc;
    }

    // tabhost动画完成
    public static class TabHostAnimationFinish {

    }
}
