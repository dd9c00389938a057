/*
 * Binds the views of one alarm list row layout to typed fields so callers can reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind. bind
 * casts the root, finds each required child by id in a fixed order and builds the holder, or
 * throws when any child is missing. The root view also serves as the container field, so both
 * names refer to one object.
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

public final class LaySectionedRecyclerviewItemAlarmBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores this same object in container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgAlmRec1;

  @NonNull
  public final ImageView imgAlmRec2;

  @NonNull
  public final ImageView imgAlmRec3;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final RelativeLayout layIndicator;

  @NonNull
  public final TextView lbAlmTime;

  @NonNull
  public final TextView lbAlmType;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private LaySectionedRecyclerviewItemAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView imgAlmRec1,
      @NonNull ImageView imgAlmRec2, @NonNull ImageView imgAlmRec3,
      @NonNull ImageView imgIndicator, @NonNull RelativeLayout layIndicator,
      @NonNull TextView lbAlmTime, @NonNull TextView lbAlmType) {
    this.rootView = rootView;
    this.container = container;
    this.imgAlmRec1 = imgAlmRec1;
    this.imgAlmRec2 = imgAlmRec2;
    this.imgAlmRec3 = imgAlmRec3;
    this.imgIndicator = imgIndicator;
    this.layIndicator = layIndicator;
    this.lbAlmTime = lbAlmTime;
    this.lbAlmType = lbAlmType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaySectionedRecyclerviewItemAlarmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so the root gets layout params
   * generated for that parent type but is not added. It is added only when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static LaySectionedRecyclerviewItemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lay_sectioned_recyclerview_item_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaySectionedRecyclerviewItemAlarmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself is the container, so a root that is not a LinearLayout fails here with
      // ClassCastException before any child lookup.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in this order, so when imgAlmRec2 and lbAlmType are both absent the error
      // names only imgAlmRec2.
      id = R.id.imgAlmRec1;
      ImageView imgAlmRec1 = ViewBindings.findChildViewById(rootView, id);
      if (imgAlmRec1 == null) {
        break missingId;
      }

      id = R.id.imgAlmRec2;
      ImageView imgAlmRec2 = ViewBindings.findChildViewById(rootView, id);
      if (imgAlmRec2 == null) {
        break missingId;
      }

      id = R.id.imgAlmRec3;
      ImageView imgAlmRec3 = ViewBindings.findChildViewById(rootView, id);
      if (imgAlmRec3 == null) {
        break missingId;
      }

      id = R.id.imgIndicator;
      ImageView imgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator == null) {
        break missingId;
      }

      id = R.id.layIndicator;
      RelativeLayout layIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layIndicator == null) {
        break missingId;
      }

      id = R.id.lbAlmTime;
      TextView lbAlmTime = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmTime == null) {
        break missingId;
      }

      id = R.id.lbAlmType;
      TextView lbAlmType = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmType == null) {
        break missingId;
      }

      return new LaySectionedRecyclerviewItemAlarmBinding((LinearLayout) rootView, container,
          imgAlmRec1, imgAlmRec2, imgAlmRec3, imgIndicator, layIndicator, lbAlmTime, lbAlmType);
    }
    // Reached only by a break, with id holding the first missing view; getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
