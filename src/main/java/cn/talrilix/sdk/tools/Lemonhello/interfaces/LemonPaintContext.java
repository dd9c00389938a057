/*
 * Callback that draws onto a Canvas at a given float offset.
 */
package cn.talrilix.sdk.tools.Lemonhello.interfaces;

import android.graphics.Canvas;

public interface LemonPaintContext {
    void paint(Canvas canvas, float offset);
}
