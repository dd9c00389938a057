/*
 * Binds the lay_fragment_recordings_local layout, a LinearLayout root with one RecyclerView, to a
 * typed object. inflate creates the view tree and passes its root to bind. bind finds the
 * RecyclerView by id and returns the binding, or throws with the missing id's resource name when
 * the RecyclerView is not there.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LayFragmentRecordingsLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView vwRecycler;

  /**
   * Called only by bind, after vwRecycler has been checked for null.
   */
  private LayFragmentRecordingsLocalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView vwRecycler) {
    this.rootView = rootView;
    this.vwRecycler = vwRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayFragmentRecordingsLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayFragmentRecordingsLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only shapes layout params, and addView below
    // attaches when asked. A null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.lay_fragment_recordings_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayFragmentRecordingsLocalBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup returns null, the break skips construction and leaves id pointing at
    // vwRecycler.
    missingId: {
      id = R.id.vwRecycler;
      RecyclerView vwRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vwRecycler == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayFragmentRecordingsLocalBinding((LinearLayout) rootView, vwRecycler);
    }
    // The exception message carries the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
