package cn.talrilix.sdk.TimeLine;

/**
 * One recorded period on the time line, in milliseconds.
 */
public class EsnTMLTimeSlot
{
    public long m_lStartMillis;
    public long m_lEndMillis;

    public EsnTMLTimeSlot(long lStartMillis, long lEndMillis)
    {
        m_lStartMillis = lStartMillis;
        m_lEndMillis = lEndMillis;
    }
}
