/*
 * Connects FragmentRecordingsDownload to its view by filling m_vwRecycler from the layout. The
 * constructor looks up the required RecyclerView by ID. unbind clears that field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package cn.talrilix.ulooka;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentRecordingsDownload_ViewBinding implements Unbinder {
    private FragmentRecordingsDownload target;

    @UiThread
    public FragmentRecordingsDownload_ViewBinding(FragmentRecordingsDownload target, View source) {
        this.target = target;

        target.m_vwRecycler = Utils.findRequiredViewAsType(source, R.id.vwRecycler, "field 'm_vwRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentRecordingsDownload target = this.target;
        // The target reference being null marks bindings already cleared, which is how repeat
        // calls are detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_vwRecycler = null;
    }
}
