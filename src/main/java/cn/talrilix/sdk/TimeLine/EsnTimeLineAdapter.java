/*
 * Supplies the hour-long items of a RecyclerView time line. Each bound item gets the zoomed width
 * and the set height, and its ruler view gets the item's start time, the shared slot list and the
 * colour callback, which it paints itself. Every setter replaces one piece of shared state and
 * calls notifyDataSetChanged, so all visible items are bound again with the new values.
 * GetItemTimeRate and GetTimeLineItemTime let callers convert between pixel offsets and times that
 * count from m_nStartItemMills.
 */
package cn.talrilix.sdk.TimeLine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.talrilix.ulooka.databinding.ItemRulerBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Items of the time line, one hour each: item i covers m_nStartItemMills + i * ITEM_MILLIS for
 * ITEM_MILLIS. The line runs from 00:00 DAYS_BACK days ago to the end of today. An item is
 * getItemWidth() pixels wide, which the zoom changes (width = zoom + ZOOM_WIDTH_BASE).
 */
public class EsnTimeLineAdapter extends RecyclerView.Adapter<EsnTimeLineAdapter.ItemHolder>
{
    public static final long ITEM_MILLIS = 60 * 60 * 1000;
    static final int DAYS_BACK = 7;
    static final int ZOOM_WIDTH_BASE = 4000;

    /**
     * Set once in the constructor to local 00:00 seven days before today; with m_nEndItemMills,
     * the last millisecond of today, this fixes the item count.
     */
    public long m_nStartItemMills;
    public long m_nEndItemMills;

    private Context m_Context;
    // Width 3600 px per hour: one pixel per second.
    private int m_nZoom = 3600 - ZOOM_WIDTH_BASE;
    /**
     * Default height of 178 dp, converted with the system density; setViewHeight replaces it.
     */
    private int m_nViewHeight = EsnTimeLineTools.dip2px(178);
    /**
     * Every bound item view is given this same list instance; setVedioTimeSlot swaps in a copy, so
     * later changes to the caller's list are not drawn.
     */
    private List<EsnTMLTimeSlot> m_lstSlot = new ArrayList<EsnTMLTimeSlot>();
    private OnEsnTimeLineDraw m_OnDraw;

    static class ItemHolder extends RecyclerView.ViewHolder
    {
        ItemRulerBinding m_Bind;

        ItemHolder(ItemRulerBinding bind)
        {
            super(bind.getRoot());
            m_Bind = bind;
        }
    }

    public EsnTimeLineAdapter(Context context)
    {
        m_Context = context;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long lTodayStart = cal.getTimeInMillis();
        // ITEM_MILLIS is a long, so the product is computed in long: 7 * 24 * 3,600,000 =
        // 604,800,000 ms.
        m_nStartItemMills = lTodayStart - DAYS_BACK * 24 * ITEM_MILLIS;
        m_nEndItemMills = lTodayStart + 24 * ITEM_MILLIS - 1;
    }

    public long GetTimeLineItemTime(int nPos)
    {
        // nPos is promoted to long before the multiply, so large positions cannot overflow int;
        // position 25 gives 01:00 on the second day of the range.
        return m_nStartItemMills + nPos * ITEM_MILLIS;
    }

    /**
     * Pixels per millisecond.
     */
    public double GetItemTimeRate()
    {
        // With the default width of 3600 px this is 3600 / 3,600,000 = 0.001 px per ms.
        return getItemWidth() / (double) ITEM_MILLIS;
    }

    public float GetItemTimeRateF()
    {
        return getItemWidth() / (float) ITEM_MILLIS;
    }

    public int getItemWidth()
    {
        // The default zoom of 3600 - 4000 = -400 gives 3600 px; setZoom applies no bounds of its
        // own.
        return m_nZoom + ZOOM_WIDTH_BASE;
    }

    public int getZoom()
    {
        return m_nZoom;
    }

    public void setZoom(int nZoom)
    {
        m_nZoom = nZoom;
        notifyDataSetChanged();
    }

    public void setViewHeight(int nHeight)
    {
        m_nViewHeight = nHeight;
        notifyDataSetChanged();
    }

    public void setVedioTimeSlot(List<EsnTMLTimeSlot> lstSlot)
    {
        m_lstSlot = new ArrayList<EsnTMLTimeSlot>(lstSlot);
        notifyDataSetChanged();
    }

    public void setOnBarTimeItemDraw(OnEsnTimeLineDraw onDraw)
    {
        m_OnDraw = onDraw;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // Worked: end - start = 192 h - 1 ms, which integer-divides to 191, plus 1 gives 192
        // items, eight days of 24 hours.
        return (int) ((m_nEndItemMills - m_nStartItemMills) / ITEM_MILLIS) + 1;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToParent is false because the RecyclerView adds the item view itself.
        return new ItemHolder(ItemRulerBinding.inflate(LayoutInflater.from(m_Context), parent, false));
    }

    /**
     * The day tips mark the day changes: the last-day tip on each 00:00 item and the next-day tip
     * on each 23:00 item.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, int nPos)
    {
        View root = holder.m_Bind.getRoot();
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // The layout params are reset on every bind, because the zoom or height may have changed
        // since this holder was created or last bound.
        lp.width = getItemWidth();
        lp.height = m_nViewHeight;
        root.setLayoutParams(lp);
        holder.m_Bind.rivRulerItem.setTimeItem(GetTimeLineItemTime(nPos), ITEM_MILLIS, m_lstSlot, m_OnDraw);
        // Relies on item 0 being 00:00 and on 24 items per day, so that nPos % 24 gives the hour
        // of the day.
        holder.m_Bind.llLastDayTip.setVisibility(nPos % 24 == 0 ? View.VISIBLE : View.GONE);
        holder.m_Bind.llNextDayTip.setVisibility(nPos % 24 == 23 ? View.VISIBLE : View.GONE);
    }
}
