/*
 * Holds one alarm record as a path and a time string and is Serializable; the empty-string
 * defaults are always replaced by whatever the constructor receives, null included.
 */
package cn.talrilix.ulooka;

import java.io.Serializable;

public class AlarmRecItem implements Serializable {
    private String m_strAlmPath	      = "";
    private String m_strAlmTime    = "";

    public AlarmRecItem( String strAlmPath, String strAlmTime ){
        m_strAlmPath = strAlmPath;
        m_strAlmTime = strAlmTime;
    }

    public String getAlarmPath() {
        return m_strAlmPath;
    }

    public void setAlarmPath(String m_strAlmPath) {
        this.m_strAlmPath = m_strAlmPath;
    }

    public String getAlarmTime() {
        return m_strAlmTime;
    }

    public void setAlarmTime(String m_strAlmTime) {
        this.m_strAlmTime = m_strAlmTime;
    }
}
