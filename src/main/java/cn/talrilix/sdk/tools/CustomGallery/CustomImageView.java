package cn.talrilix.sdk.tools.CustomGallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture of a gallery. Given the picture's size, it takes the largest size with that aspect
 * ratio that fits the space it is offered.
 */
public class CustomImageView extends ImageView
{
    private int m_nImgW = 0;
    private int m_nImgH = 0;

    public CustomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public CustomImageView(Context context, int nImgW, int nImgH)
    {
        super(context);
        m_nImgW = nImgW;
        m_nImgH = nImgH;
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (m_nImgW <= 0 || m_nImgH <= 0 || w == 0)
            return;
        int nFitH = w * m_nImgH / m_nImgW;
        if (h == 0 || nFitH <= h)
            setMeasuredDimension(w, nFitH);
        else
            setMeasuredDimension(h * m_nImgW / m_nImgH, h);
    }
}
