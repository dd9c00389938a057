/*
 * Binds the lay_item_wifisetup_exception layout, a RelativeLayout root with an indicator image and
 * a title text, to typed final fields. inflate builds the tree and passes its root to bind. bind
 * finds the image and the title by id and stores the root twice, as rootView and as layRoot. It
 * throws as soon as either child is missing, naming that child's resource.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LayItemWifisetupExceptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIndicator;

  /**
   * Not found by id: bind casts the root view into it, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout layRoot;

  @NonNull
  public final TextView lbTitle;

  /**
   * Only bind calls this, with both children confirmed non-null and layRoot equal to the root.
   */
  private LayItemWifisetupExceptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgIndicator, @NonNull RelativeLayout layRoot, @NonNull TextView lbTitle) {
    this.rootView = rootView;
    this.imgIndicator = imgIndicator;
    this.layRoot = layRoot;
    this.lbTitle = lbTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayItemWifisetupExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayItemWifisetupExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only provides layout params, and addView below attaches
    // when attachToParent is true. That addView throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.lay_item_wifisetup_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayItemWifisetupExceptionBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id naming the missing view, so the message below reports
    // exactly that one.
    missingId: {
      id = R.id.imgIndicator;
      ImageView imgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException here once imgIndicator was found.
      RelativeLayout layRoot = (RelativeLayout) rootView;

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      return new LayItemWifisetupExceptionBinding((RelativeLayout) rootView, imgIndicator, layRoot,
          lbTitle);
    }
    // Converts the missing view's id into its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
