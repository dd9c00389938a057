/*
 * Binds the views of the activity_cam_snapshot_view layout, a platform Gallery and a CustomGallery
 * among them, to typed public fields. Both inflate overloads pass the inflated root to bind. bind
 * casts it to LinearLayout, reuses it as LinearLayout1 and looks up seven required children in a
 * fixed order. It builds the binding only if all exist; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.tools.CustomGallery.CustomGallery;
import cn.talrilix.ulooka.R;

public final class ActivityCamSnapshotViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same view as LinearLayout1.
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
  public final Gallery gyList;

  @NonNull
  public final CustomGallery gyShow;

  @NonNull
  public final TextView lbImgDetail;

  @NonNull
  public final TextView lbSehCamera;

  @NonNull
  public final LinearLayout lbSnapshotTitle;

  /**
   * Private; bind calls it only after all seven lookups succeeded, so no field is null.
   */
  private ActivityCamSnapshotViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnReSeh, @NonNull Gallery gyList, @NonNull CustomGallery gyShow,
      @NonNull TextView lbImgDetail, @NonNull TextView lbSehCamera,
      @NonNull LinearLayout lbSnapshotTitle) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnBack = btnBack;
    this.btnReSeh = btnReSeh;
    this.gyList = gyList;
    this.gyShow = gyShow;
    this.lbImgDetail = lbImgDetail;
    this.lbSehCamera = lbSehCamera;
    this.lbSnapshotTitle = lbSnapshotTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamSnapshotViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamSnapshotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; addView attaches it,
    // so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cam_snapshot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamSnapshotViewBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so on break it names the first missing view and the
    // remaining lookups are skipped.
    missingId: {
      // A non-LinearLayout root fails here with ClassCastException before any lookup.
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

      id = R.id.gyList;
      Gallery gyList = ViewBindings.findChildViewById(rootView, id);
      if (gyList == null) {
        break missingId;
      }

      id = R.id.gyShow;
      CustomGallery gyShow = ViewBindings.findChildViewById(rootView, id);
      if (gyShow == null) {
        break missingId;
      }

      id = R.id.lbImgDetail;
      TextView lbImgDetail = ViewBindings.findChildViewById(rootView, id);
      if (lbImgDetail == null) {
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

      return new ActivityCamSnapshotViewBinding((LinearLayout) rootView, LinearLayout1, btnBack,
          btnReSeh, gyList, gyShow, lbImgDetail, lbSehCamera, lbSnapshotTitle);
    }
    // Example: with gyList absent, id holds R.id.gyList and the message is the fixed prefix plus a
    // resource name ending in id/gyList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
