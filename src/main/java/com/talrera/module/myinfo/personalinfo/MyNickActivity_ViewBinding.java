/*
 * Connects MyNickActivity's views and handlers to the inflated layout. It looks up the name field,
 * title bar and save button by id, forwards each text change of the name field to the activity,
 * and routes save clicks through a debouncing listener. unbind reverses all of this and may run
 * only once.
 */
package com.talrera.module.myinfo.personalinfo;

import com.galdalor.rcl.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.NewTitleBar;

public class MyNickActivity_ViewBinding implements Unbinder {
  private MyNickActivity target;

  private View bnSaveView;

  private View etNameView;

  private TextWatcher etNameTextWatcher;

  @UiThread
  public MyNickActivity_ViewBinding(MyNickActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNickActivity_ViewBinding(final MyNickActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'afterTextChanged'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    etNameView = view;
    // Only onTextChanged forwards; the text is cast to Editable, which holds for an EditText,
    // before the activity method is called.
    etNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etNameTextWatcher);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    view = Utils.findRequiredView(source, R.id.bn_save, "field 'bnSave' and method 'onViewClicked'");
    target.bnSave = Utils.castView(view, R.id.bn_save, "field 'bnSave'", TextView.class);
    bnSaveView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a burst of taps
    // yields one save attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNickActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are nulled, then the watcher and click listener are detached so the views
    // stop calling into the released activity.
    target.etName = null;
    target.titlebar = null;
    target.bnSave = null;

    ((TextView) etNameView).removeTextChangedListener(etNameTextWatcher);
    etNameTextWatcher = null;
    etNameView = null;
    bnSaveView.setOnClickListener(null);
    bnSaveView = null;
  }
}
