/*
 * Holds four connection strings (a P2P UID, a server password, a P2P password and a LAN IP), each
 * empty by default, with setters that return the value they were given.
 */
package cn.talrilix.sdk.bean;

public class BeanCGIInfor {
	private String m_P2PUID = "";
	private String m_sevPwd = "";
	private String m_P2PPwd = "";
	private String m_lanIP = "";

	public BeanCGIInfor() {
	}

	public String getMyP2PUID() {
		return m_P2PUID;
	}

	public String getMyServPWD() {
		return m_sevPwd;
	}

	public String getMyPWD() {
		return m_P2PPwd;
	}

	public String getMyIP() {
		return m_lanIP;
	}

	/**
	 * Returning the argument lets a caller store and use the value in one expression. Null is
	 * stored as given.
	 */
	public String setMyP2PUID(String p2pUID) {
		this.m_P2PUID = p2pUID;
		return p2pUID;
	}

	public String setMyServPWD(String pwd) {
		this.m_sevPwd = pwd;
		return pwd;
	}

	public String setMyPWD(String p2pPwd) {
		this.m_P2PPwd = p2pPwd;
		return p2pPwd;
	}

	public String setMyIP(String ip) {
		this.m_lanIP = ip;
		return ip;
	}
}
