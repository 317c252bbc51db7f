/*
 * Holds the constants the message classes share: one-byte command codes, system message category
 * strings and game type strings. Each request and response class returns one Command code from its
 * getCommand override, so the code a message carries comes from here. Interface fields are
 * implicitly public, static and final. The nested interfaces are read directly, as in
 * ProtocolConsts.Command.
 */
package com.talrera.net.client.common.consts;

/**
 * 项目中主要的常量都放这边
 */
public interface ProtocolConsts {

    /**
     * 命令字
     */
    interface Command {
        /**
         * 通用心跳
         */
        Byte PING_RQ = 0x01;
        /**
         * Each response code is the negation of its request code. For example, 0x01 pairs with
         * -0x01, which is 1 and -1. Keep this pairing when adding a command, and keep values
         * inside the byte range of -128 to 127.
         */
        Byte PONG_RP = -0x01;
        /**
         * 登录
         */
        Byte LOGIN_RQ = 0x08;
        Byte LOGIN_RP = -0x08;
        /**
         * 单用户点对点通知消息
         */

        Byte SINGLE_NOTICE_RQ = 0x02;
        Byte SINGLE_NOTICE_RP = -0x02;
        /**
         * 系统通知广播
         */
        Byte SYSTEM_NOTICE_RQ = 0x03;
        Byte SYSTEM_NOTICE_RP = -0x03;

        /**
         * 系统消息点对点通知
         * 包括通知，活动，订单
         */
        Byte SINGLE_SYSTEM_RQ = 0x06;
        Byte SINGLE_SYSTEM_RP = -0x06;

        /**
         *
         * 系统消息广播
         */
        Byte GROUP_SYSTEM_RQ = 0x07;
        Byte GROUP_SYSTEM_RP = -0x07;

        /**
         * 推送弹幕
         */
        Byte FLOATING_SCREEN_RQ = 0x0A;
        Byte FLOATING_SCREEN_RP = -0x0A;

        /**
         * 排队变更
         */
        Byte Queue_Change_RQ = 0x0B;
        Byte Queue_Change_RP = -0x0B;

        /**
         * 下分通知
         */
        Byte COM_ON_RQ = 0x0C;
        Byte COM_ON_RP = -0x0C;

        /**
         * 霸王通知
         */
        Byte Overlord_RQ = 0x0D;
        Byte Overlord_RP = -0x0D;

        /**
         * 故障上报
         */
        Byte Car_Fault_RQ = 0x0E;
        Byte Car_Fault_RP = -0x0E;

        /**
         * 控制指令
         */
        Byte Car_Control_RQ = 0x14;
        /**
         * Control is 0x14, which is 20 in decimal, so its response is -20; CarControlRes returns
         * that value.
         */
        Byte Car_Control_RP = -0x14;

        /**
         * 信息上报
         */
        Byte Car_Drive_RQ = 0x15;
        Byte Car_Drive_RP = -0x15;

        /**
         * 游戏结束
         */
        Byte Game_End_RQ = 0x16;
        Byte Game_End_RP = -0x16;

        /**
         * 切换视角
         */
        Byte Switch_View_RQ = 0x17;
        Byte Switch_View_RP = -0x17;

        /**
         * 围观
         */
        Byte Onlookers_RQ = 0x18;
        Byte Onlookers_RP = -0x18;

        /**
         * 是否开启视频流
         */
        Byte Video_Stream_Off_On_RQ = 0x19;
        Byte Video_Stream_Off_On_RP = -0x19;

        /**
         * 游戏状态切换至游戏结束
         */
        Byte Gaming_End_RQ = 0x1A;
        Byte Gaming_End_RP = -0x1A;

        /**
         * 游戏心跳
         */
        Byte Game_Heartbeat_RQ = 0x1B;
        Byte Game_Heartbeat_RP = -0x1B;

        /**
         * 保持游戏开始状态
         */
        Byte KEEP_GAME_START_RQ = 0x1C;
        Byte KEEP_GAME_START_RP = -0x1C;

        /**
         * 更新游戏状态
         */
        Byte UPDATE_RQ = 0x1D;
        /**
         * Update is 0x1D, which is 29. Every code in this group is unique, so a new pair needs a
         * value not already taken.
         */
        Byte UPDATE_RP = -0x1D;

    }

    /**
     * 系统通知消息类型
     */
    interface SystemMessageType {
        /**
         * 系统
         */
        String SYSTEM="system";
        /**
         * 订单消息
         */
        String ORDER="order";

        /**
         * 活动通知
         *  整个系统多个用户之间传播
         */
        String ACTIVITY="activity";

        /**
         * 经济通知
         */
        String ECONOMY="economy";
    }

    /**
     * Game type keys are plain lowercase strings, so any code matching against them needs the
     * exact spelling.
     */
    interface GameType{

        /**
         * 娃娃机
         */
        String LUCKY="lucky";

        /**
         * 扭蛋机
         */
        String EGG="egg";

        /**
         * 勇气台
         */
        String DARE="dare";
    }
}
