/*
 * Binds the pop_mnu_separator layout, whose RelativeLayout root must contain the TextView lbSplt.
 * Callers use inflate or bind, and bind throws a NullPointerException naming lbSplt if it is
 * missing.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class PopMnuSeparatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lbSplt;

  private PopMnuSeparatorBinding(@NonNull RelativeLayout rootView, @NonNull TextView lbSplt) {
    this.rootView = rootView;
    this.lbSplt = lbSplt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMnuSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMnuSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only sets layout params. attachToParent true then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_mnu_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMnuSeparatorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.lbSplt;
      TextView lbSplt = ViewBindings.findChildViewById(rootView, id);
      if (lbSplt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new PopMnuSeparatorBinding((RelativeLayout) rootView, lbSplt);
    }
    // Only lbSplt is checked, so this name is the only one this method can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
