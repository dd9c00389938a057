/*
 * Binds the lstitem_p2pcam layout, a LinearLayout root with three ImageViews, three TextViews and
 * a nested LinearLayout, to typed fields. Callers use inflate, which inflates the layout and
 * passes its root to bind, or call bind on a view they inflated themselves. bind looks up all
 * seven children by id in a fixed order and calls the private constructor only after the last one
 * is found, so the public fields are never null.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LstitemP2pcamBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCamEdit;

  @NonNull
  public final ImageView btnCamLamp;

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

  private LstitemP2pcamBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCamEdit,
      @NonNull ImageView btnCamLamp, @NonNull ImageView imgRecLogo,
      @NonNull TextView lbItemStatus, @NonNull TextView lbMoveDetLevel,
      @NonNull TextView lbRecFile, @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.btnCamEdit = btnCamEdit;
    this.btnCamLamp = btnCamLamp;
    this.imgRecLogo = imgRecLogo;
    this.lbItemStatus = lbItemStatus;
    this.lbMoveDetLevel = lbMoveDetLevel;
    this.lbRecFile = lbRecFile;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemP2pcamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters by
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemP2pcamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false yields layout parameters for the root while
    // leaving the attach decision to the check below.
    View root = inflater.inflate(R.layout.lstitem_p2pcam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemP2pcamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for the error: with btnCamLamp and lbRecFile both absent, the block
      // exits at btnCamLamp and that name is reported.
      id = R.id.btnCamEdit;
      ImageView btnCamEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnCamEdit == null) {
        break missingId;
      }

      id = R.id.btnCamLamp;
      ImageView btnCamLamp = ViewBindings.findChildViewById(rootView, id);
      if (btnCamLamp == null) {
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

      return new LstitemP2pcamBinding((LinearLayout) rootView, btnCamEdit, btnCamLamp, imgRecLogo,
          lbItemStatus, lbMoveDetLevel, lbRecFile, linearLayout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, not the result of a null
    // dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
