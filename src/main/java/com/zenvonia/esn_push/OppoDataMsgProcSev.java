/*
 * Handles data messages from the Heytap push service: the base class processes each message first,
 * then its content is logged through PushHelper.
 */
package com.zenvonia.esn_push;

import android.content.Context;

import com.heytap.msp.push.service.DataMessageCallbackService;

import com.heytap.msp.push.mode.DataMessage;

import push.PushHelper;

public class OppoDataMsgProcSev extends DataMessageCallbackService {

    @Override
    public void processMessage(Context ctx, DataMessage dataMessage) {
        super.processMessage(ctx,dataMessage );
        PushHelper.logInfo("Oppo Msg:"+dataMessage.content);
    }
}
