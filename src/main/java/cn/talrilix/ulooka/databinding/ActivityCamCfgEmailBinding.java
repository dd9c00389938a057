/*
 * Gives typed access to the views of the activity_cam_cfg_email layout. The two inflate methods
 * build the view tree and pass its root to bind. bind looks up each required child by id in a
 * fixed order and hands them all to the private constructor, which stores them in final fields. If
 * any view is missing, bind throws instead of returning, so a binding that callers receive has
 * every field filled. The root must be a LinearLayout, and getRoot returns that same object.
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

import cn.talrilix.ulooka.R;

/**
 * Each instance holds one final reference per bound view, fixed at construction, so callers read
 * widgets through fields instead of repeating findViewById calls.
 */
public final class ActivityCamCfgEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final EditText edRecv1;

  @NonNull
  public final EditText edRecv2;

  @NonNull
  public final EditText edRecv3;

  @NonNull
  public final EditText edRecv4;

  @NonNull
  public final EditText edSender;

  @NonNull
  public final EditText edSmtpPort;

  @NonNull
  public final EditText edSmtpPwd;

  @NonNull
  public final EditText edSmtpSev;

  @NonNull
  public final EditText edSmtpUser;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbRecv;

  @NonNull
  public final TextView lbRecv2;

  @NonNull
  public final TextView lbRecv3;

  @NonNull
  public final TextView lbRecv4;

  @NonNull
  public final TextView lbSender;

  @NonNull
  public final TextView lbSmtp;

  @NonNull
  public final TextView lbSmtpPort;

  @NonNull
  public final TextView lbSmtpPwd;

  @NonNull
  public final TextView lbSmtpUser;

  @NonNull
  public final TextView lbTSL;

  @NonNull
  public final TextView lbTSLTips;

  @NonNull
  public final TextView lbTestRes;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner selTSL;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores the arguments as given without checking them again.
   */
  private ActivityCamCfgEmailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button btnCancel, @NonNull Button btnHelp,
      @NonNull Button btnOK, @NonNull EditText edRecv1, @NonNull EditText edRecv2,
      @NonNull EditText edRecv3, @NonNull EditText edRecv4, @NonNull EditText edSender,
      @NonNull EditText edSmtpPort, @NonNull EditText edSmtpPwd, @NonNull EditText edSmtpSev,
      @NonNull EditText edSmtpUser, @NonNull RelativeLayout layTitle, @NonNull TextView lbRecv,
      @NonNull TextView lbRecv2, @NonNull TextView lbRecv3, @NonNull TextView lbRecv4,
      @NonNull TextView lbSender, @NonNull TextView lbSmtp, @NonNull TextView lbSmtpPort,
      @NonNull TextView lbSmtpPwd, @NonNull TextView lbSmtpUser, @NonNull TextView lbTSL,
      @NonNull TextView lbTSLTips, @NonNull TextView lbTestRes, @NonNull TextView lbTitle,
      @NonNull ScrollView scrollView1, @NonNull Spinner selTSL) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnCancel = btnCancel;
    this.btnHelp = btnHelp;
    this.btnOK = btnOK;
    this.edRecv1 = edRecv1;
    this.edRecv2 = edRecv2;
    this.edRecv3 = edRecv3;
    this.edRecv4 = edRecv4;
    this.edSender = edSender;
    this.edSmtpPort = edSmtpPort;
    this.edSmtpPwd = edSmtpPwd;
    this.edSmtpSev = edSmtpSev;
    this.edSmtpUser = edSmtpUser;
    this.layTitle = layTitle;
    this.lbRecv = lbRecv;
    this.lbRecv2 = lbRecv2;
    this.lbRecv3 = lbRecv3;
    this.lbRecv4 = lbRecv4;
    this.lbSender = lbSender;
    this.lbSmtp = lbSmtp;
    this.lbSmtpPort = lbSmtpPort;
    this.lbSmtpPwd = lbSmtpPwd;
    this.lbSmtpUser = lbSmtpUser;
    this.lbTSL = lbTSL;
    this.lbTSLTips = lbTSLTips;
    this.lbTestRes = lbTestRes;
    this.lbTitle = lbTitle;
    this.scrollView1 = scrollView1;
    this.selTSL = selTSL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamCfgEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a parent and is
    // not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamCfgEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent; a non-null parent still supplies the LayoutParams type used for the root.
    View root = inflater.inflate(R.layout.activity_cam_cfg_email, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach step, so a missing view makes bind throw only after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCamCfgEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any id is checked, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // id is set before each lookup so that, on a miss, it already holds the missing view's id
      // when the break leaves the block.
      id = R.id.btnCancel;
      // findChildViewById returns null when no view below the root has this id; that null is what
      // triggers the break.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks btnHelp but has btnCancel, this check breaks with id equal to
      // R.id.btnHelp, and none of the later lookups run.
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.edRecv1;
      EditText edRecv1 = ViewBindings.findChildViewById(rootView, id);
      if (edRecv1 == null) {
        break missingId;
      }

      id = R.id.edRecv2;
      EditText edRecv2 = ViewBindings.findChildViewById(rootView, id);
      if (edRecv2 == null) {
        break missingId;
      }

      id = R.id.edRecv3;
      EditText edRecv3 = ViewBindings.findChildViewById(rootView, id);
      if (edRecv3 == null) {
        break missingId;
      }

      id = R.id.edRecv4;
      EditText edRecv4 = ViewBindings.findChildViewById(rootView, id);
      if (edRecv4 == null) {
        break missingId;
      }

      id = R.id.edSender;
      EditText edSender = ViewBindings.findChildViewById(rootView, id);
      if (edSender == null) {
        break missingId;
      }

      id = R.id.edSmtpPort;
      EditText edSmtpPort = ViewBindings.findChildViewById(rootView, id);
      if (edSmtpPort == null) {
        break missingId;
      }

      id = R.id.edSmtpPwd;
      EditText edSmtpPwd = ViewBindings.findChildViewById(rootView, id);
      if (edSmtpPwd == null) {
        break missingId;
      }

      id = R.id.edSmtpSev;
      EditText edSmtpSev = ViewBindings.findChildViewById(rootView, id);
      if (edSmtpSev == null) {
        break missingId;
      }

      id = R.id.edSmtpUser;
      EditText edSmtpUser = ViewBindings.findChildViewById(rootView, id);
      if (edSmtpUser == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbRecv;
      TextView lbRecv = ViewBindings.findChildViewById(rootView, id);
      if (lbRecv == null) {
        break missingId;
      }

      id = R.id.lbRecv2;
      TextView lbRecv2 = ViewBindings.findChildViewById(rootView, id);
      if (lbRecv2 == null) {
        break missingId;
      }

      id = R.id.lbRecv3;
      TextView lbRecv3 = ViewBindings.findChildViewById(rootView, id);
      if (lbRecv3 == null) {
        break missingId;
      }

      id = R.id.lbRecv4;
      TextView lbRecv4 = ViewBindings.findChildViewById(rootView, id);
      if (lbRecv4 == null) {
        break missingId;
      }

      id = R.id.lbSender;
      TextView lbSender = ViewBindings.findChildViewById(rootView, id);
      if (lbSender == null) {
        break missingId;
      }

      id = R.id.lbSmtp;
      TextView lbSmtp = ViewBindings.findChildViewById(rootView, id);
      if (lbSmtp == null) {
        break missingId;
      }

      id = R.id.lbSmtpPort;
      TextView lbSmtpPort = ViewBindings.findChildViewById(rootView, id);
      if (lbSmtpPort == null) {
        break missingId;
      }

      id = R.id.lbSmtpPwd;
      TextView lbSmtpPwd = ViewBindings.findChildViewById(rootView, id);
      if (lbSmtpPwd == null) {
        break missingId;
      }

      id = R.id.lbSmtpUser;
      TextView lbSmtpUser = ViewBindings.findChildViewById(rootView, id);
      if (lbSmtpUser == null) {
        break missingId;
      }

      id = R.id.lbTSL;
      TextView lbTSL = ViewBindings.findChildViewById(rootView, id);
      if (lbTSL == null) {
        break missingId;
      }

      id = R.id.lbTSLTips;
      TextView lbTSLTips = ViewBindings.findChildViewById(rootView, id);
      if (lbTSLTips == null) {
        break missingId;
      }

      id = R.id.lbTestRes;
      TextView lbTestRes = ViewBindings.findChildViewById(rootView, id);
      if (lbTestRes == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // This is the last of 28 lookups; reaching the return below means every one of them found
      // its view.
      id = R.id.selTSL;
      Spinner selTSL = ViewBindings.findChildViewById(rootView, id);
      if (selTSL == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as LinearLayout1, so both fields
      // refer to the same view.
      return new ActivityCamCfgEmailBinding((LinearLayout) rootView, LinearLayout1, btnCancel,
          btnHelp, btnOK, edRecv1, edRecv2, edRecv3, edRecv4, edSender, edSmtpPort, edSmtpPwd,
          edSmtpSev, edSmtpUser, layTitle, lbRecv, lbRecv2, lbRecv3, lbRecv4, lbSender, lbSmtp,
          lbSmtpPort, lbSmtpPwd, lbSmtpUser, lbTSL, lbTSLTips, lbTestRes, lbTitle, scrollView1,
          selTSL);
    }
    // Reached only through a break, when id holds the first missing view's id; getResourceName
    // turns that integer into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
