/*
 * Binds the lstitem_camsehitem layout, whose RelativeLayout root holds imgRecLogo, three TextViews
 * and linearLayout1. bind casts the root first and stores it both as rootView and as
 * RelativeLayout1. It then looks up the five child ids in order, and any missing one stops the
 * bind with a NullPointerException naming it. The inflate overloads only build the tree and
 * delegate to bind.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LstitemCamsehitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root view itself, not a child. It differs from linearLayout1 in the case of its
   * first letter and in its type.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ImageView imgRecLogo;

  @NonNull
  public final TextView lbItemIPAddr;

  @NonNull
  public final TextView lbItemStatus;

  @NonNull
  public final TextView lbMoveDetLevel;

  /**
   * A child found by id under the root, separate from RelativeLayout1.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  private LstitemCamsehitemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ImageView imgRecLogo,
      @NonNull TextView lbItemIPAddr, @NonNull TextView lbItemStatus,
      @NonNull TextView lbMoveDetLevel, @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.imgRecLogo = imgRecLogo;
    this.lbItemIPAddr = lbItemIPAddr;
    this.lbItemStatus = lbItemStatus;
    this.lbMoveDetLevel = lbMoveDetLevel;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemCamsehitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemCamsehitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null, since
    // addView is called on it below.
    View root = inflater.inflate(R.layout.lstitem_camsehitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemCamsehitemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before any
      // child id is checked.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.imgRecLogo;
      ImageView imgRecLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgRecLogo == null) {
        break missingId;
      }

      // The order of checks decides which id is reported: missing both lbItemIPAddr and
      // linearLayout1 names lbItemIPAddr.
      id = R.id.lbItemIPAddr;
      TextView lbItemIPAddr = ViewBindings.findChildViewById(rootView, id);
      if (lbItemIPAddr == null) {
        break missingId;
      }

      id = R.id.lbItemStatus;
      TextView lbItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (lbItemStatus == null) {
        break missingId;
      }

      id = R.id.lbMoveDetLevel;
      TextView lbMoveDetLevel = ViewBindings.findChildViewById(rootView, id);
      if (lbMoveDetLevel == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      return new LstitemCamsehitemBinding((RelativeLayout) rootView, RelativeLayout1, imgRecLogo,
          lbItemIPAddr, lbItemStatus, lbMoveDetLevel, linearLayout1);
    }
    // The message uses the full resource name, e.g. cn.talrilix.ulooka:id/lbItemStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
