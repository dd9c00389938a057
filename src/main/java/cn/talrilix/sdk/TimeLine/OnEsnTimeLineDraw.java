package cn.talrilix.sdk.TimeLine;

/**
 * Asked by each hour item for the colour of its columns.
 */
public interface OnEsnTimeLineDraw
{
    /**
     * @param nColumn     column index inside the item
     * @param lTimeMillis start time of that column
     * @return the colour to fill the column with, or -1 (white) when there is no record there
     */
    int getTimeItemColor(int nColumn, long lTimeMillis);
}
