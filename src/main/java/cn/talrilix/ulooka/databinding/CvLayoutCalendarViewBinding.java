/*
 * Binds views that the cv_layout_calendar_view layout adds into a caller-supplied parent. inflate
 * adds the layout's content to parent and then binds parent itself, so the root held here is the
 * caller's container, not a view created by the layout. bind finds a FrameLayout, the view with id
 * line, a YearSelectLayout, a MonthViewPager and a WeekViewPager by id, and throws naming the
 * first one missing.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.tools.CustomCalendarView.MonthViewPager;
import cn.talrilix.sdk.tools.CustomCalendarView.WeekViewPager;
import cn.talrilix.sdk.tools.CustomCalendarView.YearSelectLayout;
import cn.talrilix.ulooka.R;

public final class CvLayoutCalendarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final View line;

  @NonNull
  public final YearSelectLayout selectLayout;

  @NonNull
  public final MonthViewPager vpCalendar;

  @NonNull
  public final WeekViewPager vpWeek;

  private CvLayoutCalendarViewBinding(@NonNull View rootView, @NonNull FrameLayout frameContent,
      @NonNull View line, @NonNull YearSelectLayout selectLayout, @NonNull MonthViewPager vpCalendar,
      @NonNull WeekViewPager vpWeek) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.line = line;
    this.selectLayout = selectLayout;
    this.vpCalendar = vpCalendar;
    this.vpWeek = vpWeek;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvLayoutCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but the annotation does not enforce that, so a null
    // parent is caught here with a named NullPointerException before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated content to it. The return value is not kept
    // because the binding is built on parent.
    inflater.inflate(R.layout.cv_layout_calendar_view, parent);
    // Binding parent means the lookups search all of parent's children, including any that were
    // there before this call.
    return bind(parent);
  }

  @NonNull
  public static CvLayoutCalendarViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.frameContent;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      YearSelectLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.vp_calendar;
      MonthViewPager vpCalendar = ViewBindings.findChildViewById(rootView, id);
      if (vpCalendar == null) {
        break missingId;
      }

      id = R.id.vp_week;
      WeekViewPager vpWeek = ViewBindings.findChildViewById(rootView, id);
      if (vpWeek == null) {
        break missingId;
      }

      // No cast is needed, because rootView is stored as a plain View, so any view type can serve
      // as the root.
      return new CvLayoutCalendarViewBinding(rootView, frameContent, line, selectLayout,
          vpCalendar, vpWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
