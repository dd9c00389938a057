/*
 * Binds the six view fields of a DoorbellCall to views found by id in a source hierarchy, and
 * clears them again on unbind. The constructor looks up each view with ViewFinder.findRequiredView
 * and casts it to the field's type with castView, passing the field name along with each id.
 * unbind may run only once per binding.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.talrilix.sdk.opengl.GLESMyCamView;

import viewutil.ViewFinder;

public class DoorbellCall_ViewBinding implements Unbinder {
  public DoorbellCall target;

  /**
   * The string passed with each id names the target field, e.g. "field 'm_lbCam'" for R.id.lbCam.
   */
  public DoorbellCall_ViewBinding(DoorbellCall target, View source) {
    this.target = target;

    target.m_lbCam = (TextView) ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.lbCam, "field 'm_lbCam'"), R.id.lbCam, "field 'm_lbCam'", TextView.class);
    target.m_imgDev = (ImageView) ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.imgDev, "field 'm_imgDev'"), R.id.imgDev, "field 'm_imgDev'", ImageView.class);
    target.m_btnDis = (ImageButton) ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.btnCallDis, "field 'm_btnDis'"), R.id.btnCallDis, "field 'm_btnDis'", ImageButton.class);
    target.m_btnOK = (ImageButton) ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.btnCallAccept, "field 'm_btnOK'"), R.id.btnCallAccept, "field 'm_btnOK'", ImageButton.class);
    target.m_btnVocCall = (ImageButton) ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.btnVocCall, "field 'm_btnVocCall'"), R.id.btnVocCall, "field 'm_btnVocCall'", ImageButton.class);
    target.m_lbLiveImg = (GLESMyCamView) ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.liveVideoView, "field 'm_lbLiveImg'"), R.id.liveVideoView, "field 'm_lbLiveImg'", GLESMyCamView.class);
  }

  @Override
  public final void unbind() {
    DoorbellCall target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding stops holding the activity.
    this.target = null;

    target.m_lbCam = null;
    target.m_imgDev = null;
    target.m_btnDis = null;
    target.m_btnOK = null;
    target.m_btnVocCall = null;
    target.m_lbLiveImg = null;
  }
}
