/*
 * Paints one time line item from the values given by setTimeItem, which calls invalidate so the
 * new values are drawn. The height splits into an upper bar (the height minus a 24 dp band) and
 * the band below it. A time t maps to x = (t - start) * width / length. Recorded slots are drawn
 * first, the callback's columns are drawn over them, and then the scale line, the ticks and the
 * start-time label.
 */
package cn.talrilix.sdk.TimeLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Draws one item of the time line: the recorded periods and the per-minute colours asked from
 * OnEsnTimeLineDraw in the upper bar, and a scale with a tick every 10 minutes and the item's
 * start time in the bottom band.
 */
public class EsnTimeLineItemView extends View
{
    /**
     * With the adapter's one-hour items, each column spans 60,000 ms, one minute.
     */
    static final int COLUMN_COUNT = 60;
    /**
     * Six steps over an hour put a tick at :00, :10, … :50; the next item draws the tick for the
     * next hour.
     */
    static final int SCALE_STEPS = 6;

    private long m_lStartMillis = 0;
    /**
     * Used only until setTimeItem supplies the real length.
     */
    private long m_lItemMillis = 60 * 60 * 1000;
    private List<EsnTMLTimeSlot> m_lstSlot = new ArrayList<EsnTMLTimeSlot>();
    private OnEsnTimeLineDraw m_OnDraw;

    private Paint m_SlotPaint = new Paint();
    private Paint m_ColumnPaint = new Paint();
    private Paint m_ScalePaint = new Paint();
    private Paint m_TextPaint = new Paint();
    private int m_nBandHeight = EsnTimeLineTools.dip2px(24);

    public EsnTimeLineItemView(Context context)
    {
        this(context, null);
    }

    public EsnTimeLineItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        m_SlotPaint.setColor(0x336E9FFF);
        m_ScalePaint.setColor(0xFF999999);
        m_ScalePaint.setStrokeWidth(EsnTimeLineTools.dip2px(1));
        m_TextPaint.setAntiAlias(true);
        m_TextPaint.setColor(0xFF666666);
        m_TextPaint.setTextSize(EsnTimeLineTools.dip2px(10));
    }

    public void setTimeItem(long lStartMillis, long lItemMillis, List<EsnTMLTimeSlot> lstSlot, OnEsnTimeLineDraw onDraw)
    {
        m_lStartMillis = lStartMillis;
        m_lItemMillis = lItemMillis;
        // Kept by reference: it is the adapter's list, which every item view shares.
        m_lstSlot = lstSlot;
        m_OnDraw = onDraw;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int nBarH = h - m_nBandHeight;
        // Example: a 3600 px item over 3,600,000 ms gives 0.001 px per ms.
        float fRate = w / (float) m_lItemMillis;
        long lEnd = m_lStartMillis + m_lItemMillis;

        for (EsnTMLTimeSlot slot : m_lstSlot)
        {
            // Clips the slot to this item; a slot from 10:30 to 12:15 on the 11:00 item gives s =
            // 11:00 and e = 12:00, the full width.
            long s = Math.max(slot.m_lStartMillis, m_lStartMillis);
            long e = Math.min(slot.m_lEndMillis, lEnd);
            // Skips slots that lie outside the item or only touch one of its edges.
            if (s < e)
                canvas.drawRect((s - m_lStartMillis) * fRate, 0, (e - m_lStartMillis) * fRate, nBarH, m_SlotPaint);
        }
        if (m_OnDraw != null)
        {
            // Integer division: 3,600,000 / 60 = 60,000 ms per column.
            long lColMillis = m_lItemMillis / COLUMN_COUNT;
            for (int i = 0; i < COLUMN_COUNT; i++)
            {
                int nColor = m_OnDraw.getTimeItemColor(i, m_lStartMillis + i * lColMillis);
                // Leaves the column unpainted, so any slot colour under it stays visible.
                if (nColor == -1) continue;
                m_ColumnPaint.setColor(nColor);
                // Float edges let the 60 columns cover the width exactly even when w is not a
                // multiple of 60.
                canvas.drawRect(w * i / (float) COLUMN_COUNT, 0, w * (i + 1) / (float) COLUMN_COUNT, nBarH, m_ColumnPaint);
            }
        }
        canvas.drawLine(0, nBarH, w, nBarH, m_ScalePaint);
        for (int k = 0; k < SCALE_STEPS; k++)
        {
            float x = w * k / (float) SCALE_STEPS;
            // The tick at the item's start is half the band high; the others are a quarter.
            canvas.drawLine(x, nBarH, x, nBarH + (k == 0 ? m_nBandHeight / 2 : m_nBandHeight / 4), m_ScalePaint);
        }
        // Formats the start time in local time, with a new formatter on every draw.
        String strTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(m_lStartMillis));
        canvas.drawText(strTime, EsnTimeLineTools.dip2px(2), h - EsnTimeLineTools.dip2px(4), m_TextPaint);
    }
}
