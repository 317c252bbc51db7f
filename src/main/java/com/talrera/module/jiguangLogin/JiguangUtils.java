/*
 * Builds two customized one-tap phone-number screens for the JVerification SDK, one for binding a
 * phone to the current account and one for logging in, opens them, and sends the token the SDK
 * returns to the server. Each public entry point installs its config with setCustomUIWithConfig
 * and then calls loginAuth. The result callback hops to the UI thread and passes the token to
 * jiGuangBindPhone or jiGuangLogin, which call the Retrofit service. The static check flag is
 * shared state: the auth-page event listener of the login flow writes it, and the social-login
 * icon click handlers read it before acting.
 */
package com.talrera.module.jiguangLogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.MyInfoEntity;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.LoginModel;
import com.talrera.module.myinfo.IMineModel;
import com.talrera.net.NetCallback;
import com.talrera.net.client.NettyClient;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.shenzhen.push.MixPushManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.galdalor.rcl.R;

/**
 * Stateless helper apart from the check flag; every member is static and takes the calling
 * BaseActivity as its context for views, toasts and navigation.
 */
public class JiguangUtils {


    /**
     * Mirrors the privacy checkbox on the login auth page. gotoJiguangLogin resets it to false and
     * its AuthPageEventListener updates it on events 6 and 7. The icon click listeners added in
     * getFullScreenPortraitConfig refuse to start a social login while it is false, because those
     * custom views bypass the SDK's own checkbox hint.
     */
    private static boolean check;


    /**
     * Builds the bind-phone page layout. Vertical offsets are screen-height fractions divided by
     * density. With screen_height 2400 and density 3.0, the logo offset is 2400 * 0.046 / 3 =
     * 36.8, truncated to 36. The number field offset is 2400 * 0.275 / 3 = 220. It differs from
     * the login layout in the button text, the two setAppPrivacyOne/Two calls, and the absence of
     * the alternative-login views.
     */
    private static JVerifyUIConfig getFullScreenPortraitBindConfig(final BaseActivity activity) {
        // Density is read from App.mContext, not from the activity, so every offset below is
        // scaled by the application's display metrics.
        final float density = App.mContext.getResources().getDisplayMetrics().density;
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        //设置状态栏是否隐藏
        configBuilder.setStatusBarHidden(false);
        //设置slogan底部Y偏移
        configBuilder.setSloganBottomOffsetY((int) (App.screen_height * 0.016f / density));
        //设置slogan文字字号
        configBuilder.setSloganTextSize(9);
        //设置slogan文字颜色
        configBuilder.setSloganTextColor(Color.WHITE);
        //设置logo顶部相对原始标题栏底部的Y偏移
        configBuilder.setLogoOffsetY((int) (App.screen_height * 0.046f / density));
        //设置logo宽度
        configBuilder.setLogoWidth(88);
        //设置logo高度
        configBuilder.setLogoHeight(88);
        //设置手机号码顶部相对原始标题栏底部的Y偏移
        configBuilder.setNumFieldOffsetY((int) (App.screen_height * 0.275f / density));
        //设置隐私条款默认勾选状态

        configBuilder.setPrivacyState(false);

        // 设置logo 显示的图片资源路径
        configBuilder.setLogoImgPath("app_launcher");
        //设置导航栏透明
        configBuilder.setNavTransparent(true);
        //设置导航栏返回按钮图标
        configBuilder.setNavReturnImgPath("yfs_top_icon_fanhui");
        //设置手机号码字体颜色
        configBuilder.setNumberColor(0xff1b1613);
        //设置手机号码字号
        configBuilder.setNumberSize(26);
        //设置免密登录按钮背景图
        configBuilder.setLogBtnImgPath("shape_jiguang_color_bg");
        // 设置登录按钮文字颜色
        configBuilder.setLogBtnTextColor(Color.WHITE);
        // The button label is the only text that tells the user this page binds a number rather
        // than logging in.
        configBuilder.setLogBtnText("手机号码一键绑定");
        //设置隐私条款复选框大小及图标
        configBuilder.setPrivacyCheckboxSize(10);
        // Checkbox images are referenced by drawable name, so renaming those resources would break
        // the page at runtime without a compile error.
        configBuilder.setCheckedImgPath("yfs_me_icon_xuanzhong");
        configBuilder.setUncheckedImgPath("yfs_me_icon_moren");

        //设置没勾选条款弹Toast
        configBuilder.enableHintToast(true, Toast.makeText(App.mContext, "请先阅读并同意用户协议和隐私政策，才可注册登录", Toast.LENGTH_LONG));
        // A transparent status bar together with the dark-mode flag below keeps status icons
        // readable over the light page.
        configBuilder.setStatusBarTransparent(true);
        //状态栏字体是否为深色
        configBuilder.setStatusBarDarkMode(true);
        //设置登录按钮顶部相对原始标题栏底部的Y偏移
        configBuilder.setLogBtnOffsetY((int) (App.screen_height * 0.408f / density));
        //设置登录按钮宽度
        configBuilder.setLogBtnWidth(300);
        //设置登录按钮高度
        configBuilder.setLogBtnHeight(54);
        //设置协议文字颜色
        configBuilder.setAppPrivacyColor(0xffb9bdc3, 0xffff3842);

        // 第一行协议文字只动态修改前部分文字（name）或添加字符
        configBuilder.setAppPrivacyOne(" 《用户使用协议》", AppConfig.USERAGREEMENT_URL);
        // 第二行协议文字只动态修改前部分文字（name）或添加字符
        configBuilder.setAppPrivacyTwo("《隐私保护声明》", AppConfig.PRIVACY_USERAGREEMENT_URL);
        //隐私条款名称和URL
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        // Each PrivacyBean pairs a clause title with its URL and uses "," as the separator before
        // the next clause, so the two titles render as one linked sentence.
        privacyBeanList.add(new PrivacyBean("《用户使用协议》", AppConfig.USERAGREEMENT_URL, ","));
        privacyBeanList.add(new PrivacyBean("《隐私保护声明》", AppConfig.PRIVACY_USERAGREEMENT_URL, ","));

        // Passing the list after setAppPrivacyOne/Two means the builder receives the same two
        // clauses in both forms.
        configBuilder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        //设置隐私条款的X偏移
        configBuilder.setPrivacyOffsetX(50);
        //设置隐私条款前后文字
        configBuilder.setPrivacyText("我已阅读并同意《", String.format("》并授权%s获取本机号码", App.mContext.getString(R.string.app_name)));
        configBuilder.setPrivacyCheckboxHidden(false);
        configBuilder.setPrivacyTextCenterGravity(true);
        //设置隐私条款字体大小
        configBuilder.setPrivacyTextSize(9);
        //设置隐私条款的Y偏移
        configBuilder.setPrivacyOffsetY((int) (App.screen_height * 0.250f / density));
        // Custom views use RelativeLayout params because the auth page places them inside a
        // relative container. Their margins are raw screen-height fractions, not divided by
        // density. With screen_height 2400 the top margin is 2400 * 0.182 = 436.8, which becomes
        // 436.
        RelativeLayout.LayoutParams layoutParamText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //顶部距离  第二个参数是顶部位置
        layoutParamText.setMargins(0, (int) (App.screen_height * 0.182f), 0, 0);
        // Anchoring to the parent top plus horizontal centering puts the app-name label above the
        // number field regardless of screen width.
        layoutParamText.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamText.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The label is created with the activity so that theme-dependent colour resolution through
        // ContextCompat uses that activity's context.
        TextView tvText = new TextView(activity);
        tvText.setText(App.app.getString(R.string.app_name)+"App");
        tvText.setLayoutParams(layoutParamText);
        tvText.setTextColor(ContextCompat.getColor(activity, R.color.text_color_content));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The label is decorative: the click callback is empty, and false keeps the auth page open
        // when the label is tapped.
        configBuilder.addCustomView(tvText, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });


        // build() freezes the builder. Each call to this method creates fresh views, so views are
        // never shared between two configs.
        return configBuilder.build();
    }


    /**
     * 全屏一键登录页配置，含其他手机号码登录入口及微信/QQ登录图标
     *
     * @return JVerifyUIConfig
     */
    private static JVerifyUIConfig getFullScreenPortraitConfig(final BaseActivity activity) {
        // Same density source and scaling as the bind config. The layouts match up to the custom
        // views, so position changes here usually need the same change there.
        final float density = App.mContext.getResources().getDisplayMetrics().density;
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        //设置状态栏是否隐藏
        configBuilder.setStatusBarHidden(false);
        //设置slogan底部Y偏移
        configBuilder.setSloganBottomOffsetY((int) (App.screen_height * 0.016f / density));
        //设置slogan文字字号
        configBuilder.setSloganTextSize(9);
        //设置slogan文字颜色
        configBuilder.setSloganTextColor(Color.WHITE);
        //设置logo顶部相对原始标题栏底部的Y偏移
        configBuilder.setLogoOffsetY((int) (App.screen_height * 0.046f / density));
        //设置logo宽度
        configBuilder.setLogoWidth(88);
        //设置logo高度
        configBuilder.setLogoHeight(88);
        //设置手机号码顶部相对原始标题栏底部的Y偏移
        configBuilder.setNumFieldOffsetY((int) (App.screen_height * 0.275f / density));
        //设置隐私条款默认勾选状态

        configBuilder.setPrivacyState(false);

        // 设置logo 显示的图片资源路径
        configBuilder.setLogoImgPath("app_launcher");
        //设置导航栏透明
        configBuilder.setNavTransparent(true);
        //设置导航栏返回按钮图标
        configBuilder.setNavReturnImgPath("yfs_top_icon_fanhui");
        //设置手机号码字体颜色
        configBuilder.setNumberColor(0xff1b1613);
        //设置手机号码字号
        configBuilder.setNumberSize(26);
        //设置免密登录按钮背景图
        configBuilder.setLogBtnImgPath("shape_jiguang_color_bg");
        // 设置登录按钮文字颜色
        configBuilder.setLogBtnTextColor(Color.WHITE);
        // Login wording for the SDK's own button. A successful press ends in the VerifyListener of
        // gotoJiguangLogin.
        configBuilder.setLogBtnText("本机号码一键登录");
        //设置隐私条款复选框大小及图标
        configBuilder.setPrivacyCheckboxSize(10);
        configBuilder.setCheckedImgPath("yfs_me_icon_xuanzhong");
        configBuilder.setUncheckedImgPath("yfs_me_icon_moren");

        //设置没勾选条款弹Toast
        configBuilder.enableHintToast(true, Toast.makeText(App.mContext, "请先阅读并同意用户协议和隐私政策，才可注册登录", Toast.LENGTH_LONG));
        // Matches the bind page so both flows share one status-bar look.
        configBuilder.setStatusBarTransparent(true);
        //状态栏字体是否为深色
        configBuilder.setStatusBarDarkMode(true);
        //设置登录按钮顶部相对原始标题栏底部的Y偏移
        configBuilder.setLogBtnOffsetY((int) (App.screen_height * 0.408f / density));
        //设置登录按钮宽度
        configBuilder.setLogBtnWidth(300);
        //设置登录按钮高度
        configBuilder.setLogBtnHeight(54);
        //设置协议文字颜色
        configBuilder.setAppPrivacyColor(0xffb9bdc3, 0xffff3842);

        { //隐私条款名称和URL
            // Unlike the bind config, the login page sets only the name-and-URL list, without
            // setAppPrivacyOne/Two. The braces just scope this local list.
            List<PrivacyBean> privacyBeanList = new ArrayList<>();
            privacyBeanList.add(new PrivacyBean("《用户使用协议》", AppConfig.USERAGREEMENT_URL, ","));
            privacyBeanList.add(new PrivacyBean("《隐私保护声明》", AppConfig.PRIVACY_USERAGREEMENT_URL, ","));

            configBuilder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        }
        //设置隐私条款的X偏移
        configBuilder.setPrivacyOffsetX(50);
        //设置隐私条款前后文字
        configBuilder.setPrivacyText("我已阅读并同意《", String.format("》并授权%s获取本机号码", App.mContext.getString(R.string.app_name)));
        configBuilder.setPrivacyCheckboxHidden(false);
        configBuilder.setPrivacyTextCenterGravity(true);
        //设置隐私条款字体大小
        configBuilder.setPrivacyTextSize(9);
        //设置隐私条款的Y偏移
        configBuilder.setPrivacyOffsetY((int) (App.screen_height * 0.250f / density));
        // Same app-name label as the bind page, anchored at 18.2% of the screen height from the
        // top.
        RelativeLayout.LayoutParams layoutParamText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //顶部距离  第二个参数是顶部位置
        layoutParamText.setMargins(0, (int) (App.screen_height * 0.182f), 0, 0);
        layoutParamText.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamText.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tvText = new TextView(activity);
        tvText.setText(App.app.getString(R.string.app_name)+"App");
        tvText.setLayoutParams(layoutParamText);
        tvText.setTextColor(ContextCompat.getColor(activity, R.color.text_color_content));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        configBuilder.addCustomView(tvText, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });

        // The alternative-login button is anchored to the bottom with a margin of 32% of the
        // screen height. At 2400 px that is 768, which places it above the icon row at 12%.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //底部
        layoutParam.setMargins(0, 0, 0, (int) (App.screen_height * 0.320f));
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tvView = new TextView(activity);
        // Horizontal padding of 95 dip on each side makes the button wide even though its params
        // are WRAP_CONTENT.
        tvView.setPadding(App.dip2px(95), App.dip2px(16), App.dip2px(95), App.dip2px(16));
        tvView.setText("其他手机号码登录");
        tvView.setTextColor(Color.parseColor("#FFFFFFFF"));
        tvView.setLayoutParams(layoutParam);
        tvView.setBackgroundResource(R.drawable.main_theme_click_item);
        // Clicking this view leaves the one-tap flow: the progress dialog is hidden, the SDK page
        // is closed, and LoginActivity is opened with the action "action_rreett".
        configBuilder.addCustomView(tvView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // The progress dialog was shown by gotoJiguangLogin. It is hidden here because
                // leaving this way does not wait for the loginAuth result.
                activity.dismissLoadingProgress();
                JVerificationInterface.dismissLoginAuthActivity();
                activity.startActivity(new Intent(activity, LoginActivity.class).setAction("action_rreett"));
            }
        });

        // One horizontal row holds whichever social icons apply. It is registered with the builder
        // at most once, by whichever branch adds the first icon.
        LinearLayout linearLayout = new LinearLayout(activity);

        RelativeLayout.LayoutParams layoutParamLinear = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //底部
        layoutParamLinear.setMargins(0, 0, 0, (int) (App.screen_height * 0.120f));
        layoutParamLinear.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParamLinear.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Forcing left-to-right keeps the icon order fixed in right-to-left locales.
        layoutParamLinear.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParamLinear);

        // The first icon is added only when the package "com.tencent.mm" is installed, so the row
        // can hold zero, one or two icons.
        if (APPUtils.isInstallPackage(activity, "com.tencent.mm")) {
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.shape_circle_white);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.login_weixin);
            LinearLayout.LayoutParams layoutVIcon = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Icon size goes through App.dip2px, while the 25 side margins below are passed as raw
            // pixel values.
            layoutVIcon.width = App.dip2px(50);
            layoutVIcon.height = App.dip2px(50);
            layoutVIcon.setMargins(25, 0, 25, 0);
            linearLayout.addView(imageView, layoutVIcon);
            // Registers the row as soon as its first icon exists. The null callback leaves clicks
            // to the listeners set on each icon.
            configBuilder.addCustomView(linearLayout, false, null);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the flag maintained by the auth-page listener. Without this guard the
                    // icon would start a login while the privacy checkbox is unticked.
                    if (!check) {
                        ToastUtil.showToast(activity, "请先阅读并同意用户协议和隐私政策，才可注册登录");
                        return;
                    }
                    activity.showLoadingProgress();
                    // Disabling the view and re-enabling it after 2000 ms blocks repeated taps
                    // from starting several logins within two seconds.
                    v.setEnabled(false);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 2000);
                    // Starts JiGungLoginActivity with the request values 8193 and 12289. The SDK
                    // page stays open, and the loading progress shown above stays visible.
                    JiGungLoginActivity.start(activity, 8193, 12289);
                }
            });
        }


        // The second icon follows the same pattern as the first, conditioned on the package
        // "com.tencent.mobileqq".
        if (APPUtils.isInstallPackage(activity, "com.tencent.mobileqq")) {
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.shape_circle_white);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.login_qq);
            LinearLayout.LayoutParams layoutVIcon = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutVIcon.width = App.dip2px(50);
            layoutVIcon.height = App.dip2px(50);
            layoutVIcon.setMargins(25, 0, 25, 0);
            linearLayout.addView(imageView, layoutVIcon);
            // If the first icon was added, the row is already registered and now has two children,
            // so it is not added again. If only this icon exists, the count is 1 and the row is
            // registered here.
            if (linearLayout.getChildCount() == 1) {
                configBuilder.addCustomView(linearLayout, false, null);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!check) {
                        ToastUtil.showToast(activity, "请先阅读并同意用户协议和隐私政策，才可注册登录");
                        return;
                    }
                    activity.showLoadingProgress();
                    v.setEnabled(false);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 2000);
                    // Identical to the first icon's path except for the second request value,
                    // 12290.
                    JiGungLoginActivity.start(activity, 8193, 12290);
                }
            });
        }

        return configBuilder.build();
    }

    //极光认证绑定手机
    public static void gotoJiguangBindPhone(final BaseActivity activity) {
        // The config is installed immediately before loginAuth so that the page opened next uses
        // the bind layout, not whichever config the login flow set last.
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitBindConfig(activity), null);
        // The second argument false is passed unchanged to the SDK. The trailing null means no
        // auth-page events are observed, so check is neither read nor updated in the bind flow.
        JVerificationInterface.loginAuth(activity, false, new VerifyListener() {
            @Override
            public void onResult(final int code, final String token, final String operator) {
                // Logs the result code and operator but not the token.
                LogUtil.e("onResult: code=" + code + ",operator=" + operator);
                final String content = "operator=" + operator + ",code=" + code;
                LogUtil.i(content, true);

                // The UI work is posted to the UI thread before toasts are shown or requests
                // started.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // 6000 is the success path that carries a usable token. 6002 is treated as
                        // a user cancel. Any other code shows a generic "no local number" toast
                        // and logs an error.
                        if (code == 6000) {
                            LogUtil.e("onResult: loginSuccess");
                            jiGuangBindPhone(activity, token);
                        } else if (code == 6002) {
                            ToastUtil.showToast(activity, "取消绑定");
                        } else {
                            ToastUtil.showToast(activity, "无法获取本机号码");
                            LogUtil.e("onResult: loginError");
                        }
                    }
                });
            }
        }, null);
    }

    public static void gotoJiguangLogin(final BaseActivity activity) {
        // The progress dialog is shown before the SDK opens its page. It is hidden in onResult, or
        // earlier by the alternative-login button.
        activity.showLoadingProgress();

        // Reset before each launch because the page starts with the privacy box unticked
        // (setPrivacyState(false)). A value left over from an earlier session would otherwise let
        // the icons act without consent.
        check = false;

        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig(activity), null);

        JVerificationInterface.loginAuth(activity, false, new VerifyListener() {
            @Override
            public void onResult(final int code, final String token, final String operator) {
                // Hidden here, not inside the runnable, so every result code, including a cancel,
                // removes the dialog.
                activity.dismissLoadingProgress();

                LogUtil.e("onResult: code=" + code + ",operator=" + operator);
                // Unlike the bind flow, this string includes the token. It is written to the log
                // file only on the error branch.
                final String content = "operator=" + operator + ",code=" + code + " content=" + token;


                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (code == 6000) {
                            LogUtil.e("onResult: loginSuccess");
                            // Success hands the token straight to jiGuangLogin, which shows its
                            // own progress dialog while the server call runs.
                            jiGuangLogin(activity, token);
                        } else if (code == 6002) {
                            // 用户取消，不做处理
                        } else {
                            LogUtil.e("onResult: loginError");
                            LogService.writeLog(App.mContext, "登录异常：" + content);
                            // Any failure other than a cancel falls back to the ordinary
                            // LoginActivity, with the same action the alternative-login button
                            // uses.
                            activity.startActivity(new Intent(activity, LoginActivity.class).setAction("action_rreett"));
                        }
                    }
                });
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int i, String s) {
                // Only events 6 and 7 change the flag. Every other event id falls through the
                // switch, so check keeps its previous value.
                switch (i) {
                    case 7:
                        //用户没有勾选隐私条款
                        check = false;
                        break;
                    case 6:
                        //用户勾选了隐私条款
                        check = true;
                        break;
                }
            }
        });

    }

    /**
     * Sends the token to the bindPhone endpoint with the fixed first argument 1. A null result,
     * such as a network failure reaching BaseCallBack, leaves the SDK page open with no message.
     */
    private static void jiGuangBindPhone(final BaseActivity activity, String token) {
        App.retrofit.create(IMineModel.class).bindPhone(1, token).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<MyInfoEntity>>() {
            @Override
            public void onResult(@Nullable BaseEntity<MyInfoEntity> result, int code) {
                if (result != null) {
                    if (result.code == 0) {
                        ToastUtil.showToast(activity, "绑定成功");
                        // On success, the new phone number from result.data is broadcast as event
                        // 1037 so that other screens can refresh, and then the SDK page is closed.
                        EventBus.getDefault().post(MsgEvent.obtain(1037, result.data.getPhone()));
                        JVerificationInterface.dismissLoginAuthActivity();
                    } else {
                        // A server-side rejection shows the server's message and also closes the
                        // page, so the user must start the bind again.
                        ToastUtil.showToast(activity, result.msg);
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                }
            }
        }));
    }


    /**
     * Exchanges a one-tap token for an account and activates it. The socket is disconnected first
     * and reconnected only after a successful login, so the connection is re-established under the
     * new account. Any exception thrown while building or enqueueing the request is caught and
     * printed, and in that case the progress dialog shown below stays visible.
     */
    public static void jiGuangLogin(final BaseActivity activity, String token) {
        try {
            NettyClient.disconnect();
            activity.showLoadingProgress();
            // The push type and token are sent with the login so the server can associate this
            // device's push channel with the account.
            String pushType = MixPushManager.getInstance().getPushType();
            String pushToken = MixPushManager.getInstance().getPushToken();
            // The first argument "aurora" selects this login kind. The remaining positional
            // strings are left empty apart from the two push values, so the argument order must
            // match LoginModel.login exactly.
            App.retrofit.create(LoginModel.class).login("aurora", token, "", "", "", "", pushType, pushToken, "", "", "","").enqueue(new NetCallback<>(new BaseCallBack<Account>() {
                @Override
                public void onResult(Account result, int code) {
                    activity.dismissLoadingProgress();
                    if (result != null) {
                        if (result.code == 0) {
                            // The account becomes the process-wide current account before it is
                            // cached or announced, so listeners of event 2032 already see it.
                            App.myAccount = result;
                            try {
                                // Stamps the login moment in whole seconds. For example, 12345678
                                // ms divided by 1000 gives 12345. An exception, such as one caused
                                // by a missing data object, is printed and login continues.
                                App.myAccount.data.now_time = System.currentTimeMillis() / 1000;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            APPUtils.writeGuestLog(activity);
                            LogService.uploadLog(activity);
                            // Persists the account as JSON under "save_my_account_data" so it can
                            // be restored from ACache without logging in again.
                            ACache.get(activity).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                            EventBus.getDefault().post(MsgEvent.obtain(2032));
                            // NettyClient.connect runs on a new thread so the callback thread does
                            // not wait for the connection.
                            new Thread() {
                                @Override
                                public void run() {
                                    NettyClient.connect();
                                }
                            }.start();
                            // The SDK page is closed only after the account is stored. When the
                            // server returns a non-zero code, the page stays open and the server's
                            // message is shown as a toast instead.
                            JVerificationInterface.dismissLoginAuthActivity(false, null);
                        } else {
                            ToastUtil.showToast(App.app, result.msg);
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
