/*
 * Binds the views of CamLiveSmpActivity's layout into the activity's fields, wires their clicks,
 * and undoes both on unbind. The constructor looks up each required view by resource ID and casts
 * it to the field's type. Clickable views get a DebouncingOnClickListener that passes the clicked
 * view to target.onClick, so that one method must tell the controls apart by the view it receives.
 * Each clickable view is also kept in a private field so unbind can detach its listener. unbind is
 * meant to run once, after binding; it clears the activity's view fields and every stored
 * listener.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talrilix.sdk.opengl.GLESMyCamView;

/**
 * Holds the bound activity and its clickable views between construction and unbind.
 */
public class CamLiveSmpActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so a null target means the bindings were
   * already cleared.
   */
  private CamLiveSmpActivity target;

  /**
   * Each clickable view is kept in its own field only so unbind can reach it; every field is
   * assigned in the constructor and cleared in unbind under the same name.
   */
  private View view7f090199;

  private View view7f0901c6;

  private View view7f0901cc;

  private View view7f0901bf;

  private View view7f0901bd;

  private View view7f0901be;

  private View view7f0901bb;

  private View view7f0901bc;

  private View view7f0902d4;

  private View view7f0901a8;

  private View view7f0901ac;

  private View view7f0901ce;

  private View view7f0901ae;

  private View view7f0901af;

  private View view7f0901b2;

  private View view7f0901b1;

  private View view7f0901b0;

  private View view7f0901a4;

  /**
   * Searches from the window's decor view, so every ID must be somewhere in the activity's view
   * tree. The content view has to be set before this runs, or the required lookups fail.
   */
  public CamLiveSmpActivity_ViewBinding(CamLiveSmpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views under source. A required lookup or cast throws IllegalStateException, naming
   * the field from its description string, when the ID is absent or the view has another type. A
   * layout that drops or retypes one of these views therefore fails here, at bind time.
   */
  public CamLiveSmpActivity_ViewBinding(final CamLiveSmpActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the found view is cast into the activity field, stored for
    // unbind, then given its listener.
    View view;
    // Display-only views are found and cast in one step and get no listener.
    target.m_rdRecing = Utils.findRequiredViewAsType(source, R.id.rdRecing, "field 'm_rdRecing'", RadioButton.class);
    target.m_lbLiveTime = Utils.findRequiredViewAsType(source, R.id.lbLiveTime, "field 'm_lbLiveTime'", TextView.class);
    target.m_lbLiveInfo = Utils.findRequiredViewAsType(source, R.id.lbLiveInfo, "field 'm_lbLiveInfo'", TextView.class);
    target.m_imgBattery = Utils.findRequiredViewAsType(source, R.id.imgBattery, "field 'm_imgBattery'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'm_imgBack' and method 'onClick'");
    target.m_imgBack = Utils.castView(view, R.id.imgBack, "field 'm_imgBack'", ImageView.class);
    view7f090199 = view;
    // The debounce gate is shared by all such listeners. A second click on any of these controls,
    // arriving before the main looper re-enables the gate, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.m_layTools = Utils.findRequiredViewAsType(source, R.id.lay_Tools, "field 'm_layTools'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgSetup, "field 'm_imgSetup' and method 'onClick'");
    target.m_imgSetup = Utils.castView(view, R.id.imgSetup, "field 'm_imgSetup'", ImageView.class);
    view7f0901c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWifi, "field 'm_imgWifi' and method 'onClick'");
    target.m_imgWifi = Utils.castView(view, R.id.imgWifi, "field 'm_imgWifi'", ImageView.class);
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPtz_left, "field 'm_imgPtzLeft' and method 'onClick'");
    target.m_imgPtzLeft = Utils.castView(view, R.id.imgPtz_left, "field 'm_imgPtzLeft'", ImageView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPtz_Right, "field 'm_imgPtzRight' and method 'onClick'");
    target.m_imgPtzRight = Utils.castView(view, R.id.imgPtz_Right, "field 'm_imgPtzRight'", ImageView.class);
    view7f0901bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPtz_Up, "field 'm_imgPtzUp' and method 'onClick'");
    target.m_imgPtzUp = Utils.castView(view, R.id.imgPtz_Up, "field 'm_imgPtzUp'", ImageView.class);
    view7f0901be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPtz_Down, "field 'm_imgPtzDown' and method 'onClick'");
    target.m_imgPtzDown = Utils.castView(view, R.id.imgPtz_Down, "field 'm_imgPtzDown'", ImageView.class);
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPtz_Loop, "field 'm_imgPtzLoop' and method 'onClick'");
    target.m_imgPtzLoop = Utils.castView(view, R.id.imgPtz_Loop, "field 'm_imgPtzLoop'", ImageView.class);
    view7f0901bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The live video surface is clickable too and is cast to GLESMyCamView. Its clicks go to the
    // same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.liveImgView, "field 'm_lbLiveImg' and method 'onClick'");
    target.m_lbLiveImg = Utils.castView(view, R.id.liveImgView, "field 'm_lbLiveImg'", GLESMyCamView.class);
    view7f0902d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLamp, "field 'm_imgLamp' and method 'onClick'");
    target.m_imgLamp = Utils.castView(view, R.id.imgLamp, "field 'm_imgLamp'", ImageView.class);
    view7f0901a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLed, "field 'm_imgLed' and method 'onClick'");
    target.m_imgLed = Utils.castView(view, R.id.imgLed, "field 'm_imgLed'", ImageView.class);
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_FullScreen, "field 'm_imgFullScrn' and method 'onClick'");
    target.m_imgFullScrn = Utils.castView(view, R.id.img_FullScreen, "field 'm_imgFullScrn'", ImageView.class);
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLiveBrt, "field 'm_imgBrt' and method 'onClick'");
    target.m_imgBrt = Utils.castView(view, R.id.imgLiveBrt, "field 'm_imgBrt'", ImageView.class);
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLiveCst, "field 'm_imgCst' and method 'onClick'");
    target.m_imgCst = Utils.castView(view, R.id.imgLiveCst, "field 'm_imgCst'", ImageView.class);
    view7f0901af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two seek bars and the resolution spinner get no listener here, so any change handling
    // for them must be attached by the activity.
    target.m_sekBrt = Utils.findRequiredViewAsType(source, R.id.seek_Brt, "field 'm_sekBrt'", SeekBar.class);
    target.m_sekCst = Utils.findRequiredViewAsType(source, R.id.seek_Cst, "field 'm_sekCst'", SeekBar.class);
    target.m_selResoultion = Utils.findRequiredViewAsType(source, R.id.selLiveResolution, "field 'm_selResoultion'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.imgLiveSpk, "field 'm_imgSpk' and method 'onClick'");
    target.m_imgSpk = Utils.castView(view, R.id.imgLiveSpk, "field 'm_imgSpk'", ImageView.class);
    view7f0901b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // m_imgTalk is bound without a click listener, so taps on it do not reach onClick through this
    // binding.
    target.m_imgTalk = Utils.findRequiredViewAsType(source, R.id.imgLiveTalk, "field 'm_imgTalk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgLiveSnapshot, "field 'm_imgSnapshot' and method 'onClick'");
    target.m_imgSnapshot = Utils.castView(view, R.id.imgLiveSnapshot, "field 'm_imgSnapshot'", ImageView.class);
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLiveRec, "field 'm_imgRec' and method 'onClick'");
    target.m_imgRec = Utils.castView(view, R.id.imgLiveRec, "field 'm_imgRec'", ImageView.class);
    view7f0901b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgFlip is bound only for its click and has no activity field, so unbind clears just its
    // listener.
    view = Utils.findRequiredView(source, R.id.imgFlip, "method 'onClick'");
    view7f0901a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because the first call nulled target.
   */
  @Override
  public void unbind() {
    CamLiveSmpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, activity code that reads them sees null.
    target.m_rdRecing = null;
    target.m_lbLiveTime = null;
    target.m_lbLiveInfo = null;
    target.m_imgBattery = null;
    target.m_imgBack = null;
    target.m_layTools = null;
    target.m_imgSetup = null;
    target.m_imgWifi = null;
    target.m_imgPtzLeft = null;
    target.m_imgPtzRight = null;
    target.m_imgPtzUp = null;
    target.m_imgPtzDown = null;
    target.m_imgPtzLoop = null;
    target.m_lbLiveImg = null;
    target.m_imgLamp = null;
    target.m_imgLed = null;
    target.m_imgFullScrn = null;
    target.m_imgBrt = null;
    target.m_imgCst = null;
    target.m_sekBrt = null;
    target.m_sekCst = null;
    target.m_selResoultion = null;
    target.m_imgSpk = null;
    target.m_imgTalk = null;
    target.m_imgSnapshot = null;
    target.m_imgRec = null;

    // Each listener refers to the activity through target, so it is removed before the stored view
    // reference is dropped.
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
    view7f0901be.setOnClickListener(null);
    view7f0901be = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
    view7f0902d4.setOnClickListener(null);
    view7f0902d4 = null;
    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f0901b0.setOnClickListener(null);
    view7f0901b0 = null;
    view7f0901a4.setOnClickListener(null);
    view7f0901a4 = null;
  }
}
