/*
 * Binds the lstitem_funitem layout to typed fields: a RelativeLayout root with two ImageViews, two
 * LinearLayouts and a TextView. inflate builds the view tree from the layout and hands its root to
 * bind; bind resolves the five children and only then calls the private constructor, so every
 * public field is set and non-null.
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

public final class LstitemFunitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final LinearLayout layStatus;

  @NonNull
  public final TextView lbItemName;

  @NonNull
  public final LinearLayout linearLayout1;

  private LstitemFunitemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLogo,
      @NonNull ImageView imgMore, @NonNull LinearLayout layStatus, @NonNull TextView lbItemName,
      @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.imgMore = imgMore;
    this.layStatus = layStatus;
    this.lbItemName = lbItemName;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemFunitemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from inflation and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemFunitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout parameters suited to it; attachment is
    // left to the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lstitem_funitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemFunitemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order imgLogo, imgMore, layStatus, lbItemName, linearLayout1; the first
      // one that returns null ends the block with id still set to it.
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.layStatus;
      LinearLayout layStatus = ViewBindings.findChildViewById(rootView, id);
      if (layStatus == null) {
        break missingId;
      }

      id = R.id.lbItemName;
      TextView lbItemName = ViewBindings.findChildViewById(rootView, id);
      if (lbItemName == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout's top element is a RelativeLayout; otherwise this
      // throws ClassCastException rather than the missing-view error below.
      return new LstitemFunitemBinding((RelativeLayout) rootView, imgLogo, imgMore, layStatus,
          lbItemName, linearLayout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
