/*
 * Copies three child views of an inflated layout into an AddressDialog's fields, and sets those
 * fields back to null on unbind. Each lookup uses Butter Knife's findRequiredViewAsType, which
 * throws when the id is absent or the view has another type. The binding may be unbound only once.
 */
package com.talrera.module.common;

import com.galdalor.rcl.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AddressDialog_ViewBinding implements Unbinder {
    private AddressDialog dialog;

    @UiThread
    public AddressDialog_ViewBinding(AddressDialog dialog, View view) {
        this.dialog = dialog;

        dialog.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        dialog.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        dialog.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressDialog dialog = this.dialog;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is dropped before the fields are cleared, so a second unbind() hits the
        // null check above and throws.
        this.dialog = null;

        dialog.tvTitle = null;
        dialog.indicator = null;
        dialog.viewPager = null;
    }
}
