/*
 * Draws a thumbnail month straight on the canvas: each redraw recomputes the month's first weekday
 * and length and places every day in a seven-by-six cell grid, filling a cell with the calendar's
 * mark colour where one is given. setup stores the calendar, year and month and asks for a redraw;
 * until it runs nothing is drawn.
 */
package cn.talrilix.sdk.tools.CustomCalendarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small month in the year picker: the day numbers in seven columns from Sunday, marked days
 * drawn on their mark colour.
 */
public class YearView extends View
{
    private CalendarView m_Calendar;
    private int m_nYear, m_nMonth;
    private Paint m_TextPaint = new Paint();
    private Paint m_MarkPaint = new Paint();

    public YearView(Context context)
    {
        this(context, null);
    }

    public YearView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        m_TextPaint.setAntiAlias(true);
        m_TextPaint.setColor(0xFF333333);
        m_TextPaint.setTextAlign(Paint.Align.CENTER);
        m_TextPaint.setTextSize(8 * getResources().getDisplayMetrics().density);
    }

    void setup(CalendarView calendar, int nYear, int nMonth)
    {
        m_Calendar = calendar;
        m_nYear = nYear;
        m_nMonth = nMonth;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Height is six sevenths of the width, so six rows of seven cells come out square.
        setMeasuredDimension(w, w * 6 / 7);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (m_Calendar == null) return;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.clear();
        cal.set(m_nYear, m_nMonth - 1, 1);
        int nFirst = cal.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int nDays = cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        float fCellW = getWidth() / 7f;
        float fCellH = getHeight() / 6f;
        for (int d = 1; d <= nDays; d++)
        {
            // Blank cells come first: with nFirst 3, day 5 sits in cell 7, which is column 0 of
            // row 1.
            int nCell = nFirst + d - 1;
            float x = (nCell % 7) * fCellW;
            float y = (nCell / 7) * fCellH;
            Integer nScheme = m_Calendar.getSchemeColor(m_nYear, m_nMonth, d);
            if (nScheme != null)
            {
                m_MarkPaint.setColor(nScheme);
                canvas.drawRect(x, y, x + fCellW, y + fCellH, m_MarkPaint);
            }
            // Centred horizontally; the baseline at three quarters of the cell height places the
            // digits near the middle.
            canvas.drawText(String.valueOf(d), x + fCellW / 2, y + fCellH * 0.75f, m_TextPaint);
        }
    }
}
