/*
 * Wraps an inflated activity_cam_snapshot_view_hdpro layout with direct references to its title
 * views, three image buttons and RecyclerView. Either inflate overload builds the view tree and
 * passes it to bind. bind resolves every child by ID once and throws if any is absent, so a
 * binding is never partly filled. getRoot and the LinearLayout1 field refer to the same root view.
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

public final class ActivityCamSnapshotViewHdproBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageButton btnReSeh;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final RecyclerView vwRecycler;

  /**
   * Only bind calls this, after all lookups pass, so every field is non-null.
   */
  private ActivityCamSnapshotViewHdproBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnDel,
      @NonNull ImageButton btnEdit, @NonNull ImageButton btnReSeh,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbTitle,
      @NonNull RecyclerView vwRecycler) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnDel = btnDel;
    this.btnEdit = btnEdit;
    this.btnReSeh = btnReSeh;
    this.layTitle = layTitle;
    this.lbTitle = lbTitle;
    this.vwRecycler = vwRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamSnapshotViewHdproBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamSnapshotViewHdproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only shapes layout parameters.
    // Attaching is left to addView below, and bind always gets this same root.
    View root = inflater.inflate(R.layout.activity_cam_snapshot_view_hdpro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamSnapshotViewHdproBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // LinearLayout1 is the root itself, so a root of another type throws ClassCastException
      // here, before any child lookup.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;
      id = R.id.btnDel;
      // The generic result is cast at this assignment, so a view with this ID but another type
      // throws ClassCastException rather than yielding null.
      ImageButton btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnReSeh;
      ImageButton btnReSeh = ViewBindings.findChildViewById(rootView, id);
      if (btnReSeh == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.vwRecycler;
      RecyclerView vwRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vwRecycler == null) {
        break missingId;
      }

      return new ActivityCamSnapshotViewHdproBinding((LinearLayout) rootView, LinearLayout1, btnDel,
          btnEdit, btnReSeh, layTitle, lbTitle, vwRecycler);
    }
    // Reached only by a break, so id holds the failed ID. If btnDel and btnEdit resolve but
    // btnReSeh does not, the message names btnReSeh even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
