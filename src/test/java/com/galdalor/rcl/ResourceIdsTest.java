/*
 * Pins the numeric resource ids that code uses directly. Each id must still resolve to the same
 * type and entry name, the two marquee ids must load as animations, and the loading layout must
 * hold a TextView at the id the dialog looks up. A resource build that renumbers anything fails
 * here rather than when the app runs.
 */
package com.galdalor.rcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code reads these resources by their numeric ids; res/values/public.xml keeps each id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    /**
     * Each row holds an Integer id and the expected type/entry name, and each row is checked by
     * its id alone, so the order of rows does not matter.
     */
    private static final Object[][] PINNED = {
            {2130771985, "attr/up_marquee_in"},
            {2130771986, "attr/up_marquee_out"},
            {2131099833, "color/colorPrimary"},
            {2131099886, "color/color_title_bar"},
            {2131100112, "color/transparent"},
            {2131100115, "color/white"},
            {2131165618, "dimen/shape_stroke_width"},
            {2131165927, "dimen/s45"},
            {2131230805, "drawable/app_launcher"},
            {2131231081, "drawable/ic_rule_thumb"},
            {2131231107, "drawable/icon_back"},
            {2131231274, "drawable/throttle_00"},
            {2131231275, "drawable/throttle_01"},
            {2131231276, "drawable/throttle_02"},
            {2131231277, "drawable/throttle_03"},
            {2131231278, "drawable/throttle_04"},
            {2131231279, "drawable/throttle_05"},
            {2131231280, "drawable/throttle_06"},
            {2131231281, "drawable/throttle_07"},
            {2131231282, "drawable/throttle_08"},
            {2131231283, "drawable/throttle_09"},
            {2131231284, "drawable/throttle_10"},
            {2131231381, "drawable/ym_idle"},
            {2131296474, "id/dav"},
            {2131296530, "id/et_code"},
            {2131296531, "id/et_id"},
            {2131296533, "id/et_phone"},
            {2131296564, "id/gif_loading"},
            {2131296635, "id/iv_check"},
            {2131296727, "id/ll_id_login"},
            {2131296732, "id/ll_login"},
            {2131296906, "id/rb_2"},
            {2131296907, "id/rb_3"},
            {2131296916, "id/rg"},
            {2131296931, "id/rl_bottom_tab"},
            {2131297057, "id/tabhost"},
            {2131297099, "id/titleBar"},
            {2131297107, "id/toolbar"},
            {2131297127, "id/tvAmount"},
            {2131297155, "id/tv_code"},
            {2131297209, "id/tv_login_phone"},
            {2131297242, "id/tv_qq_login"},
            {2131297265, "id/tv_test_login"},
            {2131297285, "id/tv_text"},
            {2131297306, "id/tv_wx_login"},
            {2131297307, "id/tv_xieyi"},
            {2131297341, "id/webView"},
            {2131492897, "layout/activity_phone_login"},
            {2131492931, "layout/dialog_loading"},
            {2131492975, "layout/dialog_message_default"},
            {2131492979, "layout/dialog_share"},
            {2131755179, "string/dialog_share_invite"},
            {2131755180, "string/dialog_share_title"},
            {2131755372, "string/log_app"},
            {2131755446, "string/receive_name_error"},
            {2131755503, "string/statement_content"},
            {2131755504, "string/statement_tip"},
            {2131755525, "string/sure_bind"},
            {2131755568, "string/verify_login"},
            {2131820793, "style/DampeningDialog"},
            {2131820794, "style/DialogNoTitle"},
            {2131820795, "style/DialogTheme"},
            {2131820798, "style/DimBottomSheetDialog"},
            {2131820823, "style/ShareInviteDialog"},
            {2131820824, "style/SheetDialog"},
            {2131820886, "style/ShareImageDialog"},
            {2131821336, "style/sheet_anim"},
    };

    @Test
    public void eachNumericIdNamesItsResource() {
        // RuntimeEnvironment.getApplication gives the test application, whose resources are looked
        // up by id below.
        android.content.Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        for (Object[] row : PINNED) {
            // The value is unboxed, so a row whose first value is not an Integer throws
            // ClassCastException.
            int id = (Integer) row[0];
            // Type and entry names are joined as in the table, so 2131100115 must yield
            // color/white. An id with no resource throws Resources.NotFoundException, and the
            // first failing row ends the loop with its id in the message.
            assertEquals("id " + id, row[1], res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        }
        // UPMarqueeView loads 2130771985/6 as animations; aapt keeps type 1 for attr, so they point at the anims.
        AnimationUtils.loadAnimation(context, 2130771985);
        // No assertion follows because loadAnimation throws Resources.NotFoundException when an id
        // cannot be loaded as an animation, and that fails the test.
        AnimationUtils.loadAnimation(context, 2130771986);
        // EasyDialog finds its message view 2131297285 in BaseActivity's loading layout 2131492931.
        View loading = LayoutInflater.from(context).inflate(2131492931, null);
        // Inflating with a null parent is enough to build the view tree. findViewById returns null
        // when the id is missing, and null is not a TextView, so the assertion also catches an
        // absent view.
        assertTrue(loading.findViewById(2131297285) instanceof TextView);
    }
}
