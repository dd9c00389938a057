package cn.talrilix.sdk.bean;

import android.database.Cursor;

/**
 * One row of syscfg_rec: a setting stored as text under its key, with a tag.
 */
public class BeanSysCfg {
	public String m_strKey = "";
	public String m_strValue = "";
	public int m_nTag = 0;

	public BeanSysCfg()
	{
	}

	public static BeanSysCfg ReadSysConfigFromDB(Cursor cursor)
	{
		BeanSysCfg cfg = new BeanSysCfg();
		cfg.m_strKey = cursor.getString(cursor.getColumnIndex("cfg_key"));
		cfg.m_strValue = cursor.getString(cursor.getColumnIndex("cfg_value"));
		cfg.m_nTag = cursor.getInt(cursor.getColumnIndex("cfg_tag"));
		return cfg;
	}
}
