/*
 * Holds one device reported by the camera search: its WAN and LAN addresses, plus a countdown that
 * decides when it drops off the list. Whether the UID was already added is read from P2PCamMng
 * only once, at construction.
 */
package cn.talrilix.ulooka;

import com.zenvonia.p2pComm.P2PCamMng;

public class CamSehItem {

	private final int  MAX_SEH_TMS = 3;

	protected String m_UID;
	protected int m_nDevType;
	protected int m_nWanIP, m_nWanPort;
	protected int m_nLanIP, m_nLanPort, m_nLanAppPort;
	protected boolean m_bISLanSeh;
	protected int m_nSehTimes;
	protected boolean m_bISAdded;   //已经存在了
	
	public CamSehItem(String uid, int nDevType, int nWanIP, int nWanPort, int nLanIP, int nLanPort, int nLanAppPort, int nlanSeh){
		

		m_UID = uid;
		m_nDevType = nDevType;
		m_nWanIP = nWanIP;
		m_nWanPort = nWanPort;
		m_nLanIP = nLanIP;
		m_nLanPort = nLanPort;
		m_nLanAppPort = nLanAppPort;
		if(nlanSeh == 0)
			m_bISLanSeh = false;
		else
			m_bISLanSeh = true;


		m_bISAdded = P2PCamMng.GetInstance().HaveCameraThisUID(m_UID, 0); 
		m_nSehTimes = MAX_SEH_TMS;
	}

	static public String DWORDtoIPAddr(int nVal){
		String szret = String.format("%d.%d.%d.%d", nVal&0xff, (nVal>>8)&0xff, (nVal>>16) & 0xff, (nVal>>24)&0xff );
		return szret ;
	}

	public String GetLanAppAdder(){
		String s = String.format("%s:%d", CamSehItem.DWORDtoIPAddr(m_nLanIP), this.HostToNetS(m_nLanAppPort));
		return s;
	}

	public int HostToNetS(int nVal) {

		// Swaps the low two bytes, e.g. 0x5000 (20480) gives 0x0050 (80).
		return (nVal >> 8) & 0xff | (nVal & 0xff) << 8;
	}

	public boolean ISSameCamera(String uid) {
		
		return m_UID.equals(uid) ? true : false;
	}
	
	public boolean ISCameraAdded (){
		return m_bISAdded;
	}
	public void ResetSehTimes() {
		
		m_nSehTimes = MAX_SEH_TMS;
	}

	
	/**
	 * Counts 3, 2, 1 down and returns false each time, then returns true from 0 onward. So an item
	 * that is never reset is reported timed out on the fourth call.
	 */
	public boolean CheckAndISSehTimesOut() {
		if(m_nSehTimes > 0){
			m_nSehTimes = m_nSehTimes -1;
			return false;
			
		}else
			return true;

	}
	public String getUID() {
		return m_UID;
	}

	public int getWanIP() { return m_nWanIP; }

	public int getLanIp() { return m_nLanIP; }
}
