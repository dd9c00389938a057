/*
 * Gives typed access to the views of the activity_cam_cfg_ntp layout: spinners, an edit field, a
 * custom checkbox, buttons and labels. Both inflate overloads build the tree from that layout and
 * pass the root to bind. bind casts the root to LinearLayout, exposes it also as LinearLayout1,
 * then looks up twenty children by id in a fixed order. The constructor runs only when every
 * lookup succeeds; otherwise bind throws and names the first missing id.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityCamCfgNtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Aliases the root: bind assigns it the cast root view instead of finding a child, so it and
   * getRoot return the same object.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final Button btnTimeSync;

  /**
   * Its type comes from the sdk package, not android.widget, and bind casts the found view to it,
   * so the layout must use that class under chkDST.
   */
  @NonNull
  public final EsnCheckBox chkDST;

  @NonNull
  public final EditText edCurrentTime;

  @NonNull
  public final LinearLayout layTimeSev;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbCurrentTime;

  @NonNull
  public final TextView lbTimeMode;

  @NonNull
  public final TextView lbTimeSev;

  @NonNull
  public final TextView lbTimeZone;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final LinearLayout llDST;

  @NonNull
  public final LinearLayout llTimeMode;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner selTimeMode;

  @NonNull
  public final Spinner selTimeSev;

  @NonNull
  public final Spinner selTimeZone;

  @NonNull
  public final TextView textView1;

  /**
   * Private, so bind is the only way to get an instance; it copies references without any checks.
   */
  private ActivityCamCfgNtpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button btnCancel, @NonNull Button btnHelp,
      @NonNull Button btnOK, @NonNull Button btnTimeSync, @NonNull EsnCheckBox chkDST,
      @NonNull EditText edCurrentTime, @NonNull LinearLayout layTimeSev,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbCurrentTime,
      @NonNull TextView lbTimeMode, @NonNull TextView lbTimeSev, @NonNull TextView lbTimeZone,
      @NonNull TextView lbTitle, @NonNull LinearLayout llDST, @NonNull LinearLayout llTimeMode,
      @NonNull ScrollView scrollView1, @NonNull Spinner selTimeMode, @NonNull Spinner selTimeSev,
      @NonNull Spinner selTimeZone, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnCancel = btnCancel;
    this.btnHelp = btnHelp;
    this.btnOK = btnOK;
    this.btnTimeSync = btnTimeSync;
    this.chkDST = chkDST;
    this.edCurrentTime = edCurrentTime;
    this.layTimeSev = layTimeSev;
    this.layTitle = layTitle;
    this.lbCurrentTime = lbCurrentTime;
    this.lbTimeMode = lbTimeMode;
    this.lbTimeSev = lbTimeSev;
    this.lbTimeZone = lbTimeZone;
    this.lbTitle = lbTitle;
    this.llDST = llDST;
    this.llTimeMode = llTimeMode;
    this.scrollView1 = scrollView1;
    this.selTimeMode = selTimeMode;
    this.selTimeSev = selTimeSev;
    this.selTimeZone = selTimeZone;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamCfgNtpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamCfgNtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only lets it create layout params for the
    // root, and the attach is done by hand below when asked.
    View root = inflater.inflate(R.layout.activity_cam_cfg_ntp, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // Binding happens after the attach, so if a view is missing, bind throws with the root already
    // in parent.
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere, as long as it has this layout's ids with matching
   * view types. A type mismatch on any child fails with ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public static ActivityCamCfgNtpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, with its id in "id".
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails at once.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // id is updated before every lookup. For example, if btnCancel, btnHelp and btnOK resolve
      // but btnTimeSync does not, id holds R.id.btnTimeSync at the break, and the message names
      // it.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnTimeSync;
      Button btnTimeSync = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeSync == null) {
        break missingId;
      }

      id = R.id.chkDST;
      EsnCheckBox chkDST = ViewBindings.findChildViewById(rootView, id);
      if (chkDST == null) {
        break missingId;
      }

      id = R.id.edCurrentTime;
      EditText edCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (edCurrentTime == null) {
        break missingId;
      }

      id = R.id.layTimeSev;
      LinearLayout layTimeSev = ViewBindings.findChildViewById(rootView, id);
      if (layTimeSev == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbCurrentTime;
      TextView lbCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (lbCurrentTime == null) {
        break missingId;
      }

      id = R.id.lbTimeMode;
      TextView lbTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (lbTimeMode == null) {
        break missingId;
      }

      id = R.id.lbTimeSev;
      TextView lbTimeSev = ViewBindings.findChildViewById(rootView, id);
      if (lbTimeSev == null) {
        break missingId;
      }

      id = R.id.lbTimeZone;
      TextView lbTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (lbTimeZone == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.llDST;
      LinearLayout llDST = ViewBindings.findChildViewById(rootView, id);
      if (llDST == null) {
        break missingId;
      }

      id = R.id.llTimeMode;
      LinearLayout llTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (llTimeMode == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.selTimeMode;
      Spinner selTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (selTimeMode == null) {
        break missingId;
      }

      id = R.id.selTimeSev;
      Spinner selTimeSev = ViewBindings.findChildViewById(rootView, id);
      if (selTimeSev == null) {
        break missingId;
      }

      id = R.id.selTimeZone;
      Spinner selTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (selTimeZone == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only when all twenty children are found, so every @NonNull field receives a real
      // view.
      return new ActivityCamCfgNtpBinding((LinearLayout) rootView, LinearLayout1, btnCancel,
          btnHelp, btnOK, btnTimeSync, chkDST, edCurrentTime, layTimeSev, layTitle, lbCurrentTime,
          lbTimeMode, lbTimeSev, lbTimeZone, lbTitle, llDST, llTimeMode, scrollView1, selTimeMode,
          selTimeSev, selTimeZone, textView1);
    }
    // Resolves the failing id to its package:type/entry name for the message; this local is
    // distinct from the block label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an unchecked NullPointerException and no binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
