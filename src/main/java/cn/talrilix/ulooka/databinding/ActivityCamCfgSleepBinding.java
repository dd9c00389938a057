/*
 * Gives typed access to the views of the activity_cam_cfg_sleep layout. Both inflate methods build
 * the view tree and pass its root to bind. bind looks up each required child by resource id and
 * hands the results to the private constructor. An instance therefore exists only after all 22
 * children were found, so every public field is non-null. The fields hold the live views
 * themselves, so a change made through a field shows in the displayed layout.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.ulooka.R;

/**
 * Immutable holder: each field is assigned once in the constructor, and all of them point into the
 * tree whose top is rootView.
 */
public final class ActivityCamCfgSleepBinding implements ViewBinding {
    /**
     * The top LinearLayout of the layout; callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final ImageView btnGoBack;

    @NonNull
    public final Button btnHelp;

    @NonNull
    public final Button btnOK;

    @NonNull
    public final EsnCheckBox chkEnabledLanWakeup;

    @NonNull
    public final EsnCheckBox chkEnabledSleep;

    @NonNull
    public final EsnCheckBox chkIdleSleep;

    @NonNull
    public final EsnCheckBox chklbPIRWakable;

    @NonNull
    public final ImageView imgNext;

    @NonNull
    public final LinearLayout layIdleSleep;

    @NonNull
    public final RelativeLayout layIdleTime;

    @NonNull
    public final LinearLayout layLANWakable;

    @NonNull
    public final LinearLayout layPIRWakable;

    @NonNull
    public final RelativeLayout layTitle;

    @NonNull
    public final TextView lbIdleSleep;

    @NonNull
    public final TextView lbIdleTime;

    @NonNull
    public final TextView lbPIRWakable;

    @NonNull
    public final TextView lbSleepEnb;

    @NonNull
    public final TextView lbSleepLanWakeup;

    @NonNull
    public final TextView lbTimeLength;

    @NonNull
    public final TextView lbTitle;

    @NonNull
    public final ScrollView scrollView1;

    /**
     * Private, so bind is the only way to create a binding; the 23 arguments are stored as given,
     * with no checks of their own.
     */
    private ActivityCamCfgSleepBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull ImageView btnGoBack, @NonNull Button btnHelp, @NonNull Button btnOK,
            @NonNull EsnCheckBox chkEnabledLanWakeup, @NonNull EsnCheckBox chkEnabledSleep,
            @NonNull EsnCheckBox chkIdleSleep, @NonNull EsnCheckBox chklbPIRWakable,
            @NonNull ImageView imgNext, @NonNull LinearLayout layIdleSleep,
            @NonNull RelativeLayout layIdleTime, @NonNull LinearLayout layLANWakable,
            @NonNull LinearLayout layPIRWakable, @NonNull RelativeLayout layTitle,
            @NonNull TextView lbIdleSleep, @NonNull TextView lbIdleTime, @NonNull TextView lbPIRWakable,
            @NonNull TextView lbSleepEnb, @NonNull TextView lbSleepLanWakeup,
            @NonNull TextView lbTimeLength, @NonNull TextView lbTitle, @NonNull ScrollView scrollView1) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnGoBack = btnGoBack;
        this.btnHelp = btnHelp;
        this.btnOK = btnOK;
        this.chkEnabledLanWakeup = chkEnabledLanWakeup;
        this.chkEnabledSleep = chkEnabledSleep;
        this.chkIdleSleep = chkIdleSleep;
        this.chklbPIRWakable = chklbPIRWakable;
        this.imgNext = imgNext;
        this.layIdleSleep = layIdleSleep;
        this.layIdleTime = layIdleTime;
        this.layLANWakable = layLANWakable;
        this.layPIRWakable = layPIRWakable;
        this.layTitle = layTitle;
        this.lbIdleSleep = lbIdleSleep;
        this.lbIdleTime = lbIdleTime;
        this.lbPIRWakable = lbPIRWakable;
        this.lbSleepEnb = lbSleepEnb;
        this.lbSleepLanWakeup = lbSleepLanWakeup;
        this.lbTimeLength = lbTimeLength;
        this.lbTitle = lbTitle;
        this.scrollView1 = scrollView1;
    }

    /**
     * Returns the same LinearLayout on every call; this is the view to set as content or to add to
     * a container.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no LayoutParams from a container
     * and the caller must place it.
     */
    @NonNull
    public static ActivityCamCfgSleepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamCfgSleepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here so that inflate returns the layout root itself. With true it
        // would return the parent, and bind would then search the wrong tree. A non-null parent
        // still supplies the LayoutParams for the root.
        View root = inflater.inflate(R.layout.activity_cam_cfg_sleep, parent, false);
        // Attaching is done by hand after inflating; a true flag with a null parent throws
        // NullPointerException here, so callers must give a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the 22 child ids one by one in a fixed order, and the first missing one stops the
     * search. It accepts any already inflated view, as long as that view is a LinearLayout
     * containing every id.
     */
    @NonNull
    public static ActivityCamCfgSleepBinding bind(@NonNull View rootView) {
        // id is written before each lookup, so after a break it still holds the id of the view
        // that was missing.
        int id;
        // break missingId jumps past the return straight to the error code. The block cannot fall
        // through, because its last statement returns.
        missingId: {
            id = R.id.btnCancel;
            // The lookup result is cast to the local's type; a view of a different class under
            // this id fails with ClassCastException at this assignment, not with null.
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnGoBack;
            ImageView btnGoBack = ViewBindings.findChildViewById(rootView, id);
            if (btnGoBack == null) {
                break missingId;
            }

            id = R.id.btnHelp;
            Button btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.btnOK;
            Button btnOK = ViewBindings.findChildViewById(rootView, id);
            if (btnOK == null) {
                break missingId;
            }

            id = R.id.chkEnabledLanWakeup;
            EsnCheckBox chkEnabledLanWakeup = ViewBindings.findChildViewById(rootView, id);
            if (chkEnabledLanWakeup == null) {
                break missingId;
            }

            id = R.id.chkEnabledSleep;
            EsnCheckBox chkEnabledSleep = ViewBindings.findChildViewById(rootView, id);
            if (chkEnabledSleep == null) {
                break missingId;
            }

            id = R.id.chkIdleSleep;
            EsnCheckBox chkIdleSleep = ViewBindings.findChildViewById(rootView, id);
            if (chkIdleSleep == null) {
                break missingId;
            }

            id = R.id.chklbPIRWakable;
            EsnCheckBox chklbPIRWakable = ViewBindings.findChildViewById(rootView, id);
            if (chklbPIRWakable == null) {
                break missingId;
            }

            id = R.id.imgNext;
            ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
            if (imgNext == null) {
                break missingId;
            }

            id = R.id.layIdleSleep;
            LinearLayout layIdleSleep = ViewBindings.findChildViewById(rootView, id);
            if (layIdleSleep == null) {
                break missingId;
            }

            id = R.id.layIdleTime;
            RelativeLayout layIdleTime = ViewBindings.findChildViewById(rootView, id);
            if (layIdleTime == null) {
                break missingId;
            }

            id = R.id.layLANWakable;
            LinearLayout layLANWakable = ViewBindings.findChildViewById(rootView, id);
            if (layLANWakable == null) {
                break missingId;
            }

            id = R.id.layPIRWakable;
            LinearLayout layPIRWakable = ViewBindings.findChildViewById(rootView, id);
            if (layPIRWakable == null) {
                break missingId;
            }

            id = R.id.layTitle;
            RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }

            id = R.id.lbIdleSleep;
            TextView lbIdleSleep = ViewBindings.findChildViewById(rootView, id);
            if (lbIdleSleep == null) {
                break missingId;
            }

            id = R.id.lbIdleTime;
            TextView lbIdleTime = ViewBindings.findChildViewById(rootView, id);
            if (lbIdleTime == null) {
                break missingId;
            }

            id = R.id.lbPIRWakable;
            TextView lbPIRWakable = ViewBindings.findChildViewById(rootView, id);
            if (lbPIRWakable == null) {
                break missingId;
            }

            id = R.id.lbSleepEnb;
            TextView lbSleepEnb = ViewBindings.findChildViewById(rootView, id);
            if (lbSleepEnb == null) {
                break missingId;
            }

            id = R.id.lbSleepLanWakeup;
            TextView lbSleepLanWakeup = ViewBindings.findChildViewById(rootView, id);
            if (lbSleepLanWakeup == null) {
                break missingId;
            }

            id = R.id.lbTimeLength;
            TextView lbTimeLength = ViewBindings.findChildViewById(rootView, id);
            if (lbTimeLength == null) {
                break missingId;
            }

            id = R.id.lbTitle;
            TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
            if (lbTitle == null) {
                break missingId;
            }

            id = R.id.scrollView1;
            ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView1 == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups; a root of another type passes every
            // child check and then fails with ClassCastException.
            return new ActivityCamCfgSleepBinding((LinearLayout) rootView, btnCancel, btnGoBack,
                    btnHelp, btnOK, chkEnabledLanWakeup, chkEnabledSleep, chkIdleSleep,
                    chklbPIRWakable, imgNext, layIdleSleep, layIdleTime, layLANWakable, layPIRWakable,
                    layTitle, lbIdleSleep, lbIdleTime, lbPIRWakable, lbSleepEnb, lbSleepLanWakeup,
                    lbTimeLength, lbTitle, scrollView1);
        }
        // Reached only through a break; getResourceName turns the saved int id into its resource
        // name, so a missing btnOK is reported by name rather than number.
        String missingId = rootView.getResources().getResourceName(id);
        // No partly filled binding is ever returned; an absent view always ends in this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
