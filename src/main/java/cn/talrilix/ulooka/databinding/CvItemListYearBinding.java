/*
 * Binds the cv_item_list_year layout, whose root LinearLayout holds a YearView and a TextView.
 * inflate builds the tree, and bind finds both views by id, throwing with the missing id's name if
 * either is absent.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.tools.CustomCalendarView.YearView;
import cn.talrilix.ulooka.R;

public final class CvItemListYearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YearView selectView;

  @NonNull
  public final TextView tvMonth;

  private CvItemListYearBinding(@NonNull LinearLayout rootView, @NonNull YearView selectView,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.selectView = selectView;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvItemListYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvItemListYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout's own root. parent, if given, only
    // provides layout params until addView is called.
    View root = inflater.inflate(R.layout.cv_item_list_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvItemListYearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.selectView;
      YearView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      // Resource id tv_month maps to the field tvMonth. selectView is checked first, so it is the
      // one named if both are missing.
      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and throws ClassCastException
      // otherwise.
      return new CvItemListYearBinding((LinearLayout) rootView, selectView, tvMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
