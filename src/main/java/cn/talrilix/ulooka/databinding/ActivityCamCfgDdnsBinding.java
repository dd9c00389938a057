/*
 * Holds typed references to the views of the activity_cam_cfg_ddns layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate overloads or hand
 * an inflated tree straight to bind. Both routes end in bind, which resolves twenty-five child
 * views one after another and builds the holder only once all of them exist. A lookup that comes
 * back empty ends the sequence at once, and the resource name of that id is reported in a
 * NullPointerException. The stored root is what getRoot returns.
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

/**
 * Created only through bind, so a caller never sees a partly filled instance with null fields.
 */
public final class ActivityCamCfgDdnsBinding implements ViewBinding {
  /**
   * The same object as LinearLayout1, kept privately so getRoot can return it under the
   * ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here after casting it to LinearLayout.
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
  public final EsnCheckBox chkEnableDDNS;

  @NonNull
  public final EditText edDDNSAccount;

  @NonNull
  public final EditText edDDNSPort;

  @NonNull
  public final EditText edDDNSPwd;

  @NonNull
  public final EditText edDomain;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbAccount;

  @NonNull
  public final TextView lbDDNS;

  @NonNull
  public final TextView lbDDNSPrd;

  @NonNull
  public final TextView lbDomain;

  @NonNull
  public final TextView lbEnbDDNS;

  @NonNull
  public final TextView lbEnbDDNSStatus;

  @NonNull
  public final TextView lbPort;

  @NonNull
  public final TextView lbPwd;

  @NonNull
  public final TextView lbThdDDNS;

  @NonNull
  public final TextView lbThdDDNSStatus;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final TextView lbURL;

  @NonNull
  public final TextView lbURLDDNS;

  @NonNull
  public final TextView lbURLIP;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner selDDNSPrd;

  /**
   * Takes twenty-seven views: the root twice, then the twenty-five resolved children. Their order
   * must match the argument list in bind exactly. Fourteen of them are TextView and four are
   * EditText, so a swapped pair would compile without error and silently bind one label or field
   * to another's view.
   */
  private ActivityCamCfgDdnsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button btnCancel, @NonNull Button btnHelp,
      @NonNull Button btnOK, @NonNull EsnCheckBox chkEnableDDNS,
      @NonNull EditText edDDNSAccount, @NonNull EditText edDDNSPort,
      @NonNull EditText edDDNSPwd, @NonNull EditText edDomain,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbAccount, @NonNull TextView lbDDNS,
      @NonNull TextView lbDDNSPrd, @NonNull TextView lbDomain, @NonNull TextView lbEnbDDNS,
      @NonNull TextView lbEnbDDNSStatus, @NonNull TextView lbPort, @NonNull TextView lbPwd,
      @NonNull TextView lbThdDDNS, @NonNull TextView lbThdDDNSStatus, @NonNull TextView lbTitle,
      @NonNull TextView lbURL, @NonNull TextView lbURLDDNS, @NonNull TextView lbURLIP,
      @NonNull ScrollView scrollView1, @NonNull Spinner selDDNSPrd) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnCancel = btnCancel;
    this.btnHelp = btnHelp;
    this.btnOK = btnOK;
    this.chkEnableDDNS = chkEnableDDNS;
    this.edDDNSAccount = edDDNSAccount;
    this.edDDNSPort = edDDNSPort;
    this.edDDNSPwd = edDDNSPwd;
    this.edDomain = edDomain;
    this.layTitle = layTitle;
    this.lbAccount = lbAccount;
    this.lbDDNS = lbDDNS;
    this.lbDDNSPrd = lbDDNSPrd;
    this.lbDomain = lbDomain;
    this.lbEnbDDNS = lbEnbDDNS;
    this.lbEnbDDNSStatus = lbEnbDDNSStatus;
    this.lbPort = lbPort;
    this.lbPwd = lbPwd;
    this.lbThdDDNS = lbThdDDNS;
    this.lbThdDDNSStatus = lbThdDDNSStatus;
    this.lbTitle = lbTitle;
    this.lbURL = lbURL;
    this.lbURLDDNS = lbURLDDNS;
    this.lbURLIP = lbURLIP;
    this.scrollView1 = scrollView1;
    this.selDDNSPrd = selDDNSPrd;
  }

  /**
   * Returns the root captured at bind time; the binding never replaces it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates without a parent, so the root has no container layout
   * params and is not attached anywhere.
   */
  @NonNull
  public static ActivityCamCfgDdnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is then called on it directly.
   */
  @NonNull
  public static ActivityCamCfgDdnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and attaching is
    // done separately below so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_cam_cfg_ddns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout; the root must be a LinearLayout, or the
   * cast fails with ClassCastException before any lookup runs.
   */
  @NonNull
  public static ActivityCamCfgDdnsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // Each lookup first stores its id, so a break carries out the id of exactly the view that
      // was missing. For instance, if edDDNSPort is absent, the lookups for btnCancel through
      // edDDNSAccount succeed, id becomes R.id.edDDNSPort, and edDDNSPwd onward are never
      // searched.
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

      id = R.id.chkEnableDDNS;
      EsnCheckBox chkEnableDDNS = ViewBindings.findChildViewById(rootView, id);
      if (chkEnableDDNS == null) {
        break missingId;
      }

      id = R.id.edDDNSAccount;
      EditText edDDNSAccount = ViewBindings.findChildViewById(rootView, id);
      if (edDDNSAccount == null) {
        break missingId;
      }

      id = R.id.edDDNSPort;
      EditText edDDNSPort = ViewBindings.findChildViewById(rootView, id);
      if (edDDNSPort == null) {
        break missingId;
      }

      id = R.id.edDDNSPwd;
      EditText edDDNSPwd = ViewBindings.findChildViewById(rootView, id);
      if (edDDNSPwd == null) {
        break missingId;
      }

      id = R.id.edDomain;
      EditText edDomain = ViewBindings.findChildViewById(rootView, id);
      if (edDomain == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbAccount;
      TextView lbAccount = ViewBindings.findChildViewById(rootView, id);
      if (lbAccount == null) {
        break missingId;
      }

      id = R.id.lbDDNS;
      TextView lbDDNS = ViewBindings.findChildViewById(rootView, id);
      if (lbDDNS == null) {
        break missingId;
      }

      id = R.id.lbDDNSPrd;
      TextView lbDDNSPrd = ViewBindings.findChildViewById(rootView, id);
      if (lbDDNSPrd == null) {
        break missingId;
      }

      id = R.id.lbDomain;
      TextView lbDomain = ViewBindings.findChildViewById(rootView, id);
      if (lbDomain == null) {
        break missingId;
      }

      id = R.id.lbEnbDDNS;
      TextView lbEnbDDNS = ViewBindings.findChildViewById(rootView, id);
      if (lbEnbDDNS == null) {
        break missingId;
      }

      id = R.id.lbEnbDDNSStatus;
      TextView lbEnbDDNSStatus = ViewBindings.findChildViewById(rootView, id);
      if (lbEnbDDNSStatus == null) {
        break missingId;
      }

      id = R.id.lbPort;
      TextView lbPort = ViewBindings.findChildViewById(rootView, id);
      if (lbPort == null) {
        break missingId;
      }

      id = R.id.lbPwd;
      TextView lbPwd = ViewBindings.findChildViewById(rootView, id);
      if (lbPwd == null) {
        break missingId;
      }

      id = R.id.lbThdDDNS;
      TextView lbThdDDNS = ViewBindings.findChildViewById(rootView, id);
      if (lbThdDDNS == null) {
        break missingId;
      }

      id = R.id.lbThdDDNSStatus;
      TextView lbThdDDNSStatus = ViewBindings.findChildViewById(rootView, id);
      if (lbThdDDNSStatus == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.lbURL;
      TextView lbURL = ViewBindings.findChildViewById(rootView, id);
      if (lbURL == null) {
        break missingId;
      }

      id = R.id.lbURLDDNS;
      TextView lbURLDDNS = ViewBindings.findChildViewById(rootView, id);
      if (lbURLDDNS == null) {
        break missingId;
      }

      id = R.id.lbURLIP;
      TextView lbURLIP = ViewBindings.findChildViewById(rootView, id);
      if (lbURLIP == null) {
        break missingId;
      }

      // Lookups cover every descendant of the root, not only its direct children, so views nested
      // inside scrollView1 are found the same way and the order of checks need not follow the
      // layout's nesting.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.selDDNSPrd;
      Spinner selDDNSPrd = ViewBindings.findChildViewById(rootView, id);
      if (selDDNSPrd == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed, which upholds the non-null promise on
      // every field.
      return new ActivityCamCfgDdnsBinding((LinearLayout) rootView, LinearLayout1, btnCancel,
          btnHelp, btnOK, chkEnableDDNS, edDDNSAccount, edDDNSPort, edDDNSPwd, edDomain, layTitle,
          lbAccount, lbDDNS, lbDDNSPrd, lbDomain, lbEnbDDNS, lbEnbDDNSStatus, lbPort, lbPwd,
          lbThdDDNS, lbThdDDNSStatus, lbTitle, lbURL, lbURLDDNS, lbURLIP, scrollView1, selDDNSPrd);
    }
    // getResourceName turns the numeric id into its full resource name, ending in ":id/" and the
    // entry name, so the message identifies the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return guarantee.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
