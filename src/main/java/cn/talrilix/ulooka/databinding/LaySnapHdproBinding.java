/*
 * Binds a layout made of a titled grid inside a RelativeLayout root. inflate creates the layout
 * and defers to bind. bind finds the grid and the title label by id, reuses the root as
 * layGridSnap, and throws when either child is missing.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LaySnapHdproBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridSnap;

  @NonNull
  public final RelativeLayout layGridSnap;

  @NonNull
  public final TextView lbGridTitle;

  private LaySnapHdproBinding(@NonNull RelativeLayout rootView, @NonNull GridView gridSnap,
      @NonNull RelativeLayout layGridSnap, @NonNull TextView lbGridTitle) {
    this.rootView = rootView;
    this.gridSnap = gridSnap;
    this.layGridSnap = layGridSnap;
    this.lbGridTitle = lbGridTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaySnapHdproBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaySnapHdproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lay_snap_hdpro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaySnapHdproBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // gridSnap is looked up before the root is cast, so a root lacking gridSnap reports the
      // missing id even if it is also the wrong type.
      id = R.id.gridSnap;
      GridView gridSnap = ViewBindings.findChildViewById(rootView, id);
      if (gridSnap == null) {
        break missingId;
      }

      // layGridSnap is the root itself, so it and getRoot return one object.
      RelativeLayout layGridSnap = (RelativeLayout) rootView;

      id = R.id.lbGridTitle;
      TextView lbGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbGridTitle == null) {
        break missingId;
      }

      // Every field is non-null here, since each lookup above breaks out on null.
      return new LaySnapHdproBinding((RelativeLayout) rootView, gridSnap, layGridSnap, lbGridTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
