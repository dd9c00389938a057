/*
 * Shows one month as a seven-column day grid and reports taps and swipes to the owning
 * CalendarView. showMonth derives the blank leading cells and the month length, and DayAdapter
 * maps every grid position to a day from those two fields, asking the calendar for mark colours
 * and for today. A tap selects a day and repaints; a horizontal fling steps the month with no day
 * selected. setup must run before showMonth, because drawing, taps and flings all call the
 * calendar.
 */
package cn.talrilix.sdk.tools.CustomCalendarView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * The day grid of one month, seven columns from Sunday. A tap selects a day; a horizontal swipe
 * shows the previous or next month. All rows are shown, the grid does not scroll.
 */
public class MonthViewPager extends GridView implements AdapterView.OnItemClickListener
{
    static final int CLR_SELECTED = 0xFF0093DD;

    private CalendarView m_Calendar;
    /**
     * Month counts from 1 to 12; a selected day of 0 marks nothing.
     */
    private int m_nYear, m_nMonth, m_nSelDay;
    // Empty cells before day 1, and the number of days in the month.
    private int m_nFirstCell, m_nDays;
    private DayAdapter m_Adapter = new DayAdapter();
    private GestureDetector m_Gesture;

    public MonthViewPager(Context context)
    {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setNumColumns(7);
        setAdapter(m_Adapter);
        setOnItemClickListener(this);
        m_Gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            // Only a mostly horizontal fling changes month, and a left fling (negative X velocity)
            // moves forward, so left from December 2023 gives month 13, wrapped to January 2024.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float fVelX, float fVelY)
            {
                if (Math.abs(fVelX) <= Math.abs(fVelY)) return false;
                int nMonth = m_nMonth + (fVelX < 0 ? 1 : -1);
                int nYear = m_nYear;
                if (nMonth < 1) { nMonth = 12; nYear--; }
                if (nMonth > 12) { nMonth = 1; nYear++; }
                showMonth(nYear, nMonth, 0);
                m_Calendar.onMonthChanged(nYear, nMonth);
                return true;
            }
        });
    }

    void setup(CalendarView calendar)
    {
        m_Calendar = calendar;
    }

    int getYear() { return m_nYear; }

    int getMonth() { return m_nMonth; }

    /**
     * nSelDay 0 selects no day.
     */
    void showMonth(int nYear, int nMonth, int nSelDay)
    {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // clear drops the current time so only the date set below counts; Calendar months start at
        // 0.
        cal.clear();
        cal.set(nYear, nMonth - 1, 1);
        m_nYear = nYear;
        m_nMonth = nMonth;
        m_nSelDay = nSelDay;
        // DAY_OF_WEEK counts Sunday as 1, so a month starting on Wednesday (4) gets 3 blank cells.
        m_nFirstCell = cal.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        m_nDays = cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        refresh();
    }

    void refresh()
    {
        m_Adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // A height this large under AT_MOST makes GridView size itself to all its rows, so it
        // never scrolls; the shift keeps the size within the bits MeasureSpec leaves for it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // The grid still sees every event, so a swipe never leaves a cell pressed.
        boolean bFling = m_Gesture.onTouchEvent(ev);
        return super.onTouchEvent(ev) || bFling;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int nPos, long id)
    {
        // Position minus blank cells plus one: with 3 blanks, position 3 is day 1, and blanks give
        // 0 or less and are ignored.
        int nDay = nPos - m_nFirstCell + 1;
        if (nDay < 1) return;
        m_nSelDay = nDay;
        refresh();
        m_Calendar.onDaySelected(m_nYear, m_nMonth, nDay, true);
    }

    class DayAdapter extends BaseAdapter
    {
        /**
         * The last row is not padded, so a 31-day month starting on Saturday has 6 + 31 = 37
         * cells.
         */
        @Override
        public int getCount() { return m_nFirstCell + m_nDays; }

        @Override
        public Object getItem(int nPos) { return nPos - m_nFirstCell + 1; }

        @Override
        public long getItemId(int nPos) { return nPos; }

        @Override
        public boolean isEnabled(int nPos) { return nPos >= m_nFirstCell; }

        @Override
        public View getView(int nPos, View convertView, ViewGroup parent)
        {
            // A recycled cell keeps the last day's look, so every property below is set again.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int nPad = (int) (10 * getResources().getDisplayMetrics().density);
            tv.setPadding(0, nPad, 0, nPad);
            tv.setGravity(Gravity.CENTER);
            int nDay = nPos - m_nFirstCell + 1;
            tv.setText(nDay < 1 ? "" : String.valueOf(nDay));
            Integer nScheme = nDay < 1 ? null : m_Calendar.getSchemeColor(m_nYear, m_nMonth, nDay);
            boolean bSel = nDay >= 1 && nDay == m_nSelDay;
            // Selection wins over a mark colour; 0 leaves the cell transparent.
            tv.setBackgroundColor(bSel ? CLR_SELECTED : nScheme != null ? nScheme : 0);
            tv.setTextColor(bSel ? 0xFFFFFFFF : 0xFF333333);
            tv.setTypeface(null, nDay >= 1 && m_Calendar.isToday(m_nYear, m_nMonth, nDay) ? Typeface.BOLD : Typeface.NORMAL);
            return tv;
        }
    }
}
