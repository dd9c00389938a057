/*
 * Binds a grid item layout with an icon and a name label. inflate builds R.layout.grditem_fun, and
 * bind locates imgLogo and lbItemName under the root and stores them with the LinearLayout root.
 * Passing a container as parent with attachToParent false gives the item that container's layout
 * params without adding it.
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

public final class GrditemFunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView lbItemName;

  private GrditemFunBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo,
      @NonNull TextView lbItemName) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.lbItemName = lbItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrditemFunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrditemFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and addView runs only when attachToParent is true.
    // That case needs a non-null parent.
    View root = inflater.inflate(R.layout.grditem_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrditemFunBinding bind(@NonNull View rootView) {
    int id;
    // imgLogo is searched first. If it is absent, lbItemName is never checked and the message
    // names imgLogo.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lbItemName;
      TextView lbItemName = ViewBindings.findChildViewById(rootView, id);
      if (lbItemName == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a non-LinearLayout root with both children present
      // throws ClassCastException.
      return new GrditemFunBinding((LinearLayout) rootView, imgLogo, lbItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
