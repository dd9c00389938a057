/*
 * Binds the lstitem_cloudkey layout to typed fields: a RelativeLayout root holding an ImageView,
 * two TextViews and a LinearLayout. Both inflate overloads inflate the layout and pass its root to
 * bind, which can also be called on a view inflated elsewhere. bind looks up the four children in
 * a fixed order and calls the private constructor only when all were found, so a built instance
 * never holds a null view.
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

public final class LstitemCloudkeyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgKeyStu;

  @NonNull
  public final TextView lbKeyName;

  @NonNull
  public final TextView lbKeyStatus;

  @NonNull
  public final LinearLayout linearLayout1;

  private LstitemCloudkeyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgKeyStu,
      @NonNull TextView lbKeyName, @NonNull TextView lbKeyStatus,
      @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.imgKeyStu = imgKeyStu;
    this.lbKeyName = lbKeyName;
    this.lbKeyStatus = lbKeyStatus;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemCloudkeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemCloudkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false stops it
    // from attaching; attaching happens just below, and with attachToParent true and a null parent
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.lstitem_cloudkey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemCloudkeyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgKeyStu;
      ImageView imgKeyStu = ViewBindings.findChildViewById(rootView, id);
      if (imgKeyStu == null) {
        break missingId;
      }

      id = R.id.lbKeyName;
      TextView lbKeyName = ViewBindings.findChildViewById(rootView, id);
      if (lbKeyName == null) {
        break missingId;
      }

      id = R.id.lbKeyStatus;
      TextView lbKeyStatus = ViewBindings.findChildViewById(rootView, id);
      if (lbKeyStatus == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      return new LstitemCloudkeyBinding((RelativeLayout) rootView, imgKeyStu, lbKeyName,
          lbKeyStatus, linearLayout1);
    }
    // Lookups stop at the first miss, so id holds that view's id: if imgKeyStu is found but
    // lbKeyName is not, the exception names lbKeyName even when lbKeyStatus is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
