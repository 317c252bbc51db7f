/*
 * Holds typed references to the sixteen child views of the activity_watch layout, so callers look
 * each one up only once. A caller can inflate the layout through either inflate method, and both
 * end in bind, or it can pass an existing view tree to bind directly. bind looks up each id in a
 * fixed order and stops at the first one that is absent. On success every field is non-null and
 * never changes for the life of the object.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrera.media.IjkVideoView;
import com.galdalor.rcl.R;

public final class ActivityWatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView btn;

  @NonNull
  public final RadioGroup czRadioGroup;

  @NonNull
  public final RadioButton eRight;

  @NonNull
  public final EditText edit;

  @NonNull
  public final RadioButton fLeft;

  @NonNull
  public final RadioButton fRight;

  @NonNull
  public final IjkVideoView ijkPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivJubao;

  @NonNull
  public final ImageView ivXinhao;

  @NonNull
  public final LinearLayout llCarInfo;

  @NonNull
  public final TextView setting;

  @NonNull
  public final ConstraintLayout settingDialog;

  @NonNull
  public final TextView tvGame;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private ActivityWatchBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView btn, @NonNull RadioGroup czRadioGroup, @NonNull RadioButton eRight,
      @NonNull EditText edit, @NonNull RadioButton fLeft, @NonNull RadioButton fRight,
      @NonNull IjkVideoView ijkPlay, @NonNull ImageView ivBack, @NonNull ImageView ivBattery,
      @NonNull ImageView ivJubao, @NonNull ImageView ivXinhao, @NonNull LinearLayout llCarInfo,
      @NonNull TextView setting, @NonNull ConstraintLayout settingDialog,
      @NonNull TextView tvGame) {
    this.rootView = rootView;
    this.bg = bg;
    this.btn = btn;
    this.czRadioGroup = czRadioGroup;
    this.eRight = eRight;
    this.edit = edit;
    this.fLeft = fLeft;
    this.fRight = fRight;
    this.ijkPlay = ijkPlay;
    this.ivBack = ivBack;
    this.ivBattery = ivBattery;
    this.ivJubao = ivJubao;
    this.ivXinhao = ivXinhao;
    this.llCarInfo = llCarInfo;
    this.setting = setting;
    this.settingDialog = settingDialog;
    this.tvGame = tvGame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent, while returning the root rather than parent; if attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just returned null.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw;
    // lookups run in field order, so for a tree that lacks both btn and edit, the message names
    // btn.
    missingId: {
      id = R.id.bg;
      // findViewById searches rootView and its descendants, and the result is assigned to the
      // declared type unchecked, so a view of another class under this id throws
      // ClassCastException.
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      ImageView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.czRadioGroup;
      RadioGroup czRadioGroup = rootView.findViewById(id);
      if (czRadioGroup == null) {
        break missingId;
      }

      id = R.id.e_right;
      RadioButton eRight = rootView.findViewById(id);
      if (eRight == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.f_left;
      RadioButton fLeft = rootView.findViewById(id);
      if (fLeft == null) {
        break missingId;
      }

      id = R.id.f_right;
      RadioButton fRight = rootView.findViewById(id);
      if (fRight == null) {
        break missingId;
      }

      id = R.id.ijk_play;
      IjkVideoView ijkPlay = rootView.findViewById(id);
      if (ijkPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_jubao;
      ImageView ivJubao = rootView.findViewById(id);
      if (ivJubao == null) {
        break missingId;
      }

      id = R.id.iv_xinhao;
      ImageView ivXinhao = rootView.findViewById(id);
      if (ivXinhao == null) {
        break missingId;
      }

      id = R.id.llCarInfo;
      LinearLayout llCarInfo = rootView.findViewById(id);
      if (llCarInfo == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.settingDialog;
      ConstraintLayout settingDialog = rootView.findViewById(id);
      if (settingDialog == null) {
        break missingId;
      }

      id = R.id.tv_game;
      TextView tvGame = rootView.findViewById(id);
      if (tvGame == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeed; a root that is not a ConstraintLayout still
      // fails here with ClassCastException.
      return new ActivityWatchBinding((ConstraintLayout) rootView, bg, btn, czRadioGroup, eRight,
          edit, fLeft, fRight, ijkPlay, ivBack, ivBattery, ivJubao, ivXinhao, llCarInfo, setting,
          settingDialog, tvGame);
    }
    // Turns the numeric id into its package:type/entry name, such as com.galdalor.rcl:id/tv_game,
    // so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
