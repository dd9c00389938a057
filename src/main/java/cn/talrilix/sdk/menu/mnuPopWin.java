package cn.talrilix.sdk.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the popup menus: holds the PopupWindow and its content view. A touch outside closes
 * the popup only when the subclass's isOutsideTouchDismiss() says so.
 */
public abstract class mnuPopWin {
    protected PopupWindow mWindow;

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnPopuItemClickListener {
        void onItemClick(mnuPopWin source, int pos, int actionId, View v);
    }

    public mnuPopWin(Context context) {
        mWindow = new PopupWindow(context);
    }

    public abstract boolean isOutsideTouchDismiss();

    /**
     * Sets the popup's size (LayoutParams values such as -1 match parent, -2 wrap content) before
     * it is shown.
     */
    protected void preShow(int w, int h) {
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setWidth(w);
        mWindow.setHeight(h);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(isOutsideTouchDismiss());
        mWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (isOutsideTouchDismiss()) {
                    return false;
                }
                int x = (int) e.getX();
                int y = (int) e.getY();
                return e.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (e.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
            }
        });
    }

    public void setContentView(View root) {
        mWindow.setContentView(root);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }
}
