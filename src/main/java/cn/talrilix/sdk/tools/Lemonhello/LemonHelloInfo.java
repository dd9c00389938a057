/*
 * Collects a dialog's texts, sizes and buttons through chained setters that each return this; show
 * then hands the whole object to a new LemonHelloView, which reads the fields directly.
 */
package cn.talrilix.sdk.tools.Lemonhello;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.talrilix.sdk.tools.Lemonhello.interfaces.LemonHelloEventDelegate;

/**
 * What a hello dialog shows: title, content, font sizes (sp), button row height (dp) and the
 * action buttons; show() opens it.
 */
public class LemonHelloInfo {
    String m_strTitle;
    String m_strContent;
    /**
     * Defaults used when the matching setter isn't called.
     */
    int m_nTitleFontSize = 18;
    int m_nContentFontSize = 15;
    int m_nButtonFontSize = 16;
    int m_nActionLineHeight = 50;
    /**
     * Buttons appear in the order added; the same action may be added twice.
     */
    final List<LemonHelloAction> m_Actions = new ArrayList<>();
    LemonHelloEventDelegate m_EventDelegate;

    public LemonHelloInfo setTitle(String title) {
        m_strTitle = title;
        return this;
    }

    public LemonHelloInfo setContent(String content) {
        m_strContent = content;
        return this;
    }

    public LemonHelloInfo setTitleFontSize(int size) {
        m_nTitleFontSize = size;
        return this;
    }

    public LemonHelloInfo setContentFontSize(int size) {
        m_nContentFontSize = size;
        return this;
    }

    public LemonHelloInfo setButtonFontSize(int size) {
        m_nButtonFontSize = size;
        return this;
    }

    public LemonHelloInfo setActionLineHeight(int height) {
        m_nActionLineHeight = height;
        return this;
    }

    public LemonHelloInfo addAction(LemonHelloAction action) {
        m_Actions.add(action);
        return this;
    }

    public LemonHelloInfo setEventDelegate(LemonHelloEventDelegate delegate) {
        m_EventDelegate = delegate;
        return this;
    }

    /**
     * Each call opens a new dialog; the view isn't returned, so only the delegates, which receive
     * it, can call hide.
     */
    public void show(Context context) {
        new LemonHelloView(context, this);
    }
}
