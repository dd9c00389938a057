// Stand-in for the Oppo/heytap push SDK (com.heytap.msp.push): only what the Oppo services use.
package com.heytap.msp.push.service;

/**
 * The older SDK's entry point; delivers its start Intent as DataMessageCallbackService does.
 */
public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
