package cn.talrilix.ulooka;

import android.content.DialogInterface;

class PwdCheckClickListener implements
		android.content.DialogInterface.OnClickListener {
	CamListActivity owner = null;

	PwdCheckClickListener(CamListActivity own) {
		super();
		owner = own;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.m_CurrCam.validManagePwd(owner.pwd.getText().toString())) {
			owner.DoAdvanceConfig();
		} else {
			owner.ShowMsg(owner.getString(R.string.stralm_PwdError));
		}
	}

};
