package cn.talrilix.sdk.TimeLine;

/**
 * Movement of the time line. All times are in milliseconds at the center line.
 */
public interface OnEsnTimeLineMoveListener
{
    /**
     * The user drags the bar; bForward is true when it moves toward later times.
     */
    void onDragBar(boolean bForward, long lTimeMillis);

    void onBarMoveFinish(long lTimeMillis);

    void onBarMoving(long lTimeMillis);

    void onMaxScale();

    void onMinScale();
}
