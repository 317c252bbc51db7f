/*
 * Binds the views of the activity_car_control layout to typed final fields, so callers can reach
 * each view without doing their own lookups. Callers get an instance from one of the inflate
 * overloads, or from bind on a view that is already inflated. Both inflate paths end in bind, and
 * bind is the only caller of the private constructor. bind looks up every required id under the
 * given root in a fixed order. It then either passes all the found views to the constructor or
 * throws a NullPointerException naming the first id that was absent. Once built, the object only
 * holds references and does no further lookups, so its fields stay tied to the view tree it was
 * bound from.
 */
package com.galdalor.rcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrera.view.FTouchView;
import com.talrera.view.MarqueeTextView;
import com.talrera.view.RockerView;
import com.talrera.view.RoundTextView;
import com.talrera.view.RuleView;
import com.talrera.view.TBTouchView;
import com.galdalor.rcl.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * Implements ViewBinding so generic code can reach the layout's top view through getRoot. Every
 * public field is final and annotated NonNull because bind refuses to build an instance while any
 * of them is missing.
 */
public final class ActivityCarControlBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. It is private so the root is reached
   * only through the ViewBinding contract, and it is typed as ConstraintLayout because bind casts
   * the passed view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field has the same name as its type. Inside this class the simple name means the field in
   * expressions and the type where a type is expected, so renaming either one needs care.
   */
  @NonNull
  public final FTouchView FTouchView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView carSettingText;

  @NonNull
  public final TextView control;

  @NonNull
  public final TextView cz;

  @NonNull
  public final RadioGroup czRadioGroup;

  @NonNull
  public final TextView czmd;

  @NonNull
  public final RadioButton czmdLeft;

  /**
   * The group and its two buttons are separate fields, each found by its own id, so the layout
   * must provide all three ids or bind fails.
   */
  @NonNull
  public final RadioGroup czmdRadioGroup;

  @NonNull
  public final RadioButton czmdRight;

  @NonNull
  public final ImageView d;

  /**
   * This field, settingDialog and the root are all ConstraintLayout, so the type alone cannot
   * catch a mix-up between them in the constructor call.
   */
  @NonNull
  public final ConstraintLayout dialogCarSetting;

  @NonNull
  public final ImageView f;

  @NonNull
  public final RadioButton fLeft;

  @NonNull
  public final RadioButton fRight;

  @NonNull
  public final FrameLayout ff;

  @NonNull
  public final TextView hj;

  @NonNull
  public final RadioButton hjClose;

  @NonNull
  public final RadioButton hjOpen;

  @NonNull
  public final RadioGroup hjRadioGroup;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivCarSetting;

  @NonNull
  public final ImageView ivCarSettingBg;

  @NonNull
  public final ImageView ivErrorReport;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivRocketLeft;

  @NonNull
  public final ImageView ivRocketRight;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSettingDialog;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final ImageView ivSwitchView;

  @NonNull
  public final ImageView ivXinhao;

  @NonNull
  public final TextView js;

  @NonNull
  public final RadioButton jsClose;

  @NonNull
  public final RadioButton jsOpen;

  @NonNull
  public final RadioGroup jsRadioGroup;

  @NonNull
  public final TextView jz;

  @NonNull
  public final LinearLayout llCarInfo;

  @NonNull
  public final LinearLayout llIcon;

  @NonNull
  public final LinearLayout llQian;

  @NonNull
  public final LinearLayout llTurn;

  @NonNull
  public final ConstraintLayout oil;

  /**
   * Two fields of the same type whose ids differ only by a trailing digit. The constructor wires
   * them by position, so their order in the argument list matters.
   */
  @NonNull
  public final RoundTextView roundTextView;

  @NonNull
  public final RoundTextView roundTextView2;

  @NonNull
  public final RuleView rule;

  /**
   * This class only holds the reference and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvControlLevel;

  @NonNull
  public final ImageView saveBtn;

  @NonNull
  public final ImageView saveBtnCar;

  @NonNull
  public final TextView setting;

  @NonNull
  public final ConstraintLayout settingDialog;

  /**
   * A WebRTC SurfaceViewRenderer. Finding it here does not initialize it with an EGL context,
   * which WebRTC requires before it draws frames.
   */
  @NonNull
  public final SurfaceViewRenderer svr;

  /**
   * The platform android.widget.Switch, not an AppCompat or Material switch, so its behaviour and
   * styling are those of the framework widget.
   */
  @NonNull
  public final Switch swiHouLock;

  @NonNull
  public final Switch swiQianLock;

  @NonNull
  public final ImageView tg;

  @NonNull
  public final TextView tvAngle;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvCarNum;

  @NonNull
  public final RoundTextView tvComingToAnEnd;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvGuideSee;

  @NonNull
  public final TextView tvGuideText;

  @NonNull
  public final TextView tvHouLock;

  @NonNull
  public final TextView tvQianLock;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvTypeText;

  /**
   * wheelLeft and wheelRight share the RockerView type but have separate ids, so each is found and
   * checked on its own.
   */
  @NonNull
  public final RockerView wheelLeft;

  @NonNull
  public final RockerView wheelRight;

  @NonNull
  public final RadioButton wsClose;

  @NonNull
  public final RadioButton wsOpen;

  @NonNull
  public final RadioGroup wsRadioGroup;

  @NonNull
  public final TBTouchView ym;

  @NonNull
  public final ImageView ymGg;

  /**
   * Private so that only bind creates instances, which means every argument has already been
   * null-checked. The argument order must match the call in bind exactly: many parameters share a
   * type, so a swap would still compile but wire the wrong view to a field.
   */
  private ActivityCarControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull FTouchView FTouchView, @NonNull View bg, @NonNull TextView carSettingText,
      @NonNull TextView control, @NonNull TextView cz, @NonNull RadioGroup czRadioGroup,
      @NonNull TextView czmd, @NonNull RadioButton czmdLeft, @NonNull RadioGroup czmdRadioGroup,
      @NonNull RadioButton czmdRight, @NonNull ImageView d,
      @NonNull ConstraintLayout dialogCarSetting,
      @NonNull ImageView f, @NonNull RadioButton fLeft, @NonNull RadioButton fRight,
      @NonNull FrameLayout ff, @NonNull TextView hj, @NonNull RadioButton hjClose,
      @NonNull RadioButton hjOpen, @NonNull RadioGroup hjRadioGroup, @NonNull ImageView ivAudio,
      @NonNull ImageView ivBack, @NonNull ImageView ivBattery, @NonNull ImageView ivCarSetting,
      @NonNull ImageView ivCarSettingBg, @NonNull ImageView ivErrorReport,
      @NonNull ImageView ivGuide, @NonNull ImageView ivMic, @NonNull ImageView ivRocketLeft,
      @NonNull ImageView ivRocketRight, @NonNull ImageView ivSetting,
      @NonNull ImageView ivSettingDialog, @NonNull ImageView ivSpeed,
      @NonNull ImageView ivSwitchView, @NonNull ImageView ivXinhao, @NonNull TextView js,
      @NonNull RadioButton jsClose, @NonNull RadioButton jsOpen, @NonNull RadioGroup jsRadioGroup,
      @NonNull TextView jz, @NonNull LinearLayout llCarInfo, @NonNull LinearLayout llIcon,
      @NonNull LinearLayout llQian, @NonNull LinearLayout llTurn, @NonNull ConstraintLayout oil,
      @NonNull RoundTextView roundTextView, @NonNull RoundTextView roundTextView2,
      @NonNull RuleView rule, @NonNull RecyclerView rvControlLevel, @NonNull ImageView saveBtn,
      @NonNull ImageView saveBtnCar, @NonNull TextView setting,
      @NonNull ConstraintLayout settingDialog, @NonNull SurfaceViewRenderer svr,
      @NonNull Switch swiHouLock, @NonNull Switch swiQianLock, @NonNull ImageView tg,
      @NonNull TextView tvAngle, @NonNull TextView tvBattery, @NonNull TextView tvCarNum,
      @NonNull RoundTextView tvComingToAnEnd, @NonNull TextView tvCountdown,
      @NonNull TextView tvDelay, @NonNull TextView tvGuideSee, @NonNull TextView tvGuideText,
      @NonNull TextView tvHouLock, @NonNull TextView tvQianLock,
      @NonNull TextView tvRecharge, @NonNull TextView tvSpeed, @NonNull MarqueeTextView tvTitle,
      @NonNull TextView tvTypeText, @NonNull RockerView wheelLeft,
      @NonNull RockerView wheelRight, @NonNull RadioButton wsClose, @NonNull RadioButton wsOpen,
      @NonNull RadioGroup wsRadioGroup, @NonNull TBTouchView ym, @NonNull ImageView ymGg) {
    // Plain assignments with no checks. The NonNull annotations guide tooling and are not enforced
    // at runtime.
    this.rootView = rootView;
    this.FTouchView = FTouchView;
    this.bg = bg;
    this.carSettingText = carSettingText;
    this.control = control;
    this.cz = cz;
    this.czRadioGroup = czRadioGroup;
    this.czmd = czmd;
    this.czmdLeft = czmdLeft;
    this.czmdRadioGroup = czmdRadioGroup;
    this.czmdRight = czmdRight;
    this.d = d;
    this.dialogCarSetting = dialogCarSetting;
    this.f = f;
    this.fLeft = fLeft;
    this.fRight = fRight;
    this.ff = ff;
    this.hj = hj;
    this.hjClose = hjClose;
    this.hjOpen = hjOpen;
    this.hjRadioGroup = hjRadioGroup;
    this.ivAudio = ivAudio;
    this.ivBack = ivBack;
    this.ivBattery = ivBattery;
    this.ivCarSetting = ivCarSetting;
    this.ivCarSettingBg = ivCarSettingBg;
    this.ivErrorReport = ivErrorReport;
    this.ivGuide = ivGuide;
    this.ivMic = ivMic;
    this.ivRocketLeft = ivRocketLeft;
    this.ivRocketRight = ivRocketRight;
    this.ivSetting = ivSetting;
    this.ivSettingDialog = ivSettingDialog;
    this.ivSpeed = ivSpeed;
    this.ivSwitchView = ivSwitchView;
    this.ivXinhao = ivXinhao;
    this.js = js;
    this.jsClose = jsClose;
    this.jsOpen = jsOpen;
    this.jsRadioGroup = jsRadioGroup;
    this.jz = jz;
    this.llCarInfo = llCarInfo;
    this.llIcon = llIcon;
    this.llQian = llQian;
    this.llTurn = llTurn;
    this.oil = oil;
    this.roundTextView = roundTextView;
    this.roundTextView2 = roundTextView2;
    this.rule = rule;
    this.rvControlLevel = rvControlLevel;
    this.saveBtn = saveBtn;
    this.saveBtnCar = saveBtnCar;
    this.setting = setting;
    this.settingDialog = settingDialog;
    this.svr = svr;
    this.swiHouLock = swiHouLock;
    this.swiQianLock = swiQianLock;
    this.tg = tg;
    this.tvAngle = tvAngle;
    this.tvBattery = tvBattery;
    this.tvCarNum = tvCarNum;
    this.tvComingToAnEnd = tvComingToAnEnd;
    this.tvCountdown = tvCountdown;
    this.tvDelay = tvDelay;
    this.tvGuideSee = tvGuideSee;
    this.tvGuideText = tvGuideText;
    this.tvHouLock = tvHouLock;
    this.tvQianLock = tvQianLock;
    this.tvRecharge = tvRecharge;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
    this.tvTypeText = tvTypeText;
    this.wheelLeft = wheelLeft;
    this.wheelRight = wheelRight;
    this.wsClose = wsClose;
    this.wsOpen = wsOpen;
    this.wsRadioGroup = wsRadioGroup;
    this.ym = ym;
    this.ymGg = ymGg;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout through a covariant
   * override, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any parent.
   * The caller must attach the returned root itself, for example with
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityCarControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityCarControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the parent is used only to
    // build layout params and the inflated root itself is returned. Passing true would make the
    // inflater return the parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_car_control, parent, false);
    // Attaching happens here, after inflation. addView without an index appends the root as the
    // parent's last child, using the layout params that inflation already set on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same checks as for a view inflated elsewhere. If it throws while
    // attachToParent is true, the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries the layout's ids, not only one produced by inflate,
   * and it inflates nothing itself. rootView must also be a ConstraintLayout for the final cast to
   * pass.
   */
  @NonNull
  public static ActivityCarControlBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // A labeled block instead of a loop. Each failed lookup breaks out with id still holding the
    // failing id, while the success path returns from inside the block, so the code after the
    // block runs only on failure.
    missingId: {
      // Lookups run in a fixed order and stop at the first null. For example, if the layout lacked
      // both iv_mic and tv_speed, only iv_mic would be reported, because its check comes first.
      id = R.id.FTouchView;
      // findViewById is generic over its result type, so the assignment casts. A view with this id
      // but an unrelated class would fail here with ClassCastException rather than with the
      // missing-id message.
      FTouchView FTouchView = rootView.findViewById(id);
      if (FTouchView == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.carSettingText;
      TextView carSettingText = rootView.findViewById(id);
      if (carSettingText == null) {
        break missingId;
      }

      id = R.id.control;
      TextView control = rootView.findViewById(id);
      if (control == null) {
        break missingId;
      }

      id = R.id.cz;
      TextView cz = rootView.findViewById(id);
      if (cz == null) {
        break missingId;
      }

      // Layout ids such as cz_radioGroup are snake case while fields are camel case. The link
      // between them is only the position of each lookup in this method, not any naming rule.
      id = R.id.cz_radioGroup;
      RadioGroup czRadioGroup = rootView.findViewById(id);
      if (czRadioGroup == null) {
        break missingId;
      }

      id = R.id.czmd;
      TextView czmd = rootView.findViewById(id);
      if (czmd == null) {
        break missingId;
      }

      // The buttons are looked up apart from their group. Nothing checks that they sit inside that
      // group, only that each id exists somewhere under rootView.
      id = R.id.czmd_left;
      RadioButton czmdLeft = rootView.findViewById(id);
      if (czmdLeft == null) {
        break missingId;
      }

      id = R.id.czmd_radioGroup;
      RadioGroup czmdRadioGroup = rootView.findViewById(id);
      if (czmdRadioGroup == null) {
        break missingId;
      }

      id = R.id.czmd_right;
      RadioButton czmdRight = rootView.findViewById(id);
      if (czmdRight == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.dialog_car_setting;
      ConstraintLayout dialogCarSetting = rootView.findViewById(id);
      if (dialogCarSetting == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView f = rootView.findViewById(id);
      if (f == null) {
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

      id = R.id.ff;
      FrameLayout ff = rootView.findViewById(id);
      if (ff == null) {
        break missingId;
      }

      id = R.id.hj;
      TextView hj = rootView.findViewById(id);
      if (hj == null) {
        break missingId;
      }

      id = R.id.hj_close;
      RadioButton hjClose = rootView.findViewById(id);
      if (hjClose == null) {
        break missingId;
      }

      id = R.id.hj_open;
      RadioButton hjOpen = rootView.findViewById(id);
      if (hjOpen == null) {
        break missingId;
      }

      id = R.id.hj_radioGroup;
      RadioGroup hjRadioGroup = rootView.findViewById(id);
      if (hjRadioGroup == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = rootView.findViewById(id);
      if (ivAudio == null) {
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

      // Id styles are mixed, iv_carSetting next to iv_car_setting_bg, so each constant must match
      // the layout exactly. If an id is removed from every layout, R.id loses the constant and
      // this line stops compiling. If another layout still declares it, the code compiles and
      // fails here at runtime.
      id = R.id.iv_carSetting;
      ImageView ivCarSetting = rootView.findViewById(id);
      if (ivCarSetting == null) {
        break missingId;
      }

      id = R.id.iv_car_setting_bg;
      ImageView ivCarSettingBg = rootView.findViewById(id);
      if (ivCarSettingBg == null) {
        break missingId;
      }

      id = R.id.iv_error_report;
      ImageView ivErrorReport = rootView.findViewById(id);
      if (ivErrorReport == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = rootView.findViewById(id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_rocket_left;
      ImageView ivRocketLeft = rootView.findViewById(id);
      if (ivRocketLeft == null) {
        break missingId;
      }

      id = R.id.iv_rocket_right;
      ImageView ivRocketRight = rootView.findViewById(id);
      if (ivRocketRight == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_setting_dialog;
      ImageView ivSettingDialog = rootView.findViewById(id);
      if (ivSettingDialog == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = rootView.findViewById(id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.iv_switchView;
      ImageView ivSwitchView = rootView.findViewById(id);
      if (ivSwitchView == null) {
        break missingId;
      }

      id = R.id.iv_xinhao;
      ImageView ivXinhao = rootView.findViewById(id);
      if (ivXinhao == null) {
        break missingId;
      }

      id = R.id.js;
      TextView js = rootView.findViewById(id);
      if (js == null) {
        break missingId;
      }

      id = R.id.js_close;
      RadioButton jsClose = rootView.findViewById(id);
      if (jsClose == null) {
        break missingId;
      }

      id = R.id.js_open;
      RadioButton jsOpen = rootView.findViewById(id);
      if (jsOpen == null) {
        break missingId;
      }

      id = R.id.js_radioGroup;
      RadioGroup jsRadioGroup = rootView.findViewById(id);
      if (jsRadioGroup == null) {
        break missingId;
      }

      id = R.id.jz;
      TextView jz = rootView.findViewById(id);
      if (jz == null) {
        break missingId;
      }

      id = R.id.ll_car_info;
      LinearLayout llCarInfo = rootView.findViewById(id);
      if (llCarInfo == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout llIcon = rootView.findViewById(id);
      if (llIcon == null) {
        break missingId;
      }

      id = R.id.ll_qian;
      LinearLayout llQian = rootView.findViewById(id);
      if (llQian == null) {
        break missingId;
      }

      id = R.id.ll_turn;
      LinearLayout llTurn = rootView.findViewById(id);
      if (llTurn == null) {
        break missingId;
      }

      id = R.id.oil;
      ConstraintLayout oil = rootView.findViewById(id);
      if (oil == null) {
        break missingId;
      }

      id = R.id.roundTextView;
      RoundTextView roundTextView = rootView.findViewById(id);
      if (roundTextView == null) {
        break missingId;
      }

      id = R.id.roundTextView2;
      RoundTextView roundTextView2 = rootView.findViewById(id);
      if (roundTextView2 == null) {
        break missingId;
      }

      id = R.id.rule;
      RuleView rule = rootView.findViewById(id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.rv_control_level;
      RecyclerView rvControlLevel = rootView.findViewById(id);
      if (rvControlLevel == null) {
        break missingId;
      }

      id = R.id.save_btn;
      ImageView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.save_btn_car;
      ImageView saveBtnCar = rootView.findViewById(id);
      if (saveBtnCar == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_dialog;
      ConstraintLayout settingDialog = rootView.findViewById(id);
      if (settingDialog == null) {
        break missingId;
      }

      id = R.id.svr;
      SurfaceViewRenderer svr = rootView.findViewById(id);
      if (svr == null) {
        break missingId;
      }

      // This id is itself camel case, unlike most ids here, and the field keeps the same spelling.
      id = R.id.swiHouLock;
      Switch swiHouLock = rootView.findViewById(id);
      if (swiHouLock == null) {
        break missingId;
      }

      id = R.id.swiQianLock;
      Switch swiQianLock = rootView.findViewById(id);
      if (swiQianLock == null) {
        break missingId;
      }

      id = R.id.tg;
      ImageView tg = rootView.findViewById(id);
      if (tg == null) {
        break missingId;
      }

      id = R.id.tv_angle;
      TextView tvAngle = rootView.findViewById(id);
      if (tvAngle == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_carNum;
      TextView tvCarNum = rootView.findViewById(id);
      if (tvCarNum == null) {
        break missingId;
      }

      // Typed as RoundTextView rather than TextView, so a plain TextView under this id in the
      // layout would throw ClassCastException at this assignment.
      id = R.id.tv_comingToAnEnd;
      RoundTextView tvComingToAnEnd = rootView.findViewById(id);
      if (tvComingToAnEnd == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_delay;
      TextView tvDelay = rootView.findViewById(id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tv_guide_see;
      TextView tvGuideSee = rootView.findViewById(id);
      if (tvGuideSee == null) {
        break missingId;
      }

      id = R.id.tv_guide_text;
      TextView tvGuideText = rootView.findViewById(id);
      if (tvGuideText == null) {
        break missingId;
      }

      id = R.id.tv_hou_lock;
      TextView tvHouLock = rootView.findViewById(id);
      if (tvHouLock == null) {
        break missingId;
      }

      id = R.id.tv_qian_lock;
      TextView tvQianLock = rootView.findViewById(id);
      if (tvQianLock == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MarqueeTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_typeText;
      TextView tvTypeText = rootView.findViewById(id);
      if (tvTypeText == null) {
        break missingId;
      }

      // Checked separately from wheelRight. If one is present and the other absent, bind still
      // fails and names the absent one.
      id = R.id.wheelLeft;
      RockerView wheelLeft = rootView.findViewById(id);
      if (wheelLeft == null) {
        break missingId;
      }

      id = R.id.wheelRight;
      RockerView wheelRight = rootView.findViewById(id);
      if (wheelRight == null) {
        break missingId;
      }

      id = R.id.ws_close;
      RadioButton wsClose = rootView.findViewById(id);
      if (wsClose == null) {
        break missingId;
      }

      id = R.id.ws_open;
      RadioButton wsOpen = rootView.findViewById(id);
      if (wsOpen == null) {
        break missingId;
      }

      id = R.id.ws_radioGroup;
      RadioGroup wsRadioGroup = rootView.findViewById(id);
      if (wsRadioGroup == null) {
        break missingId;
      }

      id = R.id.ym;
      TBTouchView ym = rootView.findViewById(id);
      if (ym == null) {
        break missingId;
      }

      // Last check. Getting past it means every lookup in the block succeeded.
      id = R.id.ym_gg;
      ImageView ymGg = rootView.findViewById(id);
      if (ymGg == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups pass, so a root of another type
      // fails with ClassCastException, not the missing-id message. The arguments must follow the
      // constructor's parameter order one to one.
      return new ActivityCarControlBinding((ConstraintLayout) rootView,
          FTouchView, bg, carSettingText, control, cz, czRadioGroup, czmd,
          czmdLeft, czmdRadioGroup, czmdRight, d, dialogCarSetting, f, fLeft, fRight, ff, hj,
          hjClose, hjOpen, hjRadioGroup, ivAudio, ivBack, ivBattery, ivCarSetting, ivCarSettingBg,
          ivErrorReport, ivGuide, ivMic, ivRocketLeft, ivRocketRight, ivSetting, ivSettingDialog, ivSpeed,
          ivSwitchView, ivXinhao, js, jsClose, jsOpen, jsRadioGroup, jz, llCarInfo, llIcon, llQian,
          llTurn, oil, roundTextView, roundTextView2, rule, rvControlLevel, saveBtn, saveBtnCar,
          setting, settingDialog, svr, swiHouLock, swiQianLock, tg, tvAngle, tvBattery, tvCarNum,
          tvComingToAnEnd, tvCountdown, tvDelay, tvGuideSee, tvGuideText, tvHouLock, tvQianLock,
          tvRecharge, tvSpeed, tvTitle,
          tvTypeText, wheelLeft, wheelRight, wsClose, wsOpen, wsRadioGroup, ym, ymGg);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, for example com.galdalor.rcl:id/iv_mic, so the message names the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object has been created at this point, so the caller gets either a fully wired
    // instance or this exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
