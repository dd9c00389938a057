/*
 * Butter Knife binding for CamCfgUpkUpdate. The constructor fills the nine view fields from the
 * source view and routes clicks on the three buttons to the activity's onClick, which switches on
 * the view's ID. unbind nulls those fields and detaches the listeners, and it may be called only
 * once.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CamCfgUpkUpdate_ViewBinding implements Unbinder {
  private CamCfgUpkUpdate target;

  private View btnDoUpdateView;
  private View btnChkUpdateView;
  private View btnCancelView;

  public CamCfgUpkUpdate_ViewBinding(CamCfgUpkUpdate target) {
    // With no source view given, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CamCfgUpkUpdate_ViewBinding(final CamCfgUpkUpdate target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at once, instead of leaving the field null.
    target.m_lbCam = Utils.findRequiredViewAsType(source, R.id.lbCam, "field 'm_lbCam'", TextView.class);
    target.m_lbCurrVer = Utils.findRequiredViewAsType(source, R.id.lbCurrVer, "field 'm_lbCurrVer'", TextView.class);
    target.m_layNewver = Utils.findRequiredViewAsType(source, R.id.layNewVer, "field 'm_layNewver'", LinearLayout.class);
    target.m_lbNewVer = Utils.findRequiredViewAsType(source, R.id.lbNewVer, "field 'm_lbNewVer'", TextView.class);
    target.m_lbDate = Utils.findRequiredViewAsType(source, R.id.lbDate, "field 'm_lbDate'", TextView.class);
    target.m_lbMemo = Utils.findRequiredViewAsType(source, R.id.lbMemo, "field 'm_lbMemo'", TextView.class);
    target.m_lbMsg = Utils.findRequiredViewAsType(source, R.id.lbProcess, "field 'm_lbMsg'", TextView.class);
    target.m_prgProcess = Utils.findRequiredViewAsType(source, R.id.prgProcess, "field 'm_prgProcess'", ProgressBar.class);
    // The update button is both a field and a click target; the check and cancel buttons are click
    // targets only, kept in fields so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.btnDoUpdate, "field 'm_btnUpd' and method 'onClick'");
    target.m_btnUpd = Utils.castView(view, R.id.btnDoUpdate, "field 'm_btnUpd'", Button.class);
    btnDoUpdateView = view;
    // Butter Knife's debouncing listener ignores a second click until the first one has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChkUpdate, "method 'onClick'");
    btnChkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CamCfgUpkUpdate target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_lbCam = null;
    target.m_lbCurrVer = null;
    target.m_layNewver = null;
    target.m_lbNewVer = null;
    target.m_lbDate = null;
    target.m_lbMemo = null;
    target.m_lbMsg = null;
    target.m_prgProcess = null;
    target.m_btnUpd = null;

    // Clearing the listeners stops the views from keeping references to the activity.
    btnDoUpdateView.setOnClickListener(null);
    btnDoUpdateView = null;
    btnChkUpdateView.setOnClickListener(null);
    btnChkUpdateView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
