/*
 * Event callbacks for a LemonHelloView: one when an action is dispatched, one when its mask is
 * touched, each given the view and info.
 */
package cn.talrilix.sdk.tools.Lemonhello.interfaces;

import cn.talrilix.sdk.tools.Lemonhello.LemonHelloAction;
import cn.talrilix.sdk.tools.Lemonhello.LemonHelloInfo;
import cn.talrilix.sdk.tools.Lemonhello.LemonHelloView;

public interface LemonHelloEventDelegate {

    void onActionDispatch(LemonHelloView helloView, LemonHelloInfo info, LemonHelloAction action);

    void onMaskTouch(LemonHelloView helloView, LemonHelloInfo info);
}
