/*
 * Binds one item of a time-line ruler. R.layout.item_ruler is inflated, and bind resolves seven
 * child views under a RelativeLayout root: left and right images, left and right tip images, the
 * last-day and next-day tip containers, and the EsnTimeLineItemView. These are returned in a
 * holder whose fields never change. Every lookup must succeed or construction fails, so each field
 * of a returned binding is non-null.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.TimeLine.EsnTimeLineItemView;
import cn.talrilix.ulooka.R;

public final class ItemRulerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivTipLeft;

  @NonNull
  public final ImageView ivTipRight;

  @NonNull
  public final LinearLayout llLastDayTip;

  @NonNull
  public final LinearLayout llNextDayTip;

  /**
   * Assigning the result of findChildViewById to this typed local casts the found view. A view
   * with this ID but another class throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final EsnTimeLineItemView rivRulerItem;

  private ItemRulerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull ImageView ivTipLeft, @NonNull ImageView ivTipRight,
      @NonNull LinearLayout llLastDayTip, @NonNull LinearLayout llNextDayTip,
      @NonNull EsnTimeLineItemView rivRulerItem) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivTipLeft = ivTipLeft;
    this.ivTipRight = ivTipRight;
    this.llLastDayTip = llLastDayTip;
    this.llNextDayTip = llNextDayTip;
    this.rivRulerItem = rivRulerItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, with parent used only for layout params. It is added
    // by hand when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRulerBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in declaration order and stop at the first absent ID. Example: if
    // iv_tip_right is absent, id holds R.id.iv_tip_right, ll_last_day_tip onward are never
    // searched, and the message names iv_tip_right.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_tip_left;
      ImageView ivTipLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTipLeft == null) {
        break missingId;
      }

      id = R.id.iv_tip_right;
      ImageView ivTipRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTipRight == null) {
        break missingId;
      }

      id = R.id.ll_last_day_tip;
      LinearLayout llLastDayTip = ViewBindings.findChildViewById(rootView, id);
      if (llLastDayTip == null) {
        break missingId;
      }

      id = R.id.ll_next_day_tip;
      LinearLayout llNextDayTip = ViewBindings.findChildViewById(rootView, id);
      if (llNextDayTip == null) {
        break missingId;
      }

      id = R.id.riv_ruler_item;
      EsnTimeLineItemView rivRulerItem = ViewBindings.findChildViewById(rootView, id);
      if (rivRulerItem == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new ItemRulerBinding((RelativeLayout) rootView, ivLeft, ivRight, ivTipLeft, ivTipRight,
          llLastDayTip, llNextDayTip, rivRulerItem);
    }
    // getResourceName expands the ID into package:id/entry form, so the message ends with the
    // layout's own ID name, such as id/iv_tip_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
