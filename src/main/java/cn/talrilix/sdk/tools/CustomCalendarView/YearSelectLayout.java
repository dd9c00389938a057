/*
 * Shows a year as a three-column grid of twelve months, each cell a name from the default locale
 * and a small month view bound to the shared CalendarView. showYear stores the year, redraws every
 * cell and tells the calendar; a horizontal fling calls it with the next or previous year, and a
 * tap hands the year and 1-based month back to the calendar. setup must come before showYear or
 * any touch, since these call the calendar.
 */
package cn.talrilix.sdk.tools.CustomCalendarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.talrilix.ulooka.databinding.CvItemListYearBinding;

import java.text.DateFormatSymbols;

/**
 * The twelve months of one year, three per row, each with its name and a small month view. A tap
 * opens that month in the calendar; a horizontal swipe shows the previous or next year.
 */
public class YearSelectLayout extends GridView implements AdapterView.OnItemClickListener
{
    private CalendarView m_Calendar;
    private int m_nYear;
    private MonthAdapter m_Adapter = new MonthAdapter();
    private GestureDetector m_Gesture;

    public YearSelectLayout(Context context)
    {
        this(context, null);
    }

    public YearSelectLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setNumColumns(3);
        setAdapter(m_Adapter);
        setOnItemClickListener(this);
        m_Gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float fVelX, float fVelY)
            {
                // A left fling (negative X velocity) goes to the next year and a right one to the
                // previous; mostly vertical flings are left to the grid.
                if (Math.abs(fVelX) <= Math.abs(fVelY)) return false;
                showYear(m_nYear + (fVelX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    void setup(CalendarView calendar)
    {
        m_Calendar = calendar;
    }

    void showYear(int nYear)
    {
        m_nYear = nYear;
        refresh();
        m_Calendar.onYearChanged(nYear);
    }

    void refresh()
    {
        m_Adapter.notifyDataSetChanged();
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
        // Positions 0 to 11 become months 1 to 12.
        m_Calendar.onMonthPicked(m_nYear, nPos + 1);
    }

    class MonthAdapter extends BaseAdapter
    {
        /**
         * Read from the default locale when the adapter is built; January is index 0 and only the
         * first 12 names are used.
         */
        private String[] m_szMonths = new DateFormatSymbols().getShortMonths();

        @Override
        public int getCount() { return 12; }

        @Override
        public Object getItem(int nPos) { return nPos + 1; }

        @Override
        public long getItemId(int nPos) { return nPos; }

        @Override
        public View getView(int nPos, View convertView, ViewGroup parent)
        {
            // Inflates a new cell or rebinds a recycled one; setup below runs either way, so a
            // reused cell never shows another month.
            CvItemListYearBinding bind = convertView == null
                    ? CvItemListYearBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : CvItemListYearBinding.bind(convertView);
            bind.tvMonth.setText(m_szMonths[nPos]);
            bind.selectView.setup(m_Calendar, m_nYear, nPos + 1);
            return bind.getRoot();
        }
    }
}
