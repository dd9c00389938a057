/*
 * Holds app-wide flags such as vertical PTZ flip; CheckAppType does nothing.
 */
package com.zenvonia.p2pComm;

public class P2PAppConfig {
    public static  boolean APP_PTZ_FLIP_UD = false;

    public static void CheckAppType(){
    }
}
