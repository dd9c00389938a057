/*
 * Binds the lay_sectioned_recyclerview_footer layout, a LinearLayout root with one child view, to
 * a typed object. inflate builds the tree and hands it to bind. bind finds vwFooter by id and
 * returns the binding, or throws naming that id's resource if the child is absent.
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

import cn.talrilix.ulooka.R;

public final class LaySectionedRecyclerviewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the binding needs no particular widget class under this id.
   */
  @NonNull
  public final View vwFooter;

  /**
   * Constructed only by bind, after vwFooter has been found.
   */
  private LaySectionedRecyclerviewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull View vwFooter) {
    this.rootView = rootView;
    this.vwFooter = vwFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaySectionedRecyclerviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaySectionedRecyclerviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and addView attaches on
    // request. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.lay_sectioned_recyclerview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaySectionedRecyclerviewFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vwFooter;
      // Because the target type is View, any view carrying this id satisfies the lookup.
      View vwFooter = ViewBindings.findChildViewById(rootView, id);
      if (vwFooter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new LaySectionedRecyclerviewFooterBinding((LinearLayout) rootView, vwFooter);
    }
    // Turns the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
