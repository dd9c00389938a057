/*
 * setProgress clamps the value to 0..100 and showProgressText toggles the label; both only store
 * the value and invalidate, and onDraw paints everything from those fields with three paints set
 * up once in the constructor.
 */
package cn.talrilix.sdk.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator: a grey ring with a coloured arc for 0..100 percent, clockwise from the
 * top, and the percentage in the middle unless showProgressText(false).
 */
public class TaskProgress extends View
{
    private int m_nProgress = 0;
    private boolean m_bShowText = true;
    private Paint m_RingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint m_ArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF m_rcArc = new RectF();

    public TaskProgress(Context context)
    {
        this(context, null);
    }

    public TaskProgress(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        float fDensity = getResources().getDisplayMetrics().density;
        m_RingPaint.setStyle(Paint.Style.STROKE);
        m_RingPaint.setStrokeWidth(6 * fDensity);
        m_RingPaint.setColor(0xFFE0E0E0);
        m_ArcPaint.setStyle(Paint.Style.STROKE);
        m_ArcPaint.setStrokeWidth(6 * fDensity);
        m_ArcPaint.setStrokeCap(Paint.Cap.ROUND);
        m_ArcPaint.setColor(0xFF0093DD);
        m_TextPaint.setColor(0xFF0093DD);
        m_TextPaint.setTextAlign(Paint.Align.CENTER);
        m_TextPaint.setTextSize(18 * fDensity);
    }

    public void setProgress(int nProgress)
    {
        // Out-of-range values are clamped, so -5 shows 0% and 150 shows 100%.
        m_nProgress = Math.max(0, Math.min(100, nProgress));
        invalidate();
    }

    public void showProgressText(boolean bShow)
    {
        m_bShowText = bShow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The circle fits the view's shorter side, centred, and is inset by half the stroke so the
        // stroke isn't clipped; for a 200x100 px view and a 12 px stroke the oval spans x 56..144
        // and y 6..94.
        float fHalfStroke = m_RingPaint.getStrokeWidth() / 2;
        float fSize = Math.min(getWidth(), getHeight());
        float fLeft = (getWidth() - fSize) / 2 + fHalfStroke;
        float fTop = (getHeight() - fSize) / 2 + fHalfStroke;
        m_rcArc.set(fLeft, fTop, fLeft + fSize - 2 * fHalfStroke, fTop + fSize - 2 * fHalfStroke);
        canvas.drawOval(m_rcArc, m_RingPaint);
        // A start angle of -90 is the top; 25 percent sweeps 90 degrees clockwise.
        canvas.drawArc(m_rcArc, -90, 360f * m_nProgress / 100, false, m_ArcPaint);
        if (m_bShowText)
        {
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centres the text vertically in the ring.
            float fY = m_rcArc.centerY() - (m_TextPaint.ascent() + m_TextPaint.descent()) / 2;
            canvas.drawText(m_nProgress + "%", m_rcArc.centerX(), fY, m_TextPaint);
        }
    }
}
