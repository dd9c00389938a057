/*
 * Binds the lstitem_p2pcam_addnew layout, whose root is a LinearLayout, to typed fields. inflate
 * inflates the layout and hands its root to bind, which finds an ImageView, a LinearLayout and a
 * TextView by id and builds the binding only when all three exist.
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

public final class LstitemP2pcamAddnewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRecLogo;

  @NonNull
  public final LinearLayout laySpl;

  @NonNull
  public final TextView lbItemStatus;

  private LstitemP2pcamAddnewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgRecLogo, @NonNull LinearLayout laySpl,
      @NonNull TextView lbItemStatus) {
    this.rootView = rootView;
    this.imgRecLogo = imgRecLogo;
    this.laySpl = laySpl;
    this.lbItemStatus = lbItemStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemP2pcamAddnewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemP2pcamAddnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters for the root without attaching it; the addView call below
    // attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.lstitem_p2pcam_addnew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemP2pcamAddnewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgRecLogo;
      ImageView imgRecLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgRecLogo == null) {
        break missingId;
      }

      // The resource id is lay_spl while the field is laySpl, so a failure here reports lay_spl in
      // the exception message.
      id = R.id.lay_spl;
      LinearLayout laySpl = ViewBindings.findChildViewById(rootView, id);
      if (laySpl == null) {
        break missingId;
      }

      id = R.id.lbItemStatus;
      TextView lbItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (lbItemStatus == null) {
        break missingId;
      }

      // All three lookups succeeded to reach this line; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new LstitemP2pcamAddnewBinding((LinearLayout) rootView, imgRecLogo, laySpl,
          lbItemStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
