/*
 * Builds a fixed row of seven short weekday names, Sunday to Saturday, from the default locale,
 * each label taking an equal share of the width so it lines up with the month grid's seven
 * columns.
 */
package cn.talrilix.sdk.tools.CustomCalendarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

/**
 * The row of weekday names over the month grid, Sunday first, in the device language.
 */
public class WeekViewPager extends LinearLayout
{
    public WeekViewPager(Context context)
    {
        this(context, null);
    }

    public WeekViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] szNames = new DateFormatSymbols().getShortWeekdays();
        // getShortWeekdays is indexed by Calendar's day constants, so Sunday (1) to Saturday (7)
        // are read directly.
        for (int i = java.util.Calendar.SUNDAY; i <= java.util.Calendar.SATURDAY; i++)
        {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(szNames[i]);
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
