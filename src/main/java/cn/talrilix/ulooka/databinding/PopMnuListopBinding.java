/*
 * Binds the pop_mnu_listop layout: a LinearLayout root holding three Buttons (btnCancel, btnDel,
 * btnSelectAll) and the LinearLayout layClose. The inflate overloads create the view and pass it
 * to bind. bind looks up the four children in that order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class PopMnuListopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDel;

  @NonNull
  public final Button btnSelectAll;

  @NonNull
  public final LinearLayout layClose;

  /**
   * The three Button parameters are interchangeable to the compiler, so bind must pass them in
   * exactly this order, or for example btnDel would end up on the cancel field.
   */
  private PopMnuListopBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDel, @NonNull Button btnSelectAll, @NonNull LinearLayout layClose) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDel = btnDel;
    this.btnSelectAll = btnSelectAll;
    this.layClose = layClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMnuListopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMnuListopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches through addView only on request. That path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pop_mnu_listop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMnuListopBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDel;
      Button btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      Button btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.layClose;
      LinearLayout layClose = ViewBindings.findChildViewById(rootView, id);
      if (layClose == null) {
        break missingId;
      }

      // Runs only once all four children are found. A root of another type throws
      // ClassCastException at this cast.
      return new PopMnuListopBinding((LinearLayout) rootView, btnCancel, btnDel, btnSelectAll,
          layClose);
    }
    // With btnDel absent, btnCancel has already been found and id equals btnDel's id, so the
    // message ends with its package:id/btnDel name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
