/*
 * Wraps the about-screen layout so callers reach its views through typed final fields instead of
 * repeated lookups. inflate builds the view tree from R.layout.activity_about and hands it to
 * bind, which resolves each required child by id, stops at the first one that is absent, and
 * otherwise passes all of them to the private constructor. The root LinearLayout is both what
 * getRoot returns and the LinearLayout1 field, so the two refer to one object. The fields are
 * final, so a binding stays tied to the tree it was bound to.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.ulooka.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final Button btnDoUpdate;

  @NonNull
  public final EsnCheckBox chkGPU;

  @NonNull
  public final LinearLayout layNewVer;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbCopyRight;

  @NonNull
  public final TextView lbDate;

  @NonNull
  public final TextView lbGPUTips;

  @NonNull
  public final TextView lbMemo;

  @NonNull
  public final TextView lbNewVer;

  @NonNull
  public final TextView lbPrivacy;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final TextView lbVer;

  @NonNull
  public final TextView tvGPU;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null before this runs.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull TextView TextView01, @NonNull Button btnDoUpdate, @NonNull EsnCheckBox chkGPU,
      @NonNull LinearLayout layNewVer, @NonNull RelativeLayout layTitle,
      @NonNull TextView lbCopyRight, @NonNull TextView lbDate, @NonNull TextView lbGPUTips,
      @NonNull TextView lbMemo, @NonNull TextView lbNewVer, @NonNull TextView lbPrivacy,
      @NonNull TextView lbTitle, @NonNull TextView lbVer, @NonNull TextView tvGPU) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.TextView01 = TextView01;
    this.btnDoUpdate = btnDoUpdate;
    this.chkGPU = chkGPU;
    this.layNewVer = layNewVer;
    this.layTitle = layTitle;
    this.lbCopyRight = lbCopyRight;
    this.lbDate = lbDate;
    this.lbGPUTips = lbGPUTips;
    this.lbMemo = lbMemo;
    this.lbNewVer = lbNewVer;
    this.lbPrivacy = lbPrivacy;
    this.lbTitle = lbTitle;
    this.lbVer = lbVer;
    this.tvGPU = tvGPU;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes the inflater return the layout's own root rather
    // than parent, while parent still supplies layout params. Attaching is then done by addView,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so when a lookup returns null the break
    // leaves id holding exactly that missing id, and only the first absent view is reported.
    missingId: {
      // The root itself stands in for LinearLayout1 and is cast without a lookup, so a root that
      // is not a LinearLayout fails here with ClassCastException before any id is checked.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.btnDoUpdate;
      Button btnDoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnDoUpdate == null) {
        break missingId;
      }

      id = R.id.chkGPU;
      EsnCheckBox chkGPU = ViewBindings.findChildViewById(rootView, id);
      if (chkGPU == null) {
        break missingId;
      }

      id = R.id.layNewVer;
      LinearLayout layNewVer = ViewBindings.findChildViewById(rootView, id);
      if (layNewVer == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbCopyRight;
      TextView lbCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (lbCopyRight == null) {
        break missingId;
      }

      id = R.id.lbDate;
      TextView lbDate = ViewBindings.findChildViewById(rootView, id);
      if (lbDate == null) {
        break missingId;
      }

      id = R.id.lbGPUTips;
      TextView lbGPUTips = ViewBindings.findChildViewById(rootView, id);
      if (lbGPUTips == null) {
        break missingId;
      }

      id = R.id.lbMemo;
      TextView lbMemo = ViewBindings.findChildViewById(rootView, id);
      if (lbMemo == null) {
        break missingId;
      }

      id = R.id.lbNewVer;
      TextView lbNewVer = ViewBindings.findChildViewById(rootView, id);
      if (lbNewVer == null) {
        break missingId;
      }

      id = R.id.lbPrivacy;
      TextView lbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (lbPrivacy == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.lbVer;
      TextView lbVer = ViewBindings.findChildViewById(rootView, id);
      if (lbVer == null) {
        break missingId;
      }

      id = R.id.tvGPU;
      TextView tvGPU = ViewBindings.findChildViewById(rootView, id);
      if (tvGPU == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, LinearLayout1, TextView01,
          btnDoUpdate, chkGPU, layNewVer, layTitle, lbCopyRight, lbDate, lbGPUTips, lbMemo,
          lbNewVer, lbPrivacy, lbTitle, lbVer, tvGPU);
    }
    // Example: if TextView01 is found but btnDoUpdate is absent, id equals R.id.btnDoUpdate and
    // getResourceName yields its package:type/entry name ending in id/btnDoUpdate. The message is
    // then "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
