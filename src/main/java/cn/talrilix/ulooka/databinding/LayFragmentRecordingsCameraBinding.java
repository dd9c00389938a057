/*
 * Binds the lay_fragment_recordings_camera layout, a LinearLayout root with one RecyclerView, to a
 * typed object. inflate creates the view tree and passes its root to bind. bind finds the
 * RecyclerView by id and returns the binding, or throws with the missing id's resource name if the
 * RecyclerView is absent.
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

public final class LayFragmentRecordingsCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView vwRecycler;

  /**
   * Reached only from bind once vwRecycler is known to be non-null.
   */
  private LayFragmentRecordingsCameraBinding(@NonNull LinearLayout rootView,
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
  public static LayFragmentRecordingsCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayFragmentRecordingsCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent only supplies layout params, and addView below attaches
    // when requested. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.lay_fragment_recordings_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayFragmentRecordingsCameraBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of the labeled block with id still naming vwRecycler.
    missingId: {
      id = R.id.vwRecycler;
      RecyclerView vwRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vwRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayFragmentRecordingsCameraBinding((LinearLayout) rootView, vwRecycler);
    }
    // Reports the missing child by resource name rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
