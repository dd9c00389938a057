/*
 * Hosts a two-page recordings screen, where page 0 lists local recordings and page 1 lists files
 * on a camera's SD card, each in its own fragment inside a pager with swiping turned off, so only
 * the Local and Camera tab buttons change pages. m_nCurrPageIdx is the shared state that sends the
 * Edit, Delete and camera-filter buttons to the visible page's fragment and adapter. A camera
 * picked in the CamListHelper dialog comes back through OnP2PCamlistSelected, which hands the
 * index and name to that fragment and rebinds its list. Deleting camera files goes through a
 * confirmation dialog, runs on a worker thread while a progress dialog shows, and ends when the
 * camera fragment calls onAllSDCardFilesDeleted, which leaves select mode and closes the progress
 * after a delay.
 */
package cn.talrilix.ulooka;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionListener;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;
import cn.talrilix.sdk.tools.CustomViewPager;
import cn.talrilix.sdk.tools.EsnButtonImg;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.tools.ScreenUtils;

import com.zenvonia.p2pComm.P2PCam;

import java.util.ArrayList;

/**
 * Receives camera choices from CamListHelper and the camera fragment's notice that all selected SD
 * card files were deleted.
 */
public class CamRecordView_HDPro extends FragmentActivity implements
        CamListHelper.OnP2PCamlistSelectedIf,
        FragmentRecordingsCamera.SDCardAllFilesDeletedListener{

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set back to null by unbind
     * in onDestroy.
     */
    @BindView(R.id.layTitle) RelativeLayout m_layTitle;
    @BindView(R.id.btnReSeh) ImageButton m_btnFilter;
    @BindView(R.id.btnDel) ImageButton m_btnDel;
    @BindView(R.id.btnEdit) ImageButton m_btnEdit;
    @BindView(R.id.vwIndicator) View m_vwIndicator;
    @BindView(R.id.btnLocal) EsnButtonImg m_btnLocal;
    @BindView(R.id.btnCam) EsnButtonImg m_btnCam;
    @BindView(R.id.vpClient) CustomViewPager m_vpClient;

    FragmentRecordingsLocal m_frgRecLocal;
    FragmentRecordingsCamera m_frgCamera;

    /**
     * Static handle to the live activity, set at the end of onCreate and cleared in onStop, so
     * getInstance returns null whenever the activity is stopped.
     */
    private static CamRecordView_HDPro m_inst = null;
    public static CamRecordView_HDPro  getInstance() {
        return m_inst;
    }

    /**
     * Static flag shared by every instance; in this class only the Edit branch reads it, while the
     * visible page's adapter holds the select mode that the Delete button follows.
     */
    private static boolean m_bSelectMode = false;
    public static boolean isSelectMode() {
        return m_bSelectMode;
    }
    public static void setSelectMode(boolean bSelectMode) {
        m_bSelectMode = bSelectMode;
    }

    /**
     * Posts the delayed refresh after SD card files are deleted; onDestroy drops its pending
     * callbacks.
     */
    private Handler m_UIHandler;

    private CamListHelper m_CamListHelper = new CamListHelper();
    private String m_strCurrCamName = "";

    private ESNFragPagerAdapter m_Adapter;
    /**
     * Page count, also the divisor that sizes the tab indicator.
     */
    final int m_nPageCount = 2;

    /**
     * Progress dialog for SD card deletion; while it is non-null, startWaiting will not open
     * another.
     */
    private ProgressDialog m_procebar;

    /**
     * Indicator width in pixels, one page's share of the screen width.
     */
    private int m_nWidthIndicator;

    public final static int PAGE_LOCAL = 0;
    public final static int PAGE_CAMERA = 1;

    /**
     * Index of the visible page, used to route every button press and camera choice.
     */
    private int m_nCurrPageIdx = PAGE_LOCAL;

    Unbinder m_unbiner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_record_view_hdpro);
        // Binding must come before initActivityControl, which reads m_vwIndicator and m_vpClient.
        m_unbiner = ButterKnife.bind(this);

        m_nCurrPageIdx = PAGE_LOCAL;
        initActivityControl();

        m_inst = this;
        m_UIHandler = new Handler();

        Toast.makeText(this, getString(R.string.str_Picture_OperTip), Toast.LENGTH_SHORT).show();
    }

    private void initActivityControl() {
        // Width must be set first, because relocatePagerIndicator multiplies it by the page index.
        resizePagerIndicator();
        relocatePagerIndicator();
        initFraments();
    }

    private void initFraments() {
        mListFragment = new ArrayList<Fragment>();

        m_frgRecLocal = new FragmentRecordingsLocal();
        m_frgCamera = new FragmentRecordingsCamera();

        mListFragment.add(m_frgRecLocal);
        mListFragment.add(m_frgCamera);

        m_Adapter = new ESNFragPagerAdapter(getSupportFragmentManager(), mListFragment);
        m_vpClient.setAdapter(m_Adapter);
        m_vpClient.setCurrentItem(PAGE_LOCAL);
        // With swiping off, pages change only through setCurrentItem in onViewClicked.
        m_vpClient.setPagingEnabled(false);
        // On page selection the listener recolors the tabs and refreshes the new page.
        m_vpClient.addOnPageChangeListener(new ESNPageChangeListener());

        // Lets the camera fragment call onAllSDCardFilesDeleted once its delete finishes.
        m_frgCamera.setOnSDCardFilesDeletedListener(this);

    }

    @OnClick({ R.id.btnDel, R.id.btnEdit, R.id.btnReSeh })
    public void onImageButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.btnDel:
                // Delete hides itself at once; on the camera page the dialog's Cancel shows it
                // again.
                m_btnDel.setVisibility(View.GONE);
                switch(m_nCurrPageIdx) {
                    case PAGE_LOCAL:
                        if( m_frgRecLocal == null ) return;
                        if( m_frgRecLocal.m_AdpRecords == null ) return;

                        // Local records are deleted right away with no confirmation, then select
                        // mode ends and the list is rebound.
                        m_frgRecLocal.m_AdpRecords.deleteSelected(null);
                        m_frgRecLocal.m_AdpRecords.setSelectMode(false);
                        m_frgRecLocal.bindRecyclerData();
                        break;
                    case PAGE_CAMERA:
                        if( m_frgCamera == null ) return;
                        if( m_frgCamera.m_Cam == null) return;
                        if( m_frgCamera.m_AdpSDCard == null ) return;
                        // Camera files go through a confirmation that gets the selected-file count
                        // and the camera.
                        showDlogAskDelFile(m_frgCamera.m_AdpSDCard.getSDCardDelFilesCount(), m_frgCamera.m_Cam);
                        break;
                }

                break;
            case R.id.btnEdit: {
                m_btnDel.setVisibility(isSelectMode() ? View.GONE : View.VISIBLE);
                switch(m_nCurrPageIdx) {
                    case PAGE_LOCAL: {
                        if( m_frgRecLocal == null ) return;
                        if( m_frgRecLocal.m_AdpRecords == null ) return;

                        // If the adapter is already in select mode, Edit turns it off, hides
                        // Delete and rebinds the list; otherwise it turns it on, shows Delete and
                        // only redraws the rows.
                        boolean bModeSel = m_frgRecLocal.m_AdpRecords.isSelectMode();
                        m_btnDel.setVisibility(bModeSel ? View.GONE : View.VISIBLE);

                        if (bModeSel) {
                            m_frgRecLocal.m_AdpRecords.setSelectMode(false);
                            m_frgRecLocal.bindRecyclerData();
                        } else {
                            m_frgRecLocal.m_AdpRecords.setSelectMode(true);
                            m_frgRecLocal.m_AdpRecords.notifyDataSetChanged();
                        }
                    }
                    break;
                    case PAGE_CAMERA: {
                        if(m_frgCamera == null ) return;
                        if(m_frgCamera.m_AdpSDCard == null ) return;

                        // Same toggle for the SD card adapter, except that leaving select mode
                        // rebinds through bindRecyclerView(true).
                        boolean bModeSel = m_frgCamera.m_AdpSDCard.isSelectMode();
                        m_btnDel.setVisibility(bModeSel ? View.GONE : View.VISIBLE);

                        if (bModeSel) {
                            m_frgCamera.m_AdpSDCard.setSelectMode(false);
                            m_frgCamera.bindRecyclerView(true);
                        } else {
                            m_frgCamera.m_AdpSDCard.setSelectMode(true);
                            m_frgCamera.m_AdpSDCard.notifyDataSetChanged();
                        }
                    }
                        break;
                }
            }
            break;
            case R.id.btnReSeh: {
                // Outside the camera page the picker gets an all-cameras label as its second text;
                // the camera page passes an empty string there instead.
                if( m_nCurrPageIdx != PAGE_CAMERA ) {
                    m_CamListHelper.ShowCameraSelectDlg(getResources().getString(R.string.str_Cam),
                            getResources().getString(R.string.str_AllCam),
                            this, this, false);
                }else {
                    m_CamListHelper.ShowCameraSelectDlg(getResources().getString(R.string.str_Cam), "",
                            this, this, false);
                }
            }
            break;
        }
    }

    /**
     * Opens the camera picker as if the filter button had been tapped.
     */
    public void ShowSelectCameraDlg() {
        onImageButtonClicked(m_btnFilter);
    }

    @OnClick({R.id.btnLocal, R.id.btnCam})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnLocal:
                // Tapping the tab already shown returns early, so the indicator and pager are left
                // as they are.
                if(m_nCurrPageIdx == PAGE_LOCAL) return;
                m_nCurrPageIdx = PAGE_LOCAL;
                break;
            case R.id.btnCam:
                if(m_nCurrPageIdx == PAGE_CAMERA) return;
                m_nCurrPageIdx = PAGE_CAMERA;
                break;
        }
        // Moves the indicator, then switches the pager, which fires onPageSelected.
        relocatePagerIndicator();
        m_vpClient.setCurrentItem(m_nCurrPageIdx);
    }

    class ESNPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int nPos, float v, int nY) {
        }

        @Override
        public void onPageSelected(int nPage) {
            // The selected tab's text turns green and the other turns black.
            switch (nPage) {
                case PAGE_LOCAL:
                    m_btnLocal.setTextColor(getResources().getColor(R.color.clr_theme_green));
                    m_btnCam.setTextColor(getResources().getColor(R.color.clr_Black));
                    if( m_frgRecLocal != null ) {
                        m_frgRecLocal.bindRecyclerData();
                        // Delete is shown here when the adapter is in select mode.
                        m_btnDel.setVisibility(m_frgRecLocal.m_AdpRecords.isSelectMode() ? View.VISIBLE : View.GONE);
                    }
                    break;
                case PAGE_CAMERA:
                    m_btnLocal.setTextColor(getResources().getColor(R.color.clr_Black));
                    m_btnCam.setTextColor(getResources().getColor(R.color.clr_theme_green));
                    if(m_frgCamera != null ) {
                        m_btnDel.setVisibility(m_frgCamera.m_AdpSDCard.isSelectMode() ? View.VISIBLE : View.GONE);
                        // With camera index 0 the picker opens rather than loading, and the choice
                        // returns through OnP2PCamlistSelected; any other index reloads that
                        // camera's SD card list.
                        if( m_frgCamera.getSelectCamIndex() == 0 ) {
                            m_CamListHelper.ShowCameraSelectDlg(
                                    getResources().getString(R.string.str_Cam), "",
                                    CamRecordView_HDPro.this, CamRecordView_HDPro.this, false);
                        }else {
                            m_frgCamera.bindRecyclerView(true);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation.
        requestReadSDCardRecordPermissions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        m_inst = null;
    }

    //请求读取SD卡录像权限
    private void requestReadSDCardRecordPermissions() {
        // Only store type 0 requests external storage read and write; other types skip it.
        // Granting needs no action, and denial shows a long toast.
        int nType = SDCardTool.GetStoreType(this);
        if( nType == 0 ) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {

                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    Toast.makeText(CamRecordView_HDPro.this,
                            getResources().getString(R.string.txt_Perm_ReadRecord),
                            Toast.LENGTH_LONG).show();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    //验证要删除的文件列表大小, 确认是否真的要删除文件
    private void showDlogAskDelFile(int nAllSize, P2PCam Cam) {
        // The selected count picks one of three messages: 0 asks the user to select a record, 51
        // says too many are selected, 12 asks for confirmation; only the last case gets an OK
        // button.
        int nFileCount = nAllSize;
        boolean bDoDel = false;
        String strInfo = "";
        if (nFileCount <= 0) { //没有选中任何可删除文件
            strInfo = getResources().getString(R.string.str_AskSelRecord);
        } else if (nFileCount > 50) { //选中删除文件数据大于50个
            strInfo = getResources().getString(R.string.str_SelTooMuch);
        } else { //确实要删除
            strInfo = getResources().getString(R.string.str_DelForSure);
            bDoDel = true;
        }

        AlertDialog.Builder build = new AlertDialog.Builder(
                CamRecordView_HDPro.this, R.style.DialogStyle);
        build.setTitle(m_frgCamera.m_Cam.getCameraName())
                .setMessage(strInfo);
        build.setNegativeButton(
                getResources().getString(R.string.str_Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel brings back the Delete button that was hidden when it was
                        // pressed.
                        m_btnDel.setVisibility(View.VISIBLE);
                    }
                });

        if (bDoDel) {
            final boolean bConfirmed = bDoDel;
            build.setPositiveButton(
                    getResources().getString(R.string.str_OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if( bConfirmed ) {

                                // Deletion runs off the UI thread, synchronized on the adapter
                                // object so it cannot overlap other code that locks the same
                                // adapter; the progress dialog starts right away without waiting
                                // for it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (m_frgCamera.m_AdpSDCard) {
                                            m_frgCamera.m_AdpSDCard.deleteSelected(Cam);
                                        }
                                    }
                                }).start();

                                startWaiting(Cam);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
        }

        AlertDialog alertDialog = build.create();
        alertDialog.show();
    }

    /**
     * Keeps at most one progress dialog, opens none for a null or offline camera, and does not
     * show it while the activity is finishing.
     */
    private void startWaiting(P2PCam procam) {
        if( m_procebar != null ) return;
        if (procam == null || !procam.ISDeviceOnline()) return;

        if( m_procebar == null ) {
            m_procebar = new ProgressDialog(this);
            m_procebar.setCancelable(true);
        }
        if( !isFinishing() )
            m_procebar.show();
    }

    /**
     * Called from the delayed callback after deletion and from onDestroy; nulling the field lets
     * startWaiting create a new dialog for the next delete.
     */
    private void closeProgressView() {
        if( m_procebar != null ) {
            if( m_procebar.isShowing() )m_procebar.dismiss();
            m_procebar = null;
        }
    }

    /**
     * Pager pages in order: PAGE_LOCAL first, then PAGE_CAMERA.
     */
    private ArrayList<Fragment> mListFragment;

    /**
     * Serves fragments from a fixed list and records the fragment the pager makes primary.
     */
    class ESNFragPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> m_listFragments;
        private Fragment mCurrentFragment;

        public ESNFragPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ESNFragPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.m_listFragments = fragments;
        }

        @Override
        public Fragment getItem(int nPos) {
            return m_listFragments.get(nPos);
        }

        @Override
        public int getCount() {
            return m_listFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * The pager passes the page it makes primary; saving it lets getCurrentFragment return the
         * visible page.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            mCurrentFragment =  (Fragment) object;
            super.setPrimaryItem(container, position, object);

        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending five-second refresh so it cannot run after the views are unbound.
        if( m_UIHandler != null ) m_UIHandler.removeCallbacksAndMessages(null);
        closeProgressView();
        // Unbinding comes after the progress dialog closes and before super.onDestroy.
        m_unbiner.unbind();
        super.onDestroy();
    }

    /**
     * Example: a 1080-pixel-wide screen gives a 540-pixel indicator; without existing layout
     * params, new ones of that width and 2 pixels high are made.
     */
    void resizePagerIndicator() {
        int wScrn  = ScreenUtils.getScreenWidth(this);

        m_nWidthIndicator = wScrn / m_nPageCount;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_vwIndicator.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(m_nWidthIndicator, 2);
        } else {
            params.width  = m_nWidthIndicator;
        }
        m_vwIndicator.setLayoutParams(params);
    }

    private void relocatePagerIndicator() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_vwIndicator.getLayoutParams();
        // Left margin is width times page index, so with 540 pixels page 0 sits at 0 and page 1 at
        // 540.
        params.leftMargin = m_nWidthIndicator * m_nCurrPageIdx;
        m_vwIndicator.setLayoutParams(params);
    }

    public int getTopshowFragmentIndex() {
        return m_nCurrPageIdx;
    }

    @Override
    public void OnP2PCamlistSelected(int nCamIndex, String strCamName) {
        if( m_nCurrPageIdx != PAGE_CAMERA ) {
            // Outside the camera page, index 0 with a trimmed name longer than two characters
            // loses its first and last characters, so 'ABC' in quotes becomes ABC; names of two
            // characters or fewer are kept as they are.
            if( nCamIndex == 0 ) { //选择全部的摄像机的情况 即单引号切换摄像机的情况, 将单引号切换掉
                if( strCamName != null ) {
                    strCamName = strCamName.trim();
                    if( strCamName.length() > 2 ) {
                        strCamName = strCamName.substring(1, strCamName.length()-1);
                    }
                }
            }
        }
        // A negative index leaves both fragments untouched; this check comes after the trimming,
        // which only changes the name.
        if( nCamIndex < 0 ) return;

        // The choice goes only to the visible page, which stores it and rebinds.
        switch(m_nCurrPageIdx) {
            case PAGE_LOCAL:
                if( m_frgRecLocal != null ) {
                    m_frgRecLocal.setSelectCamIndexWithName(nCamIndex, strCamName);
                    m_frgRecLocal.bindRecyclerData();
                }
                break;
            case PAGE_CAMERA:
                if( m_frgCamera != null ) {
                    m_frgCamera.setSelectCamIndexWithName(nCamIndex, strCamName);
                    m_frgCamera.bindRecyclerView(true);
                }
                break;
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

    @Override
    public void onAllSDCardFilesDeleted() {

        // Leaves SD card select mode at once, but the list refresh waits.
        if( m_frgCamera == null ) return;
        if( m_frgCamera.m_AdpSDCard == null ) return;

        m_frgCamera.m_AdpSDCard.setSelectMode(false);

        // After 5000 ms the progress dialog closes and the SD card list is rebound.
        m_UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeProgressView();

                m_frgCamera.bindRecyclerView(true);
            }
        }, 5000);
    }

}
