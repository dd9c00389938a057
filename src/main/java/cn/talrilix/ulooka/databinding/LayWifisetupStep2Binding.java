/*
 * Binds the views of a form layout with a LinearLayout root: buttons, a check box, an edit field,
 * a Spinner, labels, a progress bar and a scroll view. inflate creates the layout from its
 * resource and passes the root to bind. bind reuses the root as LinearLayout1, then finds the
 * fourteen other views by id in a fixed order. It builds the holder only when all are present;
 * otherwise it throws NullPointerException naming the first missing id. All fields are final and
 * set once, so the holder describes one inflated tree for its whole life.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LayWifisetupStep2Binding implements ViewBinding {
  /**
   * Same object as LinearLayout1; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSetupCamWIFI;

  @NonNull
  public final CheckBox chkShowPwd;

  @NonNull
  public final EditText edPwd;

  /**
   * Declared as a Spinner, so binding works only if the view with R.id.edSSID is a Spinner or
   * subclass; otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final Spinner edSSID;

  @NonNull
  public final TextView lbSSID;

  @NonNull
  public final TextView lbShowProg;

  @NonNull
  public final TextView mLbCfgStp3;

  @NonNull
  public final TextView mLbCfgStpCfg;

  @NonNull
  public final ProgressBar prgBar;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvNetAndPass;

  @NonNull
  public final TextView tvSetupNote;

  /**
   * Private: instances come only from bind, which passes the root twice, as rootView and as
   * LinearLayout1.
   */
  private LayWifisetupStep2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnRefresh,
      @NonNull Button btnSave, @NonNull Button btnSetupCamWIFI, @NonNull CheckBox chkShowPwd,
      @NonNull EditText edPwd, @NonNull Spinner edSSID, @NonNull TextView lbSSID,
      @NonNull TextView lbShowProg, @NonNull TextView mLbCfgStp3, @NonNull TextView mLbCfgStpCfg,
      @NonNull ProgressBar prgBar, @NonNull ScrollView scrollView1,
      @NonNull TextView tvNetAndPass, @NonNull TextView tvSetupNote) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnRefresh = btnRefresh;
    this.btnSave = btnSave;
    this.btnSetupCamWIFI = btnSetupCamWIFI;
    this.chkShowPwd = chkShowPwd;
    this.edPwd = edPwd;
    this.edSSID = edSSID;
    this.lbSSID = lbSSID;
    this.lbShowProg = lbShowProg;
    this.mLbCfgStp3 = mLbCfgStp3;
    this.mLbCfgStpCfg = mLbCfgStpCfg;
    this.prgBar = prgBar;
    this.scrollView1 = scrollView1;
    this.tvNetAndPass = tvNetAndPass;
    this.tvSetupNote = tvSetupNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayWifisetupStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied as layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayWifisetupStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. attachToRoot stays false, so the
    // returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.lay_wifisetup_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayWifisetupStep2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any id is
      // recorded.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // The order of these blocks decides the message: with both edPwd and tvSetupNote absent, id
      // ends as R.id.edPwd and the error names only that view.
      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSetupCamWIFI;
      Button btnSetupCamWIFI = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupCamWIFI == null) {
        break missingId;
      }

      id = R.id.chkShowPwd;
      CheckBox chkShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (chkShowPwd == null) {
        break missingId;
      }

      id = R.id.edPwd;
      EditText edPwd = ViewBindings.findChildViewById(rootView, id);
      if (edPwd == null) {
        break missingId;
      }

      id = R.id.edSSID;
      Spinner edSSID = ViewBindings.findChildViewById(rootView, id);
      if (edSSID == null) {
        break missingId;
      }

      id = R.id.lbSSID;
      TextView lbSSID = ViewBindings.findChildViewById(rootView, id);
      if (lbSSID == null) {
        break missingId;
      }

      id = R.id.lbShowProg;
      TextView lbShowProg = ViewBindings.findChildViewById(rootView, id);
      if (lbShowProg == null) {
        break missingId;
      }

      id = R.id.m_lbCfgStp3;
      TextView mLbCfgStp3 = ViewBindings.findChildViewById(rootView, id);
      if (mLbCfgStp3 == null) {
        break missingId;
      }

      id = R.id.m_lbCfgStpCfg;
      TextView mLbCfgStpCfg = ViewBindings.findChildViewById(rootView, id);
      if (mLbCfgStpCfg == null) {
        break missingId;
      }

      id = R.id.prgBar;
      // R.id.prgBar is the same constant used by LaySectionedRecyclerviewItemBinding. The search
      // covers only this root's descendants, so the other layout's bar is never matched.
      ProgressBar prgBar = ViewBindings.findChildViewById(rootView, id);
      if (prgBar == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.tvNetAndPass;
      TextView tvNetAndPass = ViewBindings.findChildViewById(rootView, id);
      if (tvNetAndPass == null) {
        break missingId;
      }

      id = R.id.tvSetupNote;
      TextView tvSetupNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupNote == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null, so every constructor argument
      // meets its @NonNull annotation.
      return new LayWifisetupStep2Binding((LinearLayout) rootView, LinearLayout1, btnRefresh,
          btnSave, btnSetupCamWIFI, chkShowPwd, edPwd, edSSID, lbSSID, lbShowProg, mLbCfgStp3,
          mLbCfgStpCfg, prgBar, scrollView1, tvNetAndPass, tvSetupNote);
    }
    // getResourceName yields a package:type/entry name, for example one ending in id/m_lbCfgStp3
    // when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
