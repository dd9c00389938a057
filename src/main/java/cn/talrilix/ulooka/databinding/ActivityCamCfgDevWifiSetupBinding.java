/*
 * Binds the views of the activity_cam_cfg_dev_wifi_setup layout, rooted in a LinearLayout, to
 * typed public fields. The inflate overloads create the tree and delegate to bind, which is also
 * the entry point for a tree inflated elsewhere. bind resolves sixteen children in a fixed
 * sequence and constructs the holder through the private constructor only after all of them are
 * found. A missing child ends the sequence and is reported by resource name in a
 * NullPointerException. getRoot hands back the root the holder was built from.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * No public constructor exists, so every instance has passed bind's checks and holds a view in
 * each field.
 */
public final class ActivityCamCfgDevWifiSetupBinding implements ViewBinding {
  /**
   * Same object as LinearLayout1; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, assigned by cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  /**
   * Unlike LinearLayout1, this one is a child view located by its own id and checked like the
   * others.
   */
  @NonNull
  public final LinearLayout LinearLayout2;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  /**
   * Typed as ImageView, not Button, so the view with this id in the layout must be an ImageView or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final EsnCheckBox chkShowPwd;

  @NonNull
  public final EditText edPwd;

  @NonNull
  public final EditText edSSID;

  @NonNull
  public final LinearLayout layCustomSSID;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbAlarmInterval;

  @NonNull
  public final TextView lbCustomSSID;

  @NonNull
  public final TextView lbMoveDetLevel;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final TextView lbWifiStu;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner selSSID;

  /**
   * Argument order in bind must follow this parameter list; with five TextView and three
   * LinearLayout parameters, a swap between same-typed views would compile and wire the wrong
   * view.
   */
  private ActivityCamCfgDevWifiSetupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull LinearLayout LinearLayout2,
      @NonNull Button btnCancel, @NonNull Button btnOK, @NonNull ImageView btnRefresh,
      @NonNull EsnCheckBox chkShowPwd, @NonNull EditText edPwd, @NonNull EditText edSSID,
      @NonNull LinearLayout layCustomSSID, @NonNull RelativeLayout layTitle,
      @NonNull TextView lbAlarmInterval, @NonNull TextView lbCustomSSID,
      @NonNull TextView lbMoveDetLevel, @NonNull TextView lbTitle, @NonNull TextView lbWifiStu,
      @NonNull ScrollView scrollView1, @NonNull Spinner selSSID) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.LinearLayout2 = LinearLayout2;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.btnRefresh = btnRefresh;
    this.chkShowPwd = chkShowPwd;
    this.edPwd = edPwd;
    this.edSSID = edSSID;
    this.layCustomSSID = layCustomSSID;
    this.layTitle = layTitle;
    this.lbAlarmInterval = lbAlarmInterval;
    this.lbCustomSSID = lbCustomSSID;
    this.lbMoveDetLevel = lbMoveDetLevel;
    this.lbTitle = lbTitle;
    this.lbWifiStu = lbWifiStu;
    this.scrollView1 = scrollView1;
    this.selSSID = selSSID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, leaving the root without container layout params and unattached.
   */
  @NonNull
  public static ActivityCamCfgDevWifiSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; otherwise the addView call below fails
   * on it.
   */
  @NonNull
  public static ActivityCamCfgDevWifiSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used just for layout params here; attaching is done by hand so bind is always
    // given the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_cam_cfg_dev_wifi_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout from this layout; a different root type fails the
   * cast at the start with ClassCastException.
   */
  @NonNull
  public static ActivityCamCfgDevWifiSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The root needs no lookup, so it has no missing-id check.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // Setting id before each search is what lets a break report the right view: if edSSID is
      // missing, id is R.id.edSSID when the block is left, and layCustomSSID through selSSID are
      // never searched.
      id = R.id.LinearLayout2;
      LinearLayout LinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout2 == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      // The generic result is cast to ImageView at this assignment, so a view of another type
      // under this id fails here rather than returning null.
      id = R.id.btnRefresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.chkShowPwd;
      EsnCheckBox chkShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (chkShowPwd == null) {
        break missingId;
      }

      id = R.id.edPwd;
      EditText edPwd = ViewBindings.findChildViewById(rootView, id);
      if (edPwd == null) {
        break missingId;
      }

      id = R.id.edSSID;
      EditText edSSID = ViewBindings.findChildViewById(rootView, id);
      if (edSSID == null) {
        break missingId;
      }

      id = R.id.layCustomSSID;
      LinearLayout layCustomSSID = ViewBindings.findChildViewById(rootView, id);
      if (layCustomSSID == null) {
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

      id = R.id.lbCustomSSID;
      TextView lbCustomSSID = ViewBindings.findChildViewById(rootView, id);
      if (lbCustomSSID == null) {
        break missingId;
      }

      id = R.id.lbMoveDetLevel;
      TextView lbMoveDetLevel = ViewBindings.findChildViewById(rootView, id);
      if (lbMoveDetLevel == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.lbWifiStu;
      TextView lbWifiStu = ViewBindings.findChildViewById(rootView, id);
      if (lbWifiStu == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.selSSID;
      Spinner selSSID = ViewBindings.findChildViewById(rootView, id);
      if (selSSID == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view.
      return new ActivityCamCfgDevWifiSetupBinding((LinearLayout) rootView, LinearLayout1,
          LinearLayout2, btnCancel, btnOK, btnRefresh, chkShowPwd, edPwd, edSSID, layCustomSSID,
          layTitle, lbAlarmInterval, lbCustomSSID, lbMoveDetLevel, lbTitle, lbWifiStu, scrollView1,
          selSSID);
    }
    // The id left over from the block names the first missing view; getResourceName gives its full
    // name, ending in ":id/" plus the entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning null or a holder with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
