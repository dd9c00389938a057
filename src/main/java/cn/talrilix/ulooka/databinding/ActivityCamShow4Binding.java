/*
 * Binds the views of the activity_cam_show4 layout to typed public fields: four LayCamShow
 * windows, tool icons, a title bar and a label. The inflate overloads build the tree and pass its
 * root to bind. bind looks up fourteen required children in a fixed order and calls the private
 * constructor only after all are found. FrameLayout1 is a child found by id, and the root is cast
 * to LinearLayout only at the end. The first id with no view ends binding with a
 * NullPointerException naming it.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

import com.zenvonia.p2pComm.LayCamShow;

public final class ActivityCamShow4Binding implements ViewBinding {
  /**
   * Returned by getRoot; unlike FrameLayout1 it is not looked up but taken from the view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout FrameLayout1;

  /**
   * First of four LayCamShow windows, camShowWin1 to camShowWin4, each required by bind.
   */
  @NonNull
  public final LayCamShow camShowWin1;

  @NonNull
  public final LayCamShow camShowWin2;

  @NonNull
  public final LayCamShow camShowWin3;

  @NonNull
  public final LayCamShow camShowWin4;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final ImageView imgToolClose;

  @NonNull
  public final ImageView imgToolDel;

  @NonNull
  public final ImageView imgToolSetup;

  @NonNull
  public final ImageView imgWin1;

  @NonNull
  public final FrameLayout layLiveTools;

  @NonNull
  public final LinearLayout layShowWin;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbWin4Title;

  /**
   * Private; bind calls it only after all fourteen lookups returned views, so no field is null.
   */
  private ActivityCamShow4Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout FrameLayout1, @NonNull LayCamShow camShowWin1,
      @NonNull LayCamShow camShowWin2, @NonNull LayCamShow camShowWin3,
      @NonNull LayCamShow camShowWin4, @NonNull ImageView imgRefresh,
      @NonNull ImageView imgToolClose, @NonNull ImageView imgToolDel,
      @NonNull ImageView imgToolSetup, @NonNull ImageView imgWin1,
      @NonNull FrameLayout layLiveTools, @NonNull LinearLayout layShowWin,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbWin4Title) {
    this.rootView = rootView;
    this.FrameLayout1 = FrameLayout1;
    this.camShowWin1 = camShowWin1;
    this.camShowWin2 = camShowWin2;
    this.camShowWin3 = camShowWin3;
    this.camShowWin4 = camShowWin4;
    this.imgRefresh = imgRefresh;
    this.imgToolClose = imgToolClose;
    this.imgToolDel = imgToolDel;
    this.imgToolSetup = imgToolSetup;
    this.imgWin1 = imgWin1;
    this.layLiveTools = layLiveTools;
    this.layShowWin = layShowWin;
    this.layTitle = layTitle;
    this.lbWin4Title = lbWin4Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamShow4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamShow4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root rather
    // than the parent and addView attaches it; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cam_show4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamShow4Binding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a null result and break, id names the view
    // that was missing and later lookups are skipped.
    missingId: {
      // Looked up like every other child rather than taken from the root, so a view with this id
      // must exist in the layout.
      id = R.id.FrameLayout1;
      FrameLayout FrameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayout1 == null) {
        break missingId;
      }

      // Resource ids camShow_Win1 to camShow_Win4 map to fields without the underscore; the layout
      // must use the underscored ids.
      id = R.id.camShow_Win1;
      LayCamShow camShowWin1 = ViewBindings.findChildViewById(rootView, id);
      if (camShowWin1 == null) {
        break missingId;
      }

      id = R.id.camShow_Win2;
      LayCamShow camShowWin2 = ViewBindings.findChildViewById(rootView, id);
      if (camShowWin2 == null) {
        break missingId;
      }

      id = R.id.camShow_Win3;
      LayCamShow camShowWin3 = ViewBindings.findChildViewById(rootView, id);
      if (camShowWin3 == null) {
        break missingId;
      }

      id = R.id.camShow_Win4;
      LayCamShow camShowWin4 = ViewBindings.findChildViewById(rootView, id);
      if (camShowWin4 == null) {
        break missingId;
      }

      id = R.id.imgRefresh;
      ImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.imgToolClose;
      ImageView imgToolClose = ViewBindings.findChildViewById(rootView, id);
      if (imgToolClose == null) {
        break missingId;
      }

      id = R.id.imgToolDel;
      ImageView imgToolDel = ViewBindings.findChildViewById(rootView, id);
      if (imgToolDel == null) {
        break missingId;
      }

      id = R.id.imgToolSetup;
      ImageView imgToolSetup = ViewBindings.findChildViewById(rootView, id);
      if (imgToolSetup == null) {
        break missingId;
      }

      id = R.id.imgWin1;
      ImageView imgWin1 = ViewBindings.findChildViewById(rootView, id);
      if (imgWin1 == null) {
        break missingId;
      }

      id = R.id.layLiveTools;
      FrameLayout layLiveTools = ViewBindings.findChildViewById(rootView, id);
      if (layLiveTools == null) {
        break missingId;
      }

      id = R.id.layShowWin;
      LinearLayout layShowWin = ViewBindings.findChildViewById(rootView, id);
      if (layShowWin == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbWin4Title;
      TextView lbWin4Title = ViewBindings.findChildViewById(rootView, id);
      if (lbWin4Title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type passes every lookup
      // and then fails with ClassCastException.
      return new ActivityCamShow4Binding((LinearLayout) rootView, FrameLayout1, camShowWin1,
          camShowWin2, camShowWin3, camShowWin4, imgRefresh, imgToolClose, imgToolDel,
          imgToolSetup, imgWin1, layLiveTools, layShowWin, layTitle, lbWin4Title);
    }
    // Example: if imgToolDel is absent, id holds R.id.imgToolDel and the message reads the fixed
    // prefix followed by a resource name ending in id/imgToolDel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
