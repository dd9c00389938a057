/*
 * Describes one uploaded file entry, with a Tag bit flag for a transfer in progress. The
 * voice-memo helpers pack a schedule into FileTime: week in the top byte, hour in bits 8–15 and
 * minute in the low byte. Bits 16–23 are never touched.
 */
package com.zenvonia.p2pComm;

//struct IPCP_UPFILE_INFO
public class P2PDataUploadItem {
    public String FileName;
    public int FileSize;
    public int FileTime;
    public int FileType;
    public int Tag;                // 标志

    public static final int MAX_FILE_NAME=24;
    public static final int	IPCP_UPFILE_TAG_TRANSING=0x00000001;                    //正在发送（或接收）中
    public P2PDataUploadItem()
    {
        FileName="";
        FileSize=FileTime=FileType=0;
        Tag=0;
    }


    public boolean isUploading(){return (Tag&IPCP_UPFILE_TAG_TRANSING)>0;}

    public String GetVocMemoTimelong()
    {
        // Uses integer division by 16000, so 48000 gives "3 Sec" and anything under 16000 gives "0
        // Sec".
        return String.format("%d Sec",FileSize/(16*1000));
    }

    public int GetVocMemoSchWeek()
    {
        return (FileTime>>24)&0xFF;
    }

    public int GetVocMemoSchHour()
    {
        return (FileTime>>8)&0xFF;
    }

    public int GetVocMemoSchMin()
    {
        return FileTime&0xFF;
    }

    public void SetVocMemoSchWeek(int sch)
    {
        // Clears the top byte first; the shift by 24 drops any bits of sch above its low 8.
        FileTime&=0x00FFFFFF;
        FileTime|=(sch<<24);
    }

    public void SetVocMemoSchHour(int sch)
    {
        // Masks sch to 8 bits before shifting, so the week and minute bytes stay intact.
        FileTime&=0xFFFF00FF;
        FileTime|=((sch&0xFF)<<8);
    }

    public void SetVocMemoSchMin(int sch)
    {
        FileTime&=0xFFFFFF00;
        FileTime|=sch&0xFF;
    }



}
