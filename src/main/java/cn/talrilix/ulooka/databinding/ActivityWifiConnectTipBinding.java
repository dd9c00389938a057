/*
 * Wraps the view tree of the activity_wifi_connect_tip layout in one object whose final fields
 * point at its buttons, password field, indicator images, containers, labels, separator views,
 * CustomSeekBar and RadioButton. A caller either uses inflate, which builds the tree from the
 * layout and passes its root to bind, or calls bind directly on a tree it already has. bind looks
 * up thirty required ids under the root in a fixed order. It builds the binding only when all of
 * them are found, and otherwise throws naming the first id that was absent. Apart from these
 * references the object keeps no state, and getRoot returns the top RelativeLayout that every
 * field sits under.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.tools.CustomSeekbar.CustomSeekBar;
import cn.talrilix.ulooka.R;

/**
 * Instances come only from bind, since the constructor is private, so every instance has passed
 * bind's check on all thirty views.
 */
public final class ActivityWifiConnectTipBinding implements ViewBinding {
  /**
   * The top of the tree. bind casts the view it is given to RelativeLayout only after all lookups
   * succeed, so a root of another type fails with ClassCastException at that last step.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and every public field after it is assigned once in the constructor from a lookup
   * that bind has already checked against null, so none is null on a built binding.
   */
  @NonNull
  public final Button btnAPConnect;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnOnlineCam;

  @NonNull
  public final Button btnSSID;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView imgCnnt1Indicator;

  @NonNull
  public final ImageView imgCnnt2Indicator;

  @NonNull
  public final ImageView imgCnnt3Indicator;

  @NonNull
  public final ImageView imgCnnted;

  @NonNull
  public final ImageView imgHzNote;

  @NonNull
  public final ImageView imgPlugin;

  @NonNull
  public final RelativeLayout layCnncted;

  @NonNull
  public final RelativeLayout layCnncting;

  @NonNull
  public final RelativeLayout layCnnt1Title;

  @NonNull
  public final RelativeLayout layCnnt2Title;

  @NonNull
  public final RelativeLayout layCnnt3Title;

  @NonNull
  public final LinearLayout layPreWifiSetup;

  @NonNull
  public final LinearLayout layUpper;

  @NonNull
  public final RelativeLayout layWifiConfigInfor;

  @NonNull
  public final TextView lbCnntResult;

  @NonNull
  public final TextView lbCnntTip1;

  @NonNull
  public final TextView lbDevOper;

  @NonNull
  public final TextView lbNote;

  @NonNull
  public final TextView lbPwd;

  @NonNull
  public final TextView lbRestTime;

  @NonNull
  public final TextView lbWait;

  @NonNull
  public final View lineCnnt2;

  @NonNull
  public final View lineCnnt3;

  @NonNull
  public final CustomSeekBar prgBar;

  @NonNull
  public final RadioButton rdCancel;

  /**
   * Only stores its arguments. All checks happen in bind before this runs, and the argument order
   * must match the call at the end of bind field for field.
   */
  private ActivityWifiConnectTipBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAPConnect,
      @NonNull Button btnNext, @NonNull Button btnOnlineCam, @NonNull Button btnSSID,
      @NonNull EditText etPwd, @NonNull ImageView imgCnnt1Indicator,
      @NonNull ImageView imgCnnt2Indicator, @NonNull ImageView imgCnnt3Indicator,
      @NonNull ImageView imgCnnted, @NonNull ImageView imgHzNote, @NonNull ImageView imgPlugin,
      @NonNull RelativeLayout layCnncted, @NonNull RelativeLayout layCnncting,
      @NonNull RelativeLayout layCnnt1Title, @NonNull RelativeLayout layCnnt2Title,
      @NonNull RelativeLayout layCnnt3Title, @NonNull LinearLayout layPreWifiSetup,
      @NonNull LinearLayout layUpper, @NonNull RelativeLayout layWifiConfigInfor,
      @NonNull TextView lbCnntResult, @NonNull TextView lbCnntTip1, @NonNull TextView lbDevOper,
      @NonNull TextView lbNote, @NonNull TextView lbPwd, @NonNull TextView lbRestTime,
      @NonNull TextView lbWait, @NonNull View lineCnnt2, @NonNull View lineCnnt3,
      @NonNull CustomSeekBar prgBar, @NonNull RadioButton rdCancel) {
    this.rootView = rootView;
    this.btnAPConnect = btnAPConnect;
    this.btnNext = btnNext;
    this.btnOnlineCam = btnOnlineCam;
    this.btnSSID = btnSSID;
    this.etPwd = etPwd;
    this.imgCnnt1Indicator = imgCnnt1Indicator;
    this.imgCnnt2Indicator = imgCnnt2Indicator;
    this.imgCnnt3Indicator = imgCnnt3Indicator;
    this.imgCnnted = imgCnnted;
    this.imgHzNote = imgHzNote;
    this.imgPlugin = imgPlugin;
    this.layCnncted = layCnncted;
    this.layCnncting = layCnncting;
    this.layCnnt1Title = layCnnt1Title;
    this.layCnnt2Title = layCnnt2Title;
    this.layCnnt3Title = layCnnt3Title;
    this.layPreWifiSetup = layPreWifiSetup;
    this.layUpper = layUpper;
    this.layWifiConfigInfor = layWifiConfigInfor;
    this.lbCnntResult = lbCnntResult;
    this.lbCnntTip1 = lbCnntTip1;
    this.lbDevOper = lbDevOper;
    this.lbNote = lbNote;
    this.lbPwd = lbPwd;
    this.lbRestTime = lbRestTime;
    this.lbWait = lbWait;
    this.lineCnnt2 = lineCnnt2;
    this.lineCnnt3 = lineCnnt3;
    this.prgBar = prgBar;
    this.rdCancel = rdCancel;
  }

  /**
   * Returns the same RelativeLayout on every call, and the public fields are all found beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add it to a window or view group itself.
   */
  @NonNull
  public static ActivityWifiConnectTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConnectTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. That way parent only
    // supplies layout params, and the returned view is the layout's own root rather than parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_wifi_connect_tip, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    // With false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, including one inflated elsewhere. rootView must be
   * non-null and must be the RelativeLayout at the top of that tree.
   */
  @NonNull
  public static ActivityWifiConnectTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw. A successful run returns from inside the block, so code after it runs only on
    // failure, with id still holding the id that failed.
    missingId: {
      id = R.id.btnAPConnect;
      // findChildViewById returns null instead of throwing when no view under rootView has this
      // id. The result is typed by the assignment, so a view of another class carrying this id
      // would fail with ClassCastException here.
      Button btnAPConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnAPConnect == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnOnlineCam;
      Button btnOnlineCam = ViewBindings.findChildViewById(rootView, id);
      if (btnOnlineCam == null) {
        break missingId;
      }

      id = R.id.btnSSID;
      Button btnSSID = ViewBindings.findChildViewById(rootView, id);
      if (btnSSID == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.imgCnnt1Indicator;
      ImageView imgCnnt1Indicator = ViewBindings.findChildViewById(rootView, id);
      if (imgCnnt1Indicator == null) {
        break missingId;
      }

      id = R.id.imgCnnt2Indicator;
      ImageView imgCnnt2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (imgCnnt2Indicator == null) {
        break missingId;
      }

      id = R.id.imgCnnt3Indicator;
      ImageView imgCnnt3Indicator = ViewBindings.findChildViewById(rootView, id);
      if (imgCnnt3Indicator == null) {
        break missingId;
      }

      id = R.id.imgCnnted;
      ImageView imgCnnted = ViewBindings.findChildViewById(rootView, id);
      if (imgCnnted == null) {
        break missingId;
      }

      id = R.id.imgHzNote;
      ImageView imgHzNote = ViewBindings.findChildViewById(rootView, id);
      if (imgHzNote == null) {
        break missingId;
      }

      id = R.id.imgPlugin;
      ImageView imgPlugin = ViewBindings.findChildViewById(rootView, id);
      if (imgPlugin == null) {
        break missingId;
      }

      id = R.id.layCnncted;
      RelativeLayout layCnncted = ViewBindings.findChildViewById(rootView, id);
      if (layCnncted == null) {
        break missingId;
      }

      id = R.id.layCnncting;
      RelativeLayout layCnncting = ViewBindings.findChildViewById(rootView, id);
      if (layCnncting == null) {
        break missingId;
      }

      id = R.id.layCnnt1Title;
      RelativeLayout layCnnt1Title = ViewBindings.findChildViewById(rootView, id);
      if (layCnnt1Title == null) {
        break missingId;
      }

      id = R.id.layCnnt2Title;
      RelativeLayout layCnnt2Title = ViewBindings.findChildViewById(rootView, id);
      if (layCnnt2Title == null) {
        break missingId;
      }

      id = R.id.layCnnt3Title;
      RelativeLayout layCnnt3Title = ViewBindings.findChildViewById(rootView, id);
      if (layCnnt3Title == null) {
        break missingId;
      }

      id = R.id.layPreWifiSetup;
      LinearLayout layPreWifiSetup = ViewBindings.findChildViewById(rootView, id);
      if (layPreWifiSetup == null) {
        break missingId;
      }

      id = R.id.layUpper;
      LinearLayout layUpper = ViewBindings.findChildViewById(rootView, id);
      if (layUpper == null) {
        break missingId;
      }

      id = R.id.layWifiConfigInfor;
      RelativeLayout layWifiConfigInfor = ViewBindings.findChildViewById(rootView, id);
      if (layWifiConfigInfor == null) {
        break missingId;
      }

      id = R.id.lbCnntResult;
      TextView lbCnntResult = ViewBindings.findChildViewById(rootView, id);
      if (lbCnntResult == null) {
        break missingId;
      }

      id = R.id.lbCnntTip1;
      TextView lbCnntTip1 = ViewBindings.findChildViewById(rootView, id);
      if (lbCnntTip1 == null) {
        break missingId;
      }

      id = R.id.lbDevOper;
      TextView lbDevOper = ViewBindings.findChildViewById(rootView, id);
      if (lbDevOper == null) {
        break missingId;
      }

      id = R.id.lbNote;
      TextView lbNote = ViewBindings.findChildViewById(rootView, id);
      if (lbNote == null) {
        break missingId;
      }

      id = R.id.lbPwd;
      TextView lbPwd = ViewBindings.findChildViewById(rootView, id);
      if (lbPwd == null) {
        break missingId;
      }

      id = R.id.lbRestTime;
      TextView lbRestTime = ViewBindings.findChildViewById(rootView, id);
      if (lbRestTime == null) {
        break missingId;
      }

      id = R.id.lbWait;
      TextView lbWait = ViewBindings.findChildViewById(rootView, id);
      if (lbWait == null) {
        break missingId;
      }

      id = R.id.lineCnnt2;
      View lineCnnt2 = ViewBindings.findChildViewById(rootView, id);
      if (lineCnnt2 == null) {
        break missingId;
      }

      id = R.id.lineCnnt3;
      View lineCnnt3 = ViewBindings.findChildViewById(rootView, id);
      if (lineCnnt3 == null) {
        break missingId;
      }

      id = R.id.prgBar;
      CustomSeekBar prgBar = ViewBindings.findChildViewById(rootView, id);
      if (prgBar == null) {
        break missingId;
      }

      id = R.id.rdCancel;
      RadioButton rdCancel = ViewBindings.findChildViewById(rootView, id);
      if (rdCancel == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityWifiConnectTipBinding((RelativeLayout) rootView, btnAPConnect, btnNext,
          btnOnlineCam, btnSSID, etPwd, imgCnnt1Indicator, imgCnnt2Indicator, imgCnnt3Indicator,
          imgCnnted, imgHzNote, imgPlugin, layCnncted, layCnncting, layCnnt1Title, layCnnt2Title,
          layCnnt3Title, layPreWifiSetup, layUpper, layWifiConfigInfor, lbCnntResult, lbCnntTip1,
          lbDevOper, lbNote, lbPwd, lbRestTime, lbWait, lineCnnt2, lineCnnt3, prgBar, rdCancel);
    }
    // getResourceName turns the saved id into its full name in package:type/entry form, so the
    // message says which view was missing. The check order decides which one: if etPwd and lbNote
    // were both absent, the message would name etPwd.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException, never a partly filled binding, so a layout edit that
    // drops or renames one of these ids shows up as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
