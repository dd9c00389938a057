/*
 * Binds the lstitem_p2pcam_largestyle layout, whose LinearLayout root holds five ImageViews, a
 * RelativeLayout, a LinearLayout and three TextViews, to typed fields. inflate inflates the layout
 * and passes the root to bind; bind can also be given a view inflated some other way. bind
 * resolves the ten children in field order, stops at the first one it cannot find and throws, and
 * calls the private constructor only once all ten exist, so no field of a built instance is null.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LstitemP2pcamLargestyleBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the view getRoot returns; bind casts to LinearLayout unchecked.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCamEdit;

  @NonNull
  public final ImageView btnCamLamp;

  @NonNull
  public final ImageView imgKeyStu;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgRecLogo;

  @NonNull
  public final RelativeLayout layCamNameUID;

  @NonNull
  public final LinearLayout laySpl;

  @NonNull
  public final TextView lbItemStatus;

  @NonNull
  public final TextView lbMoveDetLevel;

  @NonNull
  public final TextView lbRecFile;

  private LstitemP2pcamLargestyleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCamEdit, @NonNull ImageView btnCamLamp,
      @NonNull ImageView imgKeyStu, @NonNull ImageView imgPlay, @NonNull ImageView imgRecLogo,
      @NonNull RelativeLayout layCamNameUID, @NonNull LinearLayout laySpl,
      @NonNull TextView lbItemStatus, @NonNull TextView lbMoveDetLevel,
      @NonNull TextView lbRecFile) {
    this.rootView = rootView;
    this.btnCamEdit = btnCamEdit;
    this.btnCamLamp = btnCamLamp;
    this.imgKeyStu = imgKeyStu;
    this.imgPlay = imgPlay;
    this.imgRecLogo = imgRecLogo;
    this.layCamNameUID = layCamNameUID;
    this.laySpl = laySpl;
    this.lbItemStatus = lbItemStatus;
    this.lbMoveDetLevel = lbMoveDetLevel;
    this.lbRecFile = lbRecFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemP2pcamLargestyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout parameters from
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemP2pcamLargestyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens in the addView below,
    // which throws a NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.lstitem_p2pcam_largestyle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemP2pcamLargestyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCamEdit;
      ImageView btnCamEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnCamEdit == null) {
        break missingId;
      }

      id = R.id.btnCamLamp;
      ImageView btnCamLamp = ViewBindings.findChildViewById(rootView, id);
      if (btnCamLamp == null) {
        break missingId;
      }

      id = R.id.imgKeyStu;
      ImageView imgKeyStu = ViewBindings.findChildViewById(rootView, id);
      if (imgKeyStu == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgRecLogo;
      ImageView imgRecLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgRecLogo == null) {
        break missingId;
      }

      // layCamNameUID is the one RelativeLayout child; if the view under this id has a different
      // type, the generic lookup's result fails at this assignment with a ClassCastException.
      id = R.id.layCamNameUID;
      RelativeLayout layCamNameUID = ViewBindings.findChildViewById(rootView, id);
      if (layCamNameUID == null) {
        break missingId;
      }

      // The id resource is lay_spl, not laySpl, so a miss here puts lay_spl in the message.
      id = R.id.lay_spl;
      LinearLayout laySpl = ViewBindings.findChildViewById(rootView, id);
      if (laySpl == null) {
        break missingId;
      }

      id = R.id.lbItemStatus;
      TextView lbItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (lbItemStatus == null) {
        break missingId;
      }

      id = R.id.lbMoveDetLevel;
      TextView lbMoveDetLevel = ViewBindings.findChildViewById(rootView, id);
      if (lbMoveDetLevel == null) {
        break missingId;
      }

      id = R.id.lbRecFile;
      TextView lbRecFile = ViewBindings.findChildViewById(rootView, id);
      if (lbRecFile == null) {
        break missingId;
      }

      return new LstitemP2pcamLargestyleBinding((LinearLayout) rootView, btnCamEdit, btnCamLamp,
          imgKeyStu, imgPlay, imgRecLogo, layCamNameUID, laySpl, lbItemStatus, lbMoveDetLevel,
          lbRecFile);
    }
    // Because lookups stop at the first miss, a layout lacking both imgPlay and lbRecFile reports
    // only imgPlay; once imgPlay is present, the next bind reports lbRecFile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
