package com.talrera.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdalor.rcl.R;

/**
 * The coupon list footer: the common footer whose end view says there are no more coupons.
 */
public class CouponLoadmoreView extends CommonLoadmoreView {

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        holder.setText(R.id.load_more_load_end_view, "没有更多优惠券了");
    }
}
