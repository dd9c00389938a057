/*
 * Binds the listitem_alarmrec layout, exposing twelve views under a LinearLayout root: three
 * numbered sets of imgAlmRec, imgLay and imgSel views, plus imgNotRead, lbAlmMsg and lbAlmTime.
 * inflate creates the tree and calls bind. bind checks all twelve ids in declaration order and
 * builds the binding only if each is present; otherwise it throws a NullPointerException naming
 * the first one absent. bind takes any existing view, so a caller that already has an inflated
 * root can bind it without inflating again.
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

public final class ListitemAlarmrecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each numbered view has its own id; nothing here groups them, so code that picks a view by
   * index must map 1, 2 and 3 to the matching fields itself.
   */
  @NonNull
  public final ImageView imgAlmRec1;

  @NonNull
  public final ImageView imgAlmRec2;

  @NonNull
  public final ImageView imgAlmRec3;

  @NonNull
  public final RelativeLayout imgLay1;

  @NonNull
  public final RelativeLayout imgLay2;

  @NonNull
  public final RelativeLayout imgLay3;

  @NonNull
  public final ImageView imgNotRead;

  @NonNull
  public final ImageView imgSel1;

  @NonNull
  public final ImageView imgSel2;

  @NonNull
  public final ImageView imgSel3;

  @NonNull
  public final TextView lbAlmMsg;

  @NonNull
  public final TextView lbAlmTime;

  /**
   * Private, so bind is the only way in, and it calls this only after all twelve lookups return
   * non-null views.
   */
  private ListitemAlarmrecBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAlmRec1,
      @NonNull ImageView imgAlmRec2, @NonNull ImageView imgAlmRec3, @NonNull RelativeLayout imgLay1,
      @NonNull RelativeLayout imgLay2, @NonNull RelativeLayout imgLay3,
      @NonNull ImageView imgNotRead, @NonNull ImageView imgSel1, @NonNull ImageView imgSel2,
      @NonNull ImageView imgSel3, @NonNull TextView lbAlmMsg, @NonNull TextView lbAlmTime) {
    this.rootView = rootView;
    this.imgAlmRec1 = imgAlmRec1;
    this.imgAlmRec2 = imgAlmRec2;
    this.imgAlmRec3 = imgAlmRec3;
    this.imgLay1 = imgLay1;
    this.imgLay2 = imgLay2;
    this.imgLay3 = imgLay3;
    this.imgNotRead = imgNotRead;
    this.imgSel1 = imgSel1;
    this.imgSel2 = imgSel2;
    this.imgSel3 = imgSel3;
    this.lbAlmMsg = lbAlmMsg;
    this.lbAlmTime = lbAlmTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAlarmrecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAlarmrecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root layout params for that container; false keeps inflate from attaching
    // it, leaving that to the check below.
    View root = inflater.inflate(R.layout.listitem_alarmrec, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAlarmrecBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // The order of checks decides which id is reported: a layout lacking both imgSel2 and lbAlmMsg
    // reports imgSel2.
    missingId: {
      // The root is not cast until the return, so lookups run on any View; a root that is not a
      // ViewGroup has no children, and the first lookup fails.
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

      id = R.id.imgLay1;
      RelativeLayout imgLay1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLay1 == null) {
        break missingId;
      }

      id = R.id.imgLay2;
      RelativeLayout imgLay2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLay2 == null) {
        break missingId;
      }

      id = R.id.imgLay3;
      RelativeLayout imgLay3 = ViewBindings.findChildViewById(rootView, id);
      if (imgLay3 == null) {
        break missingId;
      }

      id = R.id.imgNotRead;
      ImageView imgNotRead = ViewBindings.findChildViewById(rootView, id);
      if (imgNotRead == null) {
        break missingId;
      }

      id = R.id.imgSel1;
      ImageView imgSel1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSel1 == null) {
        break missingId;
      }

      id = R.id.imgSel2;
      ImageView imgSel2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSel2 == null) {
        break missingId;
      }

      id = R.id.imgSel3;
      ImageView imgSel3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSel3 == null) {
        break missingId;
      }

      id = R.id.lbAlmMsg;
      TextView lbAlmMsg = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmMsg == null) {
        break missingId;
      }

      id = R.id.lbAlmTime;
      TextView lbAlmTime = ViewBindings.findChildViewById(rootView, id);
      if (lbAlmTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of the wrong type shows up as a
      // ClassCastException only when every child exists.
      return new ListitemAlarmrecBinding((LinearLayout) rootView, imgAlmRec1, imgAlmRec2,
          imgAlmRec3, imgLay1, imgLay2, imgLay3, imgNotRead, imgSel1, imgSel2, imgSel3, lbAlmMsg,
          lbAlmTime);
    }
    // The message carries the full resource name, e.g. cn.talrilix.ulooka:id/imgSel2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
