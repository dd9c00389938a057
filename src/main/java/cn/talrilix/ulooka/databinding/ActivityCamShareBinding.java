/*
 * Binds the views of the activity_cam_share layout, including two EsnCheckBox views, to typed
 * public fields. The inflate overloads build the view tree and pass its root to bind. bind casts
 * the root to LinearLayout, looks up fourteen required children in a fixed order, and calls the
 * private constructor only when all are found. If any lookup comes back empty, binding stops at
 * that id and throws a NullPointerException whose message carries the id's resource name. Fields
 * are final and set once, so a binding keeps the views of one inflation.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.ulooka.R;

public final class ActivityCamShareBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies the same view for LinearLayout1, so both fields hold one
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final EsnCheckBox chkCfgEnb;

  @NonNull
  public final EsnCheckBox chkPwdEnb;

  @NonNull
  public final ImageView imgCamBarcode;

  @NonNull
  public final LinearLayout layShare;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbCamExp;

  @NonNull
  public final TextView lbCamInfor;

  @NonNull
  public final TextView lbCfgEnb;

  @NonNull
  public final TextView lbPwdEnb;

  @NonNull
  public final TextView lbShareTips;

  @NonNull
  public final TextView lbTitle;

  /**
   * Private; bind calls it only after every lookup returned a view, so no field is null.
   */
  private ActivityCamShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnBack, @NonNull Button btnSave,
      @NonNull Button btnShare, @NonNull EsnCheckBox chkCfgEnb, @NonNull EsnCheckBox chkPwdEnb,
      @NonNull ImageView imgCamBarcode, @NonNull LinearLayout layShare,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbCamExp, @NonNull TextView lbCamInfor,
      @NonNull TextView lbCfgEnb, @NonNull TextView lbPwdEnb, @NonNull TextView lbShareTips,
      @NonNull TextView lbTitle) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.chkCfgEnb = chkCfgEnb;
    this.chkPwdEnb = chkPwdEnb;
    this.imgCamBarcode = imgCamBarcode;
    this.layShare = layShare;
    this.layTitle = layTitle;
    this.lbCamExp = lbCamExp;
    this.lbCamInfor = lbCamInfor;
    this.lbCfgEnb = lbCfgEnb;
    this.lbPwdEnb = lbPwdEnb;
    this.lbShareTips = lbShareTips;
    this.lbTitle = lbTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the root then carries no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, so it returns the
    // layout's root instead of the parent, and addView below attaches it; parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.activity_cam_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamShareBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first writes its id, so a null result followed by break leaves id
    // naming the missing view; views after it are not searched.
    missingId: {
      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here, before any child lookup.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.chkCfgEnb;
      EsnCheckBox chkCfgEnb = ViewBindings.findChildViewById(rootView, id);
      if (chkCfgEnb == null) {
        break missingId;
      }

      id = R.id.chkPwdEnb;
      EsnCheckBox chkPwdEnb = ViewBindings.findChildViewById(rootView, id);
      if (chkPwdEnb == null) {
        break missingId;
      }

      id = R.id.imgCamBarcode;
      ImageView imgCamBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imgCamBarcode == null) {
        break missingId;
      }

      // The resource id is lay_Share while the field is layShare, so the layout's view must carry
      // the underscored id.
      id = R.id.lay_Share;
      LinearLayout layShare = ViewBindings.findChildViewById(rootView, id);
      if (layShare == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbCamExp;
      TextView lbCamExp = ViewBindings.findChildViewById(rootView, id);
      if (lbCamExp == null) {
        break missingId;
      }

      id = R.id.lbCamInfor;
      TextView lbCamInfor = ViewBindings.findChildViewById(rootView, id);
      if (lbCamInfor == null) {
        break missingId;
      }

      id = R.id.lbCfgEnb;
      TextView lbCfgEnb = ViewBindings.findChildViewById(rootView, id);
      if (lbCfgEnb == null) {
        break missingId;
      }

      id = R.id.lbPwdEnb;
      TextView lbPwdEnb = ViewBindings.findChildViewById(rootView, id);
      if (lbPwdEnb == null) {
        break missingId;
      }

      id = R.id.lbShareTips;
      TextView lbShareTips = ViewBindings.findChildViewById(rootView, id);
      if (lbShareTips == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; rootView is passed twice, as the root
      // and as LinearLayout1.
      return new ActivityCamShareBinding((LinearLayout) rootView, LinearLayout1, btnBack, btnSave,
          btnShare, chkCfgEnb, chkPwdEnb, imgCamBarcode, layShare, layTitle, lbCamExp, lbCamInfor,
          lbCfgEnb, lbPwdEnb, lbShareTips, lbTitle);
    }
    // Example: with chkPwdEnb absent, id still holds R.id.chkPwdEnb, getResourceName returns a
    // name ending in id/chkPwdEnb, and the message becomes the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
