/*
 * Connects the QR activity's image view and its back, save and error buttons from a source view,
 * as a ButterKnife Unbinder. Each button gets a WifiCfgClickListener with index 0, 1 or 2 in that
 * order. unbind clears the target's view field and every listener.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import y1.WifiCfgClickListener;

public class WifiCfgQRCode_ViewBinding implements Unbinder {
  public WifiCfgQRCode target;

  public View btnBackView;

  public View btnSaveView;

  public View btnErrorView;

  public WifiCfgQRCode_ViewBinding(WifiCfgQRCode target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method that needed the view, for the error raised
    // when it is absent.
    target.m_imgWFBarcode = j1.ViewFinder.castView(j1.ViewFinder.findRequiredView(source, R.id.imgWFCfgBarcode, "field 'm_imgWFBarcode'"), R.id.imgWFCfgBarcode, "field 'm_imgWFBarcode'", ImageView.class);
    view = j1.ViewFinder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new WifiCfgClickListener(target,0));
    view = j1.ViewFinder.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new WifiCfgClickListener(target,1));
    view = j1.ViewFinder.findRequiredView(source, R.id.btnError, "method 'onClick'");
    btnErrorView = view;
    view.setOnClickListener(new WifiCfgClickListener(target,2));
  }

  @Override
  public final void unbind() {
    WifiCfgQRCode target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_imgWFBarcode = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnErrorView.setOnClickListener(null);
    btnErrorView = null;
  }
}
