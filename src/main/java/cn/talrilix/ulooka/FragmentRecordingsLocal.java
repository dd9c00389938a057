/*
 * Shows the locally stored media records for the selected camera id in a two-column sectioned
 * grid, and turns taps into a viewer launch or a share/delete menu. bindRecyclerData is the one
 * path to the data: it closes the previous cursor, queries DBCamStore for a fresh one, and then
 * either builds the CustomSectionedAdapter with its grid layout on the first call or reloads the
 * existing adapter. The camera id and name stored by setSelectCamIndexWithName only take effect on
 * the next bind, which onCreateView and onResume both perform. Download notifications enter
 * through OnDownloadEvent. They are throttled and posted to m_MsgHandler, and each one ends in a
 * redraw or a full rebind.
 */
package cn.talrilix.ulooka;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.tools.SectionedRecyclerView.CustomSectionedAdapter;
import cn.talrilix.sdk.tools.SectionedRecyclerView.SectionedSpanSizeLookup;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

import java.io.File;
import java.util.Date;

public class FragmentRecordingsLocal extends Fragment implements CustomSectionedAdapter.RecyclerViewItemClickedListener
{
    /**
     * Set by onCreateView and returned by getInstance, so it stays null until the first view has
     * been created.
     */
    private static FragmentRecordingsLocal m_inst;

    private Unbinder unbinder;
    @BindView(R.id.vwRecycler) RecyclerView m_vwRecycler;

    /**
     * Created lazily by the first bindRecyclerData and kept across view recreation; every callback
     * below returns early or would fail while it is still null.
     */
    public CustomSectionedAdapter m_AdpRecords;
    /**
     * Owned by this fragment: it is closed before each requery and in onDestroyView, so at most
     * one cursor is open at a time.
     */
    private Cursor m_csrRecord;

    /**
     * Passed as the second query argument in bindRecyclerData and as the camera id extra for the
     * snapshot viewer.
     */
    private int m_nSelCamID=0;
    private String m_strCurrCamName;
    private View m_vwLocal;
    private ProgressDialog m_procebar = null;
    /**
     * Time of the last download event forwarded to the handler, used by OnDownloadEvent for
     * throttling.
     */
    private Date m_dtLastUpdate = null;
    public static final int MSG_DOWNLOAD_EVENT = 1;

    private DBCamStore m_db;

    public static FragmentRecordingsLocal getInstance()
    {
        return m_inst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The layout is inflated only once and then reused, so a recreated view brings back the
        // same RecyclerView with the adapter still attached. ButterKnife must rebind each time
        // because onDestroyView unbinds.
        if(m_vwLocal == null) {
            m_vwLocal = inflater.inflate(R.layout.lay_fragment_recordings_local, container, false);
        }
        unbinder = ButterKnife.bind(this, m_vwLocal);
        m_inst = this;

        // Sets the title to all cameras only when no camera name has been chosen yet, so the
        // title keeps matching the camera that filters the query.
        if (m_strCurrCamName == null)
            m_strCurrCamName = getString(R.string.str_Title_AllCam);

        // onResume binds again, so on first display the query runs twice, and it reruns every time
        // the fragment returns to the foreground.
        bindRecyclerData();
        return m_vwLocal;
    }


    @Override
    public void onResume() {
        super.onResume();
        bindRecyclerData();
    }

    private void updateDownloadingProgress()
    {
        if(m_AdpRecords == null)return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                BeanMediaRec current_mresource = null;
                for (int i = 0; i < m_AdpRecords.getSectionCount(); i++) {
                    for (; m_AdpRecords.getItemCountForSection(i) > 0; i++) {
                        BeanMediaRec item = (BeanMediaRec) m_AdpRecords.getItem(i, 0);
                        if (item != null && item.getStatus() == 0) {
                            current_mresource = item;
                            break;
                        }
                    }
                }
                if(current_mresource == null)return;
                P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamID(current_mresource.getCamID());
                if(cam == null)return;
                if(cam.GetDownloadItem(current_mresource.getCamName()) == null)return;
                // Keep refreshing the list while the item is still downloading
                while (current_mresource.getStatus() == 0)
                {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            m_AdpRecords.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Only stores the values; the list and the dialog title change at the next bindRecyclerData.
     */
    public void setSelectCamIndexWithName(int index,String name)
    {
        m_nSelCamID = index;
        m_strCurrCamName = name;
    }

    public int getSelectCamIndex()
    {
        return m_nSelCamID;
    }

    public void bindRecyclerData()
    {
        // The store is fetched once and cached, while the cursor is replaced on every call.
        if(m_db == null)
            m_db = DBCamStore.getInstance();
        // The old cursor must be closed before the reference is overwritten, or it would leak; the
        // adapter gets the new cursor a few lines below.
        closeDBCursor();
        m_csrRecord = m_db.SehCameraMediaRecord(-1,m_nSelCamID);
        if(m_AdpRecords == null) {
            // The first build receives no camera name, and only later reloads pass
            // m_strCurrCamName. The column count 2 here must match the 2 given to the
            // GridLayoutManager.
            m_AdpRecords = new CustomSectionedAdapter(getActivity(),m_csrRecord, new Date(), 2);
            m_AdpRecords.setRecycleViewItemEventListener(this);
            m_vwRecycler.setAdapter(m_AdpRecords);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            // The span lookup asks the adapter for each position's width, so sectioned rows are
            // laid out consistently with the two columns.
            layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(m_AdpRecords, layoutManager));
            m_vwRecycler.setLayoutManager(layoutManager);
        }
        else
        {
            m_AdpRecords.reloadDataWithDate(m_strCurrCamName,m_csrRecord, new Date());
            m_AdpRecords.notifyDataSetChanged();
        }

    }

    @Override
    public void onAllFilesDeleted()
    {
    }

    private void closeDBCursor()
    {
        // The field is nulled after closing, so a second call from onDestroyView or
        // bindRecyclerData does nothing.
        if(m_csrRecord != null)
        {
            m_csrRecord.close();
            m_csrRecord = null;
        }
    }
    @Override
    public void onDestroyView()
    {
        // Unbinding sets m_vwRecycler to null, which refreshDownloadEvent checks before
        // requerying. The adapter is kept, so the next bind takes the reload branch.
        unbinder.unbind();
        closeDBCursor();
        super.onDestroyView();
    }

    @Override
    public void onRecycleViewItemClicked(View view, int clk_section,int clk_position)
    {
        // In select mode a tap only toggles selection. Otherwise records with MDID 0 are ignored,
        // media type 0 opens the snapshot viewer, and any other type opens the player, except type
        // 2 with status 0.
        if(m_AdpRecords.isSelectMode()) {
            m_AdpRecords.SetItemSelect(view,clk_section,clk_position);
        }else {
            BeanMediaRec mdrec = (BeanMediaRec) m_AdpRecords.getItem(clk_section,clk_position);

            if(mdrec.getMDID() == 0)return;

            if(mdrec.getMediaType() == 0)
            {
                Intent intItem = new Intent(getActivity(), CamSnapshotViewItem_HDPro.class);
                Bundle extras = new Bundle();
                // The camera id goes in as a boxed Integer through putSerializable, while the
                // record id uses putInt.
                extras.putSerializable("bean_rec_camid", m_nSelCamID);
                extras.putInt("bean_rec_index", mdrec.getMDID());
                extras.putBoolean("is_alarm_rec", false);
                intItem.putExtras(extras);
                startActivity(intItem);
            }
            else
            {
                if(mdrec.getMediaType() == 2 && mdrec.getStatus() == 0)
                {
                    return;
                }

                String strTime = mdrec.getMediaTime();
                Intent intItem = new Intent(getActivity(), AsfPlayerActivity.class);
                intItem.putExtra("file", mdrec.getMediaPath());
                // The start time is sent only when it has more than two characters; for example,
                // null or "0" leaves the extra out.
                if(strTime != null && strTime.length() > 2)
                    intItem.putExtra("strRecStartTmv", strTime);
                startActivity(intItem);
            }
        }
    }

    @Override
    public void onRecyclerViewItemLongClicked(View view, int clk_section, int clk_position)
    {
        if (m_AdpRecords == null) return;

        // An empty or missing cursor means no item can be looked up, so no menu is shown.
        if (m_csrRecord == null || m_csrRecord.getCount() < 1) return;

        // The section is copied into a final local for the listener; clk_position is used directly
        // as an effectively final parameter.
        final int current_pos = clk_section;
        final BeanMediaRec rc = (BeanMediaRec) m_AdpRecords.getItem(clk_section,clk_position);

        if(rc.getMediaType() == 2 &&
                rc.getStatus() == 0)
        {
            return;
        }

        String[] strs = new String[]{
                getResources().getString(R.string.str_ActionShare),
                getResources().getString(R.string.str_delete)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(m_strCurrCamName).setItems(strs,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            case 0:
                                // Sharing does nothing unless the record has a nonzero MDID and
                                // its file still exists on disk.
                                if (rc.getMDID() != 0) {
                                    File file = new File(rc.getMediaPath());
                                    if (file.exists()) {
                                        SDCardTool.shareFile(getActivity(), file);
                                    }
                                }
                                break;
                            case 1:
                                m_AdpRecords.deleteSpecifiedMediaFiles(current_pos,clk_position);
                                // The list is rebound after deleting, so the cursor and sections
                                // reflect the removed record.
                                bindRecyclerData();
                                break;
                        }
                    }
                })
                .setNegativeButton(getString(R.string.str_Cancel), null);
        Dialog dialog = builder.create();
        // A dialog is not attached to an activity that is already finishing.
        if(!getActivity().isFinishing())
            dialog.show();
    }


    private void startWaiting() {
        // Only one progress dialog exists at a time; closeDialogProgress dismisses it and clears
        // the field so a later call can create a new one.
        if(m_procebar != null) return;
        if (m_procebar == null) {
            m_procebar = new ProgressDialog(getActivity());
            m_procebar.setCancelable(true);
        }
        if(!getActivity().isFinishing())
            m_procebar.show();
    }

    private void closeDialogProgress() {
        if (m_procebar != null) {
            if(m_procebar.isShowing())
                m_procebar.dismiss();
            m_procebar = null;
        }
    }

    @Override
    public void onRecyclerViewItemEditClicked(View view, int clk_section, int clk_position)
    {
        if (m_AdpRecords == null) return;

        if (m_csrRecord == null || m_csrRecord.getCount() < 1) return;
        final BeanMediaRec rc = (BeanMediaRec) m_AdpRecords.getItem(clk_section,clk_position);
        String[] strs;

        // Delete is always entry 0, and Share is listed as entry 1 only when no download is
        // running, so which == 1 can only mean Share.
        if(!rc.isDownloadRunning()) {
            strs = new String[]{
                    getActivity().getResources().getString(R.string.str_DelRec),
                    getActivity().getResources().getString(R.string.str_ActionShare)};
        }
        else
        {
            strs = new String[]{
                    getActivity().getResources().getString(R.string.str_DelRec)};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.app_name)).setItems(strs,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            case 1:
                                if(rc.getMDID() != 0)
                                {
                                    File file = new File(rc.getMediaPath());
                                    if (file.exists()) {
                                        SDCardTool.shareFile(getActivity(), file);
                                    }
                                }
                                break;
                            case 9:
                                startWaiting();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (m_AdpRecords) {
                                            m_AdpRecords.deleteAllMediaFiles();
                                        }
                                    }
                                }).start();
                                break;
                            case 0:
                                // As in the long-click menu, the deletion is followed by a rebind
                                // so the shown list matches the database.
                                m_AdpRecords.deleteSpecifiedMediaFiles(clk_section,clk_position);
                                bindRecyclerData();
                            default:
                                break;
                        }
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.str_Cancel),
                        null);
        Dialog dialog = builder.create();
        if(!getActivity().isFinishing())
            dialog.show();
    }

    /**
     * Runs refreshDownloadEvent on the handler's thread, carrying the event id that
     * OnDownloadEvent put in arg1.
     */
    private Handler m_MsgHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_EVENT:
                    refreshDownloadEvent(msg.arg1);
                    break;
            }
        }
    };



    private void refreshDownloadEvent(int nEventId) {
        if (m_AdpRecords == null)
            return;

        // Event 2 requeries the database while the view exists. Other event ids only redraw the
        // current rows.
        if(nEventId == 2)
        {
            // After onDestroyView the recycler field is null, so the requery is skipped until the
            // view exists again.
            if (m_vwRecycler != null)
                bindRecyclerData();
        }
        else
        {
            m_AdpRecords.notifyDataSetChanged();
        }
    }

    /**
     * Events 0 and 1 are dropped when they arrive less than 1000 ms after the last forwarded event
     * of any id, and a dropped event is not queued. Other ids always pass and restart the window.
     * Example: 1 at t=0 passes, 0 at t=400 is dropped, 2 at t=600 passes, 1 at t=1500 is dropped
     * (900 ms) and 1 at t=1700 passes.
     */
    public void OnDownloadEvent(long l, int nEventid) {
        if (m_AdpRecords == null)
            return;

        Date tm = new Date();
        // Throttle frequent events to at most one refresh per second
        if(m_dtLastUpdate != null &&
                (nEventid == 1 ||
                nEventid == 0))
            if(tm.getTime() - m_dtLastUpdate.getTime()<1000)return;

        m_dtLastUpdate = tm;

        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = MSG_DOWNLOAD_EVENT;
        msg.arg1 = nEventid;
        m_MsgHandler.sendMessage(msg);
    }
}
