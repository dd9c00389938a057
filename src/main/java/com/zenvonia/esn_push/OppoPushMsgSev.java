/*
 * Heytap compatible data-message callback that hands each message to the base class with the
 * application context and then logs the message content through PushHelper.
 */
package com.zenvonia.esn_push;

import android.content.Context;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import com.heytap.msp.push.mode.DataMessage;

import push.PushHelper;

public class OppoPushMsgSev extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context ctx, DataMessage dataMessage) {
        super.processMessage(ctx.getApplicationContext(),dataMessage );
        PushHelper.logInfo("Oppo PushMsg:"+dataMessage.content);
    }
}
