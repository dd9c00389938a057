/*
 * Wraps the inflated activity_cam_config_fun layout so callers reach its title bar, back image,
 * grid and list through typed final fields instead of repeated lookups. Both inflate overloads end
 * in bind, which does every lookup once and then either builds the object or throws. A constructed
 * binding therefore never holds a null view.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityCamConfigFunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root view, because bind casts the root instead of searching for
   * it, so this field and getRoot return one LinearLayout.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final GridView grdFun;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final ListView lstFun;

  private ActivityCamConfigFunBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull GridView grdFun, @NonNull ImageView imgBack,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbTitle, @NonNull ListView lstFun) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.grdFun = grdFun;
    this.imgBack = imgBack;
    this.layTitle = layTitle;
    this.lbTitle = lbTitle;
    this.lstFun = lstFun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamConfigFunBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent-derived layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamConfigFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so bind always receives the layout's own root. Passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cam_config_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamConfigFunBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the latest lookup, so a break reports the first missing view, e.g.
    // "cn.talrilix.ulooka:id/grdFun".
    missingId: {
      // The root is cast rather than looked up because the child search skips the view it starts
      // from. A root that is not a LinearLayout throws ClassCastException here, before any lookup
      // runs.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.grdFun;
      GridView grdFun = ViewBindings.findChildViewById(rootView, id);
      if (grdFun == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.lstFun;
      ListView lstFun = ViewBindings.findChildViewById(rootView, id);
      if (lstFun == null) {
        break missingId;
      }

      return new ActivityCamConfigFunBinding((LinearLayout) rootView, LinearLayout1, grdFun,
          imgBack, layTitle, lbTitle, lstFun);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
