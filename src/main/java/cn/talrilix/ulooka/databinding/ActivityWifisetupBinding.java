/*
 * Binds the activity_wifisetup layout. inflate builds the tree and hands its root to bind, which
 * finds each required child by id in a fixed order and throws naming the first one absent. The
 * root LinearLayout is exposed twice, as the private root and as the public LinearLayout1 field.
 * The layApException child is wrapped in its own LayWifisetupExceptionBinding rather than held as
 * a plain view. The finished object only holds these references.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.talrilix.ulooka.R;

public final class ActivityWifisetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills both from the one root view, so this gives public
   * access to the root.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnCnntAPDo;

  @NonNull
  public final Button btnCnntAPOK;

  /**
   * A nested binding over the view with id layApException, built by
   * LayWifisetupExceptionBinding.bind, so that view's own children are reached through this field.
   */
  @NonNull
  public final LayWifisetupExceptionBinding layApException;

  @NonNull
  public final RelativeLayout layCnntAP;

  @NonNull
  public final RelativeLayout layStep2;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final LinearLayout layWifiSetup1;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final TextView mLbCfgStp1;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final ViewPager vpAPTipImage;

  private ActivityWifisetupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnBack,
      @NonNull Button btnCnntAPDo, @NonNull Button btnCnntAPOK,
      @NonNull LayWifisetupExceptionBinding layApException, @NonNull RelativeLayout layCnntAP,
      @NonNull RelativeLayout layStep2, @NonNull RelativeLayout layTitle,
      @NonNull LinearLayout layWifiSetup1, @NonNull TextView lbTitle, @NonNull TextView mLbCfgStp1,
      @NonNull ScrollView scrollView1, @NonNull ViewPager vpAPTipImage) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnBack = btnBack;
    this.btnCnntAPDo = btnCnntAPDo;
    this.btnCnntAPOK = btnCnntAPOK;
    this.layApException = layApException;
    this.layCnntAP = layCnntAP;
    this.layStep2 = layStep2;
    this.layTitle = layTitle;
    this.layWifiSetup1 = layWifiSetup1;
    this.lbTitle = lbTitle;
    this.mLbCfgStp1 = mLbCfgStp1;
    this.scrollView1 = scrollView1;
    this.vpAPTipImage = vpAPTipImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifisetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifisetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root that bind expects.
    // Attaching, if asked for, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wifisetup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifisetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself becomes LinearLayout1 without any lookup. A root that is not a
      // LinearLayout throws ClassCastException here, before any child is checked.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCnntAPDo;
      Button btnCnntAPDo = ViewBindings.findChildViewById(rootView, id);
      if (btnCnntAPDo == null) {
        break missingId;
      }

      id = R.id.btnCnntAPOK;
      Button btnCnntAPOK = ViewBindings.findChildViewById(rootView, id);
      if (btnCnntAPOK == null) {
        break missingId;
      }

      id = R.id.layApException;
      View layApException = ViewBindings.findChildViewById(rootView, id);
      if (layApException == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on that subtree. It can throw its own missing-view
      // error before the remaining ids here are checked.
      LayWifisetupExceptionBinding binding_layApException = LayWifisetupExceptionBinding.bind(layApException);

      id = R.id.layCnntAP;
      RelativeLayout layCnntAP = ViewBindings.findChildViewById(rootView, id);
      if (layCnntAP == null) {
        break missingId;
      }

      id = R.id.layStep2;
      RelativeLayout layStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layStep2 == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.layWifiSetup1;
      LinearLayout layWifiSetup1 = ViewBindings.findChildViewById(rootView, id);
      if (layWifiSetup1 == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      // The resource id is m_lbCfgStp1 while the field is mLbCfgStp1, so a search for the field
      // name will not find the id in the layout.
      id = R.id.m_lbCfgStp1;
      TextView mLbCfgStp1 = ViewBindings.findChildViewById(rootView, id);
      if (mLbCfgStp1 == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.vpAPTipImage;
      ViewPager vpAPTipImage = ViewBindings.findChildViewById(rootView, id);
      if (vpAPTipImage == null) {
        break missingId;
      }

      return new ActivityWifisetupBinding((LinearLayout) rootView, LinearLayout1, btnBack,
          btnCnntAPDo, btnCnntAPOK, binding_layApException, layCnntAP, layStep2, layTitle,
          layWifiSetup1, lbTitle, mLbCfgStp1, scrollView1, vpAPTipImage);
    }
    // Reached only after a break. id still holds the id that failed, so the message names the
    // first missing view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
