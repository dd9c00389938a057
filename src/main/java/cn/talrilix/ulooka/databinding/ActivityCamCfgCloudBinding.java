/*
 * Gives typed access to the views of the activity_cam_cfg_cloud layout through public final
 * fields. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child in a fixed order and builds the holder only if every one is found. The first id
 * that yields no view stops the lookups and becomes a NullPointerException naming that resource.
 * The instance keeps the root it was bound from and returns it from getRoot.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.ulooka.R;

/**
 * Instances come only from bind, through the private constructor, so every public field is
 * non-null once a caller holds one.
 */
public final class ActivityCamCfgCloudBinding implements ViewBinding {
  /**
   * Same object as LinearLayout1; getRoot returns this one, typed as RelativeLayout so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite its name this is the root RelativeLayout itself, taken from bind's argument rather
   * than found by id.
   */
  @NonNull
  public final RelativeLayout LinearLayout1;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnInput;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final EsnCheckBox chkCloudEnb;

  @NonNull
  public final EsnCheckBox chkRecVoice;

  @NonNull
  public final EditText edEndTime;

  @NonNull
  public final LinearLayout layCloudServKeys;

  @NonNull
  public final LinearLayout layCloudServTime;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final LinearLayout layTools;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final ListView lstKey;

  /**
   * Parameter order must match the argument list in bind; the four Button parameters share a type,
   * so swapping two would still compile and bind the wrong buttons.
   */
  private ActivityCamCfgCloudBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LinearLayout1, @NonNull Button btnCancel, @NonNull Button btnHelp,
      @NonNull Button btnInput, @NonNull Button btnScan, @NonNull EsnCheckBox chkCloudEnb,
      @NonNull EsnCheckBox chkRecVoice, @NonNull EditText edEndTime,
      @NonNull LinearLayout layCloudServKeys, @NonNull LinearLayout layCloudServTime,
      @NonNull RelativeLayout layTitle, @NonNull LinearLayout layTools, @NonNull TextView lbTitle,
      @NonNull ListView lstKey) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnCancel = btnCancel;
    this.btnHelp = btnHelp;
    this.btnInput = btnInput;
    this.btnScan = btnScan;
    this.chkCloudEnb = chkCloudEnb;
    this.chkRecVoice = chkRecVoice;
    this.edEndTime = edEndTime;
    this.layCloudServKeys = layCloudServKeys;
    this.layCloudServTime = layCloudServTime;
    this.layTitle = layTitle;
    this.layTools = layTools;
    this.lbTitle = lbTitle;
    this.lstKey = lstKey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static ActivityCamCfgCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityCamCfgCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it, while
    // the add below happens only on request.
    View root = inflater.inflate(R.layout.activity_cam_cfg_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from this layout whose root is a RelativeLayout; any other root type
   * fails the cast with ClassCastException.
   */
  @NonNull
  public static ActivityCamCfgCloudBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      RelativeLayout LinearLayout1 = (RelativeLayout) rootView;

      // id is set before every lookup, so a null result breaks out with id naming that view, and
      // no later view is searched.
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

      id = R.id.btnInput;
      Button btnInput = ViewBindings.findChildViewById(rootView, id);
      if (btnInput == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.chkCloudEnb;
      EsnCheckBox chkCloudEnb = ViewBindings.findChildViewById(rootView, id);
      if (chkCloudEnb == null) {
        break missingId;
      }

      id = R.id.chkRecVoice;
      EsnCheckBox chkRecVoice = ViewBindings.findChildViewById(rootView, id);
      if (chkRecVoice == null) {
        break missingId;
      }

      id = R.id.edEndTime;
      EditText edEndTime = ViewBindings.findChildViewById(rootView, id);
      if (edEndTime == null) {
        break missingId;
      }

      id = R.id.layCloudServKeys;
      LinearLayout layCloudServKeys = ViewBindings.findChildViewById(rootView, id);
      if (layCloudServKeys == null) {
        break missingId;
      }

      id = R.id.layCloudServTime;
      LinearLayout layCloudServTime = ViewBindings.findChildViewById(rootView, id);
      if (layCloudServTime == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.layTools;
      LinearLayout layTools = ViewBindings.findChildViewById(rootView, id);
      if (layTools == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.lstKey;
      ListView lstKey = ViewBindings.findChildViewById(rootView, id);
      if (lstKey == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views, which is what lets every field be
      // declared non-null.
      return new ActivityCamCfgCloudBinding((RelativeLayout) rootView, LinearLayout1, btnCancel,
          btnHelp, btnInput, btnScan, chkCloudEnb, chkRecVoice, edEndTime, layCloudServKeys,
          layCloudServTime, layTitle, layTools, lbTitle, lstKey);
    }
    // For example, if btnHelp alone is missing, id still holds R.id.btnHelp and getResourceName
    // yields a name ending in ":id/btnHelp" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
