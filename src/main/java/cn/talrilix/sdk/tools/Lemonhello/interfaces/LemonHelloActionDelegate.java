/*
 * Callback for a click on one action of a LemonHelloView, given the view, its info and the action.
 */
package cn.talrilix.sdk.tools.Lemonhello.interfaces;

import cn.talrilix.sdk.tools.Lemonhello.LemonHelloAction;
import cn.talrilix.sdk.tools.Lemonhello.LemonHelloInfo;
import cn.talrilix.sdk.tools.Lemonhello.LemonHelloView;

public interface LemonHelloActionDelegate {
    void onClick(LemonHelloView helloView, LemonHelloInfo info, LemonHelloAction action);
}
