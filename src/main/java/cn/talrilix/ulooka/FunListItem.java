/*
 * Holds one function entry: an id, a drawable resource id for the logo, a display name and an
 * arbitrary tag. The adapter draws the logo and the name.
 */
package cn.talrilix.ulooka;

import java.io.Serializable;

public class FunListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int m_nID = 0;
	public String m_strFunName = "";
	public int m_nFunLogo = 0;
	public Object m_pFunTag = null;

	public FunListItem(int id, int nLogo, String strName,
			Object nTag) {
		m_nID = id;
		m_nFunLogo = nLogo;
		m_strFunName = strName;
		m_pFunTag = nTag;
	}
}
