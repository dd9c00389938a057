/*
 * Wraps R.layout.activity_cam_alarm_view, a LinearLayout root holding a filter button, a title
 * bar, a label and a RecyclerView, in typed fields. bind checks the four child ids in order,
 * throws on the first absent one, and only then builds the binding. LinearLayout1 is the root
 * itself.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityCamAlarmViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbSehCamera;

  @NonNull
  public final RecyclerView vwRecycler;

  private ActivityCamAlarmViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnFilter,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbSehCamera,
      @NonNull RecyclerView vwRecycler) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnFilter = btnFilter;
    this.layTitle = layTitle;
    this.lbSehCamera = lbSehCamera;
    this.vwRecycler = vwRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamAlarmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamAlarmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the root itself. addView attaches it afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cam_alarm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamAlarmViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before the four lookups.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbSehCamera;
      TextView lbSehCamera = ViewBindings.findChildViewById(rootView, id);
      if (lbSehCamera == null) {
        break missingId;
      }

      id = R.id.vwRecycler;
      RecyclerView vwRecycler = ViewBindings.findChildViewById(rootView, id);
      // Last lookup: passing it means every required view exists and the constructor below can
      // run.
      if (vwRecycler == null) {
        break missingId;
      }

      return new ActivityCamAlarmViewBinding((LinearLayout) rootView, LinearLayout1, btnFilter,
          layTitle, lbSehCamera, vwRecycler);
    }
    // Example: a layout lacking vwRecycler but holding the other three yields a message ending in
    // id/vwRecycler. An earlier missing view would be named instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
