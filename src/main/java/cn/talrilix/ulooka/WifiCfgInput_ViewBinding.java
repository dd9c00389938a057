/*
 * Binds WifiCfgInput's view fields and click handlers to the views under a given root, and
 * detaches them again in unbind. Each view is looked up by id as required and cast to its field's
 * type. Views that take clicks keep a reference here so unbind can remove their listeners after
 * the activity's fields are cleared.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewUtils;

import butterknife.Unbinder;

import cn.talrilix.sdk.tools.TaskProgress;

import y1.v2_2;

public class WifiCfgInput_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, so a second unbind call throws
     * IllegalStateException.
     */
    public WifiCfgInput target;
    public View viewBtnNext;
    public View viewShowPwd;
    public View viewBtnSave;
    public View viewBtnBack;
    public View viewBtnRefresh;

    /**
     * findRequiredView receives the layout id and a description of the field or method that needs
     * the view.
     */
    public WifiCfgInput_ViewBinding(final WifiCfgInput wifiCfgInput, View view) {
        this.target = wifiCfgInput;
        View b2 = ViewUtils.findRequiredView(view, R.id.btnNext, "field 'm_btnNext' and method 'onClick'");
        wifiCfgInput.m_btnNext = (Button) ViewUtils.castView(b2, R.id.btnNext, "field 'm_btnNext'", Button.class);
        this.viewBtnNext = b2;
        // Next, show-password, Save, Back and Refresh each get their own listener, with indices 0
        // to 4 in that order.
        b2.setOnClickListener(new v2_2(wifiCfgInput, 0));
        wifiCfgInput.m_edPwd = (EditText) ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.edPwd, "field 'm_edPwd'"), R.id.edPwd, "field 'm_edPwd'", EditText.class);
        wifiCfgInput.m_edSSID = (EditText) ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.edSSID, "field 'm_edSSID'"), R.id.edSSID, "field 'm_edSSID'", EditText.class);
        View b3 = ViewUtils.findRequiredView(view, R.id.ivShowPwd, "field 'm_imgShowPWD' and method 'onClick'");
        wifiCfgInput.m_imgShowPWD = (ImageView) ViewUtils.castView(b3, R.id.ivShowPwd, "field 'm_imgShowPWD'", ImageView.class);
        this.viewShowPwd = b3;
        b3.setOnClickListener(new v2_2(wifiCfgInput, 1));
        wifiCfgInput.m_layInputNet = (LinearLayout) ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.layInputNetwork, "field 'm_layInputNet'"), R.id.layInputNetwork, "field 'm_layInputNet'", LinearLayout.class);
        wifiCfgInput.m_tvNetAndPass = (TextView) ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.tvNetAndPass, "field 'm_tvNetAndPass'"), R.id.tvNetAndPass, "field 'm_tvNetAndPass'", TextView.class);
        wifiCfgInput.m_layBLEConfig = (LinearLayout) ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.layBLEConfig, "field 'm_layBLEConfig'"), R.id.layBLEConfig, "field 'm_layBLEConfig'", LinearLayout.class);
        wifiCfgInput.m_lbStatus = (TextView) ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.lbShowProg, "field 'm_lbStatus'"), R.id.lbShowProg, "field 'm_lbStatus'", TextView.class);
        wifiCfgInput.m_lbCfgPostState = (TextView) ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.lbCfgPostState, "field 'm_lbCfgPostState'"), R.id.lbCfgPostState, "field 'm_lbCfgPostState'", TextView.class);
        wifiCfgInput.m_prgBar_HDPro = (TaskProgress) ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.prgBar_hdpro, "field 'm_prgBar_HDPro'"), R.id.prgBar_hdpro, "field 'm_prgBar_HDPro'", TaskProgress.class);
        View b4 = ViewUtils.findRequiredView(view, R.id.btnSave, "field 'm_btnSave' and method 'onClick'");
        wifiCfgInput.m_btnSave = (Button) ViewUtils.castView(b4, R.id.btnSave, "field 'm_btnSave'", Button.class);
        this.viewBtnSave = b4;
        b4.setOnClickListener(new v2_2(wifiCfgInput, 2));
        // Back and Refresh have no field in the activity, so only the view reference is kept, for
        // unbinding.
        View b5 = ViewUtils.findRequiredView(view, R.id.btnBack, "method 'onClick'");
        this.viewBtnBack = b5;
        b5.setOnClickListener(new v2_2(wifiCfgInput, 3));
        View b6 = ViewUtils.findRequiredView(view, R.id.btnRefresh, "method 'onClick'");
        this.viewBtnRefresh = b6;
        b6.setOnClickListener(new v2_2(wifiCfgInput, 4));
    }

    @Override
    public final void unbind() {
        WifiCfgInput wifiCfgInput = this.target;
        // target is cleared first, so a failed or repeated call cannot clear the fields twice.
        if (wifiCfgInput == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        wifiCfgInput.m_btnNext = null;
        wifiCfgInput.m_edPwd = null;
        wifiCfgInput.m_edSSID = null;
        wifiCfgInput.m_imgShowPWD = null;
        wifiCfgInput.m_layInputNet = null;
        wifiCfgInput.m_tvNetAndPass = null;
        wifiCfgInput.m_layBLEConfig = null;
        wifiCfgInput.m_lbStatus = null;
        wifiCfgInput.m_lbCfgPostState = null;
        wifiCfgInput.m_prgBar_HDPro = null;
        wifiCfgInput.m_btnSave = null;
        // The listeners are removed through the references stored here, because the activity's
        // fields were already set to null above.
        this.viewBtnNext.setOnClickListener(null);
        this.viewBtnNext = null;
        this.viewShowPwd.setOnClickListener(null);
        this.viewShowPwd = null;
        this.viewBtnSave.setOnClickListener(null);
        this.viewBtnSave = null;
        this.viewBtnBack.setOnClickListener(null);
        this.viewBtnBack = null;
        this.viewBtnRefresh.setOnClickListener(null);
        this.viewBtnRefresh = null;
    }
}
