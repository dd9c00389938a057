/*
 * Binds three views of a CamAlarmView found under a root view: the title layout, the recycler and
 * the filter button. It gives the filter button a debounced click listener that calls
 * onImageButtonFilterClicked. unbind() clears those fields and the listener, and the binding can
 * be cleared only once.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CamAlarmView_ViewBinding implements Unbinder {

    private CamAlarmView target;
    private View filterView;

    public CamAlarmView_ViewBinding(CamAlarmView view) {
        // Uses the window's decor view as the root, so every id is searched in the whole window.
        this(view, view.getWindow().getDecorView());
    }

    public CamAlarmView_ViewBinding(final CamAlarmView target, View view) {
        this.target = target;

        target.m_layTitle = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.layTitle, "field 'm_layTitle'", RelativeLayout.class);
        target.m_vwRecycler = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.vwRecycler, "field 'm_vwRecycler'", RecyclerView.class);
        View _imageButton = Utils.findRequiredView(view, R.id.btnFilter, "field 'btnFilter' and method 'onImageButtonFilterClicked'");
        target.btnFilter = (ImageButton) Utils.castView(_imageButton, R.id.btnFilter, "field 'btnFilter'", ImageButton.class);
        // Keeps the button so unbind() can detach its listener after the target's field is nulled.
        filterView = _imageButton;
        _imageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onImageButtonFilterClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        CamAlarmView target = this.target;
        // A second unbind() throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_layTitle = null;
        target.m_vwRecycler = null;
        target.btnFilter = null;

        filterView.setOnClickListener(null);
        filterView = null;
    }
}
