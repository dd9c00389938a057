/*
 * Wraps ViewPager with a switch that, when off, makes it ignore touches entirely.
 */
package cn.talrilix.sdk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages can then only be changed in code.
 */
public class CustomViewPager extends ViewPager
{
    private boolean m_bPagingEnabled = true;

    public CustomViewPager(Context context)
    {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean bEnabled)
    {
        m_bPagingEnabled = bEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // When disabled, returning false on both paths means the pager neither scrolls nor takes
        // touches from its pages, which still get them; setCurrentItem keeps working.
        return m_bPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return m_bPagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
