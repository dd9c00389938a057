/*
 * Draws a circular colour wheel from a bitmap resource and lets the user drag a round thumb across
 * it, reporting the colour under the thumb. The constructor reads the radius, thumb radius and
 * thumb colour from XML attributes and scales the bitmap once to the view's square size. onMeasure
 * fixes the view at that size and onDraw paints the wheel and then the thumb. onTouchEvent moves
 * thumbPoint, which onDraw reads, and passes the bitmap pixel at that point to the registered
 * listener.
 */
package cn.talrilix.sdk.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.talrilix.ulooka.R;

public class ColorPickView extends View{

    public int size,thumbRadius,selectedColor;
    public Bitmap colorBitmap;
    public Paint bitmapPaint,thumbPaint;
    public Point center,thumbPoint;

    public ColorPickView(Context context) {
        this(context, null);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.ColorPickView);
        try{
            // size is the wheel radius in pixels (default 100), since the view and bitmap are
            // size*2 across.
            size=array.getDimensionPixelOffset(R.styleable.ColorPickView_size,100);
            // The thumb radius also shrinks the usable disc: touch handling keeps the thumb centre
            // within size-thumbRadius of the wheel centre, so the thumb circle stays on the wheel.
            thumbRadius=array.getDimensionPixelOffset(R.styleable.ColorPickView_thumbRadius,10);
            // Used only to paint the thumb; picking a colour never changes it.
            selectedColor=array.getColor(R.styleable.ColorPickView_selectedColor,Color.WHITE);
        }finally {
            array.recycle();
        }
        colorBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.piccolor);
        //整个圆形色相盘的直径
        int colorSize=size*2;
        //将图片转换成合适的尺寸
        colorBitmap=Bitmap.createScaledBitmap(colorBitmap,colorSize,colorSize, false);
        // The centre is in view coordinates, which are also bitmap pixel coordinates because the
        // bitmap is drawn at 0,0 at full view size.
        center=new Point(size,size);
        thumbPoint=new Point(center);
        bitmapPaint=new Paint();
        //抗锯齿
        bitmapPaint.setAntiAlias(true);
        thumbPaint=new Paint();
        thumbPaint.setColor(selectedColor);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置View大小
        setMeasuredDimension(size*2,size*2);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(colorBitmap,0,0,bitmapPaint);
        canvas.drawCircle(thumbPoint.x,thumbPoint.y,thumbRadius,thumbPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                float x=event.getX();
                float y=event.getY();
                //判断是否点击到了色环之外
                int dRed = (int) Math.sqrt(Math.pow(x-center.x,2)+ Math.pow(y-center.y,2));//点击的位置到圆心的距离
                // A down beyond the reduced radius returns before invalidate, but returning true
                // still claims the gesture, so later moves arrive and are clamped below. For
                // example, with size 100 and thumbRadius 10, a down 95px from the centre moves
                // nothing.
                if (dRed > size-thumbRadius) {
                    return true;//忽略事件
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                float x=event.getX();
                float y=event.getY();
                //判断是否点击到了色环之外
                int dRed = (int) Math.sqrt(Math.pow(x-center.x,2)+Math.pow(y-center.y,2));//点击的位置到圆心的距离
                if(dRed>size-thumbRadius){//按在了颜色环之外，将指示点限制在环内
                    //计算反三角函数，算出角度
                    int r=size-thumbRadius;
                    Point touch=new Point((int)event.getX(),(int)event.getY());
                    float dx=touch.x-center.x;
                    float dy=touch.y-center.y;
                    // acos of dx over the distance gives an angle from 0 to π from the x component
                    // alone. Flipping the sign for touches above the centre extends this to the
                    // full circle, so the clamped point lies on the finger's ray at radius r.
                    float angle=(float) Math.acos(dx/(float) Math.sqrt(dy*dy+dx*dx))*(touch.y<center.y?-1:1);
                    thumbPoint=new Point(center.x+(int)(Math.cos(angle)*r),center.x+(int)(Math.sin(angle)*r));
                }else{//按在了颜色环之内，更新颜色
                    thumbPoint.set((int)event.getX(),(int)event.getY());
                }
                // The listener is told only on moves, never on the first down, and gets the raw
                // ARGB pixel of the scaled wheel bitmap.
                int newColor=colorBitmap.getPixel(thumbPoint.x,thumbPoint.y);
                if(listener!=null)
                    listener.colorChanged(newColor);
                break;
            }
        }
        invalidate();
        return true;
    }

    /**
     * Told the colour under the thumb each time it is dragged.
     */
    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    public OnColorChangedListener listener;
    //设置监听器
    public  void setOnColorChangedListener(OnColorChangedListener listener){
        this.listener=listener;
    }
}
