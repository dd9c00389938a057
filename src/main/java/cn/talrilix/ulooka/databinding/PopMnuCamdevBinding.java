/*
 * Gives final references to the fourteen required children of the pop_mnu_camdev layout under a
 * LinearLayout root: layClose, six TextViews and seven ImageViews. Callers inflate through one of
 * the two inflate overloads or pass an existing root to bind. bind checks each child in a fixed
 * order and throws a NullPointerException naming the first absent id, so no partly filled holder
 * is ever built. Field names copy the ids' case exactly, which is why lbmnuAlm, lbmnuRec and
 * lbmnuSnapshot differ in case from lbMnuCfg, lbMnuDel and lbMnuEdit.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class PopMnuCamdevBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layClose;

  @NonNull
  public final TextView lbMnuCfg;

  @NonNull
  public final TextView lbMnuDel;

  @NonNull
  public final TextView lbMnuEdit;

  /**
   * The lowercase m matches the id lbmnuAlm. Renaming the id with different case changes the field
   * name that callers use.
   */
  @NonNull
  public final TextView lbmnuAlm;

  @NonNull
  public final TextView lbmnuRec;

  @NonNull
  public final TextView lbmnuSnapshot;

  @NonNull
  public final ImageView mnuAlarm;

  @NonNull
  public final ImageView mnuCfg;

  @NonNull
  public final ImageView mnuClose;

  @NonNull
  public final ImageView mnuDel;

  @NonNull
  public final ImageView mnuEdit;

  @NonNull
  public final ImageView mnuRec;

  @NonNull
  public final ImageView mnuSnapshot;

  /**
   * Six TextViews and then seven ImageViews sit next to each other by type. A reordered argument
   * in bind would compile and silently bind, say, mnuCfg to the mnuClose field, so this list and
   * the call in bind must stay in the same order.
   */
  private PopMnuCamdevBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layClose,
      @NonNull TextView lbMnuCfg, @NonNull TextView lbMnuDel, @NonNull TextView lbMnuEdit,
      @NonNull TextView lbmnuAlm, @NonNull TextView lbmnuRec, @NonNull TextView lbmnuSnapshot,
      @NonNull ImageView mnuAlarm, @NonNull ImageView mnuCfg, @NonNull ImageView mnuClose,
      @NonNull ImageView mnuDel, @NonNull ImageView mnuEdit, @NonNull ImageView mnuRec,
      @NonNull ImageView mnuSnapshot) {
    this.rootView = rootView;
    this.layClose = layClose;
    this.lbMnuCfg = lbMnuCfg;
    this.lbMnuDel = lbMnuDel;
    this.lbMnuEdit = lbMnuEdit;
    this.lbmnuAlm = lbmnuAlm;
    this.lbmnuRec = lbmnuRec;
    this.lbmnuSnapshot = lbmnuSnapshot;
    this.mnuAlarm = mnuAlarm;
    this.mnuCfg = mnuCfg;
    this.mnuClose = mnuClose;
    this.mnuDel = mnuDel;
    this.mnuEdit = mnuEdit;
    this.mnuRec = mnuRec;
    this.mnuSnapshot = mnuSnapshot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMnuCamdevBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent: the root is left detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMnuCamdevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only provides layout params. When attaching is
    // requested, the root is added by hand and parent must then be non-null.
    View root = inflater.inflate(R.layout.pop_mnu_camdev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMnuCamdevBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    missingId: {
      // Lookups run layClose first, then the six TextViews, then the seven ImageViews. This order
      // decides which id is reported when several are absent.
      id = R.id.layClose;
      LinearLayout layClose = ViewBindings.findChildViewById(rootView, id);
      if (layClose == null) {
        break missingId;
      }

      id = R.id.lbMnuCfg;
      TextView lbMnuCfg = ViewBindings.findChildViewById(rootView, id);
      if (lbMnuCfg == null) {
        break missingId;
      }

      id = R.id.lbMnuDel;
      TextView lbMnuDel = ViewBindings.findChildViewById(rootView, id);
      if (lbMnuDel == null) {
        break missingId;
      }

      id = R.id.lbMnuEdit;
      TextView lbMnuEdit = ViewBindings.findChildViewById(rootView, id);
      if (lbMnuEdit == null) {
        break missingId;
      }

      id = R.id.lbmnuAlm;
      TextView lbmnuAlm = ViewBindings.findChildViewById(rootView, id);
      if (lbmnuAlm == null) {
        break missingId;
      }

      id = R.id.lbmnuRec;
      TextView lbmnuRec = ViewBindings.findChildViewById(rootView, id);
      if (lbmnuRec == null) {
        break missingId;
      }

      id = R.id.lbmnuSnapshot;
      TextView lbmnuSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (lbmnuSnapshot == null) {
        break missingId;
      }

      id = R.id.mnuAlarm;
      ImageView mnuAlarm = ViewBindings.findChildViewById(rootView, id);
      if (mnuAlarm == null) {
        break missingId;
      }

      id = R.id.mnuCfg;
      ImageView mnuCfg = ViewBindings.findChildViewById(rootView, id);
      if (mnuCfg == null) {
        break missingId;
      }

      id = R.id.mnuClose;
      ImageView mnuClose = ViewBindings.findChildViewById(rootView, id);
      if (mnuClose == null) {
        break missingId;
      }

      id = R.id.mnuDel;
      ImageView mnuDel = ViewBindings.findChildViewById(rootView, id);
      if (mnuDel == null) {
        break missingId;
      }

      id = R.id.mnuEdit;
      ImageView mnuEdit = ViewBindings.findChildViewById(rootView, id);
      if (mnuEdit == null) {
        break missingId;
      }

      id = R.id.mnuRec;
      ImageView mnuRec = ViewBindings.findChildViewById(rootView, id);
      if (mnuRec == null) {
        break missingId;
      }

      id = R.id.mnuSnapshot;
      ImageView mnuSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (mnuSnapshot == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups are non-null. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new PopMnuCamdevBinding((LinearLayout) rootView, layClose, lbMnuCfg, lbMnuDel,
          lbMnuEdit, lbmnuAlm, lbmnuRec, lbmnuSnapshot, mnuAlarm, mnuCfg, mnuClose, mnuDel, mnuEdit,
          mnuRec, mnuSnapshot);
    }
    // For example, if all TextViews are found but mnuAlarm is not, id still holds mnuAlarm's id,
    // and the message ends with a name of the form package:id/mnuAlarm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
