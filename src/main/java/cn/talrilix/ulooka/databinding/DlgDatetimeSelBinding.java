/*
 * Binds the date-and-time picker layout. inflate builds R.layout.dlg_datetime_sel, and bind finds
 * the DatePicker and TimePicker under the root and stores them with it. LinearLayout2 refers to
 * the root itself, so getRoot() and LinearLayout2 return the same view.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class DlgDatetimeSelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout2;

  @NonNull
  public final DatePicker selDate;

  @NonNull
  public final TimePicker selTime;

  private DlgDatetimeSelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout2, @NonNull DatePicker selDate,
      @NonNull TimePicker selTime) {
    this.rootView = rootView;
    this.LinearLayout2 = LinearLayout2;
    this.selDate = selDate;
    this.selTime = selTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgDatetimeSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDatetimeSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dlg_datetime_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgDatetimeSelBinding bind(@NonNull View rootView) {
    // The root is taken directly rather than looked up, because findChildViewById searches only
    // beneath rootView, never rootView itself.
    LinearLayout LinearLayout2 = (LinearLayout) rootView;

    int id;
    // id tracks the ID being searched. Example: if sel_date is present but sel_time is absent, id
    // ends as R.id.sel_time and the exception names that entry.
    missingId: {
      id = R.id.sel_date;
      DatePicker selDate = ViewBindings.findChildViewById(rootView, id);
      if (selDate == null) {
        break missingId;
      }

      id = R.id.sel_time;
      TimePicker selTime = ViewBindings.findChildViewById(rootView, id);
      if (selTime == null) {
        break missingId;
      }

      return new DlgDatetimeSelBinding((LinearLayout) rootView, LinearLayout2, selDate, selTime);
    }
    // getResourceName returns the full package:id/entry form, for instance ending in id/sel_time,
    // which becomes the tail of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
