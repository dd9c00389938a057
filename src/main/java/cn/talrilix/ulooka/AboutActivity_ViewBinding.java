/*
 * Connects AboutActivity's @BindView fields and its onClick method to the views of its layout, in
 * ButterKnife's binding pattern. The constructor looks up each view by id, stores it in the
 * activity's field, and attaches debounced click listeners to the update button and the privacy
 * link. unbind reverses all of it and may be called only once.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talrilix.sdk.EsnCheckBox;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View viewBtnDoUpdate;
    private View viewLbPrivacy;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Searches the activity's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, naming
        // the field in the message.
        target.m_chkGPU = Utils.findRequiredViewAsType(source, R.id.chkGPU, "field 'm_chkGPU'", EsnCheckBox.class);
        target.m_lbtvGPU = Utils.findRequiredViewAsType(source, R.id.tvGPU, "field 'm_lbtvGPU'", TextView.class);
        target.m_lbVer = Utils.findRequiredViewAsType(source, R.id.lbVer, "field 'm_lbVer'", TextView.class);
        target.m_layNewver = Utils.findRequiredViewAsType(source, R.id.layNewVer, "field 'm_layNewver'", LinearLayout.class);
        target.m_lbNewVer = Utils.findRequiredViewAsType(source, R.id.lbNewVer, "field 'm_lbNewVer'", TextView.class);
        target.m_lbDate = Utils.findRequiredViewAsType(source, R.id.lbDate, "field 'm_lbDate'", TextView.class);
        target.m_lbMemo = Utils.findRequiredViewAsType(source, R.id.lbMemo, "field 'm_lbMemo'", TextView.class);
        // The update button is both a field and a click target, so it is fetched as a plain View,
        // cast for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.btnDoUpdate, "field 'm_btnUpd' and method 'onClick'");
        target.m_btnUpd = Utils.castView(view, R.id.btnDoUpdate, "field 'm_btnUpd'", Button.class);
        viewBtnDoUpdate = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its
        // re-enable, which filters rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lbPrivacy, "method 'onClick'");
        viewLbPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_chkGPU = null;
        target.m_lbtvGPU = null;
        target.m_lbVer = null;
        target.m_layNewver = null;
        target.m_lbNewVer = null;
        target.m_lbDate = null;
        target.m_lbMemo = null;
        target.m_btnUpd = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes.
        viewBtnDoUpdate.setOnClickListener(null);
        viewBtnDoUpdate = null;
        viewLbPrivacy.setOnClickListener(null);
        viewLbPrivacy = null;
    }
}
