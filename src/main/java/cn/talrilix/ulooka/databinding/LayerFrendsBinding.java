/*
 * Binds the layer_frends layout, whose LinearLayout root must contain one TextView, tvGuideTip.
 * inflate builds the view tree and passes it to bind. bind finds tvGuideTip among the root's
 * descendants and throws a NullPointerException naming the id if it is absent.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LayerFrendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGuideTip;

  private LayerFrendsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGuideTip) {
    this.rootView = rootView;
    this.tvGuideTip = tvGuideTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerFrendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerFrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the check below, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layer_frends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerFrendsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tvGuideTip;
      TextView tvGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTip == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a root of another type that still holds
      // tvGuideTip fails here with ClassCastException.
      return new LayerFrendsBinding((LinearLayout) rootView, tvGuideTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
