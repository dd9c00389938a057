/*
 * Binds the lstitem_rec layout, a RelativeLayout root with an ImageView, three TextViews, a
 * LinearLayout and a ProgressBar, to typed fields. inflate inflates the layout and passes its root
 * to bind, which finds the six children by id in field order and builds the binding only when
 * every one is present; the first missing child ends the search with a NullPointerException naming
 * it.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LstitemRecBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Set from the prgDownload id like the other views; bind requires it, so a layout without a
   * ProgressBar under that id cannot be bound.
   */
  @NonNull
  public final ProgressBar prgDownload;

  private LstitemRecBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgRecLogo,
      @NonNull TextView lbItemStatus, @NonNull TextView lbMoveDetLevel,
      @NonNull TextView lbRecFile, @NonNull LinearLayout linearLayout1,
      @NonNull ProgressBar prgDownload) {
    this.rootView = rootView;
    this.imgRecLogo = imgRecLogo;
    this.lbItemStatus = lbItemStatus;
    this.lbMoveDetLevel = lbMoveDetLevel;
    this.lbRecFile = lbRecFile;
    this.linearLayout1 = linearLayout1;
    this.prgDownload = prgDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemRecBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached and inflation assigns it no layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater for layout parameters only; the next check attaches, and a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.lstitem_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemRecBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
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

      // Last lookup: reaching the constructor below requires this and the five before it to be
      // non-null.
      id = R.id.prgDownload;
      ProgressBar prgDownload = ViewBindings.findChildViewById(rootView, id);
      if (prgDownload == null) {
        break missingId;
      }

      return new LstitemRecBinding((RelativeLayout) rootView, imgRecLogo, lbItemStatus,
          lbMoveDetLevel, lbRecFile, linearLayout1, prgDownload);
    }
    // id is the one that failed; with imgRecLogo through linearLayout1 present and prgDownload
    // missing, the message names prgDownload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
