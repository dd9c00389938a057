/*
 * Binds the views of the activity_cam_snapshot_item_view layout, including a CustomGallery, to
 * typed public fields. The inflate overloads build the tree and pass its root to bind. bind casts
 * the root to LinearLayout and uses it as LinearLayout1. It then looks up eight required children
 * in a fixed order and calls the private constructor only when all are present. The first missing
 * id ends binding with a NullPointerException carrying that id's resource name.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.tools.CustomGallery.CustomGallery;
import cn.talrilix.ulooka.R;

public final class ActivityCamSnapshotItemViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as LinearLayout1 after bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnReSeh;

  @NonNull
  public final CustomGallery gyShow;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbImgDetail;

  @NonNull
  public final TextView lbImgOperTip;

  @NonNull
  public final TextView lbSehCamera;

  @NonNull
  public final LinearLayout lbSnapshotTitle;

  /**
   * Private; reached only from bind after all eight lookups succeeded.
   */
  private ActivityCamSnapshotItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnReSeh, @NonNull CustomGallery gyShow, @NonNull RelativeLayout layTitle,
      @NonNull TextView lbImgDetail, @NonNull TextView lbImgOperTip, @NonNull TextView lbSehCamera,
      @NonNull LinearLayout lbSnapshotTitle) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnBack = btnBack;
    this.btnReSeh = btnReSeh;
    this.gyShow = gyShow;
    this.layTitle = layTitle;
    this.lbImgDetail = lbImgDetail;
    this.lbImgOperTip = lbImgOperTip;
    this.lbSehCamera = lbSehCamera;
    this.lbSnapshotTitle = lbSnapshotTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamSnapshotItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamSnapshotItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent; addView
    // attaches it instead and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cam_snapshot_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamSnapshotItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so a break leaves id naming the first missing view;
    // lookups after it do not run.
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a LinearLayout.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnReSeh;
      ImageButton btnReSeh = ViewBindings.findChildViewById(rootView, id);
      if (btnReSeh == null) {
        break missingId;
      }

      id = R.id.gyShow;
      CustomGallery gyShow = ViewBindings.findChildViewById(rootView, id);
      if (gyShow == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbImgDetail;
      TextView lbImgDetail = ViewBindings.findChildViewById(rootView, id);
      if (lbImgDetail == null) {
        break missingId;
      }

      id = R.id.lbImgOperTip;
      TextView lbImgOperTip = ViewBindings.findChildViewById(rootView, id);
      if (lbImgOperTip == null) {
        break missingId;
      }

      id = R.id.lbSehCamera;
      TextView lbSehCamera = ViewBindings.findChildViewById(rootView, id);
      if (lbSehCamera == null) {
        break missingId;
      }

      id = R.id.lbSnapshotTitle;
      LinearLayout lbSnapshotTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbSnapshotTitle == null) {
        break missingId;
      }

      return new ActivityCamSnapshotItemViewBinding((LinearLayout) rootView, LinearLayout1, btnBack,
          btnReSeh, gyShow, layTitle, lbImgDetail, lbImgOperTip, lbSehCamera, lbSnapshotTitle);
    }
    // Example: with gyShow absent, id holds R.id.gyShow and the message is the fixed prefix plus a
    // resource name ending in id/gyShow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
