/*
 * Holds the four required children of the pop_menu_h layout: lstMnuCnt, the two ImageViews
 * mnuArrowDown and mnuArrowUp, and the ScrollView mnuScolCnt, under a RelativeLayout root. Callers
 * obtain an instance from inflate or bind. bind looks up each child by its snake_case id, for
 * example lst_mnu_cnt for lstMnuCnt, and throws on the first one missing.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class PopMenuHBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lstMnuCnt;

  @NonNull
  public final ImageView mnuArrowDown;

  @NonNull
  public final ImageView mnuArrowUp;

  @NonNull
  public final ScrollView mnuScolCnt;

  /**
   * mnuArrowDown and mnuArrowUp have the same type, so the argument order in bind must keep down
   * before up to avoid cross-wiring them.
   */
  private PopMenuHBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lstMnuCnt,
      @NonNull ImageView mnuArrowDown, @NonNull ImageView mnuArrowUp,
      @NonNull ScrollView mnuScolCnt) {
    this.rootView = rootView;
    this.lstMnuCnt = lstMnuCnt;
    this.mnuArrowDown = mnuArrowDown;
    this.mnuArrowUp = mnuArrowUp;
    this.mnuScolCnt = mnuScolCnt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMenuHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMenuHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, then attaches explicitly. parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.pop_menu_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMenuHBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    missingId: {
      // Ids are checked in the order lst_mnu_cnt, mnu_arrow_down, mnu_arrow_up, mnu_scol_cnt, and
      // the first absent one is the one reported.
      id = R.id.lst_mnu_cnt;
      LinearLayout lstMnuCnt = ViewBindings.findChildViewById(rootView, id);
      if (lstMnuCnt == null) {
        break missingId;
      }

      id = R.id.mnu_arrow_down;
      ImageView mnuArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (mnuArrowDown == null) {
        break missingId;
      }

      id = R.id.mnu_arrow_up;
      ImageView mnuArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (mnuArrowUp == null) {
        break missingId;
      }

      id = R.id.mnu_scol_cnt;
      ScrollView mnuScolCnt = ViewBindings.findChildViewById(rootView, id);
      if (mnuScolCnt == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new PopMenuHBinding((RelativeLayout) rootView, lstMnuCnt, mnuArrowDown, mnuArrowUp,
          mnuScolCnt);
    }
    // For example, with mnu_arrow_up absent, id still equals that id, and the message ends with
    // its package:id/mnu_arrow_up resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
