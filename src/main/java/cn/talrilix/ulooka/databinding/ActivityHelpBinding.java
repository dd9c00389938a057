/*
 * Binds the activity_help layout, whose LinearLayout root carries a back ImageButton, a title
 * TextView and a WebView. The inflate overloads create the tree and pass it to bind. bind resolves
 * the three children and returns a binding in which LinearLayout2 and getRoot refer to the same
 * root view.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout2;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final WebView webHelpView;

  private ActivityHelpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout2, @NonNull ImageButton btnBack,
      @NonNull TextView lbTitle, @NonNull WebView webHelpView) {
    this.rootView = rootView;
    this.LinearLayout2 = LinearLayout2;
    this.btnBack = btnBack;
    this.lbTitle = lbTitle;
    this.webHelpView = webHelpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The parent only shapes layout parameters,
    // and addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Casting the root first means a root that is not a LinearLayout fails with
      // ClassCastException before any lookup.
      LinearLayout LinearLayout2 = (LinearLayout) rootView;
      // The btnBack field is filled from the btn_Back ID, which is spelled differently from the
      // field.
      id = R.id.btn_Back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.webHelpView;
      // If the WebView with this ID is missing, this is the ID named in the exception, since both
      // earlier lookups already passed.
      WebView webHelpView = ViewBindings.findChildViewById(rootView, id);
      if (webHelpView == null) {
        break missingId;
      }

      return new ActivityHelpBinding((LinearLayout) rootView, LinearLayout2, btnBack, lbTitle,
          webHelpView);
    }
    // Only reached on a failed lookup. For instance, a missing lbTitle yields a message ending in
    // the lbTitle resource name, and webHelpView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
