/*
 * Holds typed references to the views of a sectioned list item whose root is a RelativeLayout.
 * inflate creates the layout from its resource and passes the root to bind. bind collects seven
 * required children by id, stops at the first one that is absent and throws with that id's
 * resource name. The container field and getRoot return the same root object.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LaySectionedRecyclerviewItemBinding implements ViewBinding {
  /**
   * Same object as container; set once in the constructor and never changed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgSel;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final RelativeLayout layImage;

  @NonNull
  public final ProgressBar prgBar;

  @NonNull
  public final TextView title;

  private LaySectionedRecyclerviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView imgMore, @NonNull ImageView imgPlay,
      @NonNull ImageView imgSel, @NonNull ImageView imgShow, @NonNull RelativeLayout layImage,
      @NonNull ProgressBar prgBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.imgMore = imgMore;
    this.imgPlay = imgPlay;
    this.imgSel = imgSel;
    this.imgShow = imgShow;
    this.layImage = layImage;
    this.prgBar = prgBar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not resolved against any
   * parent; use the three-argument overload when the target parent is known.
   */
  @NonNull
  public static LaySectionedRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaySectionedRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself rather than the
    // parent, which bind needs. Attaching is done separately by addView.
    View root = inflater.inflate(R.layout.lay_sectioned_recyclerview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaySectionedRecyclerviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Casting the root gives container; a wrong root type throws ClassCastException here rather
      // than the missing-view error below.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgSel;
      ImageView imgSel = ViewBindings.findChildViewById(rootView, id);
      if (imgSel == null) {
        break missingId;
      }

      id = R.id.imgShow;
      ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      id = R.id.layImage;
      RelativeLayout layImage = ViewBindings.findChildViewById(rootView, id);
      if (layImage == null) {
        break missingId;
      }

      id = R.id.prgBar;
      // R.id.prgBar is a project-wide constant shared by any layout that uses that id name. The
      // search covers only this root's descendants, so only this layout's bar is found.
      ProgressBar prgBar = ViewBindings.findChildViewById(rootView, id);
      if (prgBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LaySectionedRecyclerviewItemBinding((RelativeLayout) rootView, container, imgMore,
          imgPlay, imgSel, imgShow, layImage, prgBar, title);
    }
    // id still holds the lookup that failed, for example R.id.imgSel when imgMore and imgPlay were
    // found but imgSel was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
