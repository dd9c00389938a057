/*
 * Binds CamShareActivity to its layout in the Butter Knife way. The constructor looks up six views
 * by id into the activity's fields. It also attaches debouncing click listeners on three buttons,
 * all forwarding to the activity's single onClick. unbind reverses this by nulling the fields and
 * detaching the listeners.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talrilix.sdk.EsnCheckBox;

public class CamShareActivity_ViewBinding implements Unbinder {
  private CamShareActivity target;

  /**
   * Button references are kept so unbind can remove their listeners.
   */
  private View btnSaveView;
  private View btnShareView;
  private View btnBackView;

  public CamShareActivity_ViewBinding(CamShareActivity target) {
    // Searches from the window's decor view, so it must run after setContentView has installed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CamShareActivity_ViewBinding(final CamShareActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout or the view has another type.
    target.m_chkPwdAllow = Utils.findRequiredViewAsType(source, R.id.chkPwdEnb, "field 'm_chkPwdAllow'", EsnCheckBox.class);
    target.m_chkCfgAllow = Utils.findRequiredViewAsType(source, R.id.chkCfgEnb, "field 'm_chkCfgAllow'", EsnCheckBox.class);
    target.m_lbCamExpDate = Utils.findRequiredViewAsType(source, R.id.lbCamExp, "field 'm_lbCamExpDate'", TextView.class);
    target.m_lbCamInfor = Utils.findRequiredViewAsType(source, R.id.lbCamInfor, "field 'm_lbCamInfor'", TextView.class);
    target.m_imgCamBarcode = Utils.findRequiredViewAsType(source, R.id.imgCamBarcode, "field 'm_imgCamBarcode'", ImageView.class);
    target.m_layShare = Utils.findRequiredViewAsType(source, R.id.lay_Share, "field 'm_layShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSaveView = view;
    // The debouncing listener drops a click that arrives while a previous click is still being
    // debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CamShareActivity target = this.target;
    // A second unbind call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_chkPwdAllow = null;
    target.m_chkCfgAllow = null;
    target.m_lbCamExpDate = null;
    target.m_lbCamInfor = null;
    target.m_imgCamBarcode = null;
    target.m_layShare = null;

    // Removing the listeners releases the anonymous classes, and with them their references to the
    // activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
