package cn.talrilix.sdk.tools.Lemonhello.adapter;

import cn.talrilix.sdk.tools.Lemonhello.LemonHelloAction;
import cn.talrilix.sdk.tools.Lemonhello.LemonHelloInfo;
import cn.talrilix.sdk.tools.Lemonhello.LemonHelloView;
import cn.talrilix.sdk.tools.Lemonhello.interfaces.LemonHelloEventDelegate;

/**
 * Event delegate that ignores both events; subclass it to handle only the one needed.
 */
public class LemonHelloEventDelegateAdapter implements LemonHelloEventDelegate {

    @Override
    public void onActionDispatch(LemonHelloView helloView, LemonHelloInfo info, LemonHelloAction action) {
        // Nothing to do: the action's own delegate handles the press.
    }

    @Override
    public void onMaskTouch(LemonHelloView helloView, LemonHelloInfo info) {
        // Nothing to do: the dialog is already closing.
    }
}
