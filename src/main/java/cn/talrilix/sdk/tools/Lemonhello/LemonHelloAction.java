package cn.talrilix.sdk.tools.Lemonhello;

import cn.talrilix.sdk.tools.Lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * One button of a hello dialog: its title and the delegate told when it is pressed.
 */
public class LemonHelloAction {
    String m_strTitle;
    LemonHelloActionDelegate m_Delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        m_strTitle = title;
        m_Delegate = delegate;
    }
}
