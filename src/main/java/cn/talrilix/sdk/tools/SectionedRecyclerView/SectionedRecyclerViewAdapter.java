/*
 * Sections are flattened into adapter positions. getItemCount sums one header, the section's items
 * and zero or one footer for each section, then fills two parallel arrays. getItemViewType,
 * onBindViewHolder and the header and footer checks are then plain array lookups. Subclasses
 * supply the counts and create and bind the three holder kinds. The negative view types route
 * holder creation, and the stored section and index route binding.
 */
package cn.talrilix.sdk.tools.SectionedRecyclerView;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter made of sections, each laid out as a header, its items and an optional
 * footer. Subclasses give the counts and the holders; this class
 * maps adapter positions to (section, position in section). The map is rebuilt on every
 * getItemCount, which RecyclerView calls before it asks for any position.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View types are negative so they can't clash with an index in a section, which is 0 or more;
     * getItemViewType returns the stored value itself for header and footer rows.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    // Per adapter position: its section, and its index in the section (TYPE_SECTION_HEADER or
    // TYPE_SECTION_FOOTER for those rows).
    private int[] m_nSectionForPos = new int[0];
    private int[] m_nIndexInSection = new int[0];

    /**
     * nCount must equal the number of rows this loop writes, which holds because getItemCount
     * computes it from the same subclass calls; the arrays are reallocated only when the count
     * changes. Example: a section of 2 items with a footer, then a section of 0 items without one,
     * gives position 0 header, 1 and 2 items 0 and 1, 3 footer, 4 header of section 1.
     */
    private void setupPositions(int nCount)
    {
        if (m_nSectionForPos.length != nCount)
        {
            m_nSectionForPos = new int[nCount];
            m_nIndexInSection = new int[nCount];
        }
        int nPos = 0;
        for (int s = 0; s < getSectionCount(); s++)
        {
            m_nSectionForPos[nPos] = s;
            m_nIndexInSection[nPos++] = TYPE_SECTION_HEADER;
            for (int i = 0; i < getItemCountForSection(s); i++)
            {
                m_nSectionForPos[nPos] = s;
                m_nIndexInSection[nPos++] = i;
            }
            if (hasFooterInSection(s))
            {
                m_nSectionForPos[nPos] = s;
                m_nIndexInSection[nPos++] = TYPE_SECTION_FOOTER;
            }
        }
    }

    @Override
    public int getItemCount()
    {
        int nCount = 0;
        for (int s = 0; s < getSectionCount(); s++)
            nCount += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        setupPositions(nCount);
        return nCount;
    }

    /**
     * nPos must be below the count last returned by getItemCount, since the arrays have exactly
     * that length.
     */
    public boolean isSectionHeaderPosition(int nPos)
    {
        return m_nIndexInSection[nPos] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int nPos)
    {
        return m_nIndexInSection[nPos] == TYPE_SECTION_FOOTER;
    }

    @Override
    public int getItemViewType(int nPos)
    {
        int n = m_nIndexInSection[nPos];
        return n < 0 ? n : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_SECTION_HEADER)
            return onCreateSectionHeaderViewHolder(parent, viewType);
        if (viewType == TYPE_SECTION_FOOTER)
            return onCreateSectionFooterViewHolder(parent, viewType);
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * The casts rely on onCreateViewHolder having made this holder for the same view type, so the
     * create methods must return H, F and VH to match.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int nPos)
    {
        int nSection = m_nSectionForPos[nPos];
        int nIndex = m_nIndexInSection[nPos];
        if (nIndex == TYPE_SECTION_HEADER)
            onBindSectionHeaderViewHolder((H) holder, nSection);
        else if (nIndex == TYPE_SECTION_FOOTER)
            onBindSectionFooterViewHolder((F) holder, nSection);
        else
            onBindItemViewHolder((VH) holder, nSection, nIndex);
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
