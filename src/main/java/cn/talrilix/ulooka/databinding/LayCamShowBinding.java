/*
 * Binds the live camera view layout. inflate builds R.layout.lay_cam_show, and bind resolves four
 * image buttons, the tool container, a progress bar and the GLESMyCamView surface beneath a
 * FrameLayout root. layShowBG is not looked up but is the root itself cast, so it and getRoot()
 * are the same view. All eight public fields are set once, at construction.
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

public final class LayCamShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBtnAdd;

  @NonNull
  public final ImageView imgBtnInfor;

  @NonNull
  public final ImageView imgBtnVoc;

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
   * surfaceLive ID but another class throws ClassCastException.
   */
  @NonNull
  public final GLESMyCamView surfaceLive;

  private LayCamShowBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBtnAdd,
      @NonNull ImageView imgBtnInfor, @NonNull ImageView imgBtnVoc, @NonNull ImageView imgLive,
      @NonNull FrameLayout layShowBG, @NonNull RelativeLayout layTools,
      @NonNull ProgressBar progBar, @NonNull GLESMyCamView surfaceLive) {
    this.rootView = rootView;
    this.imgBtnAdd = imgBtnAdd;
    this.imgBtnInfor = imgBtnInfor;
    this.imgBtnVoc = imgBtnVoc;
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
  public static LayCamShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCamShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so parent only supplies layout params. addView runs
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.lay_cam_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCamShowBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for which error a bad layout gives. The four image lookups run first, then the
    // layShowBG cast, then layTools, progBar and surfaceLive. With a non-FrameLayout root, an
    // absent imgBtnVoc yields the missing-view exception, while all four images present yields
    // ClassCastException before layTools is checked.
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

      id = R.id.imgBtnVoc;
      ImageView imgBtnVoc = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnVoc == null) {
        break missingId;
      }

      id = R.id.imgLive;
      ImageView imgLive = ViewBindings.findChildViewById(rootView, id);
      if (imgLive == null) {
        break missingId;
      }

      // The root needs no lookup, because findChildViewById searches only below rootView. Here it
      // is simply cast.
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

      return new LayCamShowBinding((FrameLayout) rootView, imgBtnAdd, imgBtnInfor, imgBtnVoc,
          imgLive, layShowBG, layTools, progBar, surfaceLive);
    }
    // id still holds the ID that broke the block, so the message names that view as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
