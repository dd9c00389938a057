/*
 * Button that centers a left compound drawable and its text together horizontally, rather than
 * leaving the drawable at the left edge, by shifting the canvas before the normal draw.
 */
package cn.talrilix.sdk.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class EsnButtonImg extends AppCompatButton {

    public EsnButtonImg(Context context) {
        super(context);
    }

    public EsnButtonImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsnButtonImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 获取到4个compoundDrawables的数组，顺序为 left top right bottom
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) { // has some drawables
            Drawable drawable = drawables[0]; // left drawable
            if (drawable != null) {
                float textWidth = getPaint().measureText(getText().toString());

                float drawableWidth = drawable.getIntrinsicWidth();
                // The shift is half the free width: a 200 px button with 80 px of text, 8 px
                // padding and a 32 px drawable has a 120 px body, so it moves right by 40.
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableWidth;
                // 平移偏移值
                canvas.translate((getWidth() - bodyWidth) / 2, 0);

            }
        }
        // The translation has to come before super.onDraw so text and drawable are both drawn at
        // the shifted origin; without a left drawable nothing moves.
        super.onDraw(canvas);
    }

}
