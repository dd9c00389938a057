package cn.talrilix.sdk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * One tappable row of the Wi-Fi setup trouble list: the row takes every touch from its children,
 * so a tap anywhere on it reaches the row's own click listener.
 */
public class WifiSetupExceptionItemLayout extends LinearLayout
{
    public WifiSetupExceptionItemLayout(Context context)
    {
        super(context);
    }

    public WifiSetupExceptionItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return true;
    }
}
