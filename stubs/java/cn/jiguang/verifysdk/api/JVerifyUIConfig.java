// Stand-in for JiGuang JVerification: auth page look; the settings are accepted and not shown anywhere.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * Every Builder setter here ignores its arguments and returns the same builder, and build() gives
 * a config that carries none of them, unlike JVerification, whose builder keeps each setting and
 * uses it to lay out the auth page.
 */
public class JVerifyUIConfig {

    public static class Builder {
        public Builder setStatusBarHidden(boolean v) { return this; }
        public Builder setSloganBottomOffsetY(int v) { return this; }
        public Builder setSloganTextSize(int v) { return this; }
        public Builder setSloganTextColor(int v) { return this; }
        public Builder setLogoOffsetY(int v) { return this; }
        public Builder setLogoWidth(int v) { return this; }
        public Builder setLogoHeight(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setLogoImgPath(String v) { return this; }
        public Builder setNavTransparent(boolean v) { return this; }
        public Builder setNavReturnImgPath(String v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setNumberSize(int v) { return this; }
        public Builder setLogBtnImgPath(String v) { return this; }
        public Builder setLogBtnTextColor(int v) { return this; }
        public Builder setLogBtnText(String v) { return this; }
        public Builder setPrivacyCheckboxSize(int v) { return this; }
        public Builder setCheckedImgPath(String v) { return this; }
        public Builder setUncheckedImgPath(String v) { return this; }
        public Builder enableHintToast(boolean enable, Toast toast) { return this; }
        public Builder setStatusBarTransparent(boolean v) { return this; }
        public Builder setStatusBarDarkMode(boolean v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnWidth(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) { return this; }
        public Builder setPrivacyOffsetX(int v) { return this; }
        public Builder setPrivacyText(String before, String after) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean v) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean v) { return this; }
        public Builder setPrivacyTextSize(int v) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) { return this; }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
