/*
 * Full-screen viewer for a list of snapshot or alarm records, opened with the list, a starting
 * index, an alarm flag and a camera ID in its intent extras. ButterKnife binds views and resources
 * in onCreate. The gallery's ImageSnaptshotApd is built from the extras, and when no list was
 * passed, the list and index are taken from the adapter. m_nCurrIndex follows the gallery
 * selection and drives both the caption and the delete button. The activity registers for deletion
 * callbacks, trims its list in onSnapshotDeleted and then rebinds the adapter or closes.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.CustomGallery.CustomGallery;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;

import java.io.File;
import java.util.List;

public class CamSnapshotViewItem_HDPro extends Activity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemLongClickListener, ImageSnaptshotApd.OnSnapshotFileDeletedListener {
    /**
     * Holds BeanMediaRec items, or AlarmRecItem items when m_bAlarmRec is set, matching the casts
     * in the caption and share code. The same list is handed to the adapter and trimmed in
     * onSnapshotDeleted.
     */
    private List<Object> m_lstRec;
    private ImageSnaptshotApd m_imgApd = null;

    private int m_nCurrIndex;
    private int m_nPosLast;
    private boolean m_bAlarmRec;

    private ImageView m_vwBlur;

    /**
     * The btnReSeh view acts as the delete button on this screen.
     */
    @BindView(R.id.btnReSeh)
    ImageButton m_btnDel;

    @BindView(R.id.btnBack)
    ImageButton m_btnBack;

    @BindView(R.id.gyShow)
    CustomGallery m_gyShow;

    @BindView(R.id.lbSehCamera)
    TextView m_lbTitle;

    @BindView(R.id.lbImgDetail)
    TextView m_lbDetail;

    @BindString(R.string.str_Snapshot) String m_strTitle;
    @BindString(R.string.str_Alarm) String m_strAlarm;

    @BindDrawable(R.drawable.back_w)
    Drawable m_imgBack;
    @BindDrawable(R.drawable.file_del)
    Drawable m_imgDel;

    @BindView(R.id.layTitle)
    RelativeLayout m_layTitle;

    private DBCamStore m_db = null;
    private Runnable m_RunnableBlur;
    private Unbinder unbinder;
    /**
     * Camera ID from the extras, or -1 when none was supplied.
     */
    int m_nCamID = -1;
    @OnClick(R.id.btnReSeh)
    public void onBtnDelClicked() {
        if (m_imgApd == null) return;
        // Only asks the adapter to delete. The list and index are updated later, when the adapter
        // calls onSnapshotDeleted.
        m_imgApd.deleteItem(m_nCurrIndex);
    }

    @OnClick(R.id.btnBack)
    public void onBtnBackClicked(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_snapshot_item_view);
        // Binding must come before initActivityControl, which uses the bound views, strings and
        // drawables.
        unbinder = ButterKnife.bind(this);

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // Unchecked cast of the serializable extra. It is null when the key is absent, and
            // showCurrentSnapshotRecords then takes the list from the adapter.
            m_lstRec = (List<Object>) bd.getSerializable("bean_recs");
            m_nCurrIndex = bd.getInt("bean_rec_index", 0);
            m_bAlarmRec = getIntent().getBooleanExtra("is_alarm_rec",false);
            m_nCamID = bd.getInt("bean_rec_camid",-1);
        }

        initActivityControl();
    }



    private void initActivityControl() {
        if(!m_bAlarmRec){
          m_lbTitle.setText(m_strTitle);
        }else{
          m_lbTitle.setText(m_strAlarm);
        }
        m_btnDel.setImageDrawable(m_imgDel);
        m_btnBack.setImageDrawable(m_imgBack);

        showCurrentSnapshotRecords();
    }

    private void showCurrentSnapshotRecords() {
        // The first call builds the adapter and wires up the gallery. Later calls, made after a
        // deletion, only rebind the trimmed list and refresh the caption.
        if (m_imgApd == null) {
            m_imgApd = new ImageSnaptshotApd(this, 1, m_lstRec, false, m_bAlarmRec,m_nCamID);
            if (m_lstRec == null) {
                m_lstRec = m_imgApd.GetCurrentImageListobj();
                // The starting index is passed through the adapter's GetMediaItemIndex, and the
                // result is the position selected below.
                m_nCurrIndex = m_imgApd.GetMediaItemIndex(m_nCurrIndex);
            }
            m_imgApd.setOnSnapshotFileDeletedListener(this);
            m_gyShow.setAdapter(m_imgApd);
            m_gyShow.setSelection(m_nCurrIndex);
            m_gyShow.setVerticalFadingEdgeEnabled(false);
            m_gyShow.setHorizontalFadingEdgeEnabled(false);
            m_gyShow.setOnItemSelectedListener(this);
            m_gyShow.setOnItemLongClickListener(this);
        } else {
            m_imgApd.rebindImageDataSource(m_lstRec);
            m_imgApd.notifyDataSetChanged();
            updateCurrentShowImageInfor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released after the superclass teardown, once nothing else will touch them.
        unbinder.unbind();
    }


    private void updateCurrentShowImageInfor() {
        if (m_imgApd == null) return;
        // The item is cast by the alarm flag, so the list must hold the matching type, or the cast
        // throws.
        if(!m_bAlarmRec) {
            BeanMediaRec brs = (BeanMediaRec) m_imgApd.getItem(m_nCurrIndex);
            if (brs != null) {
                m_lbDetail.setText(brs.getMediaTime());
            } else {
                m_lbDetail.setText("");
            }
        }else {
            AlarmRecItem arItem = (AlarmRecItem)m_imgApd.getItem(m_nCurrIndex);
            if(arItem != null) {
                m_lbDetail.setText(arItem.getAlarmTime());
            }else {
                m_lbDetail.setText("");
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Every gallery selection updates the index that delete and the caption rely on.
        m_nCurrIndex = i;
        updateCurrentShowImageInfor();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
        if (m_imgApd == null) return false;

        // No menu is offered when there is no record list.
        if(m_lstRec==null || m_lstRec.size()<1)
            return false;

        final String[] sts = new String[]{
                getResources().getString(R.string.str_ActionShare),
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(m_lbTitle.getText()).setItems(sts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    if(!m_bAlarmRec) {
                        // Shares the record at the long-pressed position captured by the dialog,
                        // not m_nCurrIndex.
                        BeanMediaRec bmr = (BeanMediaRec) m_imgApd.getItem(position);
                        if (bmr != null && bmr.getMDID() != 0) {
                            File rf = new File(bmr.getMediaPath());
                            if (rf.exists()) {
                                SDCardTool.shareFile(CamSnapshotViewItem_HDPro.this, rf);
                            }
                        }
                    }else {
                        AlarmRecItem arItem = (AlarmRecItem)m_imgApd.getItem(position);
                        if(arItem != null){
                            File rf = new File(arItem.getAlarmPath());
                            if (rf.exists()) {
                                SDCardTool.shareFile(CamSnapshotViewItem_HDPro.this, rf);
                            }
                        }
                    }


                }
            }
        }).setNegativeButton(getString(R.string.str_Cancel), null);


        Dialog dlg = builder.create();
        // Skips showing the dialog when the activity is already closing.
        if (!isFinishing()) {
            dlg.show();
        }
        // Returns false even after showing the dialog, so the long click is reported as not
        // consumed.
        return false;
    }


    @Override
    public void onSnapshotDeleted(int position) {
        if (m_lstRec == null)
            return;
        if (m_imgApd == null)
            return;
        // Positions outside the list are ignored, leaving the list and index untouched.
        if (position < 0 || position >= m_lstRec.size())
            return;
        m_lstRec.remove(position);
        // The index stays at the removed position, which now holds the next record. For example,
        // deleting position 1 of 3 leaves index 1 on what was the third item. When the removed
        // record was the last one, the index moves back to the new last record.
        m_nCurrIndex = Math.min(position, m_lstRec.size() - 1);
        // Removing the last record closes the viewer instead of showing an empty gallery.
        if (m_lstRec.size() > 0) {
            showCurrentSnapshotRecords();
        } else {
            finish();
        }

    }
}
