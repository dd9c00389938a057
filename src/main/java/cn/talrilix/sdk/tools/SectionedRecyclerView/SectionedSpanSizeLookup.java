package cn.talrilix.sdk.tools.SectionedRecyclerView;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * In a grid, section headers and footers take the whole row and items one cell each.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    protected SectionedRecyclerViewAdapter<?, ?, ?> m_Adapter;
    protected GridLayoutManager m_LayoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager)
    {
        m_Adapter = adapter;
        m_LayoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int nPos)
    {
        if (m_Adapter.isSectionHeaderPosition(nPos) || m_Adapter.isSectionFooterPosition(nPos))
            return m_LayoutManager.getSpanCount();
        return 1;
    }
}
