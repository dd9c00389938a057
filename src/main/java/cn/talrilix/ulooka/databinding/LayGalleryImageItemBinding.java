/*
 * Binds the lay_gallery_image_item layout, a LinearLayout root holding one CustomImageView, to a
 * typed object. inflate builds the tree and hands the root to bind. bind finds imgSnap by id and
 * either wraps it with the root or throws with the resource name of the missing id.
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

import cn.talrilix.sdk.tools.CustomGallery.CustomImageView;
import cn.talrilix.ulooka.R;

public final class LayGalleryImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView imgSnap;

  /**
   * Only bind constructs this, after imgSnap has been found.
   */
  private LayGalleryImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView imgSnap) {
    this.rootView = rootView;
    this.imgSnap = imgSnap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayGalleryImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayGalleryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; parent is used only for layout params, and addView
    // attaches explicitly. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.lay_gallery_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayGalleryImageItemBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id still set to imgSnap, skipping construction.
    missingId: {
      id = R.id.imgSnap;
      CustomImageView imgSnap = ViewBindings.findChildViewById(rootView, id);
      if (imgSnap == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new LayGalleryImageItemBinding((LinearLayout) rootView, imgSnap);
    }
    // Names the missing view by its resource name in the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
