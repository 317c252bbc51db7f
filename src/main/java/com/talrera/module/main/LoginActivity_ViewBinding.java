/*
 * Wires views of a LoginActivity layout into the activity's fields and attaches two listeners,
 * then detaches them in unbind. The constructor looks up each required view by numeric id in the
 * source hierarchy and assigns it to a target field. It also registers a debounced click listener
 * that calls onViewClicked, and a text watcher whose onTextChanged forwards the text to
 * afterTextChanged. unbind may succeed only once after construction; it nulls the fields and
 * removes both listeners.
 */
package com.talrera.module.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private LoginActivity     target;
    /**
     * clickView, watchedView and textWatcher are kept so unbind can remove exactly the listener
     * instances attached here.
     */
    private View              clickView;
    private View              watchedView;
    private TextWatcher textWatcher;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        View view;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // string names the field in that error.
        target.llLogin = Utils.findRequiredViewAsType(source, 2131296732, "field 'llLogin'", LinearLayout.class);
        target.tv_xieyi = Utils.findRequiredViewAsType(source, 2131297307, "field 'tv_xieyi'", TextView.class);
        target.iv_check = Utils.findRequiredViewAsType(source, 2131296635, "field 'iv_check'", ImageView.class);
        target.tv_login_phone = Utils.findRequiredViewAsType(source, 2131297209, "field 'tv_login_phone'", TextView.class);
        target.tv_wx_login = Utils.findRequiredViewAsType(source, 2131297306, "field 'tv_wx_login'", ImageView.class);
        target.tv_qq_login = Utils.findRequiredViewAsType(source, 2131297242, "field 'tv_qq_login'", ImageView.class);
        target.rb2 = Utils.findRequiredViewAsType(source, 2131296906, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, 2131296907, "field 'rb3'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, 2131296916, "field 'rg'", RadioGroup.class);
        target.llIdLogin = Utils.findRequiredViewAsType(source, 2131296727, "field 'llIdLogin'", LinearLayout.class);
        target.et_phone = Utils.findRequiredViewAsType(source, 2131296533, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, 2131296530, "field 'et_code'", EditText.class);
        target.tv_code = Utils.findRequiredViewAsType(source, 2131297155, "field 'tv_code'", TextView.class);

        view = Utils.findRequiredView(source, 2131297265, "method 'onViewClicked'");
        clickView = view;
        // The debouncing listener collapses a burst of taps into a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        view = Utils.findRequiredView(source, 2131296531, "method 'afterTextChanged'");
        watchedView = view;
        textWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged forwards; castParam casts the CharSequence to Editable and
                // reports both method names if the cast fails, while the other two callbacks do
                // nothing, so the target hears of each edit once.
                target.afterTextChanged(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(textWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references after unbinding.
        target.llLogin = null;
        target.tv_xieyi = null;
        target.iv_check = null;
        target.tv_login_phone = null;
        target.tv_wx_login = null;
        target.tv_qq_login = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rg = null;
        target.llIdLogin = null;
        target.et_phone = null;
        target.et_code = null;
        target.tv_code = null;

        // Detaching the listeners releases the anonymous classes, which capture target from the
        // constructor.
        clickView.setOnClickListener(null);
        clickView = null;
        ((TextView) watchedView).removeTextChangedListener(textWatcher);
        textWatcher = null;
        watchedView = null;
    }
}
