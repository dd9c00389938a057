/*
 * Binds the views of the activity_cam_seh layout to typed fields. Both inflate overloads build the
 * tree and pass its root to bind. bind looks up five required children in a fixed order and calls
 * the private constructor only after all are found. The first absent id ends binding with a
 * NullPointerException naming it. The LinearLayout root also fills the LinearLayout1 field.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityCamSehBinding implements ViewBinding {
  /**
   * Same object as LinearLayout1 once bind has run, because bind passes the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnReSeh;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbSehCamera;

  @NonNull
  public final ListView lstFun;

  private ActivityCamSehBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnReSeh, @NonNull RelativeLayout layTitle,
      @NonNull TextView lbSehCamera, @NonNull ListView lstFun) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnBack = btnBack;
    this.btnReSeh = btnReSeh;
    this.layTitle = layTitle;
    this.lbSehCamera = lbSehCamera;
    this.lstFun = lstFun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamSehBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamSehBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root and
    // addView below attaches it; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cam_seh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamSehBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a null result and break, id still names
    // the missing view and later views are not searched.
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any lookup.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnReSeh;
      ImageButton btnReSeh = ViewBindings.findChildViewById(rootView, id);
      if (btnReSeh == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbSehCamera;
      TextView lbSehCamera = ViewBindings.findChildViewById(rootView, id);
      if (lbSehCamera == null) {
        break missingId;
      }

      id = R.id.lstFun;
      ListView lstFun = ViewBindings.findChildViewById(rootView, id);
      if (lstFun == null) {
        break missingId;
      }

      return new ActivityCamSehBinding((LinearLayout) rootView, LinearLayout1, btnBack, btnReSeh,
          layTitle, lbSehCamera, lstFun);
    }
    // Example: if btnReSeh is absent, id holds R.id.btnReSeh and the message is the fixed prefix
    // plus a resource name ending in id/btnReSeh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
