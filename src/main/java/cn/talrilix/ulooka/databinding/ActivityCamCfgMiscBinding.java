/*
 * Binds the activity_cam_cfg_misc layout to typed fields. inflate builds the tree from that layout
 * and passes its root to bind, which resolves twelve required children by id in declaration order
 * and builds the binding only when all are present. The root is not kept as a child field here, so
 * only the final constructor call casts it to LinearLayout. A root of another type therefore
 * passes every lookup and fails at that cast.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import cn.talrilix.ulooka.R;

public final class ActivityCamCfgMiscBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Typed as ImageView, not Button, and bind casts the found view to that type, so the layout must
   * declare an ImageView under this id.
   */
  @NonNull
  public final ImageView btnGoBack;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final LinearLayout layWorkLed;

  @NonNull
  public final TextView lbPwrFrq;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final TextView lbWorkLed;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner selPwrFrq;

  @NonNull
  public final Spinner selWorkLed;

  /**
   * Stores references only; bind has already rejected any null.
   */
  private ActivityCamCfgMiscBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull ImageView btnGoBack, @NonNull Button btnHelp, @NonNull Button btnOK,
      @NonNull RelativeLayout layTitle, @NonNull LinearLayout layWorkLed,
      @NonNull TextView lbPwrFrq, @NonNull TextView lbTitle, @NonNull TextView lbWorkLed,
      @NonNull ScrollView scrollView1, @NonNull Spinner selPwrFrq, @NonNull Spinner selWorkLed) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGoBack = btnGoBack;
    this.btnHelp = btnHelp;
    this.btnOK = btnOK;
    this.layTitle = layTitle;
    this.layWorkLed = layWorkLed;
    this.lbPwrFrq = lbPwrFrq;
    this.lbTitle = lbTitle;
    this.lbWorkLed = lbWorkLed;
    this.scrollView1 = scrollView1;
    this.selPwrFrq = selPwrFrq;
    this.selWorkLed = selWorkLed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamCfgMiscBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamCfgMiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand below; parent, when given, still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_cam_cfg_misc, parent, false);
    // This calls addView on parent, so passing true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamCfgMiscBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, with its id in "id".
    int id;
    // Lookups stop at the first null, so only the first missing view is reported and later absent
    // views are not.
    missingId: {
      // Setting id before the lookup keeps it pointing at the failed view when the block is left.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnGoBack;
      ImageView btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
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

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.layWorkLed;
      LinearLayout layWorkLed = ViewBindings.findChildViewById(rootView, id);
      if (layWorkLed == null) {
        break missingId;
      }

      id = R.id.lbPwrFrq;
      TextView lbPwrFrq = ViewBindings.findChildViewById(rootView, id);
      if (lbPwrFrq == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.lbWorkLed;
      TextView lbWorkLed = ViewBindings.findChildViewById(rootView, id);
      if (lbWorkLed == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.selPwrFrq;
      Spinner selPwrFrq = ViewBindings.findChildViewById(rootView, id);
      if (selPwrFrq == null) {
        break missingId;
      }

      id = R.id.selWorkLed;
      Spinner selWorkLed = ViewBindings.findChildViewById(rootView, id);
      if (selWorkLed == null) {
        break missingId;
      }

      // After all twelve lookups, this is the only cast of the root; a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ActivityCamCfgMiscBinding((LinearLayout) rootView, btnCancel, btnGoBack, btnHelp,
          btnOK, layTitle, layWorkLed, lbPwrFrq, lbTitle, lbWorkLed, scrollView1, selPwrFrq,
          selWorkLed);
    }
    // Converts the numeric id to its resource name, for example package:id/selWorkLed when that
    // spinner is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
