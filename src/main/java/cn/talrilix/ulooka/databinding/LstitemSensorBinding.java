/*
 * Wraps a view inflated from the lstitem_sensor layout and keeps final references to its six
 * required children: two ImageViews, three TextViews and linearLayout1. Callers either inflate
 * through one of the two inflate overloads or hand an existing root to bind. Either way bind
 * checks the children one at a time in field order and fails fast with a NullPointerException on
 * the first absent one. The root must be a RelativeLayout, because bind casts it to that type.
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

public final class LstitemSensorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSwitch;

  @NonNull
  public final ImageView imgRecLogo;

  @NonNull
  public final TextView lbItemStatus;

  @NonNull
  public final TextView lbMoveDetLevel;

  @NonNull
  public final TextView lbRecFile;

  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Several parameters share a type (two ImageViews, three TextViews), so bind's argument order
   * must match this list exactly. A swap would still compile but would wire the wrong view to a
   * field.
   */
  private LstitemSensorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSwitch,
      @NonNull ImageView imgRecLogo, @NonNull TextView lbItemStatus,
      @NonNull TextView lbMoveDetLevel, @NonNull TextView lbRecFile,
      @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.imgRecLogo = imgRecLogo;
    this.lbItemStatus = lbItemStatus;
    this.lbMoveDetLevel = lbMoveDetLevel;
    this.lbRecFile = lbRecFile;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent: the root keeps no container
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching. Attaching happens only through the
    // explicit addView, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lstitem_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemSensorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    missingId: {
      // Lookups run btnSwitch first and linearLayout1 last. That order decides which id is
      // reported when more than one view is absent.
      id = R.id.btnSwitch;
      ImageView btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.imgRecLogo;
      ImageView imgRecLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgRecLogo == null) {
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

      id = R.id.lbRecFile;
      TextView lbRecFile = ViewBindings.findChildViewById(rootView, id);
      if (lbRecFile == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type, even after
      // all six children were found.
      return new LstitemSensorBinding((RelativeLayout) rootView, btnSwitch, imgRecLogo,
          lbItemStatus, lbMoveDetLevel, lbRecFile, linearLayout1);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example
    // package:id/lbRecFile when only lbRecFile is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
