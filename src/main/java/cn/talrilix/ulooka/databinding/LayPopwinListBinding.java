/*
 * Binds the lay_popwin_list layout, a LinearLayout root with one CustomWidthSelfAdaptedListView,
 * to a typed object. inflate builds the tree and hands it to bind. bind looks the list up by id
 * and returns the binding, or throws with the missing id's resource name.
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

public final class LayPopwinListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomWidthSelfAdaptedListView listview;

  /**
   * Only bind builds instances, once listview has been found.
   */
  private LayPopwinListBinding(@NonNull LinearLayout rootView,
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
  public static LayPopwinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayPopwinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only supplies layout params, and addView attaches
    // when asked. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.lay_popwin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayPopwinListBinding bind(@NonNull View rootView) {
    int id;
    // When listview is absent, the labeled break skips construction with id left at that view.
    missingId: {
      id = R.id.listview;
      CustomWidthSelfAdaptedListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayPopwinListBinding((LinearLayout) rootView, listview);
    }
    // The exception names the missing view's resource rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
