/*
 * Works out the scan square from the view's current size on every call and paints in layers: four
 * mask rectangles around it, then either the stored result picture scaled into it, or a 2-pixel
 * white frame and a red middle line whose alpha steps through SCANNER_ALPHA. While scanning, each
 * draw schedules a redraw of the square 100 ms later, which drives the blink.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Laid over the camera preview: darkens all but the centred scan square (5/8 of the shorter
 * side, as CameraManager crops the frames), draws its frame and a blinking red line, or, after
 * a scan, the picture of the decoded square.
 */
public final class ViewfinderView extends View {
    /**
     * Eight steps up and down, one per redraw, so a full blink takes about 800 ms.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    private static final long ANIMATION_DELAY_MS = 100L;
    /**
     * ARGB: the result mask (alpha 0xB0) is darker than the scanning mask (0x60).
     */
    private static final int MASK_COLOR   = 0x60000000;
    private static final int RESULT_COLOR = 0xB0000000;
    private static final int FRAME_COLOR  = 0xFFFFFFFF;
    private static final int LASER_COLOR  = 0xFFCC0000;

    private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap m_ResultBitmap;
    private int m_nScannerAlpha;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getFramingRect() {
        // Example: a 1080 x 1920 view gives side 1080 * 5 / 8 = 675, left (1080 - 675) / 2 = 202,
        // top (1920 - 675) / 2 = 622.
        int nSide = Math.min(getWidth(), getHeight()) * 5 / 8;
        int nLeft = (getWidth() - nSide) / 2;
        int nTop = (getHeight() - nSide) / 2;
        return new Rect(nLeft, nTop, nLeft + nSide, nTop + nSide);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        // Before layout the size is 0, the square is empty, nothing is drawn and no redraw is
        // scheduled.
        if (frame.isEmpty())
            return;
        int nWidth = getWidth();
        int nHeight = getHeight();

        m_Paint.setAlpha(255);
        m_Paint.setColor(m_ResultBitmap != null ? RESULT_COLOR : MASK_COLOR);
        canvas.drawRect(0, 0, nWidth, frame.top, m_Paint);
        // The +1 makes the masks meet the white border, which reaches right + 1 and bottom + 1.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, m_Paint);
        canvas.drawRect(frame.right + 1, frame.top, nWidth, frame.bottom + 1, m_Paint);
        canvas.drawRect(0, frame.bottom + 1, nWidth, nHeight, m_Paint);

        if (m_ResultBitmap != null) {
            // Set after setColor, which would replace it; a null source rect scales the whole
            // picture into the square.
            m_Paint.setAlpha(0xA0);
            canvas.drawBitmap(m_ResultBitmap, null, frame, m_Paint);
            // Returning here skips the redraw, so the view stays still while the result is shown.
            return;
        }
        m_Paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, m_Paint);
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, m_Paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, m_Paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, m_Paint);

        m_Paint.setColor(LASER_COLOR);
        // Set after setColor, which would replace the alpha; the index wraps from 7 to 0.
        m_Paint.setAlpha(SCANNER_ALPHA[m_nScannerAlpha]);
        m_nScannerAlpha = (m_nScannerAlpha + 1) % SCANNER_ALPHA.length;
        // With top 622 and height 675, the middle is 337 + 622 = 959 and the line is 3 pixels
        // tall, from 958 to 961.
        int nMiddle = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2, nMiddle - 1, frame.right - 1, nMiddle + 2, m_Paint);

        // Only the square is redrawn, not the masks around it.
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** Back to scanning: the result picture is dropped. */
    public void drawViewfinder() {
        // Once it is null, onDraw schedules its delayed redraws again, so the blink resumes.
        m_ResultBitmap = null;
        invalidate();
    }

    /** Shows the picture of the decoded square in the frame. */
    public void drawResultBitmap(Bitmap barcode) {
        m_ResultBitmap = barcode;
        invalidate();
    }
}
