package cn.talrilix.sdk.tools.CustomSeekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar that can be made display-only: while not draggable it ignores touches and only
 * setProgress moves it.
 */
public class CustomSeekBar extends SeekBar
{
    private boolean m_bDraggable = true;

    public CustomSeekBar(Context context)
    {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setDraggable(boolean bDraggable)
    {
        m_bDraggable = bDraggable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return m_bDraggable && super.onTouchEvent(event);
    }
}
