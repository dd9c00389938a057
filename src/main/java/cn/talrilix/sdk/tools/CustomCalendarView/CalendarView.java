/*
 * Builds the calendar from its inflated binding and records today's date once. It hands itself to
 * the month pager and year picker through setup. It switches between month mode (pager and weekday
 * bar) and year mode (picker) with showMonthView. The package-private methods let classes in this
 * package read the day marks and today's date, and send day, month and year events on to whichever
 * listeners are set.
 */
package cn.talrilix.sdk.tools.CustomCalendarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.talrilix.ulooka.databinding.CvLayoutCalendarViewBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month calendar: a bar of weekday names (WeekViewPager), the day grid of one month
 * (MonthViewPager, a swipe changes the month) and a month picker for a year (YearSelectLayout, a
 * swipe changes the year) that replaces the grid while it is open. Months are 1..12; "current"
 * means today.
 */
public class CalendarView extends FrameLayout
{
    public interface OnDateSelectedListener
    {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener
    {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener
    {
        void onYearChange(int year);
    }

    private MonthViewPager m_vpMonth;
    private WeekViewPager m_vpWeek;
    private YearSelectLayout m_laySelYear;
    private OnDateSelectedListener m_DateListener;
    private OnMonthChangeListener m_MonthListener;
    private OnYearChangeListener m_YearListener;
    /**
     * Set only in the constructor, so "today" stays the date on which the view was created.
     */
    private int m_nCurYear, m_nCurMonth, m_nCurDay;
    // Day marks keyed by year * 10000 + month * 100 + day.
    private final Map<Integer, Integer> m_mapScheme = new HashMap<Integer, Integer>();

    public CalendarView(Context context)
    {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflating with this view as parent attaches the layout to it.
        CvLayoutCalendarViewBinding bind = CvLayoutCalendarViewBinding.inflate(LayoutInflater.from(context), this);
        m_vpMonth = bind.vpCalendar;
        m_vpWeek = bind.vpWeek;
        m_laySelYear = bind.selectLayout;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        m_nCurYear = cal.get(java.util.Calendar.YEAR);
        m_nCurMonth = cal.get(java.util.Calendar.MONTH) + 1;
        m_nCurDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
        // Both children are set up before the first showMonth call and before the first mode
        // switch.
        m_vpMonth.setup(this);
        m_laySelYear.setup(this);
        m_vpMonth.showMonth(m_nCurYear, m_nCurMonth, m_nCurDay);
        // The view starts in month mode.
        showMonthView(true);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) { m_DateListener = listener; }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { m_MonthListener = listener; }

    public void setOnYearChangeListener(OnYearChangeListener listener) { m_YearListener = listener; }

    public int getCurYear() { return m_nCurYear; }

    public int getCurMonth() { return m_nCurMonth; }

    public int getCurDay() { return m_nCurDay; }

    public boolean isMonthShown()
    {
        // Month mode is judged only by the month pager's visibility.
        return m_vpMonth.getVisibility() == VISIBLE;
    }

    private void showMonthView(boolean bShow)
    {
        m_vpMonth.setVisibility(bShow ? VISIBLE : GONE);
        m_vpWeek.setVisibility(bShow ? VISIBLE : GONE);
        // The picker is always shown in the opposite state to the pager and bar, so only one mode
        // is visible at a time.
        m_laySelYear.setVisibility(bShow ? GONE : VISIBLE);
    }

    public void showYearSelectLayout(int nYear)
    {
        m_laySelYear.showYear(nYear);
        showMonthView(false);
    }

    /**
     * Shows and selects today, as a selection that was not made by a click.
     */
    public void scrollToCurrent()
    {
        // Read before showMonth moves the pager, so the month listener fires only when the shown
        // month differs from today's month.
        boolean bMonthChanged = m_vpMonth.getYear() != m_nCurYear || m_vpMonth.getMonth() != m_nCurMonth;
        showMonthView(true);
        m_vpMonth.showMonth(m_nCurYear, m_nCurMonth, m_nCurDay);
        if (bMonthChanged)
            onMonthChanged(m_nCurYear, m_nCurMonth);
        // The date listener is called even when today was already shown.
        onDaySelected(m_nCurYear, m_nCurMonth, m_nCurDay, false);
    }

    public void setSchemeDate(List<Calendar> lstScheme)
    {
        m_mapScheme.clear();
        // Example key: 2024-05-01 gives 20240501; month * 100 + day stays below 10000, so keys for
        // different valid dates do not collide. A later entry for the same date overwrites the
        // earlier one.
        for (Calendar cal : lstScheme)
            m_mapScheme.put(cal.getYear() * 10000 + cal.getMonth() * 100 + cal.getDay(), cal.getSchemeColor());
        // Both views are refreshed so they redraw with the new marks.
        m_vpMonth.refresh();
        m_laySelYear.refresh();
    }

    Integer getSchemeColor(int nYear, int nMonth, int nDay)
    {
        // Returns null when the day has no mark.
        return m_mapScheme.get(nYear * 10000 + nMonth * 100 + nDay);
    }

    boolean isToday(int nYear, int nMonth, int nDay)
    {
        return nYear == m_nCurYear && nMonth == m_nCurMonth && nDay == m_nCurDay;
    }

    void onDaySelected(int nYear, int nMonth, int nDay, boolean bClick)
    {
        // With no listener set, no Calendar object is built at all.
        if (m_DateListener == null) return;
        Calendar cal = new Calendar();
        cal.setYear(nYear);
        cal.setMonth(nMonth);
        cal.setDay(nDay);
        m_DateListener.onDateSelected(cal, bClick);
    }

    void onMonthChanged(int nYear, int nMonth)
    {
        if (m_MonthListener != null)
            m_MonthListener.onMonthChange(nYear, nMonth);
    }

    void onYearChanged(int nYear)
    {
        if (m_YearListener != null)
            m_YearListener.onYearChange(nYear);
    }

    /**
     * A month picked in the year view: its grid comes back with no day selected.
     */
    void onMonthPicked(int nYear, int nMonth)
    {
        // Day 0 is passed as the selected day.
        m_vpMonth.showMonth(nYear, nMonth, 0);
        showMonthView(true);
        // The month listener fires even when the picked month is the one already shown.
        onMonthChanged(nYear, nMonth);
    }
}
