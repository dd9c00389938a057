/*
 * Section footer holder that only wraps its item view; render takes a section name but draws
 * nothing.
 */
package cn.talrilix.sdk.tools.SectionedRecyclerView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomFooterViewHolder extends RecyclerView.ViewHolder {

    public CustomFooterViewHolder(View itemView) {
        super(itemView);
    }

    public void render(String sectionName) {
    }
}
