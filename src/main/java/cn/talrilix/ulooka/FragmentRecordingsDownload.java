/*
 * Lists recordings from the local camera database in a two-column sectioned grid, filtered by the
 * selected camera ID and refreshed by download events. bindRecyclerData is the single reload path:
 * it swaps the cursor, builds the adapter once and then only reloads it with the current camera
 * name. OnDownloadEvent can be called from any thread. It throttles progress events and hands each
 * remaining one to m_MsgHandler, which either reloads the list or only redraws it. Item clicks
 * open the player or toggle selection. The edit menu deletes one or all records or shares a file.
 */
package cn.talrilix.ulooka;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionListener;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.tools.SectionedRecyclerView.CustomSectionedAdapter;
import cn.talrilix.sdk.tools.SectionedRecyclerView.SectionedSpanSizeLookup;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

import java.io.File;
import java.util.Date;

public class FragmentRecordingsDownload extends Fragment implements CustomSectionedAdapter.RecyclerViewItemClickedListener {
    public static final int MSG_DOWNLOAD_EVENT = 1;

    /**
     * Set each time a view is created, so getInstance returns null until the first onCreateView
     * and then the most recent instance.
     */
    private static FragmentRecordingsDownload m_inst = null;

    public static FragmentRecordingsDownload getInstance() {
        return m_inst;
    }

    @BindView(R.id.vwRecycler)
    RecyclerView m_vwRecycler;

    public CustomSectionedAdapter m_AdpDownload;
    /**
     * Camera ID passed to the database query; 0 until setSelectCamIndexWithName is called.
     */
    private int m_nSelCamID = 0;

    private DBCamStore m_db;
    /**
     * Owned by this fragment and passed to the adapter; it outlives view recreation and is closed
     * only on replacement or in onDestroy.
     */
    private Cursor m_csrRecord;
    private ProgressDialog m_procebar;
    /**
     * Time of the last event forwarded by OnDownloadEvent, used for its 3-second throttle; null
     * until the first event.
     */
    private Date m_dtLastUpdate;
    /**
     * Set only by refreshDownloadEvent: true after event 2, false after any other event; it
     * decides whether the edit menu offers sharing.
     */
    private boolean m_bFileDloadOK = false;//Download files right

    /**
     * Kept across onDestroyView so a later onCreateView reuses the same view instead of inflating
     * a new one.
     */
    private View m_vwDownload;  // Store the view .
    private Handler m_UIHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("Recycler", "Download...onCreate");
        super.onCreate(savedInstanceState);
    }

    private Unbinder unbinder;
    private String m_strCurrCamName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("Recycler", "Download...onCreateView");
        /*
        Fixed parent already has a child. The solution is as follows, the judgment of the form entered, if the form view has been created, then use the previous view, do not go to instance again.
         */
        if (m_vwDownload == null) {
            m_vwDownload = inflater.inflate(R.layout.lay_fragment_recordings_local, container, false);
        }
        // Binding runs on every onCreateView, even for a reused view, because onDestroyView
        // unbinds each time.
        unbinder = ButterKnife.bind(this, m_vwDownload);

        // Sets the title to all cameras only when no camera name has been chosen yet, so the
        // title keeps matching the camera that filters the query.
        if (m_strCurrCamName.isEmpty())
            m_strCurrCamName = getString(R.string.str_Title_AllCam);
        // Needs m_vwRecycler, so it must run after the bind above.
        bindRecyclerData();

        m_inst = this;
        // Created here, so onAllFilesDeleted can post only after the first onCreateView.
        m_UIHandler = new Handler();

        return m_vwDownload;
    }


    @Override
    public void onResume() {
        super.onResume();
        bindRecyclerData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        getUserVisibleHint();
    }

    private void updateDownloadingProgress() {
        if ( m_AdpDownload == null )
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BeanMediaRec DecBean = null;
                for (int i = 0; i < m_AdpDownload.getSectionCount(); i++) {
                     for (; m_AdpDownload.getItemCountForSection(i) > 0; i++) {
                         BeanMediaRec rec = (BeanMediaRec)m_AdpDownload.getItem(i,0);
                         if ( rec!=null && rec.getStatus() == 0 ) {
                             DecBean = rec;
                             break;
                         }
                     }

                }
                if (DecBean != null) {
                    P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamID(DecBean.getCamID());
                    if (cam == null)
                        return;
                    if (cam.GetDownloadItem(DecBean.getCamName()) == null) {
                        return;
                    }

                    while (DecBean.getStatus() == 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                m_AdpDownload.notifyDataSetChanged();
                            }
                        });

                    }
                }
            }
        }).start();
    }

    /**
     * Set the current device name displayed on the current interface and the corresponding device ID.
     * @param nSelID
     * @param strName
     */
    public void setSelectCamIndexWithName(int nSelID, String strName) {
        // Only stores the values; the list changes at the next bindRecyclerData, for example from
        // onResume.
        m_nSelCamID = nSelID;
        m_strCurrCamName = strName;
    }

    public int getSelectCamIndex() {
        return m_nSelCamID;
    }

    /**
     * Requests storage permissions when the store type needs them, then reloads the list.
     */
    private void requestReadSDCardRecordPermissions() {
        int sdcardmode = SDCardTool.GetStoreType(getActivity());
        if ( sdcardmode == 0 ) {
            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    bindRecyclerData();
                }

                @Override
                public void permissionDenied(String[] permission) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.txt_Perm_ReadRecord), Toast.LENGTH_LONG).show();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        else
            bindRecyclerData();
    }

    private void closeDBCursor() {
        if ( m_csrRecord != null ) {
            m_csrRecord.close();
            m_csrRecord = null;
        }
    }

    /**
     * The previous cursor is closed before the new query replaces it. On the first call the
     * adapter and grid layout are created; later calls keep the adapter and hand it the new
     * cursor. The recycler must be bound, so callers run after onCreateView.
     */
    public void bindRecyclerData() {
        if ( m_db == null )
            m_db = DBCamStore.getInstance();
        closeDBCursor();
        m_csrRecord = m_db.SehCameraMediaRecord(2, m_nSelCamID);
        Log.i("Recycler", "Download...bindRecyclerData...Adapter.Null:" + Boolean.toString(m_AdpDownload==null) + ";  Cursor.count:" + m_csrRecord.getCount());
        if (m_AdpDownload == null) {
            m_AdpDownload = new CustomSectionedAdapter(getActivity(), m_csrRecord, new Date(), 2);
            m_AdpDownload.setRecycleViewItemEventListener(this);
            // The span size lookup below is built from this adapter, so the adapter must exist
            // first.
            m_vwRecycler.setAdapter(m_AdpDownload);
            GridLayoutManager GridManager = new GridLayoutManager(getActivity(), 2);
            GridManager.setSpanSizeLookup(new SectionedSpanSizeLookup(m_AdpDownload, GridManager));
            m_vwRecycler.setLayoutManager(GridManager);
        }
        else {
            // Passes the current title, which can change through setSelectCamIndexWithName, along
            // with the fresh cursor and timestamp.
            m_AdpDownload.reloadDataWithDate(m_strCurrCamName, m_csrRecord, new Date());
            m_AdpDownload.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Log.i("Recycler", "Download...onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeDBCursor();
    }

    @Override
    public void onRecycleViewItemClicked(View view, int section, int position) {
        // In select mode a tap toggles selection. Otherwise a record with status 0 is ignored, and
        // one with a nonzero MDID opens the player with its media path.
        if ( m_AdpDownload.isSelectMode() ) {
            m_AdpDownload.SetItemSelect(view, section, position);
        }
        else {
            BeanMediaRec Rec = (BeanMediaRec) m_AdpDownload.getItem(section, position);
            if ( Rec.getStatus() == 0 ) {
                return;
            }
            if ( Rec.getMDID() != 0 ) {
                Intent iPlayer = new Intent(getActivity(), AsfPlayerActivity.class);
                iPlayer.putExtra("file", Rec.getMediaPath());
                startActivity(iPlayer);
            }
        }
    }

    @Override
    public void onRecyclerViewItemLongClicked(View view, int section, int position) {
    }

    /**
     * Allows only one dialog at a time; closeDialogProgress clears the field so the next call can
     * create a new one.
     */
    private void startWaiting() {
        if (m_procebar != null)
            return;
        if ( m_procebar == null ) {
            m_procebar = new ProgressDialog(getActivity());
            m_procebar.setCancelable(true);
        }
        // Shows the dialog only while the activity is not finishing.
        if ( !getActivity().isFinishing() )
            m_procebar.show();
    }

    private void closeDialogProgress() {
        if (m_procebar != null) {
            if (m_procebar.isShowing()) {
                m_procebar.dismiss();
            }
            // Cleared even when the dialog is not showing, so startWaiting always starts over.
            m_procebar = null;
        }
    }

    @Override
    public void onRecyclerViewItemEditClicked(View view, final int section, final int position) {
        if ( m_AdpDownload == null ) {
            return;
        }
        String[] Actions;
        // The share entry is added only after a completed download, so menu index 2 exists only
        // while m_bFileDloadOK is true.
        if ( m_bFileDloadOK ) {
            Actions = new String[]{
                    getActivity().getResources().getString(R.string.str_DelRec),
                    getActivity().getResources().getString(R.string.str_DelAllRec),
                    getActivity().getResources().getString(R.string.str_ActionShare)
            };
        }
        else {
            Actions = new String[]{
                    getActivity().getResources().getString(R.string.str_DelRec),
                    getActivity().getResources().getString(R.string.str_DelAllRec)
            };
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        Dialog dlgShowItem = alertDialog.setTitle(getActivity().getString(R.string.app_name))
                .setItems(Actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                m_AdpDownload.deleteSpecifiedMediaFiles(section, position);
                                // Requeries immediately because a single delete runs on this
                                // thread.
                                bindRecyclerData();
                                break;
                            case 1:
                                // Delete-all runs off the UI thread and locks the adapter. The
                                // waiting dialog stays up until onAllFilesDeleted closes it.
                                startWaiting();
                                new Thread(new Runnable() {
                                @Override
                                public void run() {
                                        synchronized (m_AdpDownload) {

                                            m_AdpDownload.deleteAllMediaFiles();
                                        }
                                    }
                                }).start();
                                break;
                            case 2:
                                BeanMediaRec Rec = (BeanMediaRec) m_AdpDownload.getItem(section, position);
                                Log.i("Recycler", "Share....Rec.m_bFileDloadOK:"+m_bFileDloadOK);
                                // The flag is checked again because a download event can clear it
                                // while the menu is open.
                                if ( !m_bFileDloadOK )
                                    break;
                                if (Rec.getMDID() != 0) {
                                    File file = new File(Rec.getMediaPath());
                                    if (file.exists()) {
                                        SDCardTool.shareFile(getActivity(), file);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
        .setNegativeButton(getActivity().getResources().getString(R.string.str_Cancel), null)
                .create();
        if ( !getActivity().isFinishing() )
            dlgShowItem.show();
    }

    @Override
    public void onAllFilesDeleted() {
        // The close and reload wait 3000 ms on the UI handler, so the dialog closes and the list
        // reloads 3 s after the callback.
        m_UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDialogProgress();
                bindRecyclerData();
            }
        }, 3000);
    }


    /**
     * Download status.
     */
    private Handler m_MsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if ( msg.what==MSG_DOWNLOAD_EVENT ) {
                refreshDownloadEvent(msg.arg1);
            }
        }
    };

    /**
     * Event 2 sets the share flag and requeries the database. Any other event clears the flag and
     * only redraws rows from the existing data.
     */
    private void refreshDownloadEvent(int Event) {
        Log.i("Recycler", "refreshDownloadEvent..event:"+Event);
        if ( m_AdpDownload == null )
            return;
        if (Event == 2) {
            m_bFileDloadOK = true;

            bindRecyclerData();
        }
        else {
            m_bFileDloadOK = false;
            m_AdpDownload.notifyDataSetChanged();
        }
    }

    /**
     * Events 0 and 1 are dropped if they arrive less than 3000 ms after the last forwarded event;
     * other events always pass. For example, after a forward at t=0, event 1 at t=2500 is dropped,
     * event 1 at t=3100 is sent, and event 2 at t=100 is sent. A dropped event leaves
     * m_dtLastUpdate unchanged. The first event always passes because the time is still null.
     */
    public void OnDownloadEvent(long lCamId, int Event) {
        if ( m_AdpDownload == null )
            return;
        Date dtNow = new Date();
        if ( m_dtLastUpdate != null ) {
            // Throttle in-progress events to one update per 3 seconds
            if ( Event == 1 || Event == 0 ) {
                long ndiffTime = dtNow.getTime() - m_dtLastUpdate.getTime();
                if (ndiffTime < 3000)
                    return;
            }
        }
        m_dtLastUpdate = dtNow;
        Message msg = Message.obtain();
        msg.what = MSG_DOWNLOAD_EVENT;
        msg.arg1 = Event;
        m_MsgHandler.sendMessage(msg);
    }
}
