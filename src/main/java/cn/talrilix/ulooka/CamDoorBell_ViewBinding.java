/*
 * Assigns CamDoorBell's @BindView fields. The constructor looks up each id in source with
 * ViewFinder.requireView, casts it to the field's type with castView and stores it on the target.
 * unbind nulls those fields and releases the target, so a second unbind throws.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.talrilix.sdk.opengl.GLESMyCamView;

import binding.ViewFinder;

public class CamDoorBell_ViewBinding implements Unbinder {
  public CamDoorBell target;

  public CamDoorBell_ViewBinding(CamDoorBell target, View source) {
    this.target = target;

    // Each call passes a field description alongside the id, for ViewFinder to use when the view
    // is missing or of another type.
    target.m_lbCam = ViewFinder.castView(ViewFinder.requireView(source, R.id.lbCam, "field 'm_lbCam'"), R.id.lbCam, "field 'm_lbCam'", TextView.class);
    target.m_imgDev = ViewFinder.castView(ViewFinder.requireView(source, R.id.imgDev, "field 'm_imgDev'"), R.id.imgDev, "field 'm_imgDev'", ImageView.class);
    target.m_btnDis = ViewFinder.castView(ViewFinder.requireView(source, R.id.btnCallDis, "field 'm_btnDis'"), R.id.btnCallDis, "field 'm_btnDis'", ImageButton.class);
    target.m_btnOK = ViewFinder.castView(ViewFinder.requireView(source, R.id.btnCallAccept, "field 'm_btnOK'"), R.id.btnCallAccept, "field 'm_btnOK'", ImageButton.class);
    target.m_btnVocCall = ViewFinder.castView(ViewFinder.requireView(source, R.id.btnVocCall, "field 'm_btnVocCall'"), R.id.btnVocCall, "field 'm_btnVocCall'", ImageButton.class);
    target.m_lbLiveImg = ViewFinder.castView(ViewFinder.requireView(source, R.id.liveImgView, "field 'm_lbLiveImg'"), R.id.liveImgView, "field 'm_lbLiveImg'", GLESMyCamView.class);
  }

  @Override
  public final void unbind() {
    CamDoorBell target = this.target;
    // target is cleared below, so calling unbind twice reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_lbCam = null;
    target.m_imgDev = null;
    target.m_btnDis = null;
    target.m_btnOK = null;
    target.m_btnVocCall = null;
    target.m_lbLiveImg = null;
  }
}
