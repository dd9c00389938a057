package cn.talrilix.ulooka;

import android.content.DialogInterface;

/**
 * OK button of the manage-password dialog: the right password opens the camera's advanced
 * settings, a wrong one shows an error. The owner is the four-camera view (CamShow4Activity, its
 * selected window's camera) or the camera list (CamListActivity, its current camera).
 */
class PwdCheckClickListener implements DialogInterface.OnClickListener {

	CamShow4Activity  owner = null;
	CamListActivity listOwner = null;

	PwdCheckClickListener(CamShow4Activity over)
	{
		owner =over;
	}

	PwdCheckClickListener(CamListActivity own) {
		super();
		listOwner = own;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listOwner != null) {
			if (listOwner.m_CurrCam.validManagePwd(listOwner.pwd.getText().toString())) {
				listOwner.DoAdvanceConfig();
			} else {
				listOwner.ShowMsg(listOwner.getString(R.string.stralm_PwdError));
			}
			return;
		}
		// The selected camera and the pwd text are both read when OK is pressed, not when the
		// dialog was built.
		if (owner.m_curSelWin.m_Cam.validManagePwd(owner.pwd.getText().toString())) {
			owner.DoAdvanceConfig();
		} else {
			owner.ShowMsg(owner.getString(R.string.stralm_PwdError));
		}
	}
}
