/*
 * Supplies list rows for media records read from a database Cursor, one row per cursor row.
 * SetupDBRecord hands in the cursor; getCount and getItem read it, and getView builds each row
 * from the record getItem returns. Rows still downloading show live progress from that camera's
 * download item, found through P2PCamMng. Other rows show the local file's name, size and time,
 * plus a thumbnail when one loads.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.ImageTools;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamDowloadItm;
import com.zenvonia.p2pComm.P2PCamMng;

import java.io.File;

public class CamRecFilesApd extends BaseAdapter {
    private Cursor m_csrRec = null;
    private Context m_Context = null;
    /**
     * Last camera looked up in getView; it is replaced when a row belongs to a different camera
     * ID.
     */
    private P2PCam m_Cam = null;

    public CamRecFilesApd(Context context){
        super();
        this.m_Context = context;
    }

    /**
     * Only stores the cursor; nothing here calls notifyDataSetChanged.
     */
    public void SetupDBRecord(Cursor csrRec){
        m_csrRec = csrRec;
    }

    @Override
    public int getCount() {
        int n = 0;
        if( m_csrRec != null ) {
            n = m_csrRec.getCount();
            if (m_csrRec.getCount() <= 0 )
                n = 0;
        }
        return n;
    }

    @Override
    public Object getItem(int i) {
        BeanMediaRec bMediaRec = null;
        if( m_csrRec == null )
            return bMediaRec;
        // Returns null when moveToPosition fails, for example for a position past the end of the
        // cursor.
        if( m_csrRec.moveToPosition(i) ){
            bMediaRec = BeanMediaRec.ReadMediaRecFromDB(m_csrRec);
        }
        return bMediaRec;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the view argument is not used.
        View vlItem = LayoutInflater.from(this.m_Context).inflate(R.layout.lstitem_rec,null);
        ImageView imgRecLogo = (ImageView)vlItem.findViewById(R.id.imgRecLogo);
        TextView lbTime = (TextView)vlItem.findViewById(R.id.lbMoveDetLevel);
        TextView lbRecFile = (TextView)vlItem.findViewById(R.id.lbRecFile);
        TextView lbItemStatus = (TextView)vlItem.findViewById(R.id.lbItemStatus);
        ProgressBar prgDowload = (ProgressBar)vlItem.findViewById(R.id.prgDownload);

        boolean bDownloading = false;

        BeanMediaRec bMediaRec = (BeanMediaRec)getItem(i);
        if( bMediaRec != null ) {

            // Media type 2 with status 0 is an SD card video still being downloaded
            if( bMediaRec.getMediaType() == 2 && bMediaRec.getStatus() == 0 )
                bDownloading = true;

            if( bDownloading ) {
                if (m_Cam == null || m_Cam.getCameraID() != bMediaRec.getCamID()) {
                    m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(bMediaRec.getCamID());
                }

                boolean bShowDefault = true;
                if (m_Cam != null) {
                    P2PCamDowloadItm item = m_Cam.GetDownloadItem(bMediaRec.getCamName());
                    if (item != null) {
                        lbTime.setText(item.GetSDFileName());
                        prgDowload.setMax(item.GetFileSize());
                        // The position is in bytes and is divided by 1024, while the size is used
                        // as is and labelled KB. A position of 51200 with size 200 gives progress
                        // 50 of 200 and the text 50.00KB / 200.00KB.
                        prgDowload.setProgress(item.GetDownloadPos() / 1024);
                        float fMaxKB = item.GetFileSize();
                        String strSizeInfo = String.format("%.2fKB / %.2fKB", item.GetDownloadPos() / 1024.0F, fMaxKB);
                        // A download status above 2 replaces the size text with the timeout
                        // message.
                        if( item.GetDownloadStatus() > 2 )
                            strSizeInfo = this.m_Context.getString(R.string.str_SDCardFile_Download_Timeout);

                        lbRecFile.setText(strSizeInfo);
                        bShowDefault = false;
                    }
                }

                // With no camera or no download item, the row shows zero progress against getSevID
                // as the size; for example, 512 gives 0.0KB / 512.00KB.
                if( bShowDefault ){
                    lbTime.setText(bMediaRec.getCamName());
                    prgDowload.setMax(bMediaRec.getSevID());
                    prgDowload.setProgress(0);
                    String strSizeInfo = String.format("0.0KB / %.2fKB", (float)bMediaRec.getSevID());
                    lbRecFile.setText(strSizeInfo);
                }

            } else {
                File fRec = new File(bMediaRec.getMediaPath());
                String strFileInfo = fRec.getName();
                // A 3145728-byte file adds ", 3.00MB"; a missing file shows only its name.
                if (fRec.exists())
                    strFileInfo += String.format(", %.2fMB", (float) fRec.length() / (1024.0f * 1024.0f));

                lbTime.setText(bMediaRec.getCamName());
                lbRecFile.setText(strFileInfo);
                lbItemStatus.setText(bMediaRec.getMediaTime());
            }

            // Types 1 and 2 look for a thumbnail at the media path plus .jpg, scaled to 80x80. If
            // it does not load, the layout's default image stays.
            if (bMediaRec.getMediaType() == 1 || bMediaRec.getMediaType() == 2){
                String strLogoImage = bMediaRec.getMediaPath() + ".jpg";
                Bitmap bmpLogo = ImageTools.LoadSDCardImageToSize(strLogoImage, 80, 80);
                if (bmpLogo != null)
                    imgRecLogo.setImageBitmap(bmpLogo);
            }
        }

        // Downloading rows show the progress bar in place of the status text. All other rows,
        // including one whose record is null, show the status text.
        if( bDownloading ){
            prgDowload.setVisibility(View.VISIBLE);
            lbItemStatus.setVisibility(View.GONE);
        }
        else {
            prgDowload.setVisibility(View.GONE);
            lbItemStatus.setVisibility(View.VISIBLE);
        }

        return vlItem;
    }
}
