/*
 * Section header holder that shows a section name in its title view, styled by record type. Type 3
 * gets its own root background and green title text. Any other type gets the standard item title
 * background and keeps the layout's text color.
 */
package cn.talrilix.sdk.tools.SectionedRecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talrilix.ulooka.R;

public class CustomHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView textView;
    private Context m_Context;
    private int m_nRecType = 0;
    private LinearLayout m_layRoot;

    public CustomHeaderViewHolder(Context context, View view, boolean simple, int nRecType) {
        super(view);
        m_Context = context;
        m_nRecType = nRecType;
        m_layRoot = (LinearLayout)view.findViewById(R.id.layRoot);
        textView = (TextView) view.findViewById(R.id.title);
        if(nRecType == 3)
            m_layRoot.setBackgroundColor(m_Context.getResources().getColor(R.color.clr_view_almitem__title_bg));
        else
            m_layRoot.setBackgroundColor(m_Context.getResources().getColor(R.color.clr_viewitem_title_bg));
    }

    /**
     * Text color is set only for type 3, so other types keep whatever color the title view already
     * has.
     */
    public void render(String sectionName) {
        if(m_nRecType == 3)
            textView.setTextColor(m_Context.getResources().getColor(R.color.clr_theme_green));
        textView.setText(sectionName);
    }
}
