/*
 * Binds the activity_startup layout, a RelativeLayout root with one ImageView for the app name.
 * inflate builds the tree and passes it to bind, which returns a binding only if that image is
 * found and otherwise throws, naming its ID.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityStartupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAppname;

  private ActivityStartupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAppname) {
    this.rootView = rootView;
    this.imgAppname = imgAppname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. addView does so only when attachToParent is true, and the
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartupBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.img_appname;
      ImageView imgAppname = ViewBindings.findChildViewById(rootView, id);
      if (imgAppname == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after the lookup, so a root of another type throws
      // ClassCastException here.
      return new ActivityStartupBinding((RelativeLayout) rootView, imgAppname);
    }
    // With a single lookup, id is always R.id.img_appname when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
