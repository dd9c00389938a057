/*
 * Turns any fling into a single D-pad key press, so the gallery moves by exactly one picture
 * however fast the fling.
 */
package cn.talrilix.sdk.tools.CustomGallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves by exactly one picture per fling, however fast the fling.
 */
public class CustomGallery extends Gallery
{
    public CustomGallery(Context context)
    {
        super(context);
    }

    public CustomGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if (e1 == null || e2 == null)
            return false;
        // A finger moving right means the previous picture, sent as the left key; speed is
        // ignored.
        int nKey = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(nKey, null);
        return true;
    }
}
