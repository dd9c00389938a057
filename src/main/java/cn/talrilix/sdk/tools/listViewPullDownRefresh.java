/*
 * A small state machine drives the header. onTouchEvent measures the downward pull while the first
 * row is visible and sets PULL or RELEASE. Lifting the finger in RELEASE switches to REFRESHING
 * and calls the listener. setState updates the arrow, the spinner, the tip text and the header's
 * top padding. The caller must call onRefreshComplete when its work ends; that hides the header
 * again and writes the update time.
 */
package cn.talrilix.sdk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.talrilix.ulooka.R;
import cn.talrilix.ulooka.databinding.ListviewPulldownRefreshHeadBinding;

import java.text.DateFormat;
import java.util.Date;

/**
 * ListView with pull-down refresh. Its first row (position 0) is the refresh header, hidden above
 * the list until the list is at its top and pulled down. Pulled past the header's height and
 * released, it calls OnRefreshListener.onRefresh and stays open until onRefreshComplete.
 */
public class listViewPullDownRefresh extends ListView
{
    public interface OnRefreshListener
    {
        void onRefresh();
    }

    /**
     * DONE hides the header, PULL and RELEASE follow the finger, and REFRESHING keeps the header
     * fully shown and ignores further pulls.
     */
    static final int STATE_DONE = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;
    // The header moves 1 px for every PULL_RATIO px the finger moves.
    static final float PULL_RATIO = 2.5f;

    private ListviewPulldownRefreshHeadBinding m_Head;
    private int m_nHeadHeight;
    private int m_nState = STATE_DONE;
    // Y where the pull started, or -1 while no pull is going on.
    private float m_fStartY = -1;
    private OnRefreshListener m_RefreshListener;

    public listViewPullDownRefresh(Context context)
    {
        super(context);
        InitHeader(context);
    }

    public listViewPullDownRefresh(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        InitHeader(context);
    }

    private void InitHeader(Context context)
    {
        // The header is measured once with unspecified specs so its natural height is known before
        // layout; a negative top padding of that height hides it.
        m_Head = ListviewPulldownRefreshHeadBinding.inflate(LayoutInflater.from(context), this, false);
        View vwHead = m_Head.getRoot();
        vwHead.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        m_nHeadHeight = vwHead.getMeasuredHeight();
        // It is added as a non-selectable header with no data, so it is position 0 and the
        // adapter's rows start at 1.
        addHeaderView(vwHead, null, false);
        setState(STATE_DONE);
    }

    public void setonRefreshListener(OnRefreshListener listener)
    {
        m_RefreshListener = listener;
    }

    public void onRefreshComplete()
    {
        setState(STATE_DONE);
        m_Head.headLastUpdatedTextView.setText(getContext().getString(R.string.str_LastUpdateTime,
                DateFormat.getDateTimeInstance().format(new Date())));
    }

    private void setState(int nState)
    {
        m_nState = nState;
        m_Head.headProgressBar.setVisibility(nState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        m_Head.headArrowImageView.setVisibility(nState == STATE_REFRESHING ? View.GONE : View.VISIBLE);
        // The arrow turns over only in RELEASE, the state in which lifting the finger starts a
        // refresh.
        m_Head.headArrowImageView.setRotation(nState == STATE_RELEASE ? 180f : 0f);
        switch (nState)
        {
            case STATE_DONE:
                m_Head.getRoot().setPadding(0, -m_nHeadHeight, 0, 0);
                m_Head.headTipsTextView.setText(R.string.str_PullDownRefresh);
                break;
            case STATE_PULL:
                m_Head.headTipsTextView.setText(R.string.str_PullDownRefresh);
                break;
            case STATE_RELEASE:
                m_Head.headTipsTextView.setText(R.string.str_ReleaseToRefresh);
                break;
            case STATE_REFRESHING:
                m_Head.getRoot().setPadding(0, 0, 0, 0);
                m_Head.headTipsTextView.setText(R.string.str_Refreshing);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Only a touch that begins with row 0 visible starts a pull at once.
                m_fStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that began lower down starts its pull once the list has scrolled back
                // to its top.
                if (m_fStartY < 0 && getFirstVisiblePosition() == 0)
                    m_fStartY = ev.getY();
                if (m_fStartY < 0 || m_nState == STATE_REFRESHING)
                    break;
                // Example: with a header height of 100 px, a finger 300 px down gives nPull 120,
                // at least the height, so RELEASE with top padding 20; 150 px down gives 60, so
                // PULL with padding -40.
                int nPull = (int) ((ev.getY() - m_fStartY) / PULL_RATIO);
                if (nPull > 0)
                {
                    setState(nPull >= m_nHeadHeight ? STATE_RELEASE : STATE_PULL);
                    m_Head.getRoot().setPadding(0, nPull - m_nHeadHeight, 0, 0);
                    // setSelection(0) keeps the header row at the top while its padding grows.
                    setSelection(0);
                }
                else if (m_nState != STATE_DONE)
                    setState(STATE_DONE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release short of the header height falls back to DONE; a cancelled gesture in
                // RELEASE still starts a refresh, because UP and CANCEL share this branch.
                m_fStartY = -1;
                if (m_nState == STATE_RELEASE)
                {
                    setState(STATE_REFRESHING);
                    if (m_RefreshListener != null)
                        m_RefreshListener.onRefresh();
                }
                else if (m_nState == STATE_PULL)
                    setState(STATE_DONE);
                break;
        }
        // The event always goes on to ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }
}
