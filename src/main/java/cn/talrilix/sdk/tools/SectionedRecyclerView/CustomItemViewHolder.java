/*
 * Binds one row of a sectioned media list in one of three forms: a local media record (photo,
 * recording or download), a camera SD-card file entry, or, when nRecType is 3, an alarm record
 * with three snapshots. The constructor looks up only the views of its layout and sizes images to
 * half the given width at 16:9. render serves the media forms and renderAlarmImage the alarm form.
 * The current media record is kept in m_MediaRec for loadImageFromBean, and alarm snapshots load
 * through the adapter's bitmap cache.
 */
package cn.talrilix.sdk.tools.SectionedRecyclerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.DateTimeTools;
import cn.talrilix.sdk.tools.ImageTools;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.ulooka.R;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamDowloadItm;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataRecFileItem;

import java.io.File;

public class CustomItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fixed at construction; when true, render shows SD-card file entries and renderAlarmImage
     * does nothing.
     */
    private final boolean m_bSDCardFile;
    /**
     * Camera used to look up download progress; render replaces it when it is null or its ID
     * differs from the record's camera ID.
     */
    private P2PCam m_Cam;
    private int m_nRecType = 0;
    private static final int PADDING_HORIZONTAL = 10;

    private Context m_Context;
    View containerView;
    TextView m_lbTitle;
    public ImageView m_imgShow;
    private ImageView m_imgPlay;
    private ImageView m_imgSel;
    public ImageView m_imgMore;
    private ProgressBar m_progDownloading;

    public LinearLayout m_ContainerAlm;
    private TextView m_lbAlmTime;
    public ImageView m_imgAlmRec1;
    public ImageView m_imgAlmRec2;
    public ImageView m_imgAlmRec3;

    public CustomItemViewHolder(Context context, View view, int nwidth, boolean bSDCardFile, P2PCam thisCam, int nRecType, CustomSectionedAdapter adapter) {
        super(view);
        m_Context = context;
        m_bSDCardFile = bSDCardFile;
        m_Cam = thisCam;
        m_nRecType = nRecType;

        // The views of the other layout stay null, which is why render returns early for type 3
        // and renderAlarmImage acts only for type 3.
        if(nRecType != 3) {
            containerView = (RelativeLayout) view.findViewById(R.id.container);
            m_lbTitle = (TextView) view.findViewById(R.id.title);
            m_imgShow = (ImageView) view.findViewById(R.id.imgShow);
            m_imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
            m_imgSel = (ImageView) view.findViewById(R.id.imgSel);
            m_imgMore = (ImageView) view.findViewById(R.id.imgMore);
            m_progDownloading = (ProgressBar) view.findViewById(R.id.prgBar);

            ViewGroup.LayoutParams layoutParams = m_imgShow.getLayoutParams();
            // Half the width less 20 pixels, with height at 16:9 rounded down; for nwidth 1080
            // this gives 520 by 292.
            int width = nwidth / 2 - 20;
            layoutParams.width = width;
            layoutParams.height = width * 9 / 16;
            m_imgShow.setLayoutParams(layoutParams);
        }else{
            m_ContainerAlm = (LinearLayout)view.findViewById(R.id.container);
            m_lbTitle = (TextView) view.findViewById(R.id.lbAlmType);
            m_lbAlmTime= (TextView)view.findViewById(R.id.lbAlmTime);
            m_imgAlmRec1 = (ImageView) view.findViewById(R.id.imgAlmRec1);
            m_imgAlmRec2 = (ImageView) view.findViewById(R.id.imgAlmRec2);
            m_imgAlmRec3 = (ImageView) view.findViewById(R.id.imgAlmRec3);
            resizeAlarmImage(m_imgAlmRec1, nwidth);
            resizeAlarmImage(m_imgAlmRec2, nwidth);
            resizeAlarmImage(m_imgAlmRec3, nwidth);

            // Only the alarm layout stores the adapter and SDCardTool, as only
            // setupAlarmRecImageShow uses them.
            m_Adapter = adapter;
            m_sdcard = new SDCardTool(m_Context);
        }
    }

    void resizeAlarmImage(ImageView imageView, int nwidth){
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int width = nwidth / 2 - 20;
        layoutParams.width = width;
        layoutParams.height = width * 9 / 16;
        imageView.setLayoutParams(layoutParams);

    }

    /**
     * Relies on containerView, which only the non-alarm layout binds.
     */
    public void render(String Title, int nBKColor) {
        m_lbTitle.setText(Title);
        containerView.setBackgroundColor(nBKColor);
    }

    /**
     * Kept in a field because loadImageFromBean reads it, so it must be assigned before that call.
     */
    BeanMediaRec m_MediaRec = null;
    public void render(Object obj, boolean bEdit){

        // The alarm layout has none of these views, so this exits before touching any of them,
        // including the selector at the end.
        if(m_nRecType == 3){
            Log.w("Recycler", "!!! Alarm ItemRender Error ");
            return;
        }else {
            if (!m_bSDCardFile) {
                m_MediaRec = (BeanMediaRec) obj;
                Bitmap bm = loadImageFromBean(0, 0);
                if (bm != null) {
                    m_imgShow.setImageBitmap(bm);
                } else {
                    Drawable drawable = m_Context.getResources().getDrawable(R.drawable.img_cam_spl);
                    m_imgShow.setImageDrawable(drawable);
                }

                // Records with MDID 0 skip everything below, leaving title, icons and selection
                // mark as previously bound.
                if (m_MediaRec.getMDID() != 0) {
                    switch (m_MediaRec.getMediaType()) {
                        case 0: { //Image
                            m_imgPlay.setVisibility(View.GONE);
                            m_imgMore.setVisibility(View.GONE);
                            m_progDownloading.setVisibility(View.GONE);

                            m_lbTitle.setText(m_MediaRec.getMediaTime());

                        }
                        break;
                        case 1: { //Record
                            m_imgPlay.setVisibility(View.VISIBLE);
                            m_imgMore.setVisibility(View.GONE);
                            m_progDownloading.setVisibility(View.GONE);

                            File file = new File(m_MediaRec.getMediaPath());
                            if (file.exists()) {
                                // Bytes to megabytes, e.g. 3,145,728 bytes shows as 3.00MB under
                                // the media time; a missing file clears the title.
                                float fSize = file.length() / (1024 * 1024f);
                                m_lbTitle.setText(String.format("%s\n%.2fMB", m_MediaRec.getMediaTime(), fSize));
                            } else
                                m_lbTitle.setText("");
                        }
                        break;
                        case 2: { //Downloading find from download items
                            m_imgPlay.setVisibility(View.VISIBLE);
                            m_imgMore.setVisibility(View.VISIBLE);


                            if (m_MediaRec.getStatus() == 0) {
                                m_progDownloading.setVisibility(View.VISIBLE);
                                // The camera is looked up again only when none is held or the held
                                // one has another ID, and the result is kept for later rows.
                                if ((m_Cam == null) || (m_Cam.getCameraID() != m_MediaRec.getCamID())) {
                                    m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_MediaRec.getCamID());
                                }
                                boolean bFromDownInfo = false;
                                if (m_Cam != null) {
                                    P2PCamDowloadItm dItem = m_Cam.GetDownloadItem(m_MediaRec.getCamName());
                                    if (dItem != null) {
                                        bFromDownInfo = true;
                                        m_lbTitle.setText(dItem.GetSDFileName());
                                        // The bar's maximum is the item's file size and its
                                        // position the downloaded bytes divided by 1024, matching
                                        // the KB labels below.
                                        m_progDownloading.setMax(dItem.GetFileSize());
                                        m_progDownloading.setProgress(dItem.GetDownloadPos() / 1024);

                                        String sInfo;
                                        float fMaxSize = dItem.GetFileSize();
                                        float fPos = dItem.GetDownloadPos() / 1024f;
                                        // E.g. position 204,800 and size 500 give "200.00KB /
                                        // 500.00KB"; a download status above 2 shows the timeout
                                        // text instead, and either replaces the file name set
                                        // above.
                                        String sqdInfo = String.format("%.2fKB / %.2fKB", fPos, fMaxSize);
                                        if (dItem.GetDownloadStatus() > 2)
                                            sInfo = m_Context.getString(R.string.str_SDCardFile_Download_Timeout);
                                        else
                                            sInfo = sqdInfo;
                                        m_lbTitle.setText(sInfo);
                                    }
                                }

                                // With no live download entry, getSevID supplies the file size and
                                // progress starts at 0, so the title ends as e.g. "0.0KB /
                                // 500.00KB".
                                if (!bFromDownInfo) {
                                    m_lbTitle.setText(m_MediaRec.getCamName());
                                    m_progDownloading.setMax(m_MediaRec.getSevID()); //Set File size here;
                                    m_progDownloading.setProgress(0);

                                    float fMaxSize = m_MediaRec.getSevID();
                                    m_lbTitle.setText(String.format("0.0KB / %.2fKB", fMaxSize));
                                }
                            } else { //& Downloaded Media file
                                // A finished download shows the system-formatted record time and
                                // its size in MB, and hides the progress bar.
                                File file = new File(m_MediaRec.getMediaPath());
                                if (file.exists()) {
                                    float fSize = file.length() / (1024 * 1024f);
                                    m_lbTitle.setText(String.format("%s\n%.2fMB", DateTimeTools.formatDateTimeBySystem(m_MediaRec.getRecTime(), false), fSize));
                                } else
                                    m_lbTitle.setText("");

                                m_progDownloading.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                    // A positive tag marks the row selected: the selected icon is shown and 80 is
                    // passed to ImageTools.changeLight, otherwise 0.
                    if (m_MediaRec.tag > 0) {
                        m_imgSel.setImageResource(R.drawable.sel_a);
                        ImageTools.changeLight(m_imgShow, 80);
                    } else {
                        m_imgSel.setImageResource(R.drawable.sel_n);
                        ImageTools.changeLight(m_imgShow, 0);
                    }
                }

            } else {
                m_imgMore.setVisibility(View.VISIBLE);
                m_imgPlay.setVisibility(View.VISIBLE);
                m_imgShow.setScaleType(ImageView.ScaleType.FIT_XY);

                //...显示文件信息
                Drawable drawable = m_Context.getResources().getDrawable(R.drawable.img_rec_spl);
                m_imgShow.setImageDrawable(drawable);

                P2PDataRecFileItem itm = (P2PDataRecFileItem) obj;
                if (itm != null) { //...有效
                    // Size divided by 1024 is labelled MByte, e.g. Size 2048 shows as 2.00MByte
                    // after the name.
                    float fSize = itm.Size / 1024f;
                    m_lbTitle.setText(String.format("%s, %.2fMByte", itm.NamePath, fSize));

                    if (itm.tag > 0) {
                        m_imgSel.setImageResource(R.drawable.sel_a);
                        ImageTools.changeLight(m_imgShow, 10);
                    } else {
                        m_imgSel.setImageResource(R.drawable.sel_n);
                        ImageTools.changeLight(m_imgShow, 0);
                    }

                } else {
                    // A null entry only clears the title; the selection icon keeps its last image.
                    m_lbTitle.setText("");
                }
            }
        }

        // Reached by every non-alarm row, including MDID 0 records; the selector shows only in
        // edit mode.
        m_imgSel.setVisibility(bEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only for alarm holders that are not SD-card holders; vW and vH go on to the adapter's
     * bitmap loader.
     */
    public void renderAlarmImage(Object obj, int vW, int vH){
        if(m_bSDCardFile)
            return;

        if(m_nRecType == 3){
            m_AlarmRec = (BeanAlamRec)obj;

            if(m_AlarmRec != null){
                // Reset first, then set true by setupAlarmRecImageShow for each snapshot that
                // loads, so it ends true when at least one of the three is shown.
                m_AlarmRec.setHaveAlarmImage(false);
                m_lbAlmTime.setText(DateTimeTools.formatDateTimeBySystem(m_AlarmRec.getRecDate(), false));
                m_lbTitle.setText(m_AlarmRec.getCamName() + "\t\t" + m_AlarmRec.getAlmMsg());

                setupAlarmRecImageShow(m_imgAlmRec1, m_AlarmRec, 0, vW, vH);
                setupAlarmRecImageShow(m_imgAlmRec2, m_AlarmRec, 1, vW, vH);
                setupAlarmRecImageShow(m_imgAlmRec3, m_AlarmRec, 2,vW, vH);
            }else{
                // A null record clears both labels but leaves the three snapshot images as they
                // were.
                m_lbTitle.setText("");
                m_lbAlmTime.setText("");
            }
        }
    }

    private SDCardTool m_sdcard;
    private BeanAlamRec m_AlarmRec = null;
    CustomSectionedAdapter m_Adapter = null;
    /**
     * Fills one snapshot slot: the path comes from UID, alarm ID, alarm time and slot index, and
     * only an existing file is decoded, through the adapter's cache.
     */
    private void setupAlarmRecImageShow(ImageView img, BeanAlamRec almRec, int nIndex, int vW, int vH){
        // The adapter is null in holders not built for the alarm layout, so those return here.
        if((almRec == null)||(m_Adapter == null))
            return;

        String sImgFile = m_sdcard.MakeCameraAlarmImgFile(almRec.getUID(), almRec.getAlmID(), almRec.getAlmTime(), nIndex);
        File file = new File(sImgFile);
        // A missing file or failed load sets the image to null, so a recycled row does not keep an
        // earlier alarm's picture.
        if(file.exists()){
            Bitmap alarmBitmap = m_Adapter.loadAlarmBitmapFromCache(sImgFile, nIndex, vW, vH);
            if(alarmBitmap != null) {
                img.setImageBitmap(alarmBitmap);
                almRec.setHaveAlarmImage(true);
            }else
                img.setImageBitmap(null);
        }else
            img.setImageBitmap(null);
    }

    /**
     * A photo (type 0) loads from its own path at vW by vH and any other type from the path plus
     * ".jpg"; a failed load falls back to the camera placeholder, and MDID 0 yields null.
     */
    Bitmap loadImageFromBean(int vW, int vH){
        Bitmap bitmap = null;
        if(m_MediaRec.getMDID() != 0){
            if(m_MediaRec.getMediaType() == 0)
                bitmap = ImageTools.LoadSDCardImageToSize(m_MediaRec.getMediaPath(), vW, vH);
            else
                bitmap = ImageTools.LoadSDCardImageToSize(m_MediaRec.getMediaPath() + ".jpg", 0, 0);
            if(bitmap != null)
                return bitmap;

            return BitmapFactory.decodeResource(m_Context.getResources(), R.drawable.img_cam_spl);
        }

        return null;
    }

}
