/*
 * Holds typed references to the activity_cam_list layout: five image buttons, a logo image, a
 * LinearLayout and a listViewPullDownRefresh list. inflate builds the view tree and hands its root
 * to bind, which finds the eight children one at a time. It returns a binding only when all eight
 * are present, and otherwise throws a NullPointerException naming the first missing id. The root
 * is exposed only through getRoot and has no public field of its own.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.tools.listViewPullDownRefresh;
import cn.talrilix.ulooka.R;

public final class ActivityCamListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnDevlistStyle;

  @NonNull
  public final ImageButton btnScan;

  @NonNull
  public final ImageButton btnSeh;

  @NonNull
  public final ImageButton btnWin4;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout laySpl;

  /**
   * The field is declared as listViewPullDownRefresh, so the view with id lstFun must be that
   * class or extend it. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final listViewPullDownRefresh lstFun;

  /**
   * Reachable only from bind, so each argument has already passed its null check.
   */
  private ActivityCamListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull ImageButton btnDevlistStyle, @NonNull ImageButton btnScan,
      @NonNull ImageButton btnSeh, @NonNull ImageButton btnWin4, @NonNull ImageView imgLogo,
      @NonNull LinearLayout laySpl, @NonNull listViewPullDownRefresh lstFun) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDevlistStyle = btnDevlistStyle;
    this.btnScan = btnScan;
    this.btnSeh = btnSeh;
    this.btnWin4 = btnWin4;
    this.imgLogo = imgLogo;
    this.laySpl = laySpl;
    this.lstFun = lstFun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is a separate step so
    // that bind sees the layout root. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cam_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAdd;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDevlistStyle;
      ImageButton btnDevlistStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnDevlistStyle == null) {
        break missingId;
      }

      id = R.id.btnScan;
      ImageButton btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnSeh;
      ImageButton btnSeh = ViewBindings.findChildViewById(rootView, id);
      if (btnSeh == null) {
        break missingId;
      }

      id = R.id.btnWin4;
      ImageButton btnWin4 = ViewBindings.findChildViewById(rootView, id);
      if (btnWin4 == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // The resource id is lay_spl while the field is laySpl, following view binding's
      // underscore-to-camel-case naming, so searches for one name will not find the other.
      id = R.id.lay_spl;
      LinearLayout laySpl = ViewBindings.findChildViewById(rootView, id);
      if (laySpl == null) {
        break missingId;
      }

      id = R.id.lstFun;
      listViewPullDownRefresh lstFun = ViewBindings.findChildViewById(rootView, id);
      if (lstFun == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityCamListBinding((LinearLayout) rootView, btnAdd, btnDevlistStyle, btnScan,
          btnSeh, btnWin4, imgLogo, laySpl, lstFun);
    }
    // Reached only by a break, with id naming the first view not found, e.g.
    // "cn.talrilix.ulooka:id/btnAdd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
