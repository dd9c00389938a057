/*
 * Measures as a normal ListView, then replaces the width with that of its widest row plus padding,
 * keeping the measured height.
 */
package cn.talrilix.sdk.tools.CustomPopupWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView as wide as its widest row, so a popup that wraps it fits its content.
 */
public class CustomWidthSelfAdaptedListView extends ListView
{
    public CustomWidthSelfAdaptedListView(Context context)
    {
        super(context);
    }

    public CustomWidthSelfAdaptedListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adp = getAdapter();
        // Without rows the normal measurement stands.
        if (adp == null || adp.getCount() == 0)
            return;
        int nMaxW = 0;
        for (int i = 0; i < adp.getCount(); i++)
        {
            // Each row is built fresh for measuring, once per row on every measure pass, so long
            // adapters make this slow.
            View vw = adp.getView(i, null, this);
            // Unspecified specs let each row report its natural, unclipped width.
            vw.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            nMaxW = Math.max(nMaxW, vw.getMeasuredWidth());
        }
        setMeasuredDimension(nMaxW + getPaddingLeft() + getPaddingRight(), getMeasuredHeight());
    }
}
