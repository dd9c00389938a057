/*
 * Gives typed, final references to the views of the lstitem_schitem layout, so callers reach
 * imgLogo, lbItemDet, lbItemName, lbRGBClr and linearLayout1 without looking each one up. Both
 * inflate overloads end in bind. bind finds every required child by id under the root, casts the
 * root to RelativeLayout and builds the holder. A missing child stops it with a
 * NullPointerException that names the id.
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

public final class LstitemSchitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView lbItemDet;

  @NonNull
  public final TextView lbItemName;

  @NonNull
  public final TextView lbRGBClr;

  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Private, so instances come only from bind, and only after every child has been found non-null.
   */
  private LstitemSchitemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLogo,
      @NonNull TextView lbItemDet, @NonNull TextView lbItemName, @NonNull TextView lbRGBClr,
      @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.lbItemDet = lbItemDet;
    this.lbItemName = lbItemName;
    this.lbRGBClr = lbRGBClr;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemSchitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemSchitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout params, and the
    // root is added by hand below. Asking to attach needs a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.lstitem_schitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemSchitemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lbItemDet;
      TextView lbItemDet = ViewBindings.findChildViewById(rootView, id);
      if (lbItemDet == null) {
        break missingId;
      }

      id = R.id.lbItemName;
      TextView lbItemName = ViewBindings.findChildViewById(rootView, id);
      if (lbItemName == null) {
        break missingId;
      }

      id = R.id.lbRGBClr;
      TextView lbRGBClr = ViewBindings.findChildViewById(rootView, id);
      if (lbRGBClr == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new LstitemSchitemBinding((RelativeLayout) rootView, imgLogo, lbItemDet, lbItemName,
          lbRGBClr, linearLayout1);
    }
    // id still holds the id tried last, so the message names the first absent view in lookup
    // order. For example, if imgLogo is found but lbItemDet is not, the text ends with a resource
    // name of the form package:id/lbItemDet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
