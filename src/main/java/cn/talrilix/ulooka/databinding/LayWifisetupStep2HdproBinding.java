/*
 * Inflates or wraps the lay_wifisetup_step2_hdpro layout and exposes sixteen of its widgets as
 * final public fields, so callers skip repeated id lookups. Both inflate overloads end in bind,
 * which resolves fifteen ids under the root in a fixed order. bind calls the private constructor
 * only once every view is found, so no half-filled binding ever exists. The root must be a
 * LinearLayout, and it is stored twice, as rootView and as LinearLayout1, so those two fields hold
 * the same object.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

import cn.talrilix.sdk.tools.TaskProgress;
import cn.talrilix.ulooka.R;

public final class LayWifisetupStep2HdproBinding implements ViewBinding {
  /**
   * Same object as LinearLayout1; this is what getRoot hands back.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind casts the root itself into this field, so writing to it changes the root
   * view.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSetupCamWIFI;

  @NonNull
  public final EditText edPwd;

  /**
   * Typed as a Spinner, so callers read a selected item from it rather than typed text as with
   * edPwd.
   */
  @NonNull
  public final Spinner edSSID;

  @NonNull
  public final ImageView ivShowPwd;

  @NonNull
  public final RelativeLayout layDoWifiCfg;

  @NonNull
  public final RelativeLayout layProg;

  @NonNull
  public final LinearLayout layWifiConfigInfor;

  @NonNull
  public final RelativeLayout layWifiSetup2Hdpro;

  @NonNull
  public final TextView lbCfgPostState;

  @NonNull
  public final TextView lbShowProg;

  /**
   * Custom view from the SDK; if the view carrying prgBar_hdpro is of another class, bind fails
   * with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TaskProgress prgBarHdpro;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvNetAndPass;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private LayWifisetupStep2HdproBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnRefresh,
      @NonNull Button btnSave, @NonNull Button btnSetupCamWIFI, @NonNull EditText edPwd,
      @NonNull Spinner edSSID, @NonNull ImageView ivShowPwd, @NonNull RelativeLayout layDoWifiCfg,
      @NonNull RelativeLayout layProg, @NonNull LinearLayout layWifiConfigInfor,
      @NonNull RelativeLayout layWifiSetup2Hdpro, @NonNull TextView lbCfgPostState,
      @NonNull TextView lbShowProg, @NonNull TaskProgress prgBarHdpro,
      @NonNull ScrollView scrollView1, @NonNull TextView tvNetAndPass) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnRefresh = btnRefresh;
    this.btnSave = btnSave;
    this.btnSetupCamWIFI = btnSetupCamWIFI;
    this.edPwd = edPwd;
    this.edSSID = edSSID;
    this.ivShowPwd = ivShowPwd;
    this.layDoWifiCfg = layDoWifiCfg;
    this.layProg = layProg;
    this.layWifiConfigInfor = layWifiConfigInfor;
    this.layWifiSetup2Hdpro = layWifiSetup2Hdpro;
    this.lbCfgPostState = lbCfgPostState;
    this.lbShowProg = lbShowProg;
    this.prgBarHdpro = prgBarHdpro;
    this.scrollView1 = scrollView1;
    this.tvNetAndPass = tvNetAndPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static LayWifisetupStep2HdproBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container, and the
    // result is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayWifisetupStep2HdproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params for that container, while false keeps inflate
    // from attaching it; attaching is done below. parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.lay_wifisetup_step2_hdpro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayWifisetupStep2HdproBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Lookups run in the order written, so when several views are absent only the earliest is
    // reported; missing both btnSave and edPwd names btnSave.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException, not the missing-view error.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.btnRefresh;
      // findChildViewById searches only the root's descendants, never the root itself.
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

      id = R.id.ivShowPwd;
      ImageView ivShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPwd == null) {
        break missingId;
      }

      id = R.id.layDoWifiCfg;
      RelativeLayout layDoWifiCfg = ViewBindings.findChildViewById(rootView, id);
      if (layDoWifiCfg == null) {
        break missingId;
      }

      id = R.id.layProg;
      RelativeLayout layProg = ViewBindings.findChildViewById(rootView, id);
      if (layProg == null) {
        break missingId;
      }

      id = R.id.layWifiConfigInfor;
      LinearLayout layWifiConfigInfor = ViewBindings.findChildViewById(rootView, id);
      if (layWifiConfigInfor == null) {
        break missingId;
      }

      // The id is spelled layWifiSetup2_hdpro while the field is layWifiSetup2Hdpro; the error
      // text uses the id spelling.
      id = R.id.layWifiSetup2_hdpro;
      RelativeLayout layWifiSetup2Hdpro = ViewBindings.findChildViewById(rootView, id);
      if (layWifiSetup2Hdpro == null) {
        break missingId;
      }

      id = R.id.lbCfgPostState;
      TextView lbCfgPostState = ViewBindings.findChildViewById(rootView, id);
      if (lbCfgPostState == null) {
        break missingId;
      }

      id = R.id.lbShowProg;
      TextView lbShowProg = ViewBindings.findChildViewById(rootView, id);
      if (lbShowProg == null) {
        break missingId;
      }

      id = R.id.prgBar_hdpro;
      TaskProgress prgBarHdpro = ViewBindings.findChildViewById(rootView, id);
      if (prgBarHdpro == null) {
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

      // Reached only after all fifteen lookups succeed; rootView fills both rootView and, through
      // the earlier cast, LinearLayout1.
      return new LayWifisetupStep2HdproBinding((LinearLayout) rootView, LinearLayout1, btnRefresh,
          btnSave, btnSetupCamWIFI, edPwd, edSSID, ivShowPwd, layDoWifiCfg, layProg,
          layWifiConfigInfor, layWifiSetup2Hdpro, lbCfgPostState, lbShowProg, prgBarHdpro,
          scrollView1, tvNetAndPass);
    }
    // getResourceName yields the full package:type/entry form, e.g. cn.talrilix.ulooka:id/btnSave,
    // which goes into the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps the @NonNull fields from ever holding null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
