/*
 * Binds the lay_popwin_wifilist layout, a LinearLayout root holding one
 * CustomWidthSelfAdaptedListView, to a typed object. inflate builds the view tree and hands its
 * root to bind. bind finds the list by id and returns the binding, or throws with the resource
 * name of the missing id.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.tools.CustomPopupWindow.CustomWidthSelfAdaptedListView;
import cn.talrilix.ulooka.R;

public final class LayPopwinWifilistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomWidthSelfAdaptedListView listview;

  /**
   * Called only from bind after listview has passed its null check.
   */
  private LayPopwinWifilistBinding(@NonNull LinearLayout rootView,
      @NonNull CustomWidthSelfAdaptedListView listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayPopwinWifilistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayPopwinWifilistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only provides layout params, and addView
    // attaches on request. If parent is null while attachToParent is true, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.lay_popwin_wifilist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayPopwinWifilistBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, the break exits the block with id still set to listview.
    missingId: {
      id = R.id.listview;
      CustomWidthSelfAdaptedListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new LayPopwinWifilistBinding((LinearLayout) rootView, listview);
    }
    // Turns the unresolved id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
