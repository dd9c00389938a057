/*
 * Looks up the views of a camera live-view screen in an inflated layout and stores each one in a
 * field of CamLiveSmpActivity_01. It also routes the clicks of twenty of those views to the
 * activity's single onClick method. The constructor does all lookups, casts and listener setup in
 * one pass. unbind later undoes that work by clearing the activity's view fields and the click
 * listeners. An instance is meant to be bound once and unbound once, and unbind refuses a second
 * call.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.talrilix.sdk.TimeLine.EsnTimeLineView;
import cn.talrilix.sdk.opengl.GLESMyCamView;

import binding.ViewFinder;

/**
 * Implements Butterknife's Unbinder, so whoever holds the returned instance can release the
 * activity's view references by calling unbind when the screen is torn down.
 */
public class CamLiveSmpActivity_01_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    public CamLiveSmpActivity_01 target;

    /**
     * The twenty View fields below keep every view that received a click listener, so unbind can
     * detach those listeners. Views bound without a listener need no such field, because clearing
     * the activity field is enough for them.
     */
    public View imgBackView;
    public View imgDevWifiView;
    public View layCurrDayView;
    public View imgShowView;
    public View imgCloseView;
    public View imgCurrView;
    public View imgCldDownloadView;
    public View liveImgView;
    public View imgLampView;
    public View imgLedView;
    public View imgIndicatorView;
    public View imgSMGView;
    public View imgFullScrnView;
    public View imgBrtView;
    public View imgCstView;
    public View imgSpkView;
    public View imgSnapshotView;
    public View imgRecView;
    public View imgLivePlayVDView;
    public View imgFlipView;

    /**
     * Each binding step takes an id from the R class, finds the view under source with ViewFinder,
     * and casts it to the type of the activity field it fills. The text passed alongside names the
     * target field and, when a listener is attached, the onClick method that depends on it. Of the
     * 37 activity fields filled here, 19 also get a click listener, and 18 are plain lookups. If
     * the layout lacks an id or holds a view of another type, ViewFinder decides what happens, so
     * layout and field types must be kept in step.
     */
    public CamLiveSmpActivity_01_ViewBinding(CamLiveSmpActivity_01 target, View source) {
        this.target = target;

        // Plain lookups, such as this and the next four lines, only fill an activity field and
        // leave the view's click handling untouched.
        target.m_rdRecing = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.rdRecing, "field 'm_rdRecing'"), R.id.rdRecing, "field 'm_rdRecing'", RadioButton.class);
        target.m_lbLiveTime = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.lbLiveTime, "field 'm_lbLiveTime'"), R.id.lbLiveTime, "field 'm_lbLiveTime'", TextView.class);
        target.m_lbLiveInfo = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.lbLiveInfo, "field 'm_lbLiveInfo'"), R.id.lbLiveInfo, "field 'm_lbLiveInfo'", TextView.class);
        target.m_imgBattery = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.imgBattery, "field 'm_imgBattery'"), R.id.imgBattery, "field 'm_imgBattery'", ImageView.class);
        target.m_lbBatRate = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.lbBatRate, "field 'm_lbBatRate'"), R.id.lbBatRate, "field 'm_lbBatRate'", TextView.class);
        // Clickable views are handled in three steps. Find the view once into the reused local,
        // cast it into the activity field, and then keep the uncast view here. The local is
        // overwritten by the next lookup, so the field assignment must happen before moving on.
        View view = ViewFinder.findRequiredView(source, R.id.imgBack, "field 'm_imgBack' and method 'onClick'");
        target.m_imgBack = ViewFinder.castView(view, R.id.imgBack, "field 'm_imgBack'", ImageView.class);
        this.imgBackView = view;
        // DebouncingOnClickListener from Butterknife drops extra clicks that arrive before the
        // main thread returns to its message queue, so a fast double tap reaches onClick once. The
        // anonymous class captures the constructor parameter target, not the field this.target.
        // Clearing the field in unbind therefore does not detach it; only setOnClickListener(null)
        // does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same find, cast, store and listen pattern repeats for every clickable view that
        // follows. All of them call one onClick, so the activity must tell them apart from the
        // View argument it receives.
        view = ViewFinder.findRequiredView(source, R.id.imgDevWifi, "field 'm_imgDevWifi' and method 'onClick'");
        target.m_imgDevWifi = ViewFinder.castView(view, R.id.imgDevWifi, "field 'm_imgDevWifi'", ImageView.class);
        this.imgDevWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The signal image, tool bar and cloud-play layout are bound without listeners. Taps on
        // them reach no onClick through this binding.
        target.m_imgDevSgl = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.imgDevSgl, "field 'm_imgDevSgl'"), R.id.imgDevSgl, "field 'm_imgDevSgl'", ImageView.class);
        target.m_layTools = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.lay_Tools, "field 'm_layTools'"), R.id.lay_Tools, "field 'm_layTools'", LinearLayout.class);
        target.m_layCloudPlay = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.layCloudPlay, "field 'm_layCloudPlay'"), R.id.layCloudPlay, "field 'm_layCloudPlay'", LinearLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.layCurrDay, "field 'm_layCurrDay' and method 'onClick'");
        target.m_layCurrDay = ViewFinder.castView(view, R.id.layCurrDay, "field 'm_layCurrDay'", RelativeLayout.class);
        this.layCurrDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.imgLayShow, "field 'm_imgShow' and method 'onClick'");
        target.m_imgShow = ViewFinder.castView(view, R.id.imgLayShow, "field 'm_imgShow'", ImageView.class);
        this.imgShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.imgClose, "field 'm_imgClose' and method 'onClick'");
        target.m_imgClose = ViewFinder.castView(view, R.id.imgClose, "field 'm_imgClose'", ImageView.class);
        this.imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Layout ids do not always equal the field names. Here imgCurrent fills m_imgCurr, and
        // imgLayShow above fills m_imgShow. A rename must update both the id and the field text,
        // or the lookup and its message drift apart.
        view = ViewFinder.findRequiredView(source, R.id.imgCurrent, "field 'm_imgCurr' and method 'onClick'");
        target.m_imgCurr = ViewFinder.castView(view, R.id.imgCurrent, "field 'm_imgCurr'", ImageView.class);
        this.imgCurrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id is spelled imgCldDowmload in the layout while the field is m_imgCldDownload. The
        // id must stay exactly as R defines it for the lookup to resolve.
        view = ViewFinder.findRequiredView(source, R.id.imgCldDowmload, "field 'm_imgCldDownload' and method 'onClick'");
        target.m_imgCldDownload = ViewFinder.castView(view, R.id.imgCldDowmload, "field 'm_imgCldDownload'", ImageView.class);
        this.imgCldDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.m_lbCurrCloudTime = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.lbCurrCloudTime, "field 'm_lbCurrCloudTime'"), R.id.lbCurrCloudTime, "field 'm_lbCurrCloudTime'", TextView.class);
        target.m_lbCurrDay = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.lbCurrDay, "field 'm_lbCurrDay'"), R.id.lbCurrDay, "field 'm_lbCurrDay'", TextView.class);
        target.m_tmlCloud = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.tml_CloudPlay, "field 'm_tmlCloud'"), R.id.tml_CloudPlay, "field 'm_tmlCloud'", EsnTimeLineView.class);
        // The live picture is a GLESMyCamView from the talrilix SDK, cast into m_lbLiveImg and
        // made clickable like the image buttons. Taps on the video surface reach the same onClick
        // as every other control.
        view = ViewFinder.findRequiredView(source, R.id.liveImgView, "field 'm_lbLiveImg' and method 'onClick'");
        target.m_lbLiveImg = ViewFinder.castView(view, R.id.liveImgView, "field 'm_lbLiveImg'", GLESMyCamView.class);
        this.liveImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The multi-function layout and the resolution Spinner are plain lookups. Any selection
        // listener for the Spinner has to be installed by the activity itself.
        target.m_layMultiFun = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.lay_LiveFunMultiTools, "field 'm_layMultiFun'"), R.id.lay_LiveFunMultiTools, "field 'm_layMultiFun'", RelativeLayout.class);
        target.m_selResoultion = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.selLiveResolution, "field 'm_selResoultion'"), R.id.selLiveResolution, "field 'm_selResoultion'", Spinner.class);
        view = ViewFinder.findRequiredView(source, R.id.imgLamp, "field 'm_imgLamp' and method 'onClick'");
        target.m_imgLamp = ViewFinder.castView(view, R.id.imgLamp, "field 'm_imgLamp'", ImageView.class);
        this.imgLampView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.imgLed, "field 'm_imgLed' and method 'onClick'");
        target.m_imgLed = ViewFinder.castView(view, R.id.imgLed, "field 'm_imgLed'", ImageView.class);
        this.imgLedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id imgIndicator fills the field m_imgimgIndicator, whose name is used exactly as
        // declared on the activity.
        view = ViewFinder.findRequiredView(source, R.id.imgIndicator, "field 'm_imgimgIndicator' and method 'onClick'");
        target.m_imgimgIndicator = ViewFinder.castView(view, R.id.imgIndicator, "field 'm_imgimgIndicator'", ImageView.class);
        this.imgIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.imgLiveSMG, "field 'm_imgSMG' and method 'onClick'");
        target.m_imgSMG = ViewFinder.castView(view, R.id.imgLiveSMG, "field 'm_imgSMG'", ImageView.class);
        this.imgSMGView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.img_FullScreen, "field 'm_imgFullScrn' and method 'onClick'");
        target.m_imgFullScrn = ViewFinder.castView(view, R.id.img_FullScreen, "field 'm_imgFullScrn'", ImageView.class);
        this.imgFullScrnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.imgLiveBrt, "field 'm_imgBrt' and method 'onClick'");
        target.m_imgBrt = ViewFinder.castView(view, R.id.imgLiveBrt, "field 'm_imgBrt'", ImageView.class);
        this.imgBrtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.imgLiveCst, "field 'm_imgCst' and method 'onClick'");
        target.m_imgCst = ViewFinder.castView(view, R.id.imgLiveCst, "field 'm_imgCst'", ImageView.class);
        this.imgCstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The brightness and contrast SeekBars are bound without listeners. Only their image
        // buttons, imgLiveBrt and imgLiveCst above, are wired to onClick here, so slider changes
        // must be handled elsewhere.
        target.m_sekBrt = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.seek_Brt, "field 'm_sekBrt'"), R.id.seek_Brt, "field 'm_sekBrt'", SeekBar.class);
        target.m_sekCst = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.seek_Cst, "field 'm_sekCst'"), R.id.seek_Cst, "field 'm_sekCst'", SeekBar.class);
        target.m_layMediaToolsBig = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.layLiveMediaTools, "field 'm_layMediaToolsBig'"), R.id.layLiveMediaTools, "field 'm_layMediaToolsBig'", LinearLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.imgLiveSpk, "field 'm_imgSpk' and method 'onClick'");
        target.m_imgSpk = ViewFinder.castView(view, R.id.imgLiveSpk, "field 'm_imgSpk'", ImageView.class);
        this.imgSpkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The talk image is bound without a click listener, unlike the speaker and snapshot
        // buttons around it. Any touch handling for talking is left to the activity.
        target.m_imgTalk = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.imgLiveTalk, "field 'm_imgTalk'"), R.id.imgLiveTalk, "field 'm_imgTalk'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.imgLiveSnapshot, "field 'm_imgSnapshot' and method 'onClick'");
        target.m_imgSnapshot = ViewFinder.castView(view, R.id.imgLiveSnapshot, "field 'm_imgSnapshot'", ImageView.class);
        this.imgSnapshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.imgLiveRec, "field 'm_imgRec' and method 'onClick'");
        target.m_imgRec = ViewFinder.castView(view, R.id.imgLiveRec, "field 'm_imgRec'", ImageView.class);
        this.imgRecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The door-talk image is bound the same way, as a plain lookup with no listener from this
        // binding.
        target.m_imgDoorTalk = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.imgDoorTalk, "field 'm_imgDoorTalk'"), R.id.imgDoorTalk, "field 'm_imgDoorTalk'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.imgLivePlayVD, "field 'm_imgLivePlayVD' and method 'onClick'");
        target.m_imgLivePlayVD = ViewFinder.castView(view, R.id.imgLivePlayVD, "field 'm_imgLivePlayVD'", ImageView.class);
        this.imgLivePlayVDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The flip button is the only view that gets a listener but fills no activity field. Its
        // description names only the method, and it is kept solely in imgFlipView so unbind can
        // detach its listener.
        view = ViewFinder.findRequiredView(source, R.id.imgFlip, "method 'onClick'");
        this.imgFlipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Releases the references this binding created. It clears every activity view field and every
     * listener, and drops its own view references. The order inside matters for the double-call
     * check and for detaching listeners that hold the activity.
     */
    @Override
    public final void unbind() {
        // Copies the field to a local so the field can be nulled first while the method still
        // reaches the activity through the local.
        CamLiveSmpActivity_01 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the target before anything else means a second unbind throws
            // IllegalStateException. This holds even if a later step in this call fails part way.
            this.target = null;
            // All 37 activity fields filled by the constructor are set to null, including those
            // without listeners, so the activity no longer refers to views of the released layout.
            target.m_rdRecing = null;
            target.m_lbLiveTime = null;
            target.m_lbLiveInfo = null;
            target.m_imgBattery = null;
            target.m_lbBatRate = null;
            target.m_imgBack = null;
            target.m_imgDevWifi = null;
            target.m_imgDevSgl = null;
            target.m_layTools = null;
            target.m_layCloudPlay = null;
            target.m_layCurrDay = null;
            target.m_imgShow = null;
            target.m_imgClose = null;
            target.m_imgCurr = null;
            target.m_imgCldDownload = null;
            target.m_lbCurrCloudTime = null;
            target.m_lbCurrDay = null;
            target.m_tmlCloud = null;
            target.m_lbLiveImg = null;
            target.m_layMultiFun = null;
            target.m_selResoultion = null;
            target.m_imgLamp = null;
            target.m_imgLed = null;
            target.m_imgimgIndicator = null;
            target.m_imgSMG = null;
            target.m_imgFullScrn = null;
            target.m_imgBrt = null;
            target.m_imgCst = null;
            target.m_sekBrt = null;
            target.m_sekCst = null;
            target.m_layMediaToolsBig = null;
            target.m_imgSpk = null;
            target.m_imgTalk = null;
            target.m_imgSnapshot = null;
            target.m_imgRec = null;
            target.m_imgDoorTalk = null;
            target.m_imgLivePlayVD = null;
            // Each listener is removed before the stored view is dropped. The listener holds the
            // activity through its captured target, so leaving it on the view would keep the
            // activity reachable from the view hierarchy.
            this.imgBackView.setOnClickListener(null);
            this.imgBackView = null;
            this.imgDevWifiView.setOnClickListener(null);
            this.imgDevWifiView = null;
            this.layCurrDayView.setOnClickListener(null);
            this.layCurrDayView = null;
            this.imgShowView.setOnClickListener(null);
            this.imgShowView = null;
            this.imgCloseView.setOnClickListener(null);
            this.imgCloseView = null;
            this.imgCurrView.setOnClickListener(null);
            this.imgCurrView = null;
            this.imgCldDownloadView.setOnClickListener(null);
            this.imgCldDownloadView = null;
            this.liveImgView.setOnClickListener(null);
            this.liveImgView = null;
            this.imgLampView.setOnClickListener(null);
            this.imgLampView = null;
            this.imgLedView.setOnClickListener(null);
            this.imgLedView = null;
            this.imgIndicatorView.setOnClickListener(null);
            this.imgIndicatorView = null;
            this.imgSMGView.setOnClickListener(null);
            this.imgSMGView = null;
            this.imgFullScrnView.setOnClickListener(null);
            this.imgFullScrnView = null;
            this.imgBrtView.setOnClickListener(null);
            this.imgBrtView = null;
            this.imgCstView.setOnClickListener(null);
            this.imgCstView = null;
            this.imgSpkView.setOnClickListener(null);
            this.imgSpkView = null;
            this.imgSnapshotView.setOnClickListener(null);
            this.imgSnapshotView = null;
            this.imgRecView.setOnClickListener(null);
            this.imgRecView = null;
            this.imgLivePlayVDView.setOnClickListener(null);
            this.imgLivePlayVDView = null;
            // The flip button is cleared last. It has no activity field to null, so this listener
            // removal is the only cleanup it needs.
            this.imgFlipView.setOnClickListener(null);
            this.imgFlipView = null;
        }
    }
}
