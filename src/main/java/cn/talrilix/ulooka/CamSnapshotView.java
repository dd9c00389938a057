/*
 * Browses stored camera snapshots from a database cursor in two linked galleries: a thumbnail
 * strip and a full-size view. Both gallery adapters are set up on the same cursor.
 * ReloadDBAllSnapshot replaces that cursor, and ShowCurrentSnapshot reloads it and points both
 * adapters at the new one when the chosen camera changes or a snapshot is deleted. Selecting an
 * item in either gallery moves the other to the same position and refreshes the caption from the
 * thumbnail strip's selected record. A long press on the full-size gallery offers delete, open or
 * share for that record.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.CustomGallery.CustomGallery;
import cn.talrilix.sdk.tools.CustomGallery.CustomImageView;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.ImageTools;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

import java.io.File;

/**
 * Activity that also serves as its own gallery, button and camera-picker listener, so every
 * callback lands in this one object.
 */
public class CamSnapshotView extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener, AdapterView.OnItemLongClickListener, CamListHelper.OnP2PCamlistSelectedIf {
    private CustomGallery m_gyShow = null;
    private Gallery m_gyList = null;
    private ImageButton m_btnSeh;

    /**
     * Passed as the second argument of SehCameraMediaRecord. OnP2PCamlistSelected overwrites it
     * with any non-negative choice.
     */
    private int m_nSelCamID = 0;    // 0：全部
    /**
     * Shared by both adapters and owned by the activity. It is closed before being replaced and
     * again on destroy.
     */
    private Cursor m_csrSnapshot = null;
    private DBCamStore m_db = null;
    private ImageSnaptshotApd m_imgApd = null;
    private ImageSnaptshotApd m_imgListApd = null;

    private RecyclerView m_vwRecycler;

    private TextView m_lbTitle = null;
    private TextView m_lbImageDetail = null;

    /**
     * Set at the end of onCreate and cleared in onDestroy, so GetInstance returns null before
     * creation finishes and after destruction.
     */
    private static CamSnapshotView m_inst = null;
    public static final int MSG_SWITCH_SCREEN = 0x0000;

    public static CamSnapshotView GetInstance() {
        return m_inst;
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it handles
     * messages on the thread that built the activity, where switchScreenOrientation posts them.
     */
    public Handler m_MsgHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int nID = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_snapshot_view);
        m_db = DBCamStore.getInstance(this);
        // The cursor is loaded before InitActivityControl because that method hands m_csrSnapshot
        // to both adapters; if the order were reversed, they would start with a null cursor.
        ReloadDBAllSnapshot();
        InitActivityControl();
        m_inst = this;
    }

    void InitActivityControl() {
        m_lbTitle = (TextView)findViewById(R.id.lbSehCamera);
        m_lbImageDetail = (TextView)findViewById(R.id.lbImgDetail);

        m_btnSeh = (ImageButton)findViewById(R.id.btnReSeh);
        m_btnSeh.setOnClickListener(this);

        // The strip and the full-size gallery get adapters over the same cursor with different
        // setup arguments, so a position in one names the same record in the other.
        m_gyList = (Gallery)findViewById(R.id.gyList);
        m_imgListApd = new ImageSnaptshotApd(this);
        m_imgListApd.SetupImageRecord(m_csrSnapshot, 160, 90, true);
        m_gyList.setAdapter(m_imgListApd);
        m_gyList.setOnItemSelectedListener(this);

        m_gyShow = (CustomGallery)findViewById(R.id.gyShow);
        m_imgApd = new ImageSnaptshotApd(this);
        m_imgApd.SetupImageRecord(m_csrSnapshot, 0, 0, false);
        m_gyShow.setVerticalFadingEdgeEnabled(false);
        m_gyShow.setHorizontalFadingEdgeEnabled(false);
        m_gyShow.setAdapter(m_imgApd);
        m_gyShow.setOnItemSelectedListener(this);
        m_gyShow.setOnItemLongClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The static reference is dropped before the cursor is closed, so GetInstance no longer
        // hands out an activity whose data is gone.
        m_inst = null;
        CloseDBCursor();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into the exit prompt when MainActivity is running; otherwise
        // the default back handling applies.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity app = MainActivity.getInstance();
            if(app != null) {
                app.DoAppExitAsk();
                return true;
            }else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpdateCurrentShowImageInfor();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Whichever gallery reports the selection pushes that position to the other one. The other
        // gallery's own report then targets a position that is already selected.
        if(adapterView == m_gyShow) {
            m_gyList.setSelection(i);
        }else {
            m_gyShow.setSelection(i);
        }
        UpdateCurrentShowImageInfor();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Returns the thumbnail strip's selected record, or a new empty BeanMediaRec when there is no
     * cursor or no selection. Callers treat an MDID of 0 as no record.
     */
    BeanMediaRec getCurrentSelectRec() {
        if(m_csrSnapshot == null) return new BeanMediaRec();
        BeanMediaRec br = (BeanMediaRec)m_gyList.getSelectedItem();
        if(br == null) {
            return new BeanMediaRec();
        }
        return br;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
        if(adapterView == m_gyShow) {
            // The menu is refused when the full-size adapter's m_MediaRec reports camera ID 0.
            if(m_imgApd.m_MediaRec.getCamID() == 0) return false;
            String [] sts = new String[]{
                    getResources().getString(R.string.str_DelSnapshot),     // 删除选中的截图
                    getResources().getString(R.string.str_OpenSnapshot),    // 打开选中的截图
                    getResources().getString(R.string.str_ActionShare),     // 分享选中的截图
            };

            AlertDialog.Builder adl = new AlertDialog.Builder(this, R.style.DialogStyle);
            adl.setTitle(m_imgApd.m_MediaRec.getMediaTime());
            adl.setItems(sts, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: {       // 删除选中的截图
                            // Acts on the strip's selection rather than the pressed position i;
                            // the two match because selections are kept in step. The row is
                            // deleted, then the file, then ShowCurrentSnapshot requeries so both
                            // galleries drop the item.
                            BeanMediaRec blst = getCurrentSelectRec();
                            if (blst.getMDID() != 0) {
                                DBCamStore.getInstance(CamSnapshotView.this).DeleteMediaRec(blst.getMDID());
                                File rf = new File(blst.getMediaPath());
                                if (rf.exists()) {
                                    rf.delete();
                                }
                                ShowCurrentSnapshot();
                            }
                            break;
                        }
                        case 1: {       // 打开选中的截图
                            BeanMediaRec blst = getCurrentSelectRec();
                            if (blst.getMDID() != 0) {
                                File rf = new File(blst.getMediaPath());
                                if (rf.exists()) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(SDCardTool.GetExternFileUri(CamSnapshotView.this, rf), "image/*");
                                    try {
                                        startActivity(intent);
                                    }catch (Exception ex){
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {       // 分享选中的截图
                            BeanMediaRec blst = getCurrentSelectRec();
                            if(blst.getMDID() != 0) {
                                File rf = new File(blst.getMediaPath());
                                if (rf.exists()) {
                                    SDCardTool.shareFile(CamSnapshotView.this, rf);
                                }
                            }
                            break;
                        }
                    }
                }
            });

            adl.setNegativeButton(getResources().getString(R.string.str_Cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            adl.show();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if(view == m_btnSeh) {
            // Opens the camera picker with this activity as listener; the choice comes back
            // through OnP2PCamlistSelected.
            m_CamListHelper.ShowCameraSelectDlg(
                    getResources().getString(R.string.str_Cam),
                    getResources().getString(R.string.str_AllCam),
                    this, this, false);
        }
    }

    /**
     * Initialized with the activity itself, so it exists before any click can reach onClick.
     */
    private CamListHelper m_CamListHelper = new CamListHelper();

    @Override
    public void OnP2PCamlistSelected(int nCamID, String strCamName) {
        // Negative IDs are ignored, leaving the filter and both galleries unchanged.
        if(nCamID >= 0) {
            m_nSelCamID = nCamID;
            ShowCurrentSnapshot();
        }
    }

    @Override
    public void OnP2PCamlistCanceled() {

    }

    @Override
    public void OnP2PDevMngPwdOK() {

    }

    @Override
    public void OnP2PDevMngPwdError() {

    }

    /**
     * Nulling after close makes repeated calls harmless, so ReloadDBAllSnapshot and onDestroy can
     * both call it.
     */
    void CloseDBCursor() {
        if(m_csrSnapshot != null) {
            m_csrSnapshot.close();
            m_csrSnapshot = null;
        }
    }

    void ReloadDBAllSnapshot() {
        CloseDBCursor();
        m_csrSnapshot = m_db.SehCameraMediaRecord(0, m_nSelCamID);
    }

    void UpdateCurrentShowImageInfor() {
        BeanMediaRec mrs = getCurrentSelectRec();
        if(mrs.getMDID() == 0) {
            m_lbImageDetail.setText("");
        }else {
            m_lbImageDetail.setText(mrs.getCamName() + " - " + mrs.getMediaTime());
        }
    }

    public void ShowCurrentSnapshot() {
        ReloadDBAllSnapshot();
        // If called before InitActivityControl has built the adapters, only the cursor is
        // reloaded. Otherwise both adapters must be set up again because the reload closed the
        // cursor they held.
        if(m_imgApd == null) return;
        m_imgApd.SetupImageRecord(m_csrSnapshot, 0, 0, false);
        m_imgListApd.SetupImageRecord(m_csrSnapshot, 160,90, true);
        m_imgApd.notifyDataSetChanged();
        m_imgListApd.notifyDataSetChanged();
        UpdateCurrentShowImageInfor();

        if(m_nSelCamID == 0) {
            m_lbTitle.setText(R.string.str_AllCam);
        }else {
            P2PCam cm = P2PCamMng.GetInstance().GetP2PCamByCamID(m_nSelCamID);
            if(cm != null) {
                m_lbTitle.setText(cm.getCameraName());
            }else {
                // Fallback title when P2PCamMng has no camera with the selected ID.
                m_lbTitle.setText("Unknow cam " + m_nSelCamID);
            }
        }
    }

    /**
     * Cursor-backed adapter that decodes each position's image when its view is requested;
     * m_MediaRec holds the record read for the most recent position.
     */
    public class CustomGalleryAdapter extends BaseAdapter implements SpinnerAdapter
    {
        private Context mContext;

        private int mCenterSnapIndex;
        private Cursor m_csrRec = null;

        public BeanMediaRec m_MediaRec;

        private CustomGalleryAdapter(Context c) {
            mContext = c;
        }

        public void setupCustomSnapRecord(Cursor csrRec) {
            m_csrRec = csrRec;
            m_MediaRec = new BeanMediaRec();
        }

        /**
         * Returns null when the cursor is null, the position is out of range, the record's MDID is
         * 0 or the image fails to load. The cursor is not requeried after the delete, so the row
         * stays visible through it until it is reloaded.
         */
        Bitmap LoadImageFromDBCursor(int nID, Cursor csr) {
            Bitmap bmp = null;
            if(csr == null) return bmp;
            if(csr.moveToPosition(nID)) {
                BeanMediaRec mrs = BeanMediaRec.ReadMediaRecFromDB(csr);
                m_MediaRec = mrs;
                if (mrs.getMDID() != 0) {
                    bmp = ImageTools.LoadSDCardImageToSize(mrs.getMediaPath(), 0, 0);
                    if (bmp == null) {
                        // image file is gone; drop its database record
                        DBCamStore.getInstance(mContext).DeleteMediaRec(m_MediaRec.getMDID());
                    } else return bmp;
                }
            }
            return bmp;
        }

        /**
         * A new image view is built on every call without reusing convertView, sized from the
         * decoded bitmap.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            Bitmap bmp = LoadImageFromDBCursor(position, m_csrRec);
            if(bmp != null) {
                CustomImageView i = new CustomImageView(mContext, bmp.getWidth(), bmp.getHeight());
                i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                i.setImageBitmap(bmp);
                return i;
            }
            return null;
        }

        @Override
        public int getCount() {
            if(m_csrRec == null) return 0;
            // An SD card check failure reports zero items, hiding every record even when the
            // cursor has rows.
            if(SDCardTool.ChkSDCardOK() == false) return 0;
            int n = m_csrRec.getCount();
            if(n > 0) {
                return n;
            }
            return 0;
        }

        /**
         * Moves the cursor and reads a fresh record, or returns null for out-of-range positions.
         */
        @Override
        public Object getItem(int i) {
            if(m_csrRec == null) return null;
            if(m_csrRec.moveToPosition(i)) {
                BeanMediaRec mrs = BeanMediaRec.ReadMediaRecFromDB(m_csrRec);
                return mrs;
            }
            return null;
        }

        public void setSnapItemShow(int index) {
            mCenterSnapIndex = index;
        }

        @Override
        public long getItemId(int i) {
            // Positions double as item IDs.
            return i;
        }
    }

    /**
     * Posts MSG_SWITCH_SCREEN with the view as payload to m_MsgHandle instead of acting directly.
     */
    public void switchScreenOrientation(CustomImageView v) {
        Message m = Message.obtain();
        m.what = MSG_SWITCH_SCREEN;
        m.obj = v;
        m_MsgHandle.sendMessage(m);
    }

    /**
     * Any orientation other than landscape, including undefined, requests landscape; only
     * landscape requests portrait.
     */
    private void switchScreenShow() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }




}
