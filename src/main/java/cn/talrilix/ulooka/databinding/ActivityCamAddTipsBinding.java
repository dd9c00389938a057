/*
 * Binds R.layout.activity_cam_add_tips to typed fields: a back button, several LinearLayout rows,
 * a title bar and three labels. inflate creates the tree and delegates to bind, which checks nine
 * child ids in a fixed order and throws on the first one not found. Only when all are present does
 * the private constructor run. The root LinearLayout serves as both getRoot's result and
 * LinearLayout1.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityCamAddTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout layAddApMode;

  @NonNull
  public final LinearLayout layAddOnlineDev;

  @NonNull
  public final LinearLayout layAddSetupWifiDev;

  @NonNull
  public final LinearLayout layItemApMode;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbAppVer;

  @NonNull
  public final TextView lbOSVer;

  @NonNull
  public final TextView lbSehCamera;

  /**
   * All arguments come from bind after its null checks, so the non-null annotations on the fields
   * hold for every instance.
   */
  private ActivityCamAddTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnBack,
      @NonNull LinearLayout layAddApMode, @NonNull LinearLayout layAddOnlineDev,
      @NonNull LinearLayout layAddSetupWifiDev, @NonNull LinearLayout layItemApMode,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbAppVer, @NonNull TextView lbOSVer,
      @NonNull TextView lbSehCamera) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnBack = btnBack;
    this.layAddApMode = layAddApMode;
    this.layAddOnlineDev = layAddOnlineDev;
    this.layAddSetupWifiDev = layAddSetupWifiDev;
    this.layItemApMode = layItemApMode;
    this.layTitle = layTitle;
    this.lbAppVer = lbAppVer;
    this.lbOSVer = lbOSVer;
    this.lbSehCamera = lbSehCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamAddTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamAddTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root. addView then attaches it when
    // requested, and it throws if parent is null.
    View root = inflater.inflate(R.layout.activity_cam_add_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamAddTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the most recently assigned id survives a break, so the exception names exactly one
    // view, the first missing in the order below.
    missingId: {
      // The root is cast, not searched, so LinearLayout1 is never the cause of the missing-view
      // exception. A wrong root type fails here with ClassCastException.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layAddApMode;
      LinearLayout layAddApMode = ViewBindings.findChildViewById(rootView, id);
      if (layAddApMode == null) {
        break missingId;
      }

      id = R.id.layAddOnlineDev;
      LinearLayout layAddOnlineDev = ViewBindings.findChildViewById(rootView, id);
      if (layAddOnlineDev == null) {
        break missingId;
      }

      id = R.id.layAddSetupWifiDev;
      LinearLayout layAddSetupWifiDev = ViewBindings.findChildViewById(rootView, id);
      if (layAddSetupWifiDev == null) {
        break missingId;
      }

      id = R.id.layItemApMode;
      LinearLayout layItemApMode = ViewBindings.findChildViewById(rootView, id);
      if (layItemApMode == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbAppVer;
      TextView lbAppVer = ViewBindings.findChildViewById(rootView, id);
      if (lbAppVer == null) {
        break missingId;
      }

      id = R.id.lbOSVer;
      TextView lbOSVer = ViewBindings.findChildViewById(rootView, id);
      if (lbOSVer == null) {
        break missingId;
      }

      id = R.id.lbSehCamera;
      TextView lbSehCamera = ViewBindings.findChildViewById(rootView, id);
      if (lbSehCamera == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ActivityCamAddTipsBinding((LinearLayout) rootView, LinearLayout1, btnBack,
          layAddApMode, layAddOnlineDev, layAddSetupWifiDev, layItemApMode, layTitle, lbAppVer,
          lbOSVer, lbSehCamera);
    }
    // Example: with btnBack through layItemApMode present and layTitle absent, id is R.id.layTitle
    // and the message ends with that id's resource name, id/layTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
