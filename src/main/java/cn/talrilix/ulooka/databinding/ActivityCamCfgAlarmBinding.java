/*
 * Binds the views of the activity_cam_cfg_alarm layout to typed final fields, so code using the
 * screen reaches each view without its own findViewById call. Either inflate overload inflates the
 * layout and hands its root to bind. bind looks up each child by its R.id in a fixed order and
 * stops at the first id that is not found, throwing with that id's resource name. Otherwise it
 * passes every view to the private constructor. The binding holds no state beyond these
 * references. The root LinearLayout is returned by getRoot and is also exposed as LinearLayout1.
 * Code that already holds an inflated view can call bind directly, as long as that view's root is
 * a LinearLayout.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.ulooka.R;

/**
 * Instances are made only through bind, since the constructor is private. Every field points into
 * the one view tree under getRoot(), so inflating again yields a new binding with new views rather
 * than updating this one.
 */
public final class ActivityCamCfgAlarmBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object as LinearLayout1, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind gets it by casting rootView, so it always refers to the same view
   * that getRoot() returns.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  /**
   * The chk fields are declared as EsnCheckBox. The lookup in bind casts whatever view carries
   * each id, so a layout that declares another class under one of these ids makes bind fail with
   * ClassCastException instead of returning.
   */
  @NonNull
  public final EsnCheckBox chkAlm433M;

  @NonNull
  public final EsnCheckBox chkAlmEMail;

  @NonNull
  public final EsnCheckBox chkAlmFTP;

  @NonNull
  public final EsnCheckBox chkAlmGas;

  @NonNull
  public final EsnCheckBox chkAlmOut;

  @NonNull
  public final EsnCheckBox chkAlmPIR;

  @NonNull
  public final EsnCheckBox chkAlmSch;

  @NonNull
  public final EsnCheckBox chkAlmTempe;

  @NonNull
  public final EsnCheckBox chkAlmWarnTone;

  @NonNull
  public final EsnCheckBox chkOSD;

  @NonNull
  public final EsnCheckBox chkRecvAlmMsg;

  @NonNull
  public final EditText edAlmInterv;

  @NonNull
  public final Button endTiming;

  @NonNull
  public final EditText etTempeAbove;

  @NonNull
  public final EditText etTempeBelow;

  /**
   * Filled from R.id.iv_arrow, whose spelling differs from the field name, so searching for the id
   * will not find this field under the same text.
   */
  @NonNull
  public final ImageView ivArrow;

  /**
   * The lay containers are bound only as references. Showing, hiding or filling a section is left
   * to the code that uses the binding; nothing here changes their state.
   */
  @NonNull
  public final LinearLayout layAlm433M;

  @NonNull
  public final LinearLayout layAlmEmail;

  @NonNull
  public final LinearLayout layAlmFTP;

  @NonNull
  public final LinearLayout layAlmGas;

  @NonNull
  public final LinearLayout layAlmInput;

  @NonNull
  public final LinearLayout layAlmOutIO;

  @NonNull
  public final LinearLayout layAlmPIRCfg;

  @NonNull
  public final LinearLayout layAlmPIRLev3;

  @NonNull
  public final LinearLayout layAlmPreset;

  @NonNull
  public final LinearLayout layAlmSch;

  /**
   * Unlike the other lay containers this one is a FrameLayout; changing its tag in the layout
   * means changing this type, the constructor parameter and the local variable in bind together,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout layAlmTempe;

  @NonNull
  public final LinearLayout layAlmVoice;

  @NonNull
  public final LinearLayout layAlmWarnTone;

  @NonNull
  public final LinearLayout layInputMethodAbove;

  @NonNull
  public final LinearLayout layMoveDet;

  @NonNull
  public final LinearLayout layOSD;

  @NonNull
  public final LinearLayout layRecvAlmMsg;

  @NonNull
  public final LinearLayout layTimingAlmShow;

  @NonNull
  public final RelativeLayout layTitle;

  /**
   * The lb fields are TextViews that bind fetches like the rest without setting any text, so their
   * content is whatever the layout declares or later code writes.
   */
  @NonNull
  public final TextView lbAlarmInterval;

  @NonNull
  public final TextView lbAlm433M;

  @NonNull
  public final TextView lbAlmEMail;

  @NonNull
  public final TextView lbAlmFTP;

  @NonNull
  public final TextView lbAlmGas;

  @NonNull
  public final TextView lbAlmIOOut;

  @NonNull
  public final TextView lbAlmPIR;

  @NonNull
  public final TextView lbAlmPIRLev3;

  @NonNull
  public final TextView lbAlmTempe;

  @NonNull
  public final TextView lbAlmVoice;

  @NonNull
  public final TextView lbAlmWarnTone;

  @NonNull
  public final TextView lbGotoPreset;

  @NonNull
  public final TextView lbInpPortAlarm;

  @NonNull
  public final TextView lbMoveDetLevel;

  @NonNull
  public final TextView lbOSD;

  @NonNull
  public final TextView lbRecvAlmMsg;

  @NonNull
  public final TextView lbTempeUnit;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final LinearLayout llHighLowTempeSetting;

  @NonNull
  public final LinearLayout llTempeSettings;

  /**
   * rbCelsius, rbFahrenheit and rgTemperatureType are each bound by their own id; bind does not
   * check how they are nested, only that each id resolves somewhere under the root.
   */
  @NonNull
  public final RadioButton rbCelsius;

  @NonNull
  public final RadioButton rbFahrenheit;

  @NonNull
  public final RadioGroup rgTemperatureType;

  /**
   * Views inside this scroll view are still found from rootView, because the lookup descends into
   * the subtree of each direct child of the root.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner selAlmVoc;

  @NonNull
  public final Spinner selInpAlm;

  @NonNull
  public final Spinner selPirLev3;

  @NonNull
  public final Spinner selPreset;

  @NonNull
  public final Spinner selSSID;

  @NonNull
  public final Button startTiming;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Filled from R.id.tv_AlmSch, whose spelling differs from the field name.
   */
  @NonNull
  public final TextView tvAlmSch;

  /**
   * Declared as plain View, so any view class may carry this id without bind failing on a cast.
   */
  @NonNull
  public final View vTempeAlmShade;

  /**
   * Stores each argument unchanged. The parameter list has long runs of the same type, such as
   * consecutive TextViews and LinearLayouts, so swapping two arguments at the call in bind would
   * still compile and quietly bind the wrong view to a field.
   */
  private ActivityCamCfgAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button btnCancel, @NonNull Button btnOK,
      @NonNull EsnCheckBox chkAlm433M, @NonNull EsnCheckBox chkAlmEMail,
      @NonNull EsnCheckBox chkAlmFTP, @NonNull EsnCheckBox chkAlmGas,
      @NonNull EsnCheckBox chkAlmOut, @NonNull EsnCheckBox chkAlmPIR,
      @NonNull EsnCheckBox chkAlmSch, @NonNull EsnCheckBox chkAlmTempe,
      @NonNull EsnCheckBox chkAlmWarnTone, @NonNull EsnCheckBox chkOSD,
      @NonNull EsnCheckBox chkRecvAlmMsg, @NonNull EditText edAlmInterv, @NonNull Button endTiming,
      @NonNull EditText etTempeAbove, @NonNull EditText etTempeBelow, @NonNull ImageView ivArrow,
      @NonNull LinearLayout layAlm433M, @NonNull LinearLayout layAlmEmail,
      @NonNull LinearLayout layAlmFTP, @NonNull LinearLayout layAlmGas,
      @NonNull LinearLayout layAlmInput, @NonNull LinearLayout layAlmOutIO,
      @NonNull LinearLayout layAlmPIRCfg, @NonNull LinearLayout layAlmPIRLev3,
      @NonNull LinearLayout layAlmPreset, @NonNull LinearLayout layAlmSch,
      @NonNull FrameLayout layAlmTempe, @NonNull LinearLayout layAlmVoice,
      @NonNull LinearLayout layAlmWarnTone, @NonNull LinearLayout layInputMethodAbove,
      @NonNull LinearLayout layMoveDet, @NonNull LinearLayout layOSD,
      @NonNull LinearLayout layRecvAlmMsg, @NonNull LinearLayout layTimingAlmShow,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbAlarmInterval,
      @NonNull TextView lbAlm433M, @NonNull TextView lbAlmEMail, @NonNull TextView lbAlmFTP,
      @NonNull TextView lbAlmGas, @NonNull TextView lbAlmIOOut, @NonNull TextView lbAlmPIR,
      @NonNull TextView lbAlmPIRLev3, @NonNull TextView lbAlmTempe, @NonNull TextView lbAlmVoice,
      @NonNull TextView lbAlmWarnTone, @NonNull TextView lbGotoPreset,
      @NonNull TextView lbInpPortAlarm, @NonNull TextView lbMoveDetLevel, @NonNull TextView lbOSD,
      @NonNull TextView lbRecvAlmMsg, @NonNull TextView lbTempeUnit, @NonNull TextView lbTitle,
      @NonNull LinearLayout llHighLowTempeSetting, @NonNull LinearLayout llTempeSettings,
      @NonNull RadioButton rbCelsius, @NonNull RadioButton rbFahrenheit,
      @NonNull RadioGroup rgTemperatureType, @NonNull ScrollView scrollView1,
      @NonNull Spinner selAlmVoc, @NonNull Spinner selInpAlm, @NonNull Spinner selPirLev3,
      @NonNull Spinner selPreset, @NonNull Spinner selSSID, @NonNull Button startTiming,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView tvAlmSch,
      @NonNull View vTempeAlmShade) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.chkAlm433M = chkAlm433M;
    this.chkAlmEMail = chkAlmEMail;
    this.chkAlmFTP = chkAlmFTP;
    this.chkAlmGas = chkAlmGas;
    this.chkAlmOut = chkAlmOut;
    this.chkAlmPIR = chkAlmPIR;
    this.chkAlmSch = chkAlmSch;
    this.chkAlmTempe = chkAlmTempe;
    this.chkAlmWarnTone = chkAlmWarnTone;
    this.chkOSD = chkOSD;
    this.chkRecvAlmMsg = chkRecvAlmMsg;
    this.edAlmInterv = edAlmInterv;
    this.endTiming = endTiming;
    this.etTempeAbove = etTempeAbove;
    this.etTempeBelow = etTempeBelow;
    this.ivArrow = ivArrow;
    this.layAlm433M = layAlm433M;
    this.layAlmEmail = layAlmEmail;
    this.layAlmFTP = layAlmFTP;
    this.layAlmGas = layAlmGas;
    this.layAlmInput = layAlmInput;
    this.layAlmOutIO = layAlmOutIO;
    this.layAlmPIRCfg = layAlmPIRCfg;
    this.layAlmPIRLev3 = layAlmPIRLev3;
    this.layAlmPreset = layAlmPreset;
    this.layAlmSch = layAlmSch;
    this.layAlmTempe = layAlmTempe;
    this.layAlmVoice = layAlmVoice;
    this.layAlmWarnTone = layAlmWarnTone;
    this.layInputMethodAbove = layInputMethodAbove;
    this.layMoveDet = layMoveDet;
    this.layOSD = layOSD;
    this.layRecvAlmMsg = layRecvAlmMsg;
    this.layTimingAlmShow = layTimingAlmShow;
    this.layTitle = layTitle;
    this.lbAlarmInterval = lbAlarmInterval;
    this.lbAlm433M = lbAlm433M;
    this.lbAlmEMail = lbAlmEMail;
    this.lbAlmFTP = lbAlmFTP;
    this.lbAlmGas = lbAlmGas;
    this.lbAlmIOOut = lbAlmIOOut;
    this.lbAlmPIR = lbAlmPIR;
    this.lbAlmPIRLev3 = lbAlmPIRLev3;
    this.lbAlmTempe = lbAlmTempe;
    this.lbAlmVoice = lbAlmVoice;
    this.lbAlmWarnTone = lbAlmWarnTone;
    this.lbGotoPreset = lbGotoPreset;
    this.lbInpPortAlarm = lbInpPortAlarm;
    this.lbMoveDetLevel = lbMoveDetLevel;
    this.lbOSD = lbOSD;
    this.lbRecvAlmMsg = lbRecvAlmMsg;
    this.lbTempeUnit = lbTempeUnit;
    this.lbTitle = lbTitle;
    this.llHighLowTempeSetting = llHighLowTempeSetting;
    this.llTempeSettings = llTempeSettings;
    this.rbCelsius = rbCelsius;
    this.rbFahrenheit = rbFahrenheit;
    this.rgTemperatureType = rgTemperatureType;
    this.scrollView1 = scrollView1;
    this.selAlmVoc = selAlmVoc;
    this.selInpAlm = selInpAlm;
    this.selPirLev3 = selPirLev3;
    this.selPreset = selPreset;
    this.selSSID = selSSID;
    this.startTiming = startTiming;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.tvAlmSch = tvAlmSch;
    this.vTempeAlmShade = vTempeAlmShade;
  }

  /**
   * Narrows the View return type declared by ViewBinding.getRoot to LinearLayout, so callers can
   * use LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the layout_ attributes on the
   * root element are not turned into layout params, so the container the root is later added to
   * supplies them.
   */
  @NonNull
  public static ActivityCamCfgAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it
   * directly; with false the parent may be null and is used only for layout params.
   */
  @NonNull
  public static ActivityCamCfgAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater.inflate, so the call returns the layout's own root
    // rather than the parent, which is what bind needs. The parent still supplies layout params,
    // and attachment, when asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.activity_cam_cfg_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing and bind throws, the root has already
    // been attached to parent.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere. Its root must be a LinearLayout, since the first step casts
   * it and throws ClassCastException otherwise, before any id is checked.
   */
  @NonNull
  public static ActivityCamCfgAlarmBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Each step assigns id before calling findChildViewById. When a break leaves the block, id
    // still holds the value that failed, and the throw after the block reports exactly that one.
    missingId: {
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.btnCancel;
      // findChildViewById searches the root's direct children and their subtrees. It returns null
      // when nothing matches, and the root view itself is not matched.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        // Later ids are not checked once one is missing, so only the first absent view in this
        // order is reported. Adding that view to the layout may then reveal the next missing one.
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.chkAlm433M;
      EsnCheckBox chkAlm433M = ViewBindings.findChildViewById(rootView, id);
      if (chkAlm433M == null) {
        break missingId;
      }

      id = R.id.chkAlmEMail;
      EsnCheckBox chkAlmEMail = ViewBindings.findChildViewById(rootView, id);
      if (chkAlmEMail == null) {
        break missingId;
      }

      id = R.id.chkAlmFTP;
      EsnCheckBox chkAlmFTP = ViewBindings.findChildViewById(rootView, id);
      if (chkAlmFTP == null) {
        break missingId;
      }

      id = R.id.chkAlmGas;
      EsnCheckBox chkAlmGas = ViewBindings.findChildViewById(rootView, id);
      if (chkAlmGas == null) {
        break missingId;
      }

      id = R.id.chkAlmOut;
      EsnCheckBox chkAlmOut = ViewBindings.findChildViewById(rootView, id);
      if (chkAlmOut == null) {
        break missingId;
      }

      id = R.id.chkAlmPIR;
      EsnCheckBox chkAlmPIR = ViewBindings.findChildViewById(rootView, id);
      if (chkAlmPIR == null) {
        break missingId;
      }

      id = R.id.chkAlmSch;
      EsnCheckBox chkAlmSch = ViewBindings.findChildViewById(rootView, id);
      if (chkAlmSch == null) {
        break missingId;
      }

      id = R.id.chkAlmTempe;
      EsnCheckBox chkAlmTempe = ViewBindings.findChildViewById(rootView, id);
      if (chkAlmTempe == null) {
        break missingId;
      }

      id = R.id.chkAlmWarnTone;
      EsnCheckBox chkAlmWarnTone = ViewBindings.findChildViewById(rootView, id);
      if (chkAlmWarnTone == null) {
        break missingId;
      }

      id = R.id.chkOSD;
      EsnCheckBox chkOSD = ViewBindings.findChildViewById(rootView, id);
      if (chkOSD == null) {
        break missingId;
      }

      id = R.id.chkRecvAlmMsg;
      EsnCheckBox chkRecvAlmMsg = ViewBindings.findChildViewById(rootView, id);
      if (chkRecvAlmMsg == null) {
        break missingId;
      }

      id = R.id.edAlmInterv;
      EditText edAlmInterv = ViewBindings.findChildViewById(rootView, id);
      if (edAlmInterv == null) {
        break missingId;
      }

      id = R.id.endTiming;
      Button endTiming = ViewBindings.findChildViewById(rootView, id);
      if (endTiming == null) {
        break missingId;
      }

      id = R.id.etTempeAbove;
      EditText etTempeAbove = ViewBindings.findChildViewById(rootView, id);
      if (etTempeAbove == null) {
        break missingId;
      }

      id = R.id.etTempeBelow;
      EditText etTempeBelow = ViewBindings.findChildViewById(rootView, id);
      if (etTempeBelow == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layAlm433M;
      LinearLayout layAlm433M = ViewBindings.findChildViewById(rootView, id);
      if (layAlm433M == null) {
        break missingId;
      }

      id = R.id.layAlmEmail;
      LinearLayout layAlmEmail = ViewBindings.findChildViewById(rootView, id);
      if (layAlmEmail == null) {
        break missingId;
      }

      id = R.id.layAlmFTP;
      LinearLayout layAlmFTP = ViewBindings.findChildViewById(rootView, id);
      if (layAlmFTP == null) {
        break missingId;
      }

      id = R.id.layAlmGas;
      LinearLayout layAlmGas = ViewBindings.findChildViewById(rootView, id);
      if (layAlmGas == null) {
        break missingId;
      }

      id = R.id.layAlmInput;
      LinearLayout layAlmInput = ViewBindings.findChildViewById(rootView, id);
      if (layAlmInput == null) {
        break missingId;
      }

      id = R.id.layAlmOutIO;
      LinearLayout layAlmOutIO = ViewBindings.findChildViewById(rootView, id);
      if (layAlmOutIO == null) {
        break missingId;
      }

      id = R.id.layAlmPIRCfg;
      LinearLayout layAlmPIRCfg = ViewBindings.findChildViewById(rootView, id);
      if (layAlmPIRCfg == null) {
        break missingId;
      }

      id = R.id.layAlmPIRLev3;
      LinearLayout layAlmPIRLev3 = ViewBindings.findChildViewById(rootView, id);
      if (layAlmPIRLev3 == null) {
        break missingId;
      }

      id = R.id.layAlmPreset;
      LinearLayout layAlmPreset = ViewBindings.findChildViewById(rootView, id);
      if (layAlmPreset == null) {
        break missingId;
      }

      id = R.id.layAlmSch;
      LinearLayout layAlmSch = ViewBindings.findChildViewById(rootView, id);
      if (layAlmSch == null) {
        break missingId;
      }

      id = R.id.layAlmTempe;
      // The declared type of this local drives the cast inside the generic lookup. A view of
      // another class under this id throws ClassCastException at this assignment rather than
      // reaching the null check.
      FrameLayout layAlmTempe = ViewBindings.findChildViewById(rootView, id);
      if (layAlmTempe == null) {
        break missingId;
      }

      id = R.id.layAlmVoice;
      LinearLayout layAlmVoice = ViewBindings.findChildViewById(rootView, id);
      if (layAlmVoice == null) {
        break missingId;
      }

      id = R.id.layAlmWarnTone;
      LinearLayout layAlmWarnTone = ViewBindings.findChildViewById(rootView, id);
      if (layAlmWarnTone == null) {
        break missingId;
      }

      id = R.id.layInputMethodAbove;
      LinearLayout layInputMethodAbove = ViewBindings.findChildViewById(rootView, id);
      if (layInputMethodAbove == null) {
        break missingId;
      }

      id = R.id.layMoveDet;
      LinearLayout layMoveDet = ViewBindings.findChildViewById(rootView, id);
      if (layMoveDet == null) {
        break missingId;
      }

      id = R.id.layOSD;
      LinearLayout layOSD = ViewBindings.findChildViewById(rootView, id);
      if (layOSD == null) {
        break missingId;
      }

      id = R.id.layRecvAlmMsg;
      LinearLayout layRecvAlmMsg = ViewBindings.findChildViewById(rootView, id);
      if (layRecvAlmMsg == null) {
        break missingId;
      }

      id = R.id.layTimingAlmShow;
      LinearLayout layTimingAlmShow = ViewBindings.findChildViewById(rootView, id);
      if (layTimingAlmShow == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbAlarmInterval;
      TextView lbAlarmInterval = ViewBindings.findChildViewById(rootView, id);
      if (lbAlarmInterval == null) {
        break missingId;
      }

      id = R.id.lbAlm433M;
      TextView lbAlm433M = ViewBindings.findChildViewById(rootView, id);
      if (lbAlm433M == null) {
        break missingId;
      }

      id = R.id.lbAlmEMail;
      TextView lbAlmEMail = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmEMail == null) {
        break missingId;
      }

      id = R.id.lbAlmFTP;
      TextView lbAlmFTP = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmFTP == null) {
        break missingId;
      }

      id = R.id.lbAlmGas;
      TextView lbAlmGas = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmGas == null) {
        break missingId;
      }

      id = R.id.lbAlmIOOut;
      TextView lbAlmIOOut = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmIOOut == null) {
        break missingId;
      }

      id = R.id.lbAlmPIR;
      TextView lbAlmPIR = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmPIR == null) {
        break missingId;
      }

      id = R.id.lbAlmPIRLev3;
      TextView lbAlmPIRLev3 = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmPIRLev3 == null) {
        break missingId;
      }

      id = R.id.lbAlmTempe;
      TextView lbAlmTempe = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmTempe == null) {
        break missingId;
      }

      id = R.id.lbAlmVoice;
      TextView lbAlmVoice = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmVoice == null) {
        break missingId;
      }

      id = R.id.lbAlmWarnTone;
      TextView lbAlmWarnTone = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmWarnTone == null) {
        break missingId;
      }

      id = R.id.lbGotoPreset;
      TextView lbGotoPreset = ViewBindings.findChildViewById(rootView, id);
      if (lbGotoPreset == null) {
        break missingId;
      }

      id = R.id.lbInpPortAlarm;
      TextView lbInpPortAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lbInpPortAlarm == null) {
        break missingId;
      }

      id = R.id.lbMoveDetLevel;
      TextView lbMoveDetLevel = ViewBindings.findChildViewById(rootView, id);
      if (lbMoveDetLevel == null) {
        break missingId;
      }

      id = R.id.lbOSD;
      TextView lbOSD = ViewBindings.findChildViewById(rootView, id);
      if (lbOSD == null) {
        break missingId;
      }

      id = R.id.lbRecvAlmMsg;
      TextView lbRecvAlmMsg = ViewBindings.findChildViewById(rootView, id);
      if (lbRecvAlmMsg == null) {
        break missingId;
      }

      id = R.id.lbTempeUnit;
      TextView lbTempeUnit = ViewBindings.findChildViewById(rootView, id);
      if (lbTempeUnit == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.llHighLowTempeSetting;
      LinearLayout llHighLowTempeSetting = ViewBindings.findChildViewById(rootView, id);
      if (llHighLowTempeSetting == null) {
        break missingId;
      }

      id = R.id.llTempeSettings;
      LinearLayout llTempeSettings = ViewBindings.findChildViewById(rootView, id);
      if (llTempeSettings == null) {
        break missingId;
      }

      id = R.id.rbCelsius;
      RadioButton rbCelsius = ViewBindings.findChildViewById(rootView, id);
      if (rbCelsius == null) {
        break missingId;
      }

      id = R.id.rbFahrenheit;
      RadioButton rbFahrenheit = ViewBindings.findChildViewById(rootView, id);
      if (rbFahrenheit == null) {
        break missingId;
      }

      id = R.id.rgTemperatureType;
      RadioGroup rgTemperatureType = ViewBindings.findChildViewById(rootView, id);
      if (rgTemperatureType == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.selAlmVoc;
      Spinner selAlmVoc = ViewBindings.findChildViewById(rootView, id);
      if (selAlmVoc == null) {
        break missingId;
      }

      id = R.id.selInpAlm;
      Spinner selInpAlm = ViewBindings.findChildViewById(rootView, id);
      if (selInpAlm == null) {
        break missingId;
      }

      id = R.id.selPirLev3;
      Spinner selPirLev3 = ViewBindings.findChildViewById(rootView, id);
      if (selPirLev3 == null) {
        break missingId;
      }

      id = R.id.selPreset;
      Spinner selPreset = ViewBindings.findChildViewById(rootView, id);
      if (selPreset == null) {
        break missingId;
      }

      id = R.id.selSSID;
      Spinner selSSID = ViewBindings.findChildViewById(rootView, id);
      if (selSSID == null) {
        break missingId;
      }

      id = R.id.startTiming;
      Button startTiming = ViewBindings.findChildViewById(rootView, id);
      if (startTiming == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_AlmSch;
      TextView tvAlmSch = ViewBindings.findChildViewById(rootView, id);
      if (tvAlmSch == null) {
        break missingId;
      }

      id = R.id.vTempeAlmShade;
      // Assigning to View needs no narrowing cast, so this lookup can fail only by returning null.
      View vTempeAlmShade = ViewBindings.findChildViewById(rootView, id);
      if (vTempeAlmShade == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. rootView is cast again and passed
      // both as the root and as LinearLayout1, so those two fields hold the same object.
      return new ActivityCamCfgAlarmBinding((LinearLayout) rootView, LinearLayout1, btnCancel,
          btnOK, chkAlm433M, chkAlmEMail, chkAlmFTP, chkAlmGas, chkAlmOut, chkAlmPIR, chkAlmSch,
          chkAlmTempe, chkAlmWarnTone, chkOSD, chkRecvAlmMsg, edAlmInterv, endTiming, etTempeAbove,
          etTempeBelow, ivArrow, layAlm433M, layAlmEmail, layAlmFTP, layAlmGas, layAlmInput,
          layAlmOutIO, layAlmPIRCfg, layAlmPIRLev3, layAlmPreset, layAlmSch, layAlmTempe,
          layAlmVoice, layAlmWarnTone, layInputMethodAbove, layMoveDet, layOSD, layRecvAlmMsg,
          layTimingAlmShow, layTitle, lbAlarmInterval, lbAlm433M, lbAlmEMail, lbAlmFTP, lbAlmGas,
          lbAlmIOOut, lbAlmPIR, lbAlmPIRLev3, lbAlmTempe, lbAlmVoice, lbAlmWarnTone, lbGotoPreset,
          lbInpPortAlarm, lbMoveDetLevel, lbOSD, lbRecvAlmMsg, lbTempeUnit, lbTitle,
          llHighLowTempeSetting, llTempeSettings, rbCelsius, rbFahrenheit, rgTemperatureType,
          scrollView1, selAlmVoc, selInpAlm, selPirLev3, selPreset, selSSID, startTiming,
          textView1, textView2, tvAlmSch, vTempeAlmShade);
    }
    // Worked example: if R.id.btnOK is absent, the break at its check leaves id equal to
    // R.id.btnOK. getResourceName then gives a name of the form package:id/btnOK, and the message
    // reads Missing required view with ID: package:id/btnOK.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull result of bind. Code that must carry
    // on when a view is missing has to catch this exception around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
