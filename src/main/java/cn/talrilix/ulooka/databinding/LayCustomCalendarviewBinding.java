/*
 * Wraps the lay_custom_calendarview layout, whose RelativeLayout root holds a calendar, its
 * surrounding layout, date text views, two icons and a tool bar, in typed final fields. Callers
 * either inflate the layout through inflate, which hands the new root to bind, or pass an already
 * inflated view straight to bind. bind looks up eleven children by id in a fixed order and builds
 * an instance only when all of them are found. The root view itself fills both rootView and
 * layRootPopwin. Once constructed, the binding is a fixed set of references into one view tree.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.tools.CustomCalendarView.CalendarLayout;
import cn.talrilix.sdk.tools.CustomCalendarView.CalendarView;
import cn.talrilix.ulooka.R;

public final class LayCustomCalendarviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object here and to layRootPopwin.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FrameLayout flCurrent;

  @NonNull
  public final ImageView ibCalendar;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout layMonthDay;

  /**
   * Not found by id: bind casts the root view into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout layRootPopwin;

  @NonNull
  public final RelativeLayout rlTool;

  @NonNull
  public final TextView tvCurrentDay;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvMonthDay;

  @NonNull
  public final TextView tvYear;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of an
   * instance is null.
   */
  private LayCustomCalendarviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull FrameLayout flCurrent, @NonNull ImageView ibCalendar, @NonNull ImageView imgClose,
      @NonNull LinearLayout layMonthDay, @NonNull RelativeLayout layRootPopwin,
      @NonNull RelativeLayout rlTool, @NonNull TextView tvCurrentDay, @NonNull TextView tvLunar,
      @NonNull TextView tvMonthDay, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.flCurrent = flCurrent;
    this.ibCalendar = ibCalendar;
    this.imgClose = imgClose;
    this.layMonthDay = layMonthDay;
    this.layRootPopwin = layRootPopwin;
    this.rlTool = rlTool;
    this.tvCurrentDay = tvCurrentDay;
    this.tvLunar = tvLunar;
    this.tvMonthDay = tvMonthDay;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static LayCustomCalendarviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCustomCalendarviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only to build layout
    // params; the addView below does the attaching. If attachToParent is true while parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.lay_custom_calendarview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCustomCalendarviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup returns null, the labeled break leaves
    // the block with id still set to that missing view's id, which the code after the block
    // reports.
    int id;
    missingId: {
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.fl_current;
      FrameLayout flCurrent = ViewBindings.findChildViewById(rootView, id);
      if (flCurrent == null) {
        break missingId;
      }

      id = R.id.ib_calendar;
      ImageView ibCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ibCalendar == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layMonthDay;
      LinearLayout layMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (layMonthDay == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a RelativeLayout throws
      // ClassCastException here, but only if the six lookups before it all succeeded.
      RelativeLayout layRootPopwin = (RelativeLayout) rootView;

      id = R.id.rl_tool;
      RelativeLayout rlTool = ViewBindings.findChildViewById(rootView, id);
      if (rlTool == null) {
        break missingId;
      }

      id = R.id.tv_current_day;
      TextView tvCurrentDay = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDay == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_month_day;
      TextView tvMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDay == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed.
      return new LayCustomCalendarviewBinding((RelativeLayout) rootView, calendarLayout,
          calendarView, flCurrent, ibCalendar, imgClose, layMonthDay, layRootPopwin, rlTool,
          tvCurrentDay, tvLunar, tvMonthDay, tvYear);
    }
    // Turns the numeric id of the first missing view into its resource name, so the exception
    // names the view the layout lacks. For example, a layout without tv_year fails on the last
    // lookup and names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
