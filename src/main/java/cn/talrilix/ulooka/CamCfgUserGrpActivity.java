/*
 * Lists a camera's user accounts and lets the user add, edit or delete them. Add and edit open
 * CamCfgUserItemActivity with request code 1, and delete changes m_UserInfor right away. Any
 * change sets m_bChanged, and onStop then saves the user info back to the camera.
 * onDevRecvUserConfigData posts MSG_REFRESH_DATA, which rereads the user info, redraws the list
 * and updates the add button.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataUserItem;

public class CamCfgUserGrpActivity extends Activity implements View.OnClickListener
{
    /**
     * Set at the end of onCreate and cleared in onDestroy only if it still points here, so a
     * closing older screen does not clear a newer one.
     */
    static CamCfgUserGrpActivity m_inst = null;
    public static CamCfgUserGrpActivity GetInstance()
    {
        return m_inst;
    }

    protected CamCfgUserAdapter m_UserApd;
    protected ListView m_lstUser = null;
    private ImageButton m_btnAdd = null;
    private Button  m_btnHelp = null;
    String[]        m_arMenu;
    private RelativeLayout m_layTitle;

    private BeanCam m_CamData = null;
    private P2PCam    m_Cam = null;

    /**
     * Set after an add, edit or delete; it is never cleared, so every later onStop saves again.
     */
    private boolean   m_bChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.activity_cam_cfg_user_grp);

        Intent it = this.getIntent();
        m_CamData = (BeanCam)it.getSerializableExtra("cam");
        // An ID of 0 leaves m_Cam null. The adapter then shows an empty list, but onStop, the add
        // button and the item menu assume a camera exists.
        if (m_CamData.getID() != 0) {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
        }

        m_arMenu = new String[2];
        m_arMenu[0] = getString(R.string.str_edit);
        m_arMenu[1] = getString(R.string.str_delete);

        // The adapter gets the application context, which it uses only for strings, drawables and
        // inflating rows.
        m_UserApd = new CamCfgUserAdapter(getApplicationContext(), m_Cam);

        InitActivityControl();

        m_inst = this;
    }

    @Override
    protected void onDestroy()
    {
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        if (m_bChanged) {
            // Saving happens in onStop, so it also runs when this screen is covered by
            // CamCfgUserItemActivity, not only when it closes.
            if (m_Cam.saveCurrUserInfor() == false) {
                Toast.makeText(this,getString(R.string.str_oper_failed),Toast.LENGTH_LONG).show();
            }
        }

        super.onStop();
    }

    void InitActivityControl()
    {
        m_layTitle = (RelativeLayout) findViewById(R.id.layTitle);
        m_btnAdd = (ImageButton) findViewById(R.id.btnAdd);
        m_btnHelp = (Button) findViewById(R.id.btnHelp);

        m_btnAdd.setOnClickListener(this);

        m_btnHelp.setVisibility(View.GONE);

        m_lstUser = (ListView) findViewById(R.id.lstUsers);
        m_lstUser.setAdapter(m_UserApd);
        m_lstUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnSelectUserItem(position);
            }
        });
        if ( m_Cam != null ) {
            // The list first shows the user info read now, and is redrawn when MSG_REFRESH_DATA
            // arrives.
            m_Cam.readUserInfor();
            m_Cam.reqUserInfor();
            m_UserApd.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == m_btnAdd) {
            AddNewUser();
        }
    }

    /**
     * Set when the item menu opens and read later by the dialog's callback, which receives only
     * the menu choice.
     */
    int m_nEditPos=-1;

    boolean CheckUserCount()
    {
        // The list is full when the valid entries reach UserCount; the add button is then hidden
        // and adding is refused.
        if (m_Cam.m_UserInfor.GetValidUserCount() >= m_Cam.m_UserInfor.UserCount) {
            //已满
            m_btnAdd.setVisibility(View.GONE);
            return false;
        }
        m_btnAdd.setVisibility(View.VISIBLE);
        return true;
    }

    private static final int MSG_REFRESH_DATA = 1;
    private Handler m_MsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case MSG_REFRESH_DATA:

                    if ( m_Cam != null ) {
                        m_Cam.readUserInfor();
                    }
                    m_UserApd.notifyDataSetChanged();
                    CheckUserCount();

                    break;
            }
        }
    };

    public void AddNewUser()
    {
        if ( CheckUserCount() == false )
            return;
        Intent it = new Intent(this,CamCfgUserItemActivity.class);
        it.putExtra("cam", m_Cam.getCamInfor() );
        // Passes -1 instead of a list position, unlike the edit path, which passes the chosen
        // position.
        it.putExtra("idx", -1 );
        this.startActivityForResult(it, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1 counts as a change; a cancelled or other result leaves
        // the list and m_bChanged alone.
        if (requestCode == 1 && resultCode == 1) {
            m_UserApd.notifyDataSetChanged();
            m_bChanged = true;
            CheckUserCount();
        }
    }

    public void OnSelectUserItem(int itemidx)
    {
        P2PDataUserItem camitem = m_Cam.m_UserInfor.GetValidUserItemByIDX(itemidx);
        if (camitem == null)
            return;

        ShowCameraMoreMenu(camitem, itemidx);
    }

    void ShowCameraMoreMenu(P2PDataUserItem userItem, int itemidx) {

        if (m_Cam == null)
            return;
        m_nEditPos = itemidx;
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle(userItem.User);
        ab.setItems(m_arMenu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent it = new Intent(CamCfgUserGrpActivity.this, CamCfgUserItemActivity.class);
                        it.putExtra("cam", m_Cam.getCamInfor() );
                        it.putExtra("idx", m_nEditPos );
                        CamCfgUserGrpActivity.this.startActivityForResult(it,1);
                        break;
                    case 1:
                    {
                        // Storing null at the chosen position is how this screen deletes a user.
                        // That frees a slot, so the add button is shown again without a count
                        // check.
                        m_Cam.m_UserInfor.SaveValidItemUserOK( null,m_nEditPos );
                        m_bChanged = true;
                        m_UserApd.notifyDataSetChanged();
                        m_btnAdd.setVisibility(View.VISIBLE);
                    }
                        break;

                }
            }
        });
        ab.setNegativeButton(getResources().getString(R.string.str_Cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.show();
    }

    public void onDevRecvUserConfigData(long nViewAcc)
    {
        if ( m_Cam == null )
            return;
        // Callbacks for other cameras are ignored. The refresh is posted so the user info is
        // reread and the list redrawn on the handler's thread.
        if (nViewAcc != m_Cam.getCameraP2PHandle())
            return;

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }
}
