/*
 * Binds the lay_sectioned_recyclervier_header layout, a LinearLayout root with one title TextView,
 * to typed final fields. inflate builds the view tree and passes the root to bind. bind stores the
 * root twice, as rootView and as layRoot, and finds the title by id. It throws with the title's
 * resource name if the title is absent.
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

public final class LaySectionedRecyclervierHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind casts the root into it, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout layRoot;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, with layRoot equal to the root and title already checked for null.
   */
  private LaySectionedRecyclervierHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layRoot, @NonNull TextView title) {
    this.rootView = rootView;
    this.layRoot = layRoot;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaySectionedRecyclervierHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaySectionedRecyclervierHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; parent only supplies layout params, and addView attaches when
    // attachToParent is true. A null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.lay_sectioned_recyclervier_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaySectionedRecyclervierHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before title is searched for.
      LinearLayout layRoot = (LinearLayout) rootView;

      // id is assigned before the only break, so it always holds a value when the code after the
      // block reads it.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LaySectionedRecyclervierHeaderBinding((LinearLayout) rootView, layRoot, title);
    }
    // Reports the missing title by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
