/*
 * Edits one user account entry of a camera. onCreate reads the entry index and the camera from the
 * intent, looks up the live P2PCam and its entry at that index, and InitActivityControl fills the
 * name, password and group spinner from that entry. OK writes the trimmed fields back through the
 * camera's user list after a duplicate check. The result code tells the caller whether an entry
 * was saved (1) or the edit was cancelled (0).
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataUserItem;

public class CamCfgUserItemActivity extends Activity implements View.OnClickListener {

    private Button m_btnOK = null;
    private Button m_btnCancel = null;
    private Button m_btnHelp = null;
    private Spinner m_selGrp = null;
    private EditText m_edUser = null;
    private EditText m_edPwd = null;

    String[] m_arUserGroup;
    private ArrayAdapter m_apdGrp;

    private BeanCam m_CamData = null;
    private P2PCam          m_Cam = null;
    P2PDataUserItem m_User = null;

    /**
     * Index of the entry being edited in the camera's user list; the same value is passed to the
     * lookup, the check and the save, so one slot is read and written.
     */
    int                     m_nUserIdx = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_user_item);

        m_nUserIdx = (Integer)getIntent().getSerializableExtra("idx");
        m_CamData = (BeanCam)getIntent().getSerializableExtra("cam");
        // A camera ID of 0 skips the lookup and leaves m_Cam null; the form then opens blank, and
        // OK saves nothing and keeps the screen open.
        if( m_CamData.getID() != 0 ) {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
            m_User = m_Cam.m_UserInfor.GetValidUserItemByIDX(m_nUserIdx);
        }

        // When there is no entry at the index, a fresh item is used, so the form opens empty.
        if( m_User == null )
            m_User = new P2PDataUserItem();


        // Spinner positions 0, 1 and 2 are admin, operator and guest; GetGroupSelIndex and
        // SetGroupSelect move between the item's group and these positions.
        m_arUserGroup = new String[3];
        m_arUserGroup[0] = getString(R.string.str_admin);
        m_arUserGroup[1] = getString(R.string.str_operator);
        m_arUserGroup[2] = getString(R.string.str_guest);
        m_apdGrp = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arUserGroup);
        InitActivityControl();
    }


    void InitActivityControl() {
        m_edUser = (EditText) findViewById(R.id.edUser);
        m_edPwd = (EditText) findViewById(R.id.edPwd);
        m_selGrp = (Spinner) findViewById(R.id.selGrp);
        m_btnOK = (Button) findViewById(R.id.btnOK);
        m_btnCancel = (Button) findViewById(R.id.btnCancel);
        m_btnHelp = (Button) findViewById(R.id.btnHelp);
        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);
        m_btnHelp.setVisibility(View.GONE);

        m_apdGrp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selGrp.setAdapter(m_apdGrp);

        m_edUser.setText(m_User.User);
        m_edPwd.setText(m_User.Pwd);
        m_selGrp.setSelection(m_User.GetGroupSelIndex());
    }


    @Override
    public void onClick(View view) {
        if (view == m_btnOK) {
            SaveCurrentUser();
        }else if (view == m_btnCancel ){
            setResult(0);
            finish();
        }
    }

    /**
     * Returns true only when the entry was stored and the activity closed; on false the screen
     * stays open so the input can be corrected.
     */
    boolean SaveCurrentUser() {
        if( m_Cam == null )
            return false;

        m_User.User = m_edUser.getText().toString().trim();
        m_User.Pwd = m_edPwd.getText().toString().trim();
        m_User.SetGroupSelect(m_selGrp.getSelectedItemPosition());

        // A failed check shows the entered name with the "already exists" text and stores nothing,
        // though m_User already holds the edited values.
        if( !m_Cam.m_UserInfor.CheckValidItemUserOK(m_User, m_nUserIdx) ) {
            Toast.makeText(this, String.format("%s %s", m_User.User, getString(R.string.str_already_exists)), Toast.LENGTH_LONG).show();
            return false;
        }

        m_Cam.m_UserInfor.SaveValidItemUserOK(m_User, m_nUserIdx);
        setResult(1);
        finish();

        return true;
    }
}
