/*
 * Holds an icon and title for a popup entry, plus a text value that toString returns. The resource
 * constructor resolves both the title and the drawable from the given context when it runs.
 */
package cn.talrilix.sdk.tools.CustomPopupWindow;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class CustomObject {
    public Drawable mDrawable;
    public CharSequence mTitle;
    /**
     * Starts as an empty string, so toString returns a non-null value until data is reassigned.
     */
    public String data = "";
    public Context mContext;
    public CustomObject() {}
    public CustomObject(Drawable drawable, CharSequence title) {
        mDrawable = drawable;
        mTitle = title;
    }

    public CustomObject(Context context, int title, int drawable) {
        mContext = context;
        mTitle = mContext.getResources().getText(title);
        mDrawable = mContext.getResources().getDrawable(drawable);
    }

    @Override
    public String toString() {
        return data;
    }

    public Drawable getmDrawable() {
        return mDrawable;
    }

    public void setmDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public CharSequence getmTitle() {
        return mTitle;
    }

    public void setmTitle(CharSequence mTitle) {
        this.mTitle = mTitle;
    }
}
