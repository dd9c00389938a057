/*
 * Binds the lstitem_live_brt_cst layout, a RelativeLayout root with an ImageView and a TextView,
 * to typed fields. inflate inflates the layout and passes its root to bind, which finds both
 * children by id before constructing the binding.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LstitemLiveBrtCstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView lbName;

  private LstitemLiveBrtCstBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLogo,
      @NonNull TextView lbName) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.lbName = lbName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemLiveBrtCstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemLiveBrtCstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout parameters;
    // addView below then attaches only on request, and fails with a NullPointerException if parent
    // is null.
    View root = inflater.inflate(R.layout.lstitem_live_brt_cst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemLiveBrtCstBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lbName;
      TextView lbName = ViewBindings.findChildViewById(rootView, id);
      if (lbName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new LstitemLiveBrtCstBinding((RelativeLayout) rootView, imgLogo, lbName);
    }
    // If imgLogo is present but lbName is not, id was last set to the lbName id, so the message
    // carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
