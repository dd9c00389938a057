/*
 * Shows stored snapshot media records in a two-column sectioned grid that can be filtered by
 * camera. It has a select mode for deleting entries and opens a single-record viewer on tap.
 * onResume, each camera pick and each delete go through bindRecycleData, which closes the old
 * cursor and queries records for the selected camera id (0 at start). The first time, it builds
 * the adapter and grid layout; after that it reloads the existing adapter. onStop drops the
 * adapter and closes the cursor, so the next onResume builds them again.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SectionedRecyclerView.CustomSectionedAdapter;
import cn.talrilix.sdk.tools.SectionedRecyclerView.SectionedSpanSizeLookup;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CamSnapshotView_HDPro extends Activity implements
        CamListHelper.OnP2PCamlistSelectedIf, View.OnClickListener, CustomSectionedAdapter.RecyclerViewItemClickedListener {
	
	/**
	 * Opens the camera selection dialog; picks come back through OnP2PCamlistSelected.
	 */
	private CamListHelper m_CamListHelper = new CamListHelper();


    private ImageView m_btnReseh;
    private ImageView m_btnEdit;
    private ImageView m_btnDel;

    private CustomSectionedAdapter m_imgAdp;
    private RelativeLayout m_layTitle;

    private DBCamStore m_db = null;
    /**
     * Cursor that backs the adapter; owned by this activity and closed before each re-query and on
     * stop.
     */
    Cursor m_csrSnap = null;

    /**
     * Camera filter passed to the record query; starts at 0 and changes only in
     * OnP2PCamlistSelected.
     */
    private int m_nSelCamID = 0;
    RecyclerView m_vwRecycler = null;
    private String m_strCurrCamName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android only accepts window feature requests
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cam_snapshot_view_hdpro);

        m_db = DBCamStore.getInstance(this);
        // Starting caption, passed to the adapter on later reloads.
        m_strCurrCamName = getString(R.string.str_Title_AllCam);

        initActivityControl();
    }


    private void initActivityControl() {

        m_layTitle = (RelativeLayout) findViewById(R.id.layTitle);
        m_vwRecycler = (RecyclerView) findViewById(R.id.vwRecycler);



        m_btnReseh = (ImageView) findViewById(R.id.btnReSeh);
        m_btnEdit = (ImageView) findViewById(R.id.btnEdit);
        m_btnDel = (ImageView) findViewById(R.id.btnDel);
        m_btnReseh.setOnClickListener(this);
        m_btnEdit.setOnClickListener(this);
        m_btnDel.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        bindRecycleData();
    }

    private void bindRecycleData() {

        // Closes the previous cursor first so each query replaces it rather than leaving it open.
        closeDBCursor();

        // The cursor stays open after this because the adapter reads from it.
        m_csrSnap = m_db.SehCameraMediaRecord(0, m_nSelCamID);

        Log.i("CheckAlarm", "showCurretnAlarmRecords...m_AdpAlarm.Null:" + Boolean.toString(m_imgAdp == null) + ";  Cursor.count:" + m_csrSnap.getCount());


        // Null on first resume and after every onStop, so the adapter and grid are rebuilt over
        // the fresh cursor.
        if (m_imgAdp == null) {
            m_imgAdp = new CustomSectionedAdapter(this, m_csrSnap, new Date(), 1);
            m_imgAdp.setRecycleViewItemEventListener(this);
            m_vwRecycler.setAdapter(m_imgAdp);
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            // Span sizes come from the adapter's sections through this lookup, so the adapter has
            // to exist before the manager is configured.
            manager.setSpanSizeLookup(new SectionedSpanSizeLookup(m_imgAdp, manager));
            m_vwRecycler.setLayoutManager(manager);
        } else {
            // Reuses the adapter, handing it the new cursor together with the current camera
            // caption.
            m_imgAdp.reloadDataWithDate(m_strCurrCamName, m_csrSnap, new Date());
            m_imgAdp.notifyDataSetChanged();
        }


    }


    @Override
    protected void onStop()
    {
        super.onStop();

        // Clearing the adapter makes onResume build a new one instead of reloading one whose
        // cursor was just closed.
        m_imgAdp = null;
        closeDBCursor();

    }

    private void closeDBCursor() {
        if(m_csrSnap != null) {
            m_csrSnap.close();
            m_csrSnap = null;
        }
    }


    @Override
    public void OnP2PCamlistSelected(int nCamID, String  strCamName) {
        // Negative ids are ignored; the filter and caption stay as they were.
        if (nCamID >= 0) {
            m_nSelCamID = nCamID ;

            m_strCurrCamName = strCamName;
            // For id 0, a name such as "<All>" (trimmed length 5) loses its first and last
            // characters and becomes "All".
            if(nCamID == 0 && strCamName.trim().length() > 2)
            {
                m_strCurrCamName = strCamName.substring(1, strCamName.length() - 1);
            }
            bindRecycleData();
        }


    }

    @Override
    public void OnP2PCamlistCanceled() {

    }

    @Override
    public void onClick(View v) {
        if (v == m_btnReseh) {

            m_CamListHelper.ShowCameraSelectDlg(getResources().getString(R.string.str_Cam), getResources().getString(R.string.str_AllCam), CamSnapshotView_HDPro.this, CamSnapshotView_HDPro.this, false);

        } else if (v == m_btnEdit) {
            // Visibility is taken from the state before the toggle: leaving select mode hides
            // delete, and entering it shows delete.
            m_btnDel.setVisibility(m_imgAdp.isSelectMode() ? View.GONE : View.VISIBLE);
            if (m_imgAdp.isSelectMode()) {
                m_imgAdp.setSelectMode(false);
                // Leaving select mode re-queries the records, while entering it only redraws the
                // current data.
                bindRecycleData();
            } else {
                m_imgAdp.setSelectMode(true);
                m_imgAdp.notifyDataSetChanged();
            }
        } else if (v == m_btnDel) {

            // After deleting, select mode is reset and the records are re-queried so the grid
            // drops the removed items.
            m_imgAdp.deleteSelected(null);
            m_imgAdp.setSelectMode(false);
            m_btnDel.setVisibility(View.GONE);
            bindRecycleData();

        }
    }

    @Override
    public void OnP2PDevMngPwdOK() {

    }

    @Override
    public void OnP2PDevMngPwdError() {

    }


    @Override
    public void onRecycleViewItemClicked(View view, int groupIndex, int childIndex) {
        // In select mode a tap toggles that item's selection instead of opening it.
        if (m_imgAdp.isSelectMode()) {
            m_imgAdp.SetItemSelect(view, groupIndex, childIndex);
        } else {
            // The whole section list and the child index are passed, so the viewer starts at the
            // tapped record within its section.
            List listRecs = m_imgAdp.getSectionContainer(groupIndex);
            BeanMediaRec rec = (BeanMediaRec) m_imgAdp.getItem(groupIndex, childIndex);

            // Records whose MDID is 0 are not opened.
            if (rec.getMDID() != 0) {

                Intent intent = new Intent(this, CamSnapshotViewItem_HDPro.class);
                Bundle bundle = new Bundle();


                bundle.putSerializable("bean_recs", (Serializable) listRecs);
                bundle.putInt("bean_rec_index", childIndex);

                // Marks the list as snapshot records rather than alarm records for the viewer.
                bundle.putBoolean("is_alarm_rec", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }


    @Override
    public void onRecyclerViewItemEditClicked(View view, int groupIndex, int childIndex) {

    }

    @Override
    public void onRecyclerViewItemLongClicked(View view, int groupIndex, int childIndex) {

    }

    @Override
    public void onAllFilesDeleted() {

    }
}
