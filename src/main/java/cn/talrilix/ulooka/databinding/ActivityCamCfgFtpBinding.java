/*
 * Gives typed access to the views of the activity_cam_cfg_ftp layout, following the same inflate,
 * bind and constructor path as the email binding. inflate builds the tree and passes its root to
 * bind. bind checks each required id in order and either constructs a binding with every field set
 * or throws, naming the first view it could not find.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

/**
 * Holds final references to the root and the 17 views looked up by id. None of the references
 * change after construction.
 */
public final class ActivityCamCfgFtpBinding implements ViewBinding {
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
  public final EditText edFTPDir;

  @NonNull
  public final EditText edFTPPort;

  @NonNull
  public final EditText edFTPPwd;

  @NonNull
  public final EditText edFTPSev;

  @NonNull
  public final EditText edFTPUser;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbFTPPort;

  @NonNull
  public final TextView lbRecv;

  @NonNull
  public final TextView lbSmtp;

  @NonNull
  public final TextView lbSmtpPwd;

  @NonNull
  public final TextView lbSmtpUser;

  @NonNull
  public final TextView lbTestRes;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null; the
   * arguments are stored unchanged.
   */
  private ActivityCamCfgFtpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button btnCancel, @NonNull Button btnHelp,
      @NonNull Button btnOK, @NonNull EditText edFTPDir, @NonNull EditText edFTPPort,
      @NonNull EditText edFTPPwd, @NonNull EditText edFTPSev, @NonNull EditText edFTPUser,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbFTPPort, @NonNull TextView lbRecv,
      @NonNull TextView lbSmtp, @NonNull TextView lbSmtpPwd, @NonNull TextView lbSmtpUser,
      @NonNull TextView lbTestRes, @NonNull TextView lbTitle, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnCancel = btnCancel;
    this.btnHelp = btnHelp;
    this.btnOK = btnOK;
    this.edFTPDir = edFTPDir;
    this.edFTPPort = edFTPPort;
    this.edFTPPwd = edFTPPwd;
    this.edFTPSev = edFTPSev;
    this.edFTPUser = edFTPUser;
    this.layTitle = layTitle;
    this.lbFTPPort = lbFTPPort;
    this.lbRecv = lbRecv;
    this.lbSmtp = lbSmtp;
    this.lbSmtpPwd = lbSmtpPwd;
    this.lbSmtpUser = lbSmtpUser;
    this.lbTestRes = lbTestRes;
    this.lbTitle = lbTitle;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamCfgFtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamCfgFtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_cam_cfg_ftp, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a view is missing, the root is already in parent
    // when bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityCamCfgFtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root of any other type fails here with ClassCastException before any lookup runs.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // Updating id before each lookup lets the code after the block report exactly which view was
      // missing.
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

      id = R.id.edFTPDir;
      EditText edFTPDir = ViewBindings.findChildViewById(rootView, id);
      if (edFTPDir == null) {
        break missingId;
      }

      id = R.id.edFTPPort;
      EditText edFTPPort = ViewBindings.findChildViewById(rootView, id);
      if (edFTPPort == null) {
        break missingId;
      }

      id = R.id.edFTPPwd;
      EditText edFTPPwd = ViewBindings.findChildViewById(rootView, id);
      if (edFTPPwd == null) {
        break missingId;
      }

      id = R.id.edFTPSev;
      EditText edFTPSev = ViewBindings.findChildViewById(rootView, id);
      if (edFTPSev == null) {
        break missingId;
      }

      id = R.id.edFTPUser;
      EditText edFTPUser = ViewBindings.findChildViewById(rootView, id);
      if (edFTPUser == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbFTPPort;
      TextView lbFTPPort = ViewBindings.findChildViewById(rootView, id);
      if (lbFTPPort == null) {
        break missingId;
      }

      id = R.id.lbRecv;
      TextView lbRecv = ViewBindings.findChildViewById(rootView, id);
      if (lbRecv == null) {
        break missingId;
      }

      id = R.id.lbSmtp;
      TextView lbSmtp = ViewBindings.findChildViewById(rootView, id);
      if (lbSmtp == null) {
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

      // This is the final lookup; if scrollView1 alone were missing, id would equal
      // R.id.scrollView1 when the block exits.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // rootView is passed for both rootView and LinearLayout1, so the two fields refer to the
      // same view.
      return new ActivityCamCfgFtpBinding((LinearLayout) rootView, LinearLayout1, btnCancel, btnHelp,
          btnOK, edFTPDir, edFTPPort, edFTPPwd, edFTPSev, edFTPUser, layTitle, lbFTPPort, lbRecv,
          lbSmtp, lbSmtpPwd, lbSmtpUser, lbTestRes, lbTitle, scrollView1);
    }
    // Runs only after a break; getResourceName turns the failing id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails loudly here, so callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
