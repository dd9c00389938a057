/*
 * Lists camera recordings from one of four sources picked in a spinner. Local recordings, finished
 * downloads and running downloads come from database cursors; files on a camera's remote SD card
 * come through a P2P camera object. Choosing a source or a camera calls ShowCurrentRecords, which
 * switches the ListView between the cursor adapter and the SD-card adapter and sets the title. A
 * tap plays an item in AsfPlayerActivity, and a long press opens a delete/download/open/share
 * menu. P2P callbacks are posted to a Handler created with the activity, so list updates run on
 * the activity's thread.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataRecFileItem;

import java.io.File;
import java.util.Date;

/**
 * Serves as its own click, item, spinner and camera-picker listener, so every UI event comes back
 * to methods of this one activity.
 */
public class CamRecordView extends Activity  implements View.OnClickListener , CamListHelper.OnP2PCamlistSelectedIf,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        AdapterView.OnItemSelectedListener {

    private ListView m_lstRec = null;
    private TextView m_lbTitle = null;
    private ImageButton m_btnSeh;
    private Spinner m_selRecSrc;
    private ArrayAdapter m_apdRecSrc;
    private String [] m_arrRecSrc;
    private int m_nRecShowSource; //0="本地录像",1=远程录像,2=已下载,3=正在下载
    /**
     * Zero means no specific camera: cursor queries get 0, and the remote SD source treats 0 as
     * "camera not chosen yet".
     */
    private int m_nSelCamID=0;
    private CamRecFilesApd m_recApd;
    private CamSDCardRecFilesApd m_recSDCardApd;
    /**
     * The cursor is owned here; CloseDBCursor closes it before every requery and again in
     * onDestroy, so at most one cursor is open at a time.
     */
    private Cursor m_csrRecord=null;
    private CamListHelper m_CamListHelper=new CamListHelper();

    /**
     * Static handle to the live activity, set at the end of onCreate and cleared in onDestroy.
     */
    private static CamRecordView m_inst=null;

    /**
     * Returns null before onCreate has finished and after onDestroy, so callers must check for
     * null.
     */
    public static CamRecordView GetInstance()
    {
        return m_inst;
    }

    private void checkIfDownloadError()
    {
        P2PCam p2pCam = m_recSDCardApd.m_Cam;
        if( p2pCam != null && p2pCam.ISDeviceOnline() ) {
            if( p2pCam.m_SDCardRecCfg.SDCardSize == -1 ) { //SD卡没插入了
                return;
            }
            for( int ix = 0 ; ix < p2pCam.m_lstDownload.size(); ix ++ ) {
                int npos = p2pCam.m_lstDownload.get(ix).GetDownloadPos();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this call comes
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cam_record_view);

        m_recApd=new CamRecFilesApd(this);

        m_recSDCardApd=new CamSDCardRecFilesApd(this);

        // Array order fixes the source index used everywhere: 0 local, 1 remote SD, 2 downloaded,
        // 3 downloading.
        m_arrRecSrc = new String[] { getString(R.string.str_rec_local), getString(R.string.str_rec_rmtsdcard),
                getString(R.string.str_Downloaded), getString(R.string.str_Downloading)
        };
        m_apdRecSrc =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, m_arrRecSrc );
        m_apdRecSrc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_nRecShowSource = 0;


        // The controls must be bound first, because ShowCurrentRecords reads the spinner position
        // and the list view.
        InitActivityControl();

        ShowCurrentRecords();
        m_inst=this;
    }


    void InitActivityControl(){

          m_btnSeh=(ImageButton)findViewById(R.id.btnReSeh);
          m_btnSeh.setOnClickListener(this);

          m_lstRec=(ListView)findViewById(R.id.lstRecordRecList);
          m_lstRec.setAdapter( m_recApd );
          m_lstRec.setOnItemClickListener(this);
          m_lstRec.setOnItemLongClickListener(this);

          m_lbTitle=(TextView)findViewById(R.id.lbSehCamera);
          m_selRecSrc=(Spinner) findViewById(R.id.selRecSource);
          m_selRecSrc.setAdapter(m_apdRecSrc);
          m_selRecSrc.setOnItemSelectedListener(this);
    }

    /**
     * The remote SD listing needs one real camera, so no "all cameras" label is passed to the
     * picker; the other sources offer that entry.
     */
    void DOSelectCameraFilter()
    {
        if( m_nRecShowSource ==1 ){ //远程SD卡录像
           m_CamListHelper.ShowCameraSelectDlg( getResources().getString(R.string.str_Cam), "", this, this , true);
            return;
        }
        m_CamListHelper.ShowCameraSelectDlg( getResources().getString(R.string.str_Cam), getResources().getString(R.string.str_AllCam), this, this , false);
    }

    @Override
    public void onClick(View view) {

         if( view == m_btnSeh ){
             DOSelectCameraFilter();
         }
    }

    @Override
    public void OnP2PCamlistSelected(int nSelID, String strSelUID) {
        // A negative ID leaves the current camera filter and list unchanged.
        if( nSelID >= 0 ){
            m_nSelCamID=nSelID;
            ShowCurrentRecords();
        }
    }

    @Override
    protected void onDestroy() {
        m_inst=null;
        CloseDBCursor();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int nKeyCode, KeyEvent keyEvent){

        // Back asks MainActivity's exit prompt and consumes the key; with no MainActivity
        // instance, the default Back handling runs.
        if (nKeyCode == KeyEvent.KEYCODE_BACK) {

            MainActivity mainAct = MainActivity.getInstance();

            if (mainAct != null) {
                mainAct.DoAppExitAsk();
                return true;
            }

        }
        return super.onKeyDown(nKeyCode, keyEvent);

    }

    //====================================================================
    void CloseDBCursor()
    {
        if(m_csrRecord!=null){
            m_csrRecord.close();
            m_csrRecord=null;
        }
    }

    //重新读取当前源的全部记录
    void ReloadDBAllRecord(){

        // The old cursor is closed before a new one replaces it, so it is never left open.
        CloseDBCursor();

        DBCamStore dbstore = DBCamStore.getInstance(this);
        // Reads the spinner directly rather than m_nRecShowSource; index 0 and any other value
        // fall through to the local media query.
        int nSrctype = m_selRecSrc.getSelectedItemPosition();
        if( nSrctype == 3 ){ //正在下载项目
             m_csrRecord=dbstore.SehCameraDownloadRecord(2, m_nSelCamID, 0 );
        }else if( nSrctype == 2 ){ //已下载项目
            m_csrRecord=dbstore.SehCameraDownloadRecord(2, m_nSelCamID, 1 );
        }else{ //本地录像
            m_csrRecord=dbstore.SehCameraMediaRecord(1, m_nSelCamID);
        }
    }

    void ShowMsg(String strMsg){
        Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Acts only while the downloading source is shown. Code 2 requeries through ShowCurrentRecords
     * so rows can leave the list; any other code only redraws the current cursor rows.
     */
    void refreshDownloadEvent(int nErrCode ) {
        if ( m_selRecSrc.getSelectedItemPosition() == 3) {
           if( nErrCode == 2){
               ShowCurrentRecords();
            }else {
               m_recApd.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the list for the current spinner source and camera filter. The database sources go
     * through ReloadDBAllRecord, and the remote source goes through the SD-card adapter.
     */
    public void ShowCurrentRecords(){

        m_nRecShowSource=m_selRecSrc.getSelectedItemPosition();
        // Resets the timestamp OnDownloadEvent uses to throttle progress refreshes.
        m_dtLastUpdate=new Date();

        if(m_nRecShowSource==1){ //远程Sd卡录像

            // With no camera chosen, the remote view shows an empty SD adapter and opens the
            // picker. A pick then returns here through OnP2PCamlistSelected.
            if(m_nSelCamID==0){ //选择源摄像机
                m_recSDCardApd.SetupP2PCam(null);
                m_lstRec.setAdapter(m_recSDCardApd);
                DOSelectCameraFilter();
            }else {
                P2PCam cam= P2PCamMng.GetInstance().GetP2PCamByCamID(m_nSelCamID);
                // If the ID no longer maps to a camera, the adapter and the list are left as they
                // were.
                if(cam!=null){
                      m_recSDCardApd.SetupP2PCam(cam);
                     // An offline camera gets a toast but its adapter is still attached; only an
                     // online camera is asked to fetch its SD file list.
                     if( !cam.ISDeviceOnline())
                         ShowMsg(getString(R.string.stralm_CameraOffLine));
                     else
                         m_recSDCardApd.RefreshSDCardFiles(true);
                     m_lstRec.setAdapter(m_recSDCardApd);
                }
            }
        }else{
            ReloadDBAllRecord();

            m_lstRec.setAdapter(m_recApd);
            // The adapter receives the fresh cursor from ReloadDBAllRecord, then redraws from it.
            m_recApd.SetupDBRecord(m_csrRecord);
            m_recApd.notifyDataSetChanged();
        }

        if(m_nSelCamID==0){
            m_lbTitle.setText(R.string.str_AllCam);
        }else{
            P2PCam cam= P2PCamMng.GetInstance().GetP2PCamByCamID(m_nSelCamID);
            if(cam!=null) {
                m_lbTitle.setText(cam.getCameraName());
            }else{
                m_lbTitle.setText("Unknow cam "+m_nSelCamID);
            }
        }
    }

    /**
     * Set by ShowMoreMenu for non-remote rows and read later by the menu's click listener.
     */
    private BeanMediaRec m_CurrRec=null;

    BeanMediaRec getCurrentSelectRec(){
        return m_CurrRec;
    }

    /**
     * Builds a long-press menu whose items depend on the source: two for remote, one for
     * downloading, three otherwise. Returns false when the row is missing, so the long click is
     * not consumed.
     */
    boolean ShowMoreMenu(int nPos){

        String [] itemMenu = null;
        String strDlgTitle = null;

        if( m_nRecShowSource == 1){ //远程录像项目
            itemMenu=new String[]{
                    getResources().getString(R.string.str_DelRec), getResources().getString(R.string.str_Download)};
        }else if( m_nRecShowSource == 3) { //正在下载项目
            itemMenu=new String[]{ getResources().getString(R.string.str_DelRec) };
        }else{ //本地录像项目
            itemMenu=new String[]{
                    getResources().getString(R.string.str_DelRec),
                    getResources().getString(R.string.str_OpenFiles), getResources().getString(R.string.str_ActionShare)};
        }


        // The dialog listener runs after this method returns, so the row position is kept in a
        // field for it.
        m_nMnuSelpos = nPos;

        Log.i("ApGot","m_nMnuSelpos:"+m_nDownloadCount);

        if( m_nRecShowSource == 1  ) //远程录像
        {
            P2PDataRecFileItem remotItem = (P2PDataRecFileItem) m_recSDCardApd.getItem(nPos);
            if( remotItem == null ) {
                return false;
            }
            strDlgTitle = remotItem.NamePath;
        }
        else { //本地录像或已下载项目
            m_CurrRec=(BeanMediaRec)m_recApd.getItem(nPos);
            if( m_CurrRec ==null ) {
                return false;
            }
            strDlgTitle= m_CurrRec.getMediaTime();
        }

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(strDlgTitle);
        builder.setItems(itemMenu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

              // Index 0 is delete in every menu; the index means different actions per source, so
              // each branch checks m_nRecShowSource.
              if( which == 0 ) { //删除录像
                  if( m_nRecShowSource ==1 ){ 

                      m_recSDCardApd.DeleteRecFile( m_nMnuSelpos );
                  }else {
                      BeanMediaRec tmpRec = getCurrentSelectRec();
                      // An MDID of 0 is treated as having no database row, and nothing is deleted.
                      if (tmpRec.getMDID() == 0) return;
                      // Type 2 with status 0 matches the downloading query
                      // (SehCameraDownloadRecord with status 0), so the camera's pending download
                      // is removed as well.
                      if( tmpRec.getMediaType() == 2 && tmpRec.getStatus() == 0 ) {
                          P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamID(tmpRec.getCamID());
                          if( cam != null )
                            cam.RemoveDownloadFile( tmpRec.getCamName() );
                      }
                      // The database row goes first, then the media file and its ".jpg" companion
                      // if present; the list is then requeried.
                      DBCamStore.getInstance(CamRecordView.this).DeleteMediaRec(tmpRec.getMDID());
                      File dleFile=new File(tmpRec.getMediaPath());
                      if(dleFile.exists()) dleFile.delete();
                      dleFile=new File(tmpRec.getMediaPath()+".jpg");
                      if(dleFile.exists()) dleFile.delete();
                      ShowCurrentRecords();
                  }
              }else if(which == 1){
                  if (m_nRecShowSource == 3) //下载项目
                  {

                  }
                  else if (m_nRecShowSource == 1) //远程录像文件
                  {
                      P2PDataRecFileItem remotItem = (P2PDataRecFileItem) m_recSDCardApd.getItem(m_nMnuSelpos);
                      if (remotItem == null || m_recSDCardApd.m_Cam == null) return;

                      // Downloads are keyed by NamePath, so a file already queued only produces a
                      // toast.
                      if (m_recSDCardApd.m_Cam.GetDownloadItem(remotItem.NamePath) != null) {
                          ShowMsg(String.format("%s %s", remotItem.NamePath, getString(R.string.str_already_exists)));
                      } else {

                          // The "downloading" toast shows only when the camera accepted the new
                          // item.
                          if (m_recSDCardApd.m_Cam.AddNewDownloadItem(remotItem)) {
                              ShowMsg(String.format("%s %s", remotItem.NamePath, getString(R.string.str_Downloading)));
                          }
                      }
                  } else { //本地录像
                      BeanMediaRec tmpRec = getCurrentSelectRec();
                      if (tmpRec.getMDID() == 0) return;
                      File openfile = new File(tmpRec.getMediaPath());
                      if (openfile.exists()) {
                          SDCardTool.openFile(CamRecordView.this, openfile);
                      }
                  }
              }else if(which==2){ //分享文件
                  BeanMediaRec tmpRec = getCurrentSelectRec();
                  if (tmpRec.getMDID() == 0) return;
                  File shfile = new File(tmpRec.getMediaPath());
                  if (shfile.exists()) {
                      SDCardTool.shareFile(CamRecordView.this, shfile);
                  }
              }

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.str_Cancel),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.show();
        return true;
    }
    //==================================================
    int m_nMnuSelpos=0;
    private long m_nDownloadCount;
    private Date m_dtLastUpdate;
    /**
     * Message codes for m_MsgHandler; each is handled in handleMessage below.
     */
    public static final int MSG_READ_RMTFILES = 1 ;
    public static final int MSG_DOWNLOAD_EVENT = 2;
    public static final int MSG_DOWNLOAD_CHK_VALID = 3;
    public static final int MSG_DISPLAY_SDFILE_ERROR = 4;

    private Handler m_MsgHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int nID = msg.what;
            switch( nID )
            {
                case MSG_DOWNLOAD_CHK_VALID:
                    checkDownloadItemValid();
                    break;
                case MSG_READ_RMTFILES:
                    m_recSDCardApd.RefreshSDCardFiles(false);
                    m_recSDCardApd.notifyDataSetChanged();
                    break;
                case MSG_DOWNLOAD_EVENT:
                    refreshDownloadEvent((int)msg.arg1);
                    break;
                case MSG_DISPLAY_SDFILE_ERROR:
                    int nPos = msg.arg1;
                    // Requeries for the current spinner source, then uses arg1 as a cursor row
                    // index to name the failed item. A position out of range makes moveToPosition
                    // return false, and no toast is shown.
                    ReloadDBAllRecord();
                    if( m_csrRecord.moveToPosition( nPos )){
                        BeanMediaRec tmpRec = BeanMediaRec.ReadMediaRecFromDB(m_csrRecord);
                        if( tmpRec != null ) {
                            String strErr = String.format("%s下载超时，请检查SD卡文件是否正常（SD卡可能有坏块无法读取文件内容），并稍后重试。",
                                    tmpRec.getMediaTime());
                            ShowMsg(strErr);
                        }
                    }
                    break;
            }
        }
    };
    //==================================================
    private void checkDownloadItemValid()
    {
        Log.i("CheckMsg","20秒后....");
        for( int ix = 0 ; ix < m_recSDCardApd.m_Cam.m_lstDownload.size(); ix ++ ) {
            int npos = m_recSDCardApd.m_Cam.m_lstDownload.get(ix).GetDownloadPos();
            Log.i("CheckMsg", "第" + ix + "条下载项目, 最新下载:" + npos );

            if( npos <= m_recSDCardApd.m_Cam.m_nDownloadStartPos.get(ix)) {
                Message msg = Message.obtain();
                msg.arg1 = ix;
                msg.what = MSG_DISPLAY_SDFILE_ERROR;
                m_MsgHandler.sendMessage(msg);
            }
        }
    }
    //===================================================
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int nItemPos, long l) {

        // Returning the menu result tells the list whether the long press was consumed.
        return ShowMoreMenu(nItemPos);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int nItemPos, long l) {


        // Remote playback needs a chosen camera. A camera whose SD info reports no remote play
        // gets the action menu instead of the player.
        if( m_nRecShowSource == 1){ //远程录像文件项目, 点击播放
            if( m_nSelCamID == 0 ) return;
            P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_nSelCamID);
            if( cam != null && !cam.m_sdrecFileInfo.isSupportRemotePlay() ) {
                ShowMoreMenu(nItemPos);
                return;
            }
            P2PDataRecFileItem remotItem = (P2PDataRecFileItem) m_recSDCardApd.getItem(nItemPos);
            if ( remotItem == null ) return;
            Intent pnp2p=new Intent(this, AsfPlayerActivity.class);
            pnp2p.putExtra("camid", m_nSelCamID);
            pnp2p.putExtra("rmt_file", remotItem.NamePath);
            startActivity(pnp2p);
        } else if ( m_nRecShowSource == 3) {

        }
        else{ //本地录像
            // Local and downloaded rows open in the player only when the file still exists on
            // disk, passed as the "file" extra.
            BeanMediaRec tmpRec = (BeanMediaRec) m_recApd.getItem( nItemPos );
            if( tmpRec == null ) return;
            String strViewFile;
                strViewFile = tmpRec.getMediaPath();
            File f=new File(strViewFile);
            if( f.exists() ) {
                Intent pnIntent=new Intent (this, AsfPlayerActivity.class);
                pnIntent.putExtra("file", strViewFile) ;
                startActivity(pnIntent);
            }
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        // Any exception from the base handling is caught and ignored, so the activity keeps
        // running after the change.
        try{
            super.onConfigurationChanged(newConfig);
        }catch (Exception e)
        {
        }
    }

    /**
     * Each spinner change reloads the list; the spinner also reports its first selection after
     * layout, which triggers one more load after onCreate.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        ShowCurrentRecords();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void OnP2PCamlistCanceled() {

    }

    @Override
    public void OnP2PDevMngPwdOK() {

    }

    @Override
    public void OnP2PDevMngPwdError() {

    }

    /**
     * Ignores data for any P2P handle other than the one the SD adapter's camera uses; matching
     * data is posted to the handler.
     */
    public void OnRemoteRecFilesData( long lHandle ) {
        if( m_recSDCardApd.GetCameaP2PHandle() != lHandle ) return;

        Message msg = Message.obtain();
        msg.what = MSG_READ_RMTFILES;
        m_MsgHandler.sendMessage( msg );
    }

    /**
     * Progress events matter only while the downloading source is shown.
     */
    public void OnDownloadEvent( long lHandle, int nErrCode )
    {
        if( m_nRecShowSource != 3 ) return;
        Date sysDt = new Date();
        // throttle progress events to at most one refresh per second
        if( m_dtLastUpdate != null && nErrCode == 1 ) {
            long lGap = sysDt.getTime() - m_dtLastUpdate.getTime();
            if( lGap < 1000 ) return;
        }
        m_dtLastUpdate = sysDt;
        Message msg = Message.obtain();
        msg.what = MSG_DOWNLOAD_EVENT;
        msg.arg1 = nErrCode;
        // The refresh is delivered one second after the event is accepted.
        m_MsgHandler.sendMessageDelayed( msg, 1000);
    }
}
