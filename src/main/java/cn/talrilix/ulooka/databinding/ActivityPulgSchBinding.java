/*
 * Binds the activity_pulg_sch layout: a LinearLayout root with an add ImageButton, a title
 * TextView and a ListView. inflate creates the tree and hands it to bind, which checks the three
 * children in order and returns a binding only when all exist. LinearLayout1 and getRoot are the
 * same root object.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityPulgSchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final ListView lstSch;

  private ActivityPulgSchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnAdd, @NonNull TextView lbTitle,
      @NonNull ListView lstSch) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnAdd = btnAdd;
    this.lbTitle = lbTitle;
    this.lstSch = lstSch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPulgSchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPulgSchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. addView below attaches only when asked, and
    // bind always sees the new root.
    View root = inflater.inflate(R.layout.activity_pulg_sch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPulgSchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any child
      // lookup.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;
      id = R.id.btnAdd;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.lstSch;
      // Assigning to ListView casts the generic result, so a view with this ID that is not a
      // ListView throws ClassCastException here.
      ListView lstSch = ViewBindings.findChildViewById(rootView, id);
      if (lstSch == null) {
        break missingId;
      }

      return new ActivityPulgSchBinding((LinearLayout) rootView, LinearLayout1, btnAdd, lbTitle,
          lstSch);
    }
    // id names the lookup that broke out. For example, a missing lstSch gives a message with the
    // lstSch resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
