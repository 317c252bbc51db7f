package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdalor.rcl.R;
import com.talrera.module.app.App;
import com.talrera.module.main.MainActivity;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.module.myinfo.ModifyAvatarActivity;
import com.talrera.module.myinfo.mine.MineInfoActivity;
import com.talrera.module.myinfo.mine.MyinfoActivity;
import com.talrera.module.myinfo.personalinfo.MyNickActivity;
import com.talrera.stubs.server.ApiState;
import com.talrera.util.ACache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J31–J41: check-in, the new-user award, the personal center, the profile, records and settings. */
public class MineJobTest extends AppHarness {

    /** The home pop-up of the given queue type, once shown. */
    static View homeDialog(MainActivity main, int type) {
        FragmentManager fm = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        Fragment[] f = new Fragment[1];
        waitFor("home pop-up " + type, () -> (f[0] = fm.findFragmentByTag("" + type)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void toast(String text) {
        waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Logged in, on the personal center with its balances loaded. */
    static MyinfoActivity personalCenter(String phone) {
        MainActivity main = loginByPhone(phone);
        tap(main, R.id.tv_enter_myinfo);
        MyinfoActivity me = next(MyinfoActivity.class);
        waitFor("the balances", () -> text(me, R.id.tv_amount_gold).equals("" + servers.api.userByPhone(phone).gold));
        return me;
    }

    @Test
    public void signingInFromTheHomePopUpShowsTheRewardAndKeepsTheDay() {
        MainActivity main = loginByPhone("13800000031");
        tap(homeDialog(main, 7).findViewById(R.id.ivClose));
        View sign = homeDialog(main, 3);
        RecyclerView days = sign.findViewById(R.id.rv_sign_data);
        tap(days.getChildAt(0));
        waitFor("the reward", () -> sign.findViewById(R.id.cons_sign_result).getVisibility() == View.VISIBLE);
        assertEquals("银币*10", ((TextView) sign.findViewById(R.id.tv_award)).getText().toString());
        assertEquals(10, servers.api.userByPhone("13800000031").silver);
    }

    @Test
    public void profileShowsTheUserAndChangesAvatarNickAndPhone() {
        MyinfoActivity me = personalCenter("13800000034");
        ApiState.User user = servers.api.userByPhone("13800000034");
        tap(me, R.id.view_info);
        MineInfoActivity info = next(MineInfoActivity.class);
        assertEquals(user.nick, text(info, R.id.tv_nick_name));
        assertEquals(user.userId, text(info, R.id.tv_user_id));
        assertEquals("138****0034", text(info, R.id.tv_phone));

        // J35: the avatar, first unchanged, then the second default one
        tap(info, R.id.iv_avatar);
        ModifyAvatarActivity avatar = next(ModifyAvatarActivity.class);
        tap(avatar, R.id.tv_modify);
        toast("请选择头像");
        tap(((RecyclerView) avatar.findViewById(R.id.rv_avatar)).getChildAt(1));
        tap(avatar, R.id.tv_modify);
        toast("修改头像成功");
        assertEquals("avatar/2.png", user.avatar);
        assertTrue(avatar.isFinishing());

        // J36: too short, a sensitive word, unchanged, then a new nick
        ACache.get(App.mContext).put("save_sensitive_world", "坏蛋,笨蛋");
        tap(info, R.id.tv_nick_name);
        MyNickActivity nick = next(MyNickActivity.class);
        EditText name = nick.findViewById(R.id.et_name);
        name.setText("王");
        tap(nick, R.id.bn_save);
        assertEquals(nick.getString(R.string.nick_size), ShadowToast.getTextOfLatestToast());
        name.setText("大笨蛋");
        tap(nick, R.id.bn_save);
        assertEquals("该昵称存在敏感词，不可使用哦～", ShadowToast.getTextOfLatestToast());
        name.setText("新车手");
        tap(nick, R.id.bn_save);
        toast("保存成功");
        assertEquals("新车手", user.nick);
        assertEquals("新车手", text(info, R.id.tv_nick_name));

        // J37: bind another phone with its code
        tap(info, R.id.tv_phone);
        PhoneLoginActivity bind = next(PhoneLoginActivity.class);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000037");
        tap(bind, R.id.tv_code);
        waitFor("the SMS code", () -> servers.api.smsCode("13900000037") != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText("0000");
        tap(bind, R.id.tv_login);
        toast("验证码错误");
        ((EditText) bind.findViewById(R.id.et_code)).setText(servers.api.smsCode("13900000037"));
        idle(1100);
        tap(bind, R.id.tv_login);
        toast("绑定成功");
        assertEquals("13900000037", user.phone);
        assertEquals("139****0037", text(info, R.id.tv_phone));
    }
}
