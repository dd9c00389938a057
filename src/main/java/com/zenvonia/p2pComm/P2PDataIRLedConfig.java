package com.zenvonia.p2pComm;

/**
 * IR LED and light settings. IRLED_Config is the mode (0 off, 2 schedule, any other value auto),
 * IRLED_SCH_0..2 the schedule bits. IRLED_Fun holds the lights the device has and, above bit 8,
 * the relay and all-LED switch states. LED_EXTCNT is the extra light channel: bit 0x0100 lamp on,
 * or the PWM level, or the RGB colour, by the device kind.
 */
public class P2PDataIRLedConfig {
    public static final int LEDFUN_IRLED   = 0x01;
    public static final int LEDFUN_ADD1    = 0x02;    //extra lamp
    public static final int LEDFUN_RGBW    = 0x04;
    public static final int LEDFUN_RELAY   = 0x08;
    public static final int LEDFUN_ALLSW   = 0x10;    //all indicator LEDs switch
    public static final int LEDSTU_RELAYON = 0x0100;
    public static final int LEDSTU_ALLCLOSED = 0x0200;

    public static final int LEDEXT_ADD1ON  = 0x0100;

    public int IR_DetLow = 0;
    public int IR_DetHigh = 0;
    public int IR_Disabled = 0;
    public int IRLED_Opened = 0;
    public int IRLED_Config = 0;
    public int IRLED_SCH_0 = 0;
    public int IRLED_SCH_1 = 0;
    public int IRLED_SCH_2 = 0;
    public int LED_EXTCNT = 0;
    public int IRLED_Fun = 0;

    public P2PDataIRLedConfig(){
    }

    public boolean SupportLedCtl(){return (IRLED_Fun & LEDFUN_IRLED) != 0;}
    public boolean SupportLedAdd1Ctl(){return (IRLED_Fun & LEDFUN_ADD1) != 0;}
    public boolean SupportLEDRGBW(){return (IRLED_Fun & LEDFUN_RGBW) != 0;}
    public boolean SupportRelay(){return (IRLED_Fun & LEDFUN_RELAY) != 0;}
    public boolean SupportLedAllSwitch(){return (IRLED_Fun & LEDFUN_ALLSW) != 0;}

    public boolean isRelayON(){return (IRLED_Fun & LEDSTU_RELAYON) != 0;}
    public boolean isLedAdd1On(){return (LED_EXTCNT & LEDEXT_ADD1ON) != 0;}

    public boolean LEDAllSwitchIsClosed(){return (IRLED_Fun & LEDSTU_ALLCLOSED) != 0;}
    public void LEDAllSwitchSetClosed(boolean bClosed){
        if(bClosed) IRLED_Fun |= LEDSTU_ALLCLOSED;
        else        IRLED_Fun &= ~LEDSTU_ALLCLOSED;
    }
}
