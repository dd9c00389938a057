/*
 * Shows a horizontal, scrollable timeline of one-hour items, with a fixed center line that marks
 * the current playback time, and reports time changes to listeners. A user drag moves the list,
 * and the scroll listener turns the first visible item's position into m_nCurrentTimeMillis.
 * setCurrentTimeMillis and the per-second move timer go the other way: they set the time, then
 * scroll so that time sits under the center line. A two-finger pinch changes the adapter's zoom
 * and re-centers on the time saved when the pinch began. In selection mode, scrolling is locked,
 * and touches drag whichever edge of a highlighted range is nearer, within a one-to-ten-minute
 * span.
 */
package cn.talrilix.sdk.TimeLine;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrilix.sdk.tools.ScreenUtils;
import cn.talrilix.sdk.tools.DateTimeTools;
import cn.talrilix.ulooka.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * GetItemTimeRate is always used as pixels per millisecond: pixels divided by it give
 * milliseconds, and milliseconds times it give pixels.
 */
public class EsnTimeLineView extends RecyclerView
{
    EsnTimeLineAdapter m_Adapter;

    private EsnTimeLineAdapter m_TimeLineAdapter;
    // 中线的画笔和颜色
    private Paint m_CenterLinePaint = new Paint();
    /**
     * ARGB colors, with alpha in the top byte; the selection fill uses a lower alpha than its
     * border so the items beneath show through.
     */
    private int m_CenterLineColor = 0xFF0093DD;
    private int m_CenterLineWidth = EsnTimeLineTools.dip2px(2);
    // 选择边框线的画笔和颜色
    private Paint m_SelectAreaPaint = new Paint();
    private int m_SelectTimeBorderColor = 0xFFFABB64;
    // 选中区域的填充
    private Paint m_SelVedioArea = new Paint();
    private int m_SelectTimeAreaColor = 0x44FABB64;
    /**
     * Draws the selection edges and also enters the span math, so a range's length excludes the
     * edge strokes.
     */
    private float m_SelectTimeStrokeWidth = EsnTimeLineTools.dip2px(8);
    // 画视频区域的画笔和颜色
    private Paint m_VideoAreaPaint = new Paint();
    private int m_VideoBg = 0x336E9FFF;
    // 录像区的矩形
    private RectF m_VodeoAreaRect = new RectF();
    // 屏幕宽度
    private int m_nScreenWidth = 0;
    /**
     * Taken from the display, not the view, so time-to-pixel math assumes the view spans the
     * screen width.
     */
    private int m_nScreenHeight = 0;
    private int m_nFirstVisableItemPosition = 0;
    /**
     * While true, the next onScrolled callback is swallowed and the flag cleared, so scrolls the
     * code starts itself do not recompute the time or fire onDragBar.
     */
    private boolean m_bIsAutoScroll = true;
    private boolean m_bLandScreen = false;
    /**
     * Selection edges as x positions in view pixels; -1 means unset, and the next draw then places
     * them 2.5 minutes either side of the center.
     */
    private boolean m_bResetScreenData = false;
    // 选取时间的最小,最大时间间隔
    private long selectTimeMin = 1000 * 60;
    /**
     * Ten minutes; the selection span must stay strictly between this and the one-minute minimum.
     */
    private long selectTimeMax = 1000 * 60 * 10;
    // 录像时间段
    private List<EsnTMLTimeSlot> vedioTimeSlot = new ArrayList<EsnTMLTimeSlot>();
    private float m_fSelectTimeAreaDistanceLeft = -1;
    private float m_fSelectTimeAreaDistanceRight = -1;

    // 时间轴高度
    private int viewHeight = EsnTimeLineTools.dip2px(178);

    // 当前时间戳毫秒
    private long m_nCurrentTimeMillis, m_nLastTimeMillis;
    /**
     * m_nLastTimeMillis holds the time that a zoom re-centers on; it is captured when a pinch
     * starts or selection mode changes.
     */
    private long m_nStartTimeMillis;
    // 屏幕中间线代表的时间距离屏幕左边线代表的时间的毫秒数
    private int m_nCenterPointDuration;

    // 每个Item代表一个小时
    public final int TIME_LINE_ADDMSEC = 60 * 60 * 1000;
    // 监听滑动事件
    private OnEsnTimeLineMoveListener onBarMoveListener;

    /**
     * In the layout editor, only the superclass is built, so no adapter, paints or listeners exist
     * there.
     */
    public EsnTimeLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        m_Context = context;
        if (isInEditMode()) return;
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EsnTimeLineView);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        typedArray.recycle();
        init(context);
    }

    private void initPaint()
    {
        m_CenterLinePaint.setAntiAlias(true);
        m_CenterLinePaint.setStrokeWidth(m_CenterLineWidth);
        m_CenterLinePaint.setColor(m_CenterLineColor);
        // 选中的区域
        m_SelectAreaPaint.setColor(m_SelectTimeBorderColor);
        // 抗锯齿
        m_SelectAreaPaint.setAntiAlias(true);
        m_SelectAreaPaint.setStrokeCap(Paint.Cap.ROUND);
        m_SelectAreaPaint.setStyle(Paint.Style.STROKE);
        m_SelectAreaPaint.setStrokeWidth(m_SelectTimeStrokeWidth);
        // 框中间的选中区域
        m_SelVedioArea.setColor(m_SelectTimeAreaColor);
        // 抗锯齿
        m_SelVedioArea.setAntiAlias(true);
        // 录像区域
        m_VideoAreaPaint.setAntiAlias(true);
        m_VideoAreaPaint.setColor(m_VideoBg);
    }

    /**
     * Lets the view lock horizontal scrolling: while canScrollHorizontally returns false, the
     * RecyclerView ignores sideways drags, which is how pinch and selection modes keep the list
     * still.
     */
    private class EsnTimeLiveLinearLayoutManager extends LinearLayoutManager
    {
        private boolean iscanScrollHorizontally = true;
        public EsnTimeLiveLinearLayoutManager(Context context)
        {
            super(context);
        }
        @Override
        public boolean canScrollHorizontally()
        {
            return iscanScrollHorizontally;
        }
        public void setIscanScrollHorizontally(boolean iscanScrollHorizontally)
        {
            this.iscanScrollHorizontally = iscanScrollHorizontally;
        }
    }

    /**
     * Created in init and checked for null in setIsCanScrollBar, because that method may run
     * before init.
     */
    private EsnTimeLiveLinearLayoutManager m_LayManager;
    private Context m_Context;

    /**
     * Wires the adapter and layout manager and caches the screen size, from which it derives
     * m_nCenterPointDuration: half the screen width in milliseconds at the current zoom.
     */
    private void init(Context context)
    {
        initPaint();
        m_LayManager = new EsnTimeLiveLinearLayoutManager(context);
        m_LayManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(m_LayManager);
        m_Adapter = new EsnTimeLineAdapter(context);
        this.setAdapter(m_Adapter);
        // 调用获取屏幕宽度和高度的方法
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);
        // 屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // 屏幕宽度
        m_nScreenWidth = dm.widthPixels;
        m_nScreenHeight = dm.heightPixels;
        // Example: a 1080-pixel screen at 0.0002 pixels per millisecond gives 540 / 0.0002 =
        // 2,700,000 ms, so the center sits 45 minutes after the left edge.
        m_nCenterPointDuration = (int) (m_nScreenWidth / 2.0f / m_Adapter.GetItemTimeRate());
        this.addOnScrollListener(new OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Consumes exactly one callback, the one caused by a scroll this class started.
                if (m_bIsAutoScroll)
                {
                    m_bIsAutoScroll = false;
                    return;
                }
                // The center's time is the first visible item's start time plus the pixels from
                // that item's left edge to mid-screen, turned into milliseconds. Example: left =
                // -200 on a 1080-pixel screen at 0.0002 px/ms gives (540 + 200) / 0.0002 =
                // 3,700,000 ms into the item.
                View v = m_LayManager.findViewByPosition(m_LayManager.findFirstVisibleItemPosition());
                if (v == null) return;
                // 最小Item的视图位置
                m_nFirstVisableItemPosition = m_LayManager.findFirstVisibleItemPosition();
                // 更新当前时间
                m_nCurrentTimeMillis =
                        (long) (m_Adapter.GetTimeLineItemTime(m_nFirstVisableItemPosition)
                                + (m_nScreenWidth / 2.0f - v.getLeft()) / m_Adapter.GetItemTimeRate());
                // 拖动回调
                if (null != onBarMoveListener)
                {
                    // dx > 0 means the content moved toward later times.
                    onBarMoveListener.onDragBar(dx > 0, m_nCurrentTimeMillis);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // On reaching idle, the flag is re-armed and the final time is computed as in
                // onScrolled, then reported once through onBarMoveFinish.
                if (newState == SCROLL_STATE_IDLE)
                {// idle
                    m_bIsAutoScroll = true;
                    View v = m_LayManager.findViewByPosition(m_LayManager.findFirstVisibleItemPosition());
                    if (v == null) return;
                    // 最小Item的视图位置
                    m_nFirstVisableItemPosition = m_LayManager.findFirstVisibleItemPosition();
                    // 更新当前时间
                    m_nCurrentTimeMillis =
                            (long) (m_Adapter.GetTimeLineItemTime(m_nFirstVisableItemPosition)
                                    + (m_nScreenWidth / 2.0f - v.getLeft()) / m_Adapter.GetItemTimeRate());
                    // 滑动结束回调
                    if (null != onBarMoveListener)
                    {
                        onBarMoveListener.onBarMoveFinish(m_nCurrentTimeMillis);
                    }
                }
                else
                {// drag
                    // Any non-idle state reports the last known time and stops the auto-advance
                    // timer, so a user drag is not fought by the per-second re-centering.
                    if (null != onBarMoveListener)
                    {
                        onBarMoveListener.onBarMoving(m_nCurrentTimeMillis);
                    }
                    closeMove();
                }
            }
        });

        // Returning false lets the RecyclerView still handle the event; only a second finger going
        // down is consumed.
        this.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // 选择区域滑动模式
                if (m_bIsSelectTimeArea)
                {
                    // Scrolling is locked in this mode, so moves only reshape the selection; the
                    // edges stay fixed in screen pixels while the timeline is still.
                    if (event.getAction() == MotionEvent.ACTION_MOVE)
                    {
                        {
                            // 移动离触点较近的一边
                            float fTouchDistance = event.getX();
                            // Ties go to the right edge.
                            if (Math.abs(fTouchDistance - m_fSelectTimeAreaDistanceLeft) < Math
                                    .abs(fTouchDistance - m_fSelectTimeAreaDistanceRight))
                            {// 移动左框
                                // Example for the left edge: right edge at 700, touch at 300,
                                // stroke 24 px, rate 0.001 px/ms gives (700 - 300 - 24) / 0.001 =
                                // 376,000 ms, inside 60,000..600,000, so the left edge moves to
                                // 300.
                                float l_fSelectTimeLeft;

                                // The candidate span runs from the touch to the right edge, less
                                // one stroke width, in milliseconds. The edge moves only if the
                                // span lies strictly between selectTimeMin and selectTimeMax;
                                // otherwise the listener hears which bound was hit.
                                l_fSelectTimeLeft =
                                        ((m_fSelectTimeAreaDistanceRight - fTouchDistance - m_SelectTimeStrokeWidth) / (float) m_Adapter
                                                .GetItemTimeRate());

                                if (selectTimeMin < l_fSelectTimeLeft && l_fSelectTimeLeft < selectTimeMax)
                                {
                                    m_fSelectTimeAreaDistanceLeft = fTouchDistance;
                                    if (onSelectedTimeListener != null)
                                    {
                                        onSelectedTimeListener.onDragging(getSelectStartTime(), getSelectEndTime());
                                    }
                                }
                                else if (onSelectedTimeListener != null)
                                {
                                    // The listener hears nothing if the span equals neither bound
                                    // nor passes them, which cannot happen here; the branches just
                                    // split max from min.
                                    if (l_fSelectTimeLeft >= selectTimeMax)
                                    {
                                        onSelectedTimeListener.onMaxTime();
                                    }
                                    else if (l_fSelectTimeLeft <= selectTimeMin)
                                    {
                                        onSelectedTimeListener.onMinTime();
                                    }
                                }
                            }
                            else
                            {// 移动右框
                                float l_fSelectTimeLeft;

                                // The span measured from the left edge plus one stroke to the
                                // touch, in milliseconds, with the same bounds as the left-edge
                                // case.
                                l_fSelectTimeLeft =
                                        (fTouchDistance - (m_fSelectTimeAreaDistanceLeft + m_SelectTimeStrokeWidth)) / (float) m_Adapter.GetItemTimeRate();

                                if (selectTimeMin < l_fSelectTimeLeft && l_fSelectTimeLeft < selectTimeMax)
                                {
                                    m_fSelectTimeAreaDistanceRight = fTouchDistance;
                                    if (onSelectedTimeListener != null)
                                    {
                                        onSelectedTimeListener.onDragging(getSelectStartTime(), getSelectEndTime());
                                    }
                                }
                                else if (onSelectedTimeListener != null)
                                {
                                    if (l_fSelectTimeLeft >= selectTimeMax)
                                    {
                                        onSelectedTimeListener.onMaxTime();
                                    }
                                    else if (l_fSelectTimeLeft <= selectTimeMin)
                                    {
                                        onSelectedTimeListener.onMinTime();
                                    }

                                }
                            }
                        }
                        // Redraws from any thread; draw then reports the new range through
                        // onDragging.
                        postInvalidate();
                    }
                }
                else
                {
                    /**
                     * 拖动和双指缩放的回调
                     */
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        // A fresh gesture clears pinch mode; only ACTION_POINTER_DOWN with two
                        // pointers turns it on.
                        isDouble = false;
                    }
                    else if (event.getAction() == MotionEvent.ACTION_MOVE)
                    {
                        // Both checks are needed: a second finger can appear without a
                        // pointer-down having set up beforeLength.
                        if (event.getPointerCount() == 2 && isDouble)
                        {
                            /**
                             * 多点触摸
                             */
                            afterLenght = getDistance(event);// 获取两点的距离
                            // Guards the ratio below from dividing by zero when no start distance
                            // was recorded.
                            if (beforeLength == 0)
                                beforeLength = afterLenght;
                            float gapLenght = afterLenght - beforeLength;// 变化的长度
                            // Changes of 5 pixels or less are ignored and the base distance is
                            // kept, so slow pinches build up until they pass the threshold.
                            if (Math.abs(gapLenght) > 5f)
                            {
                                // Only whether this ratio is above or below 1 matters to
                                // onZooming, not its size.
                                mScale = afterLenght / beforeLength;// 得到缩放倍数
                                beforeLength = afterLenght;
                                onZooming();
                            }
                        }
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        // Scrolling was locked at pinch start; it is re-enabled 100 ms after a
                        // finger lifts, on the UI thread through post.
                        if (isDouble)
                        {
                            m_bIsAutoScroll = false;
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask()
                            {
                                @Override
                                public void run()
                                {
                                    EsnTimeLineView.this.post(new Runnable()
                                    {
                                        public void run()
                                        {
                                            setIsCanScrollBar(true);
                                        }
                                    });
                                    // A one-shot timer, cancelled from its own task, so its thread
                                    // ends after firing once.
                                    timer.cancel();
                                }
                            }, 100);
                        }
                    }
                    else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)
                    {
                        if (event.getPointerCount() == 2)
                        {
                            // Locks the list so two-finger movement zooms instead of scrolling.
                            setIsCanScrollBar(false);
                            // 特殊情况下,最后一次停止的时间
                            m_nLastTimeMillis = getCurrentTimeMillis();
                            beforeLength = getDistance(event);// 获取两点的距离
                            isDouble = true;
                            m_bIsAutoScroll = false;
                            // Consuming this event keeps the RecyclerView from treating the second
                            // finger as part of a scroll.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Passes a changed measured height to the adapter, and ignores zero heights from early passes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        if (h != 0 && h != viewHeight && !isInEditMode())
        {
            viewHeight = h;
            m_Adapter.setViewHeight(h);
        }
    }

    /**
     * Drives openMove's once-a-second advance; closeMove cancels it.
     */
    private Timer moveTimer;

    //选取时间段,结束时间
    public long getSelectEndTime()
    {
        // With no edge placed yet, returns 2.5 minutes after the current time, matching where
        // drawSelectTimeArea first puts the right edge.
        if (m_fSelectTimeAreaDistanceRight == -1)
        {
            return m_nCurrentTimeMillis + (60 * 1000 * 2 + 30 * 1000);
        }
        // The edge's distance from mid-view, corrected by half a stroke, turned into milliseconds
        // and taken from the center's time. Example: width 1080, edge at 740, stroke 24, rate
        // 0.001 gives current - (540 - 740 + 12) / 0.001 = current + 188,000 ms.
        return m_nCurrentTimeMillis - (long) (((float) (getWidth() / 2 - m_fSelectTimeAreaDistanceRight + m_SelectTimeStrokeWidth / 2)) / m_Adapter
                .GetItemTimeRate());
    }

    //选取时间段,开始时间
    public long getSelectStartTime()
    {
        // Default is 2.5 minutes before the current time, mirroring the default end.
        if (m_fSelectTimeAreaDistanceLeft == -1)
        {
            return m_nCurrentTimeMillis - (60 * 1000 * 2) - (30 * 1000);
        }
        // Half a stroke is added to the left edge's x (subtracted from the gap) so the time
        // matches the stroke's inner side.
        return m_nCurrentTimeMillis - (long) (((float) (getWidth() / 2 - m_fSelectTimeAreaDistanceLeft - m_SelectTimeStrokeWidth / 2)) / m_Adapter
                .GetItemTimeRate());
    }

    private float beforeLength = 0.0f, afterLenght = 0.0f;// 两触点距离
    /**
     * Set on each pinch step; only whether it is above or below 1 is read.
     */
    private float mScale; // 当前缩放比例
    private boolean isDouble;


    /**
     * Returns the live internal list; the setter clears and refills it in place.
     */
    public List<EsnTMLTimeSlot> getVedioTimeSlot()
    {
        return vedioTimeSlot;
    }

    /**
     * 设置录像时间段
     * @param vedioTimeSlot 录像时间段
     */
    public void setVedioTimeSlot(List<EsnTMLTimeSlot> vedioTimeSlot)
    {
        // Copies the entries into the internal list, so clearing or refilling the caller's list
        // later leaves this one unchanged.
        this.vedioTimeSlot.clear();
        this.vedioTimeSlot.addAll(vedioTimeSlot);
        // The adapter gets the caller's list, not the internal copy.
        m_Adapter.setVedioTimeSlot(vedioTimeSlot);
    }

    /**
     * Steps the adapter zoom by a twentieth of the item width, clamped to 30..500. Example: item
     * width 2000 gives 100. Zooming in stops at widths of 10000 and up, zooming out at 90 and
     * below.
     */
    private void onZooming()
    {
        int zoom = m_Adapter.getZoom();
        int m_nItemWidth = m_Adapter.getItemWidth();
        int detlaZoom = m_nItemWidth / 20;
        detlaZoom = detlaZoom < 30 ? 30 : detlaZoom;
        detlaZoom = detlaZoom > 500 ? 500 : detlaZoom;
        if (mScale > 1)
        {
            if (m_nItemWidth >= 10000)
            {
                return;
            }
            zoom += detlaZoom;
        }
        else
        {
            if (m_nItemWidth <= 90)
            {
                return;
            }
            zoom -= detlaZoom;
        }
        // The coming re-centering scroll must not overwrite the saved time.
        m_bIsAutoScroll = false;
        // 缩放值加4000后限制在90~10000之间
        int nZoomWidth = zoom + 4000;
        // Clamping zoom + 4000 to 90..10000 gives zoom = 6000 (6000 + 4000 = 10000) or zoom =
        // -3910 (-3910 + 4000 = 90), and the listener hears which limit was hit.
        if (nZoomWidth > 10000)
        {
            zoom = 6000;
            if (null != onBarMoveListener)
            {
                onBarMoveListener.onMaxScale();
            }
        }
        else if (nZoomWidth < 90)
        {
            zoom = -3910;
            if (null != onBarMoveListener)
            {
                onBarMoveListener.onMinScale();
            }
        }
        // A new zoom changes the pixels-per-millisecond rate, so the half-screen duration is
        // recomputed and the time saved at pinch start is centered again.
        m_Adapter.setZoom(zoom);
        m_nCenterPointDuration = (int) (m_nScreenWidth / 2.0f / m_Adapter.GetItemTimeRate());
        // Re-centers on the saved time, because the zoom moved the old time off the center.
        setCurrentTimeMillis(m_nLastTimeMillis);
        Log.d("TML", "ItemW:" + m_Adapter.getItemWidth());
    }

    /**
     * getOffsetByDuration turns the half-screen duration back into about half the screen width, so
     * the item's start lands under the center line.
     */
    private void toTodayStartPostion()
    {
        int nViewDistance = getOffsetByDuration(m_nCenterPointDuration);
        m_LayManager.scrollToPositionWithOffset(72, nViewDistance);
    }

    private void toTodayEndPostion()
    {
        int nViewDistance = getOffsetByDuration(m_nCenterPointDuration);
        // Same offset as toTodayStartPostion, aimed at a different item index.
        m_LayManager.scrollToPositionWithOffset(216, nViewDistance);

    }

    private int getOffsetByDuration(long duration)
    {
        // Truncates toward zero on the cast.
        return (int) ((m_Adapter.GetItemTimeRate()) * duration);
    }

    /**
     * 计算两点之间的距离
     */
    private float getDistance(MotionEvent event)
    {

        // Uses the first two pointers only; callers check for exactly two.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 设置当前时间
     *
     * @param timeMillisecond 时间
     */
    public synchronized void setCurrentTimeMillis(long timeMillisecond)
    {
        // Clamps to the adapter's first and last item times, so out-of-range requests center on
        // the nearest end.
        if (timeMillisecond < m_Adapter.m_nStartItemMills)
        {
            timeMillisecond = m_Adapter.m_nStartItemMills;
        }
        else if (timeMillisecond > m_Adapter.m_nEndItemMills)
        {
            timeMillisecond = m_Adapter.m_nEndItemMills;
        }
        // The last-time copy is also updated so a later zoom re-centers here.
        m_nCurrentTimeMillis = timeMillisecond;
        m_nStartTimeMillis = timeMillisecond;
        m_nLastTimeMillis = timeMillisecond;

        // Stops any fling first; otherwise its leftover scroll events would move the time away
        // again.
        stopScroll();
        // 居中显示
        updateCenteLinePostion();
    }

    // 将当前时间滚动到屏幕中间
    public void updateCenteLinePostion()
    {
        // The item index is the offset in whole hours, and the item is placed so the remaining
        // minutes line up with mid-screen. Example: 1.5 hours past the start gives item 1 with
        // 1,800,000 ms left; at 0.0001 px/ms that is 180 px, so on a 1080 px screen the item's
        // left is 540 - 180 = 360.
        long lOffset = m_nCurrentTimeMillis - m_Adapter.m_nStartItemMills;
        // 当前时间所在的Item位置
        int nItemPos = (int) (lOffset / (TIME_LINE_ADDMSEC));
        // 计算滚动当前时间距中心的偏移距离
        double dOffsetwidth =
                (m_nScreenWidth / 2) - ((lOffset % (TIME_LINE_ADDMSEC)) * m_Adapter.GetItemTimeRate());
        // 矫正
        m_LayManager.scrollToPositionWithOffset(nItemPos, (int) dOffsetwidth);
    }

    /**
     * 开始移动
     */
    public void openMove()
    {
        // Arms the flag so the first scroll this causes is not read as a user drag.
        m_bIsAutoScroll = true;
        // Cancels any earlier timer first, so repeated calls never leave two timers advancing the
        // time.
        if (null != moveTimer)
        {
            moveTimer.cancel();
            moveTimer = null;
        }
        moveTimer = new Timer();
        // First run is immediate, then every 1000 ms; the work is posted so fields and scrolling
        // change only on the UI thread.
        moveTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                EsnTimeLineView.this.post(new Runnable()
                {
                    public void run()
                    {
                        // Re-armed on every tick because each re-centering scroll uses up one
                        // onScrolled skip.
                        m_bIsAutoScroll = true;
                        if (null != onBarMoveListener)
                        {
                            onBarMoveListener.onBarMoving(m_nCurrentTimeMillis);
                        }
                        // Reports the time before adding the second, so listeners see the time
                        // that was centered during the last second.
                        m_nCurrentTimeMillis = m_nCurrentTimeMillis + 1000;
                        updateCenteLinePostion();
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 停止移动
     */
    public void closeMove()
    {
        // Arms the skip flag even when no timer runs.
        m_bIsAutoScroll = true;
        if (null != moveTimer)
        {
            moveTimer.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The overlays are drawn after the children, so the center line and selection sit on top
        // of the items.
        super.draw(canvas);
        // 画中间线
        drawCenterLine(canvas);
        // 画选择时间
        drawSelectTimeArea(canvas);
    }

    /**
     * 画选择时间区域
     */
    private void drawSelectTimeArea(Canvas canvas)
    {
        // setSelectTimeArea resets both edges to -1, so they are placed again on the next draw
        // after entering the mode.
        if (!m_bIsSelectTimeArea) return;
        // Any x below 1, including the -1 marker, counts as unset. Example at 0.001 px/ms: 150,000
        // ms gives 150 px, so the left edge goes 150 px plus half a stroke left of center.
        if (m_fSelectTimeAreaDistanceLeft < 1)
        {
            m_fSelectTimeAreaDistanceLeft =
                    ((float) getWidth()) / 2 - (m_Adapter.GetItemTimeRateF() * (60 * 1000 * 2.5f))
                            - m_SelectTimeStrokeWidth / 2;
        }
        if (m_fSelectTimeAreaDistanceRight < 1)
        {
            m_fSelectTimeAreaDistanceRight =
                    ((float) getWidth()) / 2 + (m_Adapter.GetItemTimeRateF() * (60 * 1000 * 2.5f))
                            + m_SelectTimeStrokeWidth / 2;
        }

        // *******画左边线和右边线*******
        m_SelectAreaPaint.setStrokeWidth(m_SelectTimeStrokeWidth);
        // 画左边线
        canvas.drawLine(m_fSelectTimeAreaDistanceLeft, m_SelectTimeStrokeWidth / 2,
                m_fSelectTimeAreaDistanceLeft,
                (viewHeight - EsnTimeLineTools.dip2px(12) * 2) - m_SelectTimeStrokeWidth / 2,
                m_SelectAreaPaint);
        // 画右边线
        canvas.drawLine(m_fSelectTimeAreaDistanceRight, m_SelectTimeStrokeWidth / 2,
                m_fSelectTimeAreaDistanceRight,
                (viewHeight - EsnTimeLineTools.dip2px(12) * 2) - m_SelectTimeStrokeWidth / 2,
                m_SelectAreaPaint);
        // *******画上边线和下边线*******
        m_SelectAreaPaint.setStrokeWidth(m_SelectTimeStrokeWidth / 3);
        // 画上边线
        canvas.drawLine(m_fSelectTimeAreaDistanceLeft, m_SelectTimeStrokeWidth / 6,
                m_fSelectTimeAreaDistanceRight, m_SelectTimeStrokeWidth / 6, m_SelectAreaPaint);
        // 画下边线
        canvas.drawLine(m_fSelectTimeAreaDistanceLeft, (viewHeight - EsnTimeLineTools.dip2px(12) * 2) - m_SelectTimeStrokeWidth / 6,
                m_fSelectTimeAreaDistanceRight,
                (viewHeight - EsnTimeLineTools.dip2px(12) * 2) - m_SelectTimeStrokeWidth / 6,
                m_SelectAreaPaint);
        // 画中间颜色
        canvas.drawRect(m_fSelectTimeAreaDistanceLeft, 0,
                m_fSelectTimeAreaDistanceRight, viewHeight - EsnTimeLineTools.dip2px(12) * 2, m_SelVedioArea);
        // Fires on every frame in selection mode, not only after a drag, so listeners must accept
        // repeated identical ranges.
        if (onSelectedTimeListener != null)
        {
            onSelectedTimeListener.onDragging(getSelectStartTime(), getSelectEndTime());
        }
    }

    /**
     * 画中间线
     */
    private void drawCenterLine(Canvas canvas)
    {
        // Stops 24 dp above the bottom of viewHeight, the same limit the selection frame uses.
        canvas.drawLine(this.getWidth() / 2, 0, this.getWidth() / 2, viewHeight - EsnTimeLineTools.dip2px(12) * 2,
                m_CenterLinePaint);
    }

    /**
     * 设置Item绘制回调
     *
     * @param draw 绘制回调
     */
    public void setOnBarTimeItemDraw(OnEsnTimeLineDraw draw)
    {
        // The callback goes straight to the adapter, which draws each item.
        m_Adapter.setOnBarTimeItemDraw(draw);
    }

    /**
     * 设置时间轴移动回调
     *
     * @param barMoveListener 时间监听
     */
    public void setOnBarMoveListener(OnEsnTimeLineMoveListener barMoveListener)
    {
        this.onBarMoveListener = barMoveListener;
    }

    /**
     * 获取当前选择时间
     *
     * @return 毫秒
     */
    public long getCurrentTimeMillis()
    {
        // Updated by scrolls, setCurrentTimeMillis and the move timer; not clamped except through
        // setCurrentTimeMillis.
        return m_nCurrentTimeMillis;
    }

    /**
     * 是否是选取时间
     */
    public boolean isSelectTimeArea()
    {
        return m_bIsSelectTimeArea;
    }

    /**
     * When true, touches reshape the selection and horizontal scrolling is locked.
     */
    private boolean m_bIsSelectTimeArea;

    /**
     * 设置是否是选取时间
     *
     * @param m_bIsSelectTimeArea 当前状态
     */
    public void setSelectTimeArea(boolean m_bIsSelectTimeArea)
    {
        // Saves the time first so a zoom later re-centers here.
        m_nLastTimeMillis = getCurrentTimeMillis();
        this.m_bIsSelectTimeArea = m_bIsSelectTimeArea;
        // Both edges go back to unset so the frame reappears around the center on the next draw.
        m_fSelectTimeAreaDistanceLeft = -1;
        m_fSelectTimeAreaDistanceRight = -1;
        // Selection mode locks scrolling; leaving it unlocks scrolling.
        setIsCanScrollBar(!m_bIsSelectTimeArea);
        postInvalidate();
    }

    // 选取时间监听
    private OnEsnTMLSelectedTimeListener onSelectedTimeListener;

    public void setOnSelectedTimeListener(OnEsnTMLSelectedTimeListener onSelectedTimeListener)
    {
        this.onSelectedTimeListener = onSelectedTimeListener;
    }

    public void setOrientation(Configuration newConfig)
    {
        // Runs the same recomputation as a real configuration change.
        this.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Re-reads the screen size, because rotation swaps width and height and the center math
        // depends on width.
        m_nScreenWidth = ScreenUtils.getScreenWidth(m_Context);
        m_nScreenHeight = ScreenUtils.getScreenHeight(m_Context);
        m_nCenterPointDuration = (int) (m_nScreenWidth / 2.0f / m_Adapter.GetItemTimeRate());
        postInvalidate();
        // Re-centers on the same time under the new width; this also clamps it to the adapter's
        // range.
        setCurrentTimeMillis(m_nCurrentTimeMillis);
        // Re-sends the stored height, which onMeasure keeps current.
        m_Adapter.setViewHeight(viewHeight);
    }

    //断言属于哪个时间片
    public int m_clrCalendarTag;
    /**
     * Values stored in m_clrCalendarTag by recCurrDayCloudType; -1 is set there just before a
     * choice is made.
     */
    public final int TAG_NORMAL = 0;
    public final int TAG_MOVEDET = 1;
    public final int TAG_OTHALM = 2;

    /***
     * 根据云录像类型设置当天的标记
     */
    public void recCurrDayCloudType(long lTime, int cloudTp)
    {
        // The day runs from its local start for 24 hours, and both ends are included.
        long lDayStart, lDayEnd;
        lDayStart = DateTimeTools.getLongValueStartTimeOfDay(lTime);
        lDayEnd = lDayStart + 3600 * 24 * 1000;

        // Returns early, keeping the old tag, when the time falls outside its own day's bounds.
        if (!((lTime >= lDayStart) && (lTime <= lDayEnd)))
            return;

        DateTimeTools.getDayofMonth(lTime);
        m_clrCalendarTag = -1;
        if ((lTime >= lDayStart) && (lTime <= lDayEnd))
        {
            // cloudTp 1 maps to TAG_MOVEDET, 2 to TAG_OTHALM, and any other value to TAG_NORMAL.
            if (cloudTp == 1)
                m_clrCalendarTag = TAG_MOVEDET;
            else if (cloudTp == 2)
                m_clrCalendarTag = TAG_OTHALM;
            else
                m_clrCalendarTag = TAG_NORMAL;
        }
    }

    public void notifLandScreen(boolean bLandScreen)
    {
        m_bLandScreen = bLandScreen;
    }

    /**
     * Does nothing before init has created the layout manager.
     */
    public void setIsCanScrollBar(boolean bFlag)
    {
        if (null != m_LayManager)
        {
            m_LayManager.setIscanScrollHorizontally(bFlag);
        }
    }
}
