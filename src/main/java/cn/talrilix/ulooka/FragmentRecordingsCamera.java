/*
 * Shows the SD-card recordings of the selected camera in a two-column sectioned grid and handles
 * taps on them. bindRecyclerView looks up the camera by m_nSelCamID through P2PCamMng, asks an
 * online camera for its recording config and file list, creates the adapter and grid once, and
 * reloads the adapter from the camera. A tap toggles selection in select mode, opens
 * AsfPlayerActivity for remote play, or shows a delete/download menu when remote play is
 * unsupported; the edit action always shows that menu. The static m_inst is set in onCreate,
 * onCreateView and onResume and cleared in onStop and onDestroyView, so GetInstance returns null
 * whenever the fragment is stopped or has no view. Delayed runnables on m_UIHandler are cancelled
 * in onDestroyView.
 */
package cn.talrilix.ulooka;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.tools.SectionedRecyclerView.CustomSectionedAdapter;
import cn.talrilix.sdk.tools.SectionedRecyclerView.SectionedSpanSizeLookup;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataRecFileItem;

import java.util.List;

public class FragmentRecordingsCamera extends Fragment implements CamListHelper.OnP2PCamlistSelectedIf, CustomSectionedAdapter.RecyclerViewItemClickedListener {

    public interface OnDeviceChangedListener{
        void onDeviceChanged(int nSelCamID);
    }

    private View m_vwCamera;
    private Unbinder unbinder;
    /**
     * Filled by ButterKnife in onCreateView and set to null again by unbind in onDestroyView.
     */
    @BindView(R.id.vwRecycler) RecyclerView m_vwRecycler;

    public CustomSectionedAdapter m_AdpSDCard;
    public P2PCam m_Cam = null;
    private int m_nTopShowIndex = -1;
    /**
     * Non-null while a delete wait is in progress; startDelRecFilesWaiting returns early when it
     * is set, so only one wait runs at a time.
     */
    private ProgressDialog m_procebar = null;
    private String m_strCurrCamName = "";
    private CamListHelper m_CamListHelper = new CamListHelper();

    static FragmentRecordingsCamera m_inst = null;
    private Handler m_UIHandler;

    public static FragmentRecordingsCamera GetInstance(){
        return m_inst;
    }

    public interface SDCardAllFilesDeletedListener{
        void onAllSDCardFilesDeleted();
    }

    private SDCardAllFilesDeletedListener m_SDFilesListener = null;

    public FragmentRecordingsCamera(){

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_inst = this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept and reused when the view is recreated, but the binding and
        // handler are set up again each time.
        if(m_vwCamera == null) {
            m_vwCamera = inflater.inflate(R.layout.lay_fragment_recordings_camera, container, false);
        }

        unbinder = ButterKnife.bind(this, m_vwCamera);
        m_UIHandler = new Handler();
        bindRecyclerView(true);
        m_inst = this;
        return m_vwCamera;
    }

    @Override
    public void onResume() {
        super.onResume();
        bindRecyclerView(true);
        m_inst = this;
    }

    @Override
    public void onStop() {
        m_inst = null;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        m_inst = null;
        m_UIHandler.removeCallbacksAndMessages(null);
        closeProgressDialog();
        unbinder.unbind();
        super.onDestroyView();
    }

    public void setOnSDCardFilesDeletedListener(SDCardAllFilesDeletedListener l){
        m_SDFilesListener = l;
    }

    /**
     * Only stores the choice; the camera is resolved on the next bindRecyclerView.
     */
    public void setSelectCamIndexWithName(int nSelCamID, String strName){
        m_nSelCamID = nSelCamID;
        m_strCurrCamName = strName;
    }

    public int getSelectCamIndex(){
        return m_nSelCamID;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * With toReload true the camera re-reads its recording config and is asked for its file list;
     * with false only the files it already holds are read into it. An offline camera shows its
     * status message instead. The adapter is passed m_Cam even when it is null.
     */
    public void bindRecyclerView(boolean toReload){
        // With no selected ID, the ID of an already held camera is adopted.
        if(m_nSelCamID == 0 && m_Cam != null)
            m_nSelCamID = m_Cam.getCameraID();
        if(m_nSelCamID != 0){
            // The camera is looked up again only when the selected ID differs from the held one.
            if(m_Cam == null || m_nSelCamID != m_Cam.getCameraID())
                m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_nSelCamID);
            if(m_Cam != null){
                if(m_Cam.ISDeviceOnline()) {
                    if (toReload){
                        m_Cam.readDevSDCardRecConfig();
                        m_Cam.reqSDCardFiles();
                    }
                    m_Cam.readDevSDCardFiles();
                    if (toReload)
                        m_UIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked 1000 ms later so the device can answer first; a size
                                // still at -1 shows the "no SD card" message.
                                if (m_Cam.m_SDCardRecCfg.SDCardSize == -1)
                                    ShowMsg(getString(R.string.str_SD_not));
                            }
                        }, 1000);
                }else
                    ShowMsg(m_Cam.getCamStatusMsg());
            }
        }

        // The adapter and the two-column grid are built only once; later calls only reload the
        // data.
        if (m_AdpSDCard == null) {
            m_AdpSDCard = new CustomSectionedAdapter(getActivity(), m_Cam, true);
            m_AdpSDCard.setRecycleViewItemEventListener(this);
            m_vwRecycler.setAdapter(m_AdpSDCard);

            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(m_AdpSDCard, layoutManager));
            m_vwRecycler.setLayoutManager(layoutManager);
        }
        if(m_Cam != null){
            List<P2PDataRecFileItem> sdrecFileList = m_Cam.m_sdrecFileList;
        }
        m_AdpSDCard.reloadDataWithCam(m_Cam);
        m_AdpSDCard.notifyDataSetChanged();
    }

    OnDeviceChangedListener m_listener = null;
    public void setOnDeviceChangedListener(OnDeviceChangedListener listener){
        m_listener = listener;
    }

    /**
     * 0 means no camera is selected.
     */
    private int m_nSelCamID = 0;
    @Override
    public void OnP2PCamlistSelected(int nSelCamID, String strName) {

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
     * The order matters: select mode consumes the tap first, then a missing camera opens the
     * picker, unsupported remote play falls back to the menu, and an offline camera only shows its
     * status.
     */
    @Override
    public void onRecycleViewItemClicked(View view, int section, int position) {

        if(m_AdpSDCard.isSelectMode()){
            m_AdpSDCard.SetItemSelect(view, section, position);
            return;
        }
        if(m_nSelCamID == 0){
            if(m_Cam != null){
                m_nSelCamID = m_Cam.getCameraID();
            }
        }
        if(m_nSelCamID == 0){
            CamRecordView_HDPro cp = CamRecordView_HDPro.getInstance();
            if(cp != null){
                cp.ShowSelectCameraDlg();
            }
            return;
        }
        P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_nSelCamID);
        if(cam == null)
            return;

        if(!cam.m_sdrecFileInfo.isSupportRemotePlay()){
            ShowMoreOptionMenu(section, position);
            return;
        }

        if(!cam.ISDeviceOnline()){
            ShowMsg(cam.getCamStatusMsg());
            return;
        }
        P2PDataRecFileItem recItem = (P2PDataRecFileItem)m_AdpSDCard.getItem(section, position);
        if(recItem != null) {
            Intent it = new Intent(getActivity(), AsfPlayerActivity.class);
            it.putExtra("camid", m_nSelCamID);
            it.putExtra("rmt_file", recItem.NamePath);
            // The start-time extra is added only when RecStart is negative or above 31536000;
            // values from 0 to 31536000 add none.
            if(recItem.RecStart > 31536000 || recItem.RecStart < 0) {
                String strTm = BeanAlamRec.TransCTimeIntTotimeStrFileName(recItem.RecStart, recItem.NamePath, true);
                it.putExtra("strRecStartTmv", strTm);
            }
            startActivity(it);
        }else{
            ShowMsg(getString(R.string.str_SDCardFile_Download_Timeout));
            bindRecyclerView(true);
        }
    }


    public void notifyCurrTopshowIndex(int nTopIndex){
        m_nTopShowIndex = nTopIndex;
    }

    @Override
    public void onRecyclerViewItemLongClicked(View view, int section, int position) {

    }

    /**
     * Menu index 0 deletes the file and index 1 queues a download.
     */
    void ShowMoreOptionMenu(int section, int position){
        if(m_Cam == null)
            return;
        if (m_AdpSDCard == null)
            return;

        String []items = new String[2];
        items[0] = getActivity().getResources().getString(R.string.str_DelRec);
        items[1] = getActivity().getResources().getString(R.string.str_Download);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(m_Cam.getCameraName()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i){
                            case 0:
                                startDelRecFilesWaiting();
                                // The delete runs while holding the adapter's lock.
                                synchronized (m_AdpSDCard){
                                    m_AdpSDCard.deleteSpecifiedSDCardFiles(m_Cam, section, position);
                                }
                                break;
                            case 1:
                                P2PDataRecFileItem recItem = (P2PDataRecFileItem)m_AdpSDCard.getItem(section, position);
                                if(recItem != null) {
                                    // A path already in the download list is reported and not
                                    // queued again.
                                    if(m_Cam.GetDownloadItem(recItem.NamePath) != null){
                                        ShowMsg(String.format("%s %s", recItem.NamePath, getActivity().getResources().getString(R.string.str_already_exists)));
                                        break;
                                    }
                                    // The "downloading" message is shown only when
                                    // AddNewDownloadItem returns true.
                                    if(m_Cam.AddNewDownloadItem(recItem)){
                                        ShowMsg(String.format("%s %s", recItem.NamePath, getActivity().getResources().getString(R.string.str_Downloading)));
                                    }
                                }
                                break;
                        }
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.str_Cancel), null);
        Dialog dlg = builder.create();
        // The dialog is shown only while the activity is not finishing.
        if(!getActivity().isFinishing())
            dlg.show();
    }

    @Override
    public void onRecyclerViewItemEditClicked(View view, int section, int position) {
        ShowMoreOptionMenu(section, position);
    }

    private void closeProgressDialog(){
        if(m_procebar != null){
            if(m_procebar.isShowing())
                m_procebar.dismiss();
            m_procebar = null;
        }
    }

    /**
     * Returns early if a wait is already running, or if the camera is missing or offline.
     */
    private void startDelRecFilesWaiting(){
        if(m_procebar != null)
            return;
        if (m_Cam == null)
            return;
        if(!m_Cam.ISDeviceOnline())
            return;

        // The wait ends after 5000 ms, when the dialog is closed and the file list is fully
        // reloaded, whatever the delete's outcome.
        m_UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeProgressDialog();
                bindRecyclerView(true);
            }
        }, 5000);

        if(m_procebar == null){
            m_procebar = new ProgressDialog(getActivity());
            m_procebar.setCancelable(true);
        }

        if(!getActivity().isFinishing())
            m_procebar.show();
    }

    /**
     * Handles that belong to other cameras are ignored. After 200 ms it rebinds with toReload
     * false, so no further file request is sent.
     */
    public void OnRecvSDCardfiles(long nDevHandle){
        if(m_Cam == null)
            return;
        if(m_Cam.getCameraP2PHandle() != nDevHandle)
            return;
        m_UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindRecyclerView(false);
            }
        }, 200);

    }

    void ShowMsg(String strMsg){
        Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAllFilesDeleted(){
        Log.i("Recycler", "Camera...onAllFilesDeleted()");
        if(m_SDFilesListener != null)
            m_SDFilesListener.onAllSDCardFilesDeleted();
    }
}
