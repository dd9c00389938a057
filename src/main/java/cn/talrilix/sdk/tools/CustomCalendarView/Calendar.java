/*
 * Serializable value holder for one calendar day plus an optional mark colour and text.
 */
package cn.talrilix.sdk.tools.CustomCalendarView;

import java.io.Serializable;

/**
 * One day of the calendar view (month 1..12), with an optional mark colour and text.
 */
public class Calendar implements Serializable
{
    private int m_nYear;
    private int m_nMonth;
    private int m_nDay;
    /**
     * Stays 0 until set; CalendarView.setSchemeDate reads it, together with the year, month and
     * day, into its mark map.
     */
    private int m_nSchemeColor;
    private String m_strScheme;

    public int getYear() { return m_nYear; }

    public void setYear(int nYear) { m_nYear = nYear; }

    public int getMonth() { return m_nMonth; }

    public void setMonth(int nMonth) { m_nMonth = nMonth; }

    public int getDay() { return m_nDay; }

    public void setDay(int nDay) { m_nDay = nDay; }

    public int getSchemeColor() { return m_nSchemeColor; }

    public void setSchemeColor(int nColor) { m_nSchemeColor = nColor; }

    public String getScheme() { return m_strScheme; }

    public void setScheme(String strScheme) { m_strScheme = strScheme; }
}
