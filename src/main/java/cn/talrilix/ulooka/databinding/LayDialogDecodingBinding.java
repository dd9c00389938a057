/*
 * Binds the lay_dialog_decoding layout, a LinearLayout root holding two buttons, an EsnCheckBox
 * and two text views, to typed final fields. inflate builds the view tree and hands it to bind.
 * bind finds the five children by id in declaration order and throws as soon as one is absent,
 * naming its resource. Callers reach the children through the public fields and the root through
 * getRoot.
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

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.ulooka.R;

public final class LayDialogDecodingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final EsnCheckBox chkGPU;

  @NonNull
  public final TextView tvGPU;

  @NonNull
  public final TextView tvMessage;

  /**
   * Only bind calls this, after each child has been found, so every field of an instance is
   * non-null.
   */
  private LayDialogDecodingBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOK, @NonNull EsnCheckBox chkGPU, @NonNull TextView tvGPU,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.chkGPU = chkGPU;
    this.tvGPU = tvGPU;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayDialogDecodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayDialogDecodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only supplies layout params, and the
    // explicit addView attaches when asked. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.lay_dialog_decoding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayDialogDecodingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding the view that was not found; later lookups are
    // then skipped.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.chkGPU;
      EsnCheckBox chkGPU = ViewBindings.findChildViewById(rootView, id);
      if (chkGPU == null) {
        break missingId;
      }

      id = R.id.tvGPU;
      TextView tvGPU = ViewBindings.findChildViewById(rootView, id);
      if (tvGPU == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after every child was
      // found.
      return new LayDialogDecodingBinding((LinearLayout) rootView, btnCancel, btnOK, chkGPU, tvGPU,
          tvMessage);
    }
    // Converts the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
