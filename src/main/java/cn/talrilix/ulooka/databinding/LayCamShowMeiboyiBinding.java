/*
 * Binds a camera view layout with three image buttons. inflate builds
 * R.layout.lay_cam_show_meiboyi, and bind resolves imgBtnAdd, imgBtnInfor and imgLive, then the
 * tool container, progress bar and GLESMyCamView surface, all under a FrameLayout root. layShowBG
 * is the root itself cast, so it and getRoot() are one view. Fields are fixed at construction.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.ulooka.R;

public final class LayCamShowMeiboyiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBtnAdd;

  @NonNull
  public final ImageView imgBtnInfor;

  @NonNull
  public final ImageView imgLive;

  @NonNull
  public final FrameLayout layShowBG;

  @NonNull
  public final RelativeLayout layTools;

  @NonNull
  public final ProgressBar progBar;

  /**
   * Assigning the result of findChildViewById to this type casts the found view. A view with the
   * surfaceLive ID of another class throws ClassCastException.
   */
  @NonNull
  public final GLESMyCamView surfaceLive;

  private LayCamShowMeiboyiBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBtnAdd,
      @NonNull ImageView imgBtnInfor, @NonNull ImageView imgLive,
      @NonNull FrameLayout layShowBG, @NonNull RelativeLayout layTools,
      @NonNull ProgressBar progBar, @NonNull GLESMyCamView surfaceLive) {
    this.rootView = rootView;
    this.imgBtnAdd = imgBtnAdd;
    this.imgBtnInfor = imgBtnInfor;
    this.imgLive = imgLive;
    this.layShowBG = layShowBG;
    this.layTools = layTools;
    this.progBar = progBar;
    this.surfaceLive = surfaceLive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayCamShowMeiboyiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCamShowMeiboyiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and parent only supplies layout params. It is added
    // by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lay_cam_show_meiboyi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCamShowMeiboyiBinding bind(@NonNull View rootView) {
    int id;
    // Three image lookups run first, then the layShowBG cast, then layTools, progBar and
    // surfaceLive. With a non-FrameLayout root and imgLive absent, the missing-view error wins.
    // With all three images present, ClassCastException comes before layTools is searched.
    missingId: {
      id = R.id.imgBtnAdd;
      ImageView imgBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnAdd == null) {
        break missingId;
      }

      id = R.id.imgBtnInfor;
      ImageView imgBtnInfor = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnInfor == null) {
        break missingId;
      }

      id = R.id.imgLive;
      ImageView imgLive = ViewBindings.findChildViewById(rootView, id);
      if (imgLive == null) {
        break missingId;
      }

      // findChildViewById never matches rootView itself, so the root is bound by cast instead of
      // by ID.
      FrameLayout layShowBG = (FrameLayout) rootView;

      id = R.id.layTools;
      RelativeLayout layTools = ViewBindings.findChildViewById(rootView, id);
      if (layTools == null) {
        break missingId;
      }

      id = R.id.progBar;
      ProgressBar progBar = ViewBindings.findChildViewById(rootView, id);
      if (progBar == null) {
        break missingId;
      }

      id = R.id.surfaceLive;
      GLESMyCamView surfaceLive = ViewBindings.findChildViewById(rootView, id);
      if (surfaceLive == null) {
        break missingId;
      }

      return new LayCamShowMeiboyiBinding((FrameLayout) rootView, imgBtnAdd, imgBtnInfor, imgLive,
          layShowBG, layTools, progBar, surfaceLive);
    }
    // The thrown message names only the first absent view, in package:id/entry form, even if later
    // ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
