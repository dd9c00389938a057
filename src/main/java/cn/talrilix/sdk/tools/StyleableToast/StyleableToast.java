/*
 * Builder collects the text, colours and duration, defaulting to white text on dark grey shown for
 * a short time; build wraps it, and each show makes a new TextView on a rounded GradientDrawable
 * and hands it to a fresh Toast.
 */
package cn.talrilix.sdk.tools.StyleableToast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A Toast with its own text and background colours, on a rounded background.
 */
public class StyleableToast {
    private final Builder m_Builder;

    private StyleableToast(Builder builder) {
        m_Builder = builder;
    }

    public void show() {
        Context ctx = m_Builder.m_Context;
        // Padding is 10 dp in pixels, and the horizontal padding and corner radius are twice that;
        // at density 2 that is 20 px top and bottom, 40 px at the sides and a 40 px radius.
        int nPad = (int) (10 * ctx.getResources().getDisplayMetrics().density);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(m_Builder.m_nBackgroundColor);
        bg.setCornerRadius(nPad * 2);
        TextView tv = new TextView(ctx);
        tv.setText(m_Builder.m_strText);
        tv.setTextColor(m_Builder.m_nTextColor);
        tv.setPadding(nPad * 2, nPad, nPad * 2, nPad);
        tv.setBackground(bg);
        // makeText gets the text as well, but setView then replaces its default view with the
        // styled TextView.
        Toast toast = Toast.makeText(ctx, m_Builder.m_strText, m_Builder.m_nDuration);
        toast.setView(tv);
        toast.show();
    }

    public static class Builder {
        private final Context m_Context;
        private int m_nDuration = Toast.LENGTH_SHORT;
        private String m_strText = "";
        private int m_nTextColor = Color.WHITE;
        private int m_nBackgroundColor = Color.DKGRAY;

        public Builder(Context ctx) {
            m_Context = ctx;
        }

        /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
        public Builder duration(int nDuration) {
            m_nDuration = nDuration;
            return this;
        }

        public Builder text(String strText) {
            m_strText = strText;
            return this;
        }

        public Builder textColor(int nColor) {
            m_nTextColor = nColor;
            return this;
        }

        public Builder backgroundColor(int nColor) {
            m_nBackgroundColor = nColor;
            return this;
        }

        public StyleableToast build() {
            return new StyleableToast(this);
        }
    }
}
