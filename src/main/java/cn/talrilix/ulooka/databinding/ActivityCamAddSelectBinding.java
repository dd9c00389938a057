/*
 * Wraps R.layout.activity_cam_add_select, a LinearLayout root holding a TableLayout, three buttons
 * and a label, in typed fields. inflate builds the tree, bind checks the five child ids in order
 * and throws on the first missing one, and the private constructor stores the results.
 * LinearLayout1 and the private root are the same view.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityCamAddSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TableLayout TableLayout1;

  @NonNull
  public final Button btnAddCamMnu;

  @NonNull
  public final Button btnAddOnlineCam;

  @NonNull
  public final Button btnSetupCamWIFI;

  @NonNull
  public final TextView lbSehCamera;

  private ActivityCamAddSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull TableLayout TableLayout1,
      @NonNull Button btnAddCamMnu, @NonNull Button btnAddOnlineCam, @NonNull Button btnSetupCamWIFI,
      @NonNull TextView lbSehCamera) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.TableLayout1 = TableLayout1;
    this.btnAddCamMnu = btnAddCamMnu;
    this.btnAddOnlineCam = btnAddOnlineCam;
    this.btnSetupCamWIFI = btnSetupCamWIFI;
    this.lbSehCamera = lbSehCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamAddSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamAddSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the call returns it and not parent. When attachToParent
    // is true, addView then attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_cam_add_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamAddSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Casting the root first means a non-LinearLayout root throws ClassCastException before any
      // child is checked.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.TableLayout1;
      // On null, the break exits with id still equal to R.id.TableLayout1, the first id that can
      // be missing here.
      TableLayout TableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (TableLayout1 == null) {
        break missingId;
      }

      id = R.id.btnAddCamMnu;
      Button btnAddCamMnu = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCamMnu == null) {
        break missingId;
      }

      id = R.id.btnAddOnlineCam;
      Button btnAddOnlineCam = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOnlineCam == null) {
        break missingId;
      }

      id = R.id.btnSetupCamWIFI;
      Button btnSetupCamWIFI = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupCamWIFI == null) {
        break missingId;
      }

      id = R.id.lbSehCamera;
      TextView lbSehCamera = ViewBindings.findChildViewById(rootView, id);
      if (lbSehCamera == null) {
        break missingId;
      }

      return new ActivityCamAddSelectBinding((LinearLayout) rootView, LinearLayout1, TableLayout1,
          btnAddCamMnu, btnAddOnlineCam, btnSetupCamWIFI, lbSehCamera);
    }
    // Turns the failing id into its readable resource name, so a missing btnAddOnlineCam yields a
    // message ending in id/btnAddOnlineCam.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
