/*
 * Handles the login response. Code 0 logs it and sets the static openStream flag, and while
 * MyContext.floatServicing is set it also passes a fixed in-app route to APPUtils.dealUrl. Any
 * other code is wrapped, with its message, in an ErrorCode that is posted on the default EventBus.
 */
package com.talrera.net.client.handler;

import com.talrera.bean.ErrorCode;
import com.talrera.module.app.App;
import com.talrera.module.base.MyContext;
import com.talrera.net.client.common.json.single.LoginRes;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;

import de.greenrobot.event.EventBus;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class LoginResHandler extends SimpleChannelInboundHandler<LoginRes> {
    public static boolean openStream;

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super passes the exception on to the next handler before it is logged here.
        super.exceptionCaught(ctx, cause);
        LogUtil.e(String.format("IM-> LoginResHandler 出现异常 msg:%s", cause.getMessage()), true);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, LoginRes msg) {
        if (msg.getCode() == 0) {
            LogUtil.i(String.format("IM-> Receive:登录：%s", msg.toString()), true);
            openStream = true;
            if (MyContext.floatServicing) {
                APPUtils.dealUrl(App.mContext, "app://lineUpPlay");
            }
        } else {
            LogUtil.i(String.format("IM-> 登录code非成功：%s", msg.toString()), true);
            ErrorCode errorCode = new ErrorCode(msg.getCode());
            errorCode.msg = msg.getMsg();
            EventBus.getDefault().post(errorCode);
        }
    }

}
