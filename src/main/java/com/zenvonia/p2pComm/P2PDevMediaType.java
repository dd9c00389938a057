package com.zenvonia.p2pComm;

/**
 * Media abilities and current video settings of a device, filled by readP2PDeviceMediaParams.
 * vdDevType names the encoder family (0 until the device has reported it), vdDevFlags the sensor
 * aspect and the VR lens with its mount, vdPTZSpeed the PTZ speed 0..4.
 */
public class P2PDevMediaType {
    public static final int VDDEV_UNKNOWN   = 0;
    public static final int VDDEV_MJPEG_VGA = 1;
    public static final int VDDEV_MJPEG_HD  = 2;
    public static final int VDDEV_H264_VGA  = 3;
    public static final int VDDEV_H264_HD   = 4;    //720p
    public static final int VDDEV_H264_FHD  = 5;    //1080p
    public static final int VDDEV_H264_2K4K = 6;

    public static final int VDFLAG_16X9        = 0x01;
    public static final int VDFLAG_VRCAM       = 0x02;
    //VR mount, only read with VDFLAG_VRCAM
    public static final int VDFLAG_MOUNT_MASK  = 0x30;
    public static final int VDFLAG_MOUNT_TOP   = 0x10;
    public static final int VDFLAG_MOUNT_WALL  = 0x20;
    public static final int VDFLAG_MOUNT_DESK  = 0x30;

    public int vdDevType = VDDEV_UNKNOWN;
    public int vdDevFlags = 0;
    public int vdFrame_Width = 0;
    public int vdFrame_Height = 0;
    public int vdFrame_EncodeModeIdx = 0;
    public int vdFrame_Brightness = 50;
    public int vdFrame_Contrast = 50;
    public int vdPTZSpeed = 2;

    public P2PDevMediaType(){
    }

    public int getPTZSpeed(){return vdPTZSpeed;}
    public void setPTZSpeed(int nSpeed){vdPTZSpeed = nSpeed;}

    public boolean MJPEGVGADevice(){return vdDevType == VDDEV_MJPEG_VGA;}
    public boolean MJPEGHDDevice(){return vdDevType == VDDEV_MJPEG_HD;}
    public boolean H264VGADevice(){return vdDevType == VDDEV_H264_VGA;}
    public boolean ISHDDevice(){return vdDevType == VDDEV_H264_HD;}
    public boolean ISFullHDDevice(){return vdDevType == VDDEV_H264_FHD;}
    public boolean isHD2k4kDevice(){return vdDevType == VDDEV_H264_2K4K;}
    //Every H264 type above VGA
    public boolean ISHDH264Device(){return vdDevType >= VDDEV_H264_HD;}

    public boolean isCam16X9ResluCam(){return (vdDevFlags & VDFLAG_16X9) != 0;}
    public boolean isVRCam(){return (vdDevFlags & VDFLAG_VRCAM) != 0;}
    public boolean isVRCamTopMount(){return isVRCam() && (vdDevFlags & VDFLAG_MOUNT_MASK) == VDFLAG_MOUNT_TOP;}
    public boolean isVRCamWallMount(){return isVRCam() && (vdDevFlags & VDFLAG_MOUNT_MASK) == VDFLAG_MOUNT_WALL;}
    public boolean isVRCamDeskMount(){return isVRCam() && (vdDevFlags & VDFLAG_MOUNT_MASK) == VDFLAG_MOUNT_DESK;}
}
