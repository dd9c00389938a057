/*
 * Wraps the view tree inflated from activity_cam_live_smp in an object whose public final fields
 * give typed access to its image buttons, tool layouts, labels, seek bars, resolution spinner and
 * the GLESMyCamView. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or pass an already inflated tree to bind directly. bind looks up each
 * child by resource id in a fixed order, stops at the first one that is absent and throws with
 * that id's resource name. Because the constructor is private and only bind calls it, an instance
 * exists only when every view was found. The fields are set once and never reassigned, so a
 * binding keeps the same views for its whole life.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.ulooka.R;

/**
 * A view binding class for the resource {@code R.layout.activity_cam_live_smp}.
 */
public final class ActivityCamLiveSmpBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind stores the same object here and in
     * layCamLiveSmp instead of looking the latter up by id.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgBattery;

    @NonNull
    public final ImageView imgFlip;

    /**
     * Bound from R.id.img_FullScreen; the field drops the underscore of the layout id, so a search
     * for the id will not find this name.
     */
    @NonNull
    public final ImageView imgFullScreen;

    @NonNull
    public final ImageView imgLamp;

    @NonNull
    public final ImageView imgLed;

    @NonNull
    public final ImageView imgLiveBrt;

    @NonNull
    public final ImageView imgLiveCst;

    @NonNull
    public final ImageView imgLiveRec;

    @NonNull
    public final ImageView imgLiveSnapshot;

    @NonNull
    public final ImageView imgLiveSpk;

    @NonNull
    public final ImageView imgLiveTalk;

    @NonNull
    public final ImageView imgPtzBG;

    /**
     * The five PTZ arrow and loop fields below come from ids imgPtz_Down, imgPtz_left (lower-case
     * l), imgPtz_Loop, imgPtz_Right and imgPtz_Up, while imgPtzBG keeps its id unchanged.
     */
    @NonNull
    public final ImageView imgPtzDown;

    @NonNull
    public final ImageView imgPtzLeft;

    @NonNull
    public final ImageView imgPtzLoop;

    @NonNull
    public final ImageView imgPtzRight;

    @NonNull
    public final ImageView imgPtzUp;

    @NonNull
    public final ImageView imgSetup;

    @NonNull
    public final ImageView imgWifi;

    /**
     * Most layout fields come from ids with an underscore after lay (lay_AdjTools, lay_FloatTools,
     * lay_LiveShow and so on); layLiveEar, layLiveMediaTools and layPtzBG use ids identical to
     * their field names.
     */
    @NonNull
    public final LinearLayout layAdjTools;

    /**
     * Never looked up by id: bind casts the root view into this field, so it is the same
     * RelativeLayout as rootView and getRoot().
     */
    @NonNull
    public final RelativeLayout layCamLiveSmp;

    @NonNull
    public final RelativeLayout layFloatTools;

    @NonNull
    public final LinearLayout layLiveEar;

    @NonNull
    public final RelativeLayout layLiveFunMultiTools;

    @NonNull
    public final LinearLayout layLiveMediaTools;

    @NonNull
    public final FrameLayout layLiveShow;

    @NonNull
    public final RelativeLayout layLiveTips;

    @NonNull
    public final LinearLayout layLiveTipsLeft;

    @NonNull
    public final LinearLayout layLiveTipsRight;

    @NonNull
    public final LinearLayout layLiveTools;

    @NonNull
    public final RelativeLayout layPtzBG;

    @NonNull
    public final LinearLayout layTools;

    @NonNull
    public final TextView lbLiveInfo;

    @NonNull
    public final TextView lbLiveTime;

    /**
     * Assigned from whatever view carries R.id.liveImgView; the generic lookup casts at the
     * assignment, so a view of another class under that id fails in bind with ClassCastException,
     * not with the missing-view error.
     */
    @NonNull
    public final GLESMyCamView liveImgView;

    @NonNull
    public final RadioButton rdRecing;

    /**
     * seekBrt and seekCst are bound from R.id.seek_Brt and R.id.seek_Cst.
     */
    @NonNull
    public final SeekBar seekBrt;

    @NonNull
    public final SeekBar seekCst;

    @NonNull
    public final Spinner selLiveResolution;

    /**
     * Private, so bind is the only way to build an instance; it receives every view already
     * checked for null and only stores them, in the same order as the field declarations.
     */
    private ActivityCamLiveSmpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
            @NonNull ImageView imgBattery, @NonNull ImageView imgFlip,
            @NonNull ImageView imgFullScreen, @NonNull ImageView imgLamp, @NonNull ImageView imgLed,
            @NonNull ImageView imgLiveBrt, @NonNull ImageView imgLiveCst,
            @NonNull ImageView imgLiveRec, @NonNull ImageView imgLiveSnapshot,
            @NonNull ImageView imgLiveSpk, @NonNull ImageView imgLiveTalk,
            @NonNull ImageView imgPtzBG, @NonNull ImageView imgPtzDown,
            @NonNull ImageView imgPtzLeft, @NonNull ImageView imgPtzLoop,
            @NonNull ImageView imgPtzRight, @NonNull ImageView imgPtzUp,
            @NonNull ImageView imgSetup, @NonNull ImageView imgWifi,
            @NonNull LinearLayout layAdjTools, @NonNull RelativeLayout layCamLiveSmp,
            @NonNull RelativeLayout layFloatTools, @NonNull LinearLayout layLiveEar,
            @NonNull RelativeLayout layLiveFunMultiTools, @NonNull LinearLayout layLiveMediaTools,
            @NonNull FrameLayout layLiveShow, @NonNull RelativeLayout layLiveTips,
            @NonNull LinearLayout layLiveTipsLeft, @NonNull LinearLayout layLiveTipsRight,
            @NonNull LinearLayout layLiveTools, @NonNull RelativeLayout layPtzBG,
            @NonNull LinearLayout layTools, @NonNull TextView lbLiveInfo, @NonNull TextView lbLiveTime,
            @NonNull GLESMyCamView liveImgView, @NonNull RadioButton rdRecing,
            @NonNull SeekBar seekBrt, @NonNull SeekBar seekCst,
            @NonNull Spinner selLiveResolution) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.imgBattery = imgBattery;
        this.imgFlip = imgFlip;
        this.imgFullScreen = imgFullScreen;
        this.imgLamp = imgLamp;
        this.imgLed = imgLed;
        this.imgLiveBrt = imgLiveBrt;
        this.imgLiveCst = imgLiveCst;
        this.imgLiveRec = imgLiveRec;
        this.imgLiveSnapshot = imgLiveSnapshot;
        this.imgLiveSpk = imgLiveSpk;
        this.imgLiveTalk = imgLiveTalk;
        this.imgPtzBG = imgPtzBG;
        this.imgPtzDown = imgPtzDown;
        this.imgPtzLeft = imgPtzLeft;
        this.imgPtzLoop = imgPtzLoop;
        this.imgPtzRight = imgPtzRight;
        this.imgPtzUp = imgPtzUp;
        this.imgSetup = imgSetup;
        this.imgWifi = imgWifi;
        this.layAdjTools = layAdjTools;
        this.layCamLiveSmp = layCamLiveSmp;
        this.layFloatTools = layFloatTools;
        this.layLiveEar = layLiveEar;
        this.layLiveFunMultiTools = layLiveFunMultiTools;
        this.layLiveMediaTools = layLiveMediaTools;
        this.layLiveShow = layLiveShow;
        this.layLiveTips = layLiveTips;
        this.layLiveTipsLeft = layLiveTipsLeft;
        this.layLiveTipsRight = layLiveTipsRight;
        this.layLiveTools = layLiveTools;
        this.layPtzBG = layPtzBG;
        this.layTools = layTools;
        this.lbLiveInfo = lbLiveInfo;
        this.lbLiveTime = lbLiveTime;
        this.liveImgView = liveImgView;
        this.rdRecing = rdRecing;
        this.seekBrt = seekBrt;
        this.seekCst = seekCst;
        this.selLiveResolution = selLiveResolution;
    }

    /**
     * Covariant override of ViewBinding.getRoot that returns the root as a RelativeLayout, the
     * type bind required when it cast it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a
     * container and nothing is attached; the caller must add getRoot() to a window or view itself.
     */
    @NonNull
    public static ActivityCamLiveSmpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater with attachToRoot false so LayoutParams are generated for that
     * parent, then adds the root by hand only when attachToParent is true; parent must be non-null
     * in that case, since addView is called on it.
     */
    @NonNull
    public static ActivityCamLiveSmpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cam_live_smp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Either path ends here, so a layout missing any required id fails on inflate just as it
        // would on a direct bind.
        return bind(root);
    }

    /**
     * Resolves each required child under rootView by id and builds the binding from them; the root
     * itself must be a RelativeLayout because it is cast for both rootView and layCamLiveSmp. For
     * example, if imgBack and imgBattery are found but R.id.imgFlip is absent, id still holds
     * R.id.imgFlip when the block is left, and the exception names that resource.
     */
    @NonNull
    public static ActivityCamLiveSmpBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        // id is written before each search so that at a break it names the view just looked for,
        // not the previous one; the return at the end of the block is the only way out without
        // throwing.
        missingId: {
            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgBattery;
            ImageView imgBattery = ViewBindings.findChildViewById(rootView, id);
            if (imgBattery == null) {
                break missingId;
            }

            id = R.id.imgFlip;
            ImageView imgFlip = ViewBindings.findChildViewById(rootView, id);
            if (imgFlip == null) {
                break missingId;
            }

            // The id here is img_FullScreen while the local and field are imgFullScreen; renaming
            // the id in the layout means changing this line, not the field.
            id = R.id.img_FullScreen;
            ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (imgFullScreen == null) {
                break missingId;
            }

            id = R.id.imgLamp;
            ImageView imgLamp = ViewBindings.findChildViewById(rootView, id);
            if (imgLamp == null) {
                break missingId;
            }

            id = R.id.imgLed;
            ImageView imgLed = ViewBindings.findChildViewById(rootView, id);
            if (imgLed == null) {
                break missingId;
            }

            id = R.id.imgLiveBrt;
            ImageView imgLiveBrt = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveBrt == null) {
                break missingId;
            }

            id = R.id.imgLiveCst;
            ImageView imgLiveCst = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveCst == null) {
                break missingId;
            }

            id = R.id.imgLiveRec;
            ImageView imgLiveRec = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveRec == null) {
                break missingId;
            }

            id = R.id.imgLiveSnapshot;
            ImageView imgLiveSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveSnapshot == null) {
                break missingId;
            }

            id = R.id.imgLiveSpk;
            ImageView imgLiveSpk = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveSpk == null) {
                break missingId;
            }

            id = R.id.imgLiveTalk;
            ImageView imgLiveTalk = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveTalk == null) {
                break missingId;
            }

            id = R.id.imgPtzBG;
            ImageView imgPtzBG = ViewBindings.findChildViewById(rootView, id);
            if (imgPtzBG == null) {
                break missingId;
            }

            id = R.id.imgPtz_Down;
            ImageView imgPtzDown = ViewBindings.findChildViewById(rootView, id);
            if (imgPtzDown == null) {
                break missingId;
            }

            id = R.id.imgPtz_left;
            ImageView imgPtzLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgPtzLeft == null) {
                break missingId;
            }

            id = R.id.imgPtz_Loop;
            ImageView imgPtzLoop = ViewBindings.findChildViewById(rootView, id);
            if (imgPtzLoop == null) {
                break missingId;
            }

            id = R.id.imgPtz_Right;
            ImageView imgPtzRight = ViewBindings.findChildViewById(rootView, id);
            if (imgPtzRight == null) {
                break missingId;
            }

            id = R.id.imgPtz_Up;
            ImageView imgPtzUp = ViewBindings.findChildViewById(rootView, id);
            if (imgPtzUp == null) {
                break missingId;
            }

            id = R.id.imgSetup;
            ImageView imgSetup = ViewBindings.findChildViewById(rootView, id);
            if (imgSetup == null) {
                break missingId;
            }

            id = R.id.imgWifi;
            ImageView imgWifi = ViewBindings.findChildViewById(rootView, id);
            if (imgWifi == null) {
                break missingId;
            }

            id = R.id.lay_AdjTools;
            LinearLayout layAdjTools = ViewBindings.findChildViewById(rootView, id);
            if (layAdjTools == null) {
                break missingId;
            }

            // No lookup and no null check: the root itself becomes this field, so id is not
            // updated and a root of the wrong class fails with ClassCastException rather than the
            // missing-view exception.
            RelativeLayout layCamLiveSmp = (RelativeLayout) rootView;

            id = R.id.lay_FloatTools;
            RelativeLayout layFloatTools = ViewBindings.findChildViewById(rootView, id);
            if (layFloatTools == null) {
                break missingId;
            }

            id = R.id.layLiveEar;
            LinearLayout layLiveEar = ViewBindings.findChildViewById(rootView, id);
            if (layLiveEar == null) {
                break missingId;
            }

            id = R.id.lay_LiveFunMultiTools;
            RelativeLayout layLiveFunMultiTools = ViewBindings.findChildViewById(rootView, id);
            if (layLiveFunMultiTools == null) {
                break missingId;
            }

            id = R.id.layLiveMediaTools;
            LinearLayout layLiveMediaTools = ViewBindings.findChildViewById(rootView, id);
            if (layLiveMediaTools == null) {
                break missingId;
            }

            id = R.id.lay_LiveShow;
            FrameLayout layLiveShow = ViewBindings.findChildViewById(rootView, id);
            if (layLiveShow == null) {
                break missingId;
            }

            id = R.id.lay_LiveTips;
            RelativeLayout layLiveTips = ViewBindings.findChildViewById(rootView, id);
            if (layLiveTips == null) {
                break missingId;
            }

            id = R.id.lay_LiveTipsLeft;
            LinearLayout layLiveTipsLeft = ViewBindings.findChildViewById(rootView, id);
            if (layLiveTipsLeft == null) {
                break missingId;
            }

            id = R.id.lay_LiveTipsRight;
            LinearLayout layLiveTipsRight = ViewBindings.findChildViewById(rootView, id);
            if (layLiveTipsRight == null) {
                break missingId;
            }

            id = R.id.lay_LiveTools;
            LinearLayout layLiveTools = ViewBindings.findChildViewById(rootView, id);
            if (layLiveTools == null) {
                break missingId;
            }

            id = R.id.layPtzBG;
            RelativeLayout layPtzBG = ViewBindings.findChildViewById(rootView, id);
            if (layPtzBG == null) {
                break missingId;
            }

            id = R.id.lay_Tools;
            LinearLayout layTools = ViewBindings.findChildViewById(rootView, id);
            if (layTools == null) {
                break missingId;
            }

            id = R.id.lbLiveInfo;
            TextView lbLiveInfo = ViewBindings.findChildViewById(rootView, id);
            if (lbLiveInfo == null) {
                break missingId;
            }

            id = R.id.lbLiveTime;
            TextView lbLiveTime = ViewBindings.findChildViewById(rootView, id);
            if (lbLiveTime == null) {
                break missingId;
            }

            // The lookup result is cast to GLESMyCamView on assignment, so the layout must declare
            // this view with that class or a subclass of it.
            id = R.id.liveImgView;
            GLESMyCamView liveImgView = ViewBindings.findChildViewById(rootView, id);
            if (liveImgView == null) {
                break missingId;
            }

            id = R.id.rdRecing;
            RadioButton rdRecing = ViewBindings.findChildViewById(rootView, id);
            if (rdRecing == null) {
                break missingId;
            }

            id = R.id.seek_Brt;
            SeekBar seekBrt = ViewBindings.findChildViewById(rootView, id);
            if (seekBrt == null) {
                break missingId;
            }

            id = R.id.seek_Cst;
            SeekBar seekCst = ViewBindings.findChildViewById(rootView, id);
            if (seekCst == null) {
                break missingId;
            }

            id = R.id.selLiveResolution;
            Spinner selLiveResolution = ViewBindings.findChildViewById(rootView, id);
            if (selLiveResolution == null) {
                break missingId;
            }

            // Reached only after all 39 id lookups succeeded; the root is cast again for the
            // rootView parameter, and layCamLiveSmp passes the same object a second time.
            return new ActivityCamLiveSmpBinding((RelativeLayout) rootView, imgBack, imgBattery,
                    imgFlip, imgFullScreen, imgLamp, imgLed, imgLiveBrt, imgLiveCst, imgLiveRec,
                    imgLiveSnapshot, imgLiveSpk, imgLiveTalk, imgPtzBG, imgPtzDown, imgPtzLeft,
                    imgPtzLoop, imgPtzRight, imgPtzUp, imgSetup, imgWifi, layAdjTools,
                    layCamLiveSmp, layFloatTools, layLiveEar, layLiveFunMultiTools,
                    layLiveMediaTools, layLiveShow, layLiveTips, layLiveTipsLeft, layLiveTipsRight,
                    layLiveTools, layPtzBG, layTools, lbLiveInfo, lbLiveTime, liveImgView, rdRecing,
                    seekBrt, seekCst, selLiveResolution);
        }
        // Reached only through a break; getResourceName turns the last id tried into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so code that handles a missing view must catch that
        // type; the message is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
