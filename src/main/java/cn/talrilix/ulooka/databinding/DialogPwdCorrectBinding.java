/*
 * Binds the password dialog layout to typed fields. An inflate call builds the view tree from
 * R.layout.dialog_pwd_correct and hands its root to bind. bind finds the password field and its
 * label, then wraps them with the root in one holder whose fields never change. Callers read the
 * public fields and show getRoot(); no view is looked up again after construction.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class DialogPwdCorrectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView tvPwd;

  private DialogPwdCorrectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull EditText etPwd, @NonNull TextView tvPwd) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.etPwd = etPwd;
    this.tvPwd = tvPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPwdCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPwdCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and parent only supplies layout params; it is then
    // added by hand when asked. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_pwd_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPwdCorrectBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any ID is checked.
    LinearLayout LinearLayout1 = (LinearLayout) rootView;

    int id;
    // id keeps the last ID tried, so a break leaves it naming the first absent view. Example: if
    // etPwd is absent, tvPwd is never searched and the message names etPwd.
    missingId: {
      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.tvPwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      return new DialogPwdCorrectBinding((LinearLayout) rootView, LinearLayout1, etPwd, tvPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
