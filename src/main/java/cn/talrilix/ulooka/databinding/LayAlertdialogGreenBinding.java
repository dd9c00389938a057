/*
 * Binds a message dialog with two buttons. inflate builds R.layout.lay_alertdialog_green, and bind
 * finds btnReject, btnSave and tv_message under the root and stores them with the LinearLayout
 * root. The field tvMessage maps to the ID tv_message, so that underscore name is what the search
 * and any error use.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LayAlertdialogGreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView tvMessage;

  private LayAlertdialogGreenBinding(@NonNull LinearLayout rootView, @NonNull Button btnReject,
      @NonNull Button btnSave, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnReject = btnReject;
    this.btnSave = btnSave;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayAlertdialogGreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not resolved against a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayAlertdialogGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and only added by hand when asked. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.lay_alertdialog_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayAlertdialogGreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view. Example: with btnSave absent, tv_message is not
    // searched and the message names btnSave.
    missingId: {
      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root of another type gives
      // ClassCastException here.
      return new LayAlertdialogGreenBinding((LinearLayout) rootView, btnReject, btnSave, tvMessage);
    }
    // The message carries the full resource name, package:id/entry, for the one view that broke
    // the sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
