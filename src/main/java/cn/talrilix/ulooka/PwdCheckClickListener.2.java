package cn.talrilix.ulooka;

import android.content.DialogInterface;

class PwdCheckClickListener implements DialogInterface.OnClickListener {

	final CamShow4Activity  owner;

	PwdCheckClickListener(CamShow4Activity over)
	{
		owner =over;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The selected camera and the pwd text are both read when OK is pressed, not when the
		// dialog was built.
		if (owner.m_curSelWin.m_Cam.validManagePwd(owner.pwd.getText().toString())) {
			owner.DoAdvanceConfig();
		} else {
			owner.ShowMsg(owner.getString(R.string.stralm_PwdError));
		}
	}
}
