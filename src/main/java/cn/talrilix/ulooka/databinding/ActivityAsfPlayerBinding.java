/*
 * Gives typed access to the views of R.layout.activity_asf_player. inflate creates the tree, and
 * bind resolves each required child by id, throwing on the first absent one, before the private
 * constructor stores them. The root FrameLayout is returned by getRoot and is also stored as
 * layPlayerView, so those two fields hold one object. The fields include buttons, labels, a seek
 * bar and a GLESMyCamView from the talrilix SDK, all fixed to the tree they were bound to.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.ulooka.R;

public final class ActivityAsfPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnPlaySpeed;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layPlay;

  @NonNull
  public final FrameLayout layPlayerTool;

  @NonNull
  public final FrameLayout layPlayerView;

  @NonNull
  public final TextView lbPlayFile;

  @NonNull
  public final TextView lbPlayTime;

  @NonNull
  public final GLESMyCamView liveImgView;

  @NonNull
  public final SeekBar sekPlayerPos;

  private ActivityAsfPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ImageButton btnPlay,
      @NonNull ImageButton btnPlaySpeed, @NonNull ImageView imgBack, @NonNull LinearLayout layPlay,
      @NonNull FrameLayout layPlayerTool, @NonNull FrameLayout layPlayerView,
      @NonNull TextView lbPlayFile, @NonNull TextView lbPlayTime, @NonNull GLESMyCamView liveImgView,
      @NonNull SeekBar sekPlayerPos) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.btnPlay = btnPlay;
    this.btnPlaySpeed = btnPlaySpeed;
    this.imgBack = imgBack;
    this.layPlay = layPlay;
    this.layPlayerTool = layPlayerTool;
    this.layPlayerView = layPlayerView;
    this.lbPlayFile = lbPlayFile;
    this.lbPlayTime = lbPlayTime;
    this.liveImgView = liveImgView;
    this.sekPlayerPos = sekPlayerPos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAsfPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAsfPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent. addView below
    // attaches it, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_asf_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAsfPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so on a null result the break carries the failing id
    // to the error code after the block.
    missingId: {
      id = R.id.RelativeLayout1;
      // A null here means no view with this id exists under rootView in this particular tree.
      RelativeLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPlaySpeed;
      ImageButton btnPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaySpeed == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layPlay;
      LinearLayout layPlay = ViewBindings.findChildViewById(rootView, id);
      if (layPlay == null) {
        break missingId;
      }

      id = R.id.layPlayerTool;
      FrameLayout layPlayerTool = ViewBindings.findChildViewById(rootView, id);
      if (layPlayerTool == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a FrameLayout surfaces as
      // ClassCastException only after the six checks above have passed. A missing view above is
      // reported first.
      FrameLayout layPlayerView = (FrameLayout) rootView;

      id = R.id.lbPlayFile;
      TextView lbPlayFile = ViewBindings.findChildViewById(rootView, id);
      if (lbPlayFile == null) {
        break missingId;
      }

      id = R.id.lbPlayTime;
      TextView lbPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (lbPlayTime == null) {
        break missingId;
      }

      id = R.id.liveImgView;
      GLESMyCamView liveImgView = ViewBindings.findChildViewById(rootView, id);
      if (liveImgView == null) {
        break missingId;
      }

      id = R.id.sekPlayerPos;
      SeekBar sekPlayerPos = ViewBindings.findChildViewById(rootView, id);
      if (sekPlayerPos == null) {
        break missingId;
      }

      return new ActivityAsfPlayerBinding((FrameLayout) rootView, RelativeLayout1, btnPlay,
          btnPlaySpeed, imgBack, layPlay, layPlayerTool, layPlayerView, lbPlayFile, lbPlayTime,
          liveImgView, sekPlayerPos);
    }
    // Example: if every view through lbPlayFile is found but lbPlayTime is absent, id is
    // R.id.lbPlayTime and the exception message ends with its resource name, id/lbPlayTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
