/*
 * Fills each coupon row from one record: the coupon's type string picks the unit label, headline
 * amount and condition text, and a list-wide display mode set through setTypeUI picks the
 * background, status stamp and description styling. Each record's isExpand flag decides whether
 * its description shows and which way the arrow points. The arrow is made clickable only when the
 * record has a description, and the hosting fragment handles that click by flipping isExpand and
 * redrawing. setTypeUI must be called before rows bind; the mode starts at 0.
 */
package com.talrera.module.coupon.adapter;

import com.galdalor.rcl.R;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.CouponInfo;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.view.RMBTextView;

import java.util.List;

/**
 * 优惠券 adapter
 */

public class CouponAdapter extends BaseQuickAdapter<CouponInfo, BaseViewHolder> {

    /**
     * Display mode shared by every row: 0, 1 and 2 each have a case below. Any other value matches
     * no case, so the background, stamp, arrow image and validity text are left as the reused row
     * view had them.
     */
    private int typeUI;

    public CouponAdapter(int layoutResId, @Nullable List<CouponInfo> data) {
        super(layoutResId, data);
    }

    public void setActivity(Activity activity) {

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfo item) {
        RMBTextView rmbTitle = helper.getView(R.id.rmb);
        // TextUtils.equals accepts null, so a null or unknown type matches no branch and the
        // measure, headline and condition views keep their previous text. For example, a charge
        // coupon whose condition and extra format as 100 and 10 reads 单次充值满100元赠10金币.
        if (TextUtils.equals("charge", item.type)) { // 充值红包
            helper.setText(R.id.measure, "金币");
            rmbTitle.setCustomizeText2(APPUtils.subZeroAndDot(item.extra));
            helper.setText(R.id.condition, "单次充值满" + APPUtils.subZeroAndDot(item.condition) + "元赠" + APPUtils.subZeroAndDot(item.extra) + "金币");
        } else if (TextUtils.equals("revive", item.type)) { // 复活红包
            helper.setText(R.id.measure, "分钟");
            rmbTitle.setCustomizeText2(APPUtils.subZeroAndDot(item.extra));
            helper.setText(R.id.condition, "免费畅玩" + APPUtils.subZeroAndDot(item.extra) + "分钟");
        } else if (TextUtils.equals("discount", item.type)) {// 满减活动
            helper.setText(R.id.measure, "元");
            // This branch fills the headline from a string resource using the raw extra value, and
            // calls setCustomizeText instead of setCustomizeText2 as the other two branches do.
            rmbTitle.setCustomizeText(App.mContext.getString(R.string.rmb, item.extra));
            helper.setText(R.id.condition, "单次充值满" + APPUtils.subZeroAndDot(item.condition) + "元减" + APPUtils.subZeroAndDot(item.extra) + "元");
        }
        helper.setText(R.id.coupon_name, item.couponName);
        helper.setText(R.id.coupon_desc, item.desc);
        // Kept so each mode can set the description's selected state below.
        final TextView tvDesc = helper.getView(R.id.coupon_desc);
        // Rows are reused, so the arrow's visibility is set in both branches. Otherwise an arrow
        // shown for an earlier item could stay on a row that has no description.
        if (!TextUtils.isEmpty(item.desc)) {// 有描述时显示箭头，否则隐藏
            helper.addOnClickListener(R.id.iv_arrow);
            helper.setVisible(R.id.iv_arrow, true);
        } else {
            helper.setVisible(R.id.iv_arrow, false);
        }
        // Each case sets every view that depends on the mode, so a reused row does not keep
        // another mode's background or stamp.
        switch (typeUI) {
            case 0:
                // 未使用
                if (item.isExpand) {
                    helper.setVisible(R.id.coupon_desc, true);
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.bg_up_triangle);
                } else {
                    // setGone with false sets the description to GONE, so a collapsed row takes no
                    // space. setVisible with false, as used for the arrow and stamp, sets
                    // INVISIBLE, which keeps the space.
                    helper.setGone(R.id.coupon_desc, false);
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.bg_down_traingle);
                }
                // Only unused coupons mark the description as selected. Used and expired rows
                // clear that state.
                tvDesc.setSelected(true);
                helper.setVisible(R.id.state_icon, false);
                helper.setText(R.id.tv_validity_period, FormatUtils.transformToDate_ymd_ymd(item.startTime, item.endTime));
                helper.setImageResource(R.id.coupon_bg, R.mipmap.indie_red_coupon_bg);
                break;
            //优惠券已使用
            case 1:
                if (item.isExpand) { // 展开 底部
                    helper.setVisible(R.id.coupon_desc, true);
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.bg_up_triangle);
                } else {
                    helper.setGone(R.id.coupon_desc, false);
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.bg_down_traingle);
                }
                // Used and expired rows share the disabled background and differ only in the stamp
                // image.
                helper.setImageResource(R.id.coupon_bg, R.mipmap.indie_red_coupon_disabled_bg);
                helper.setVisible(R.id.state_icon, true);
                helper.setImageResource(R.id.state_icon, R.mipmap.indie_coupon_used);
                tvDesc.setSelected(false);
                helper.setText(R.id.tv_validity_period, FormatUtils.transformToDate_ymd_ymd(item.startTime, item.endTime));
                break;
            //优惠券已失效
            case 2:
                if (item.isExpand) {
                    helper.setVisible(R.id.coupon_desc, true);
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.bg_up_triangle);
                } else {
                    helper.setGone(R.id.coupon_desc, false);
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.bg_down_traingle);
                }

                helper.setImageResource(R.id.coupon_bg, R.mipmap.indie_red_coupon_disabled_bg);
                helper.setVisible(R.id.state_icon, true);
                helper.setImageResource(R.id.state_icon, R.mipmap.indie_coupon_invalidation);
                tvDesc.setSelected(false);
                helper.setText(R.id.tv_validity_period, FormatUtils.transformToDate_ymd_ymd(item.startTime, item.endTime));
                break;
        }
    }

    /**
     * Takes effect on the next bind only. The fragment calls this in refresh before it redraws the
     * list.
     */
    public void setTypeUI(int typeUI) {
        this.typeUI = typeUI;
    }
}
