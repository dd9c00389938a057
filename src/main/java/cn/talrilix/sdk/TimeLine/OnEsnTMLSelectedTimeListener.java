package cn.talrilix.sdk.TimeLine;

/**
 * Range selection on the time line, in milliseconds.
 */
public interface OnEsnTMLSelectedTimeListener
{
    void onDragging(long lStartMillis, long lEndMillis);

    void onMaxTime();

    void onMinTime();
}
