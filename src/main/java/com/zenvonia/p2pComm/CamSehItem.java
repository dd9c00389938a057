/*
 * Holds one camera search result (UID, device type, WAN and LAN addresses) and whether P2PCamMng
 * already has that UID. A countdown of search rounds lets callers drop items that stop
 * reappearing: ResetSehTimes refills it, CheckAndISSehTimesOut drains it.
 */
package com.zenvonia.p2pComm;

public class CamSehItem {
	protected String m_UID;
	protected int m_nDevType;
	protected int m_nWanIP;
	protected int m_nWanPort;
	protected int m_nLanIP;
	protected int m_nLanPort;
	protected int m_nLanAppPort;
	protected boolean m_bISLanSeh;
	protected boolean m_bISAdded; 
	protected int m_nSehTimes;
	private final int MAX_SEH_TMS=3;
	
	public CamSehItem( String uid, int devtype, int wanip, int wanport, int lanip, int lanport, int lanappport, int bLanSeh )
	{
		m_UID = uid;
		m_nDevType = devtype;
		m_nWanIP = wanip;
		m_nWanPort = wanport;
		m_nLanIP = lanip;
		m_nLanPort = lanport;
		m_nLanAppPort = lanappport;
		
		if( bLanSeh==0 ) m_bISLanSeh = false;
		else m_bISLanSeh = true;
		
		m_bISAdded = P2PCamMng.GetInstance().HaveCameraThisUID(m_UID, 0);
		m_nSehTimes = MAX_SEH_TMS;
	}
	
	/**
	 * Takes the lowest byte as the first octet, so 0x0100A8C0 gives 192.168.0.1.
	 */
	public static String DWORDtoIPAddr( int dwIP){
		int d = dwIP&0xFF;
		int c = (dwIP>>8)&0xFF;
		int b = (dwIP>>16)&0xFF;
		int a = (dwIP>>24)&0xFF;
		return String.format("%d.%d.%d.%d", d,c,b,a );
	}
	
	public String GetLanAppAdder()
	{
		return String.format("%s:%d", DWORDtoIPAddr(m_nLanIP),HostToNetS(m_nLanAppPort));
	}
	
	public boolean ISSameCamera( String uid )
	{
		return m_UID.equals(uid);
	}
	
	public boolean ISCameraAdded(){
		return m_bISAdded;
	}
	
	public void ResetSehTimes()
	{
		m_nSehTimes = MAX_SEH_TMS;
	}
	
	//return true to delete
	public boolean CheckAndISSehTimesOut(){
		if( m_nSehTimes>0 ){
			--m_nSehTimes;
			return false;
		}
		
		return true;
	}
	
	public String getUID(){ return m_UID;}
	public int getWanIP(){return m_nWanIP;}
	public int getLanIp(){return m_nLanIP;}
	/**
	 * Swaps the two low bytes and drops higher ones, so 0x901F (36895) becomes 0x1F90 (8080).
	 */
	public int HostToNetS( int v )
	{
		int ret = (v>>8)&0xFF;
		return ret | ((v&0xFF)<<8);
	}
}
