/*
 * Binds the user-agreement dialog layout. inflate builds R.layout.dialog_splash_useragreenment and
 * passes the root to bind. bind finds the agree button, the cancel button and the tip text, then
 * keeps them with the root in a holder whose fields never change. Callers attach handlers to the
 * buttons and show getRoot().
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

public final class DialogSplashUseragreenmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgreeTerms;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView tvUserTermsTip2;

  private DialogSplashUseragreenmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAgreeTerms, @NonNull Button btnCancel, @NonNull TextView tvUserTermsTip2) {
    this.rootView = rootView;
    this.btnAgreeTerms = btnAgreeTerms;
    this.btnCancel = btnCancel;
    this.tvUserTermsTip2 = tvUserTermsTip2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashUseragreenmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashUseragreenmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and, when asked, added afterwards. A non-null parent
    // still gives the root layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_splash_useragreenment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashUseragreenmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: btnAgreeTerms, btnCancel, tvUserTermsTip2. The first null breaks
    // out with id still set to that view's ID. So the error reports only that one view, even if
    // later ones are absent too.
    missingId: {
      id = R.id.btnAgreeTerms;
      Button btnAgreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeTerms == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvUserTermsTip2;
      TextView tvUserTermsTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTermsTip2 == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed. A root that is not a
      // LinearLayout gets ClassCastException instead of the missing-view error.
      return new DialogSplashUseragreenmentBinding((LinearLayout) rootView, btnAgreeTerms,
          btnCancel, tvUserTermsTip2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
