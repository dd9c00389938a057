/*
 * Binds the lstitem_lizacam_wifisetup_wifilist layout, a RelativeLayout root with one TextView, to
 * typed fields; inflate inflates the layout and passes its root to bind, which checks for the
 * TextView before constructing the binding.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LstitemLizacamWifisetupWifilistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lbName;

  private LstitemLizacamWifisetupWifilistBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lbName) {
    this.rootView = rootView;
    this.lbName = lbName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemLizacamWifisetupWifilistBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout parameters from
    // inflation and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemLizacamWifisetupWifilistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lstitem_lizacam_wifisetup_wifilist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemLizacamWifisetupWifilistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lbName;
      TextView lbName = ViewBindings.findChildViewById(rootView, id);
      if (lbName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a different root type throws
      // ClassCastException here.
      return new LstitemLizacamWifisetupWifilistBinding((RelativeLayout) rootView, lbName);
    }
    // With a single lookup, id can only be the lbName id when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
