package cn.talrilix.sdk.tools.CustomCalendarView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds the CalendarView. It counts as expanded while that calendar shows its month grid rather
 * than its year picker.
 */
public class CalendarLayout extends LinearLayout
{
    public CalendarLayout(Context context)
    {
        super(context);
    }

    public CalendarLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean isExpand()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            if (getChildAt(i) instanceof CalendarView)
                return ((CalendarView) getChildAt(i)).isMonthShown();
        }
        return false;
    }
}
