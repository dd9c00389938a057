package cn.talrilix.sdk.tools;

import android.content.Context;

/**
 * Screen size in pixels, in the current orientation.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }
}
