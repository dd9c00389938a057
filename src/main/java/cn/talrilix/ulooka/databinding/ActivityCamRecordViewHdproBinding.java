/*
 * Binds the views of activity_cam_record_view_hdpro to typed fields: two EsnButtonImg buttons,
 * three image buttons, a title layout, a camera label, a CustomViewPager and an indicator view.
 * Both inflate overloads hand the new tree to bind, which resolves each child by id in order and
 * throws naming the first id it cannot find. laySch is the root cast to LinearLayout rather than a
 * looked-up child, so it and getRoot() return the same object. Every field is final and set once
 * in the private constructor.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.tools.CustomViewPager;
import cn.talrilix.sdk.tools.EsnButtonImg;
import cn.talrilix.ulooka.R;

/**
 * A view binding class for the resource {@code R.layout.activity_cam_record_view_hdpro}.
 */
public final class ActivityCamRecordViewHdproBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the SDK's EsnButtonImg, as is btnLocal; the generic lookup casts on assignment in
     * bind, so the layout must declare these ids with that class.
     */
    @NonNull
    public final EsnButtonImg btnCam;

    @NonNull
    public final ImageButton btnDel;

    @NonNull
    public final ImageButton btnEdit;

    @NonNull
    public final EsnButtonImg btnLocal;

    @NonNull
    public final ImageButton btnReSeh;

    @NonNull
    public final LinearLayout laySch;

    @NonNull
    public final RelativeLayout layTitle;

    @NonNull
    public final TextView lbSehCamera;

    @NonNull
    public final CustomViewPager vpClient;

    /**
     * Kept as a plain View, so any widget class under R.id.vwIndicator satisfies the lookup.
     */
    @NonNull
    public final View vwIndicator;

    private ActivityCamRecordViewHdproBinding(@NonNull LinearLayout rootView,
            @NonNull EsnButtonImg btnCam, @NonNull ImageButton btnDel,
            @NonNull ImageButton btnEdit, @NonNull EsnButtonImg btnLocal,
            @NonNull ImageButton btnReSeh, @NonNull LinearLayout laySch,
            @NonNull RelativeLayout layTitle, @NonNull TextView lbSehCamera,
            @NonNull CustomViewPager vpClient, @NonNull View vwIndicator) {
        this.rootView = rootView;
        this.btnCam = btnCam;
        this.btnDel = btnDel;
        this.btnEdit = btnEdit;
        this.btnLocal = btnLocal;
        this.btnReSeh = btnReSeh;
        this.laySch = laySch;
        this.layTitle = layTitle;
        this.lbSehCamera = lbSehCamera;
        this.vpClient = vpClient;
        this.vwIndicator = vwIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCamRecordViewHdproBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamRecordViewHdproBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cam_record_view_hdpro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves nine children by id and casts the root to LinearLayout. For example, if btnCam
     * through btnReSeh are found but R.id.vpClient is absent, id is left holding R.id.vpClient and
     * the thrown message names that resource.
     */
    @NonNull
    public static ActivityCamRecordViewHdproBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.btnCam;
            EsnButtonImg btnCam = ViewBindings.findChildViewById(rootView, id);
            if (btnCam == null) {
                break missingId;
            }

            id = R.id.btnDel;
            ImageButton btnDel = ViewBindings.findChildViewById(rootView, id);
            if (btnDel == null) {
                break missingId;
            }

            id = R.id.btnEdit;
            ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btnLocal;
            EsnButtonImg btnLocal = ViewBindings.findChildViewById(rootView, id);
            if (btnLocal == null) {
                break missingId;
            }

            id = R.id.btnReSeh;
            ImageButton btnReSeh = ViewBindings.findChildViewById(rootView, id);
            if (btnReSeh == null) {
                break missingId;
            }

            // The root itself becomes laySch with no lookup or null check, so a root of another
            // class fails with ClassCastException instead of the missing-view error.
            LinearLayout laySch = (LinearLayout) rootView;

            id = R.id.layTitle;
            RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }

            id = R.id.lbSehCamera;
            TextView lbSehCamera = ViewBindings.findChildViewById(rootView, id);
            if (lbSehCamera == null) {
                break missingId;
            }

            // Cast to CustomViewPager on assignment, so a standard ViewPager or other view under
            // this id fails in bind.
            id = R.id.vpClient;
            CustomViewPager vpClient = ViewBindings.findChildViewById(rootView, id);
            if (vpClient == null) {
                break missingId;
            }

            id = R.id.vwIndicator;
            View vwIndicator = ViewBindings.findChildViewById(rootView, id);
            if (vwIndicator == null) {
                break missingId;
            }

            return new ActivityCamRecordViewHdproBinding((LinearLayout) rootView, btnCam, btnDel,
                    btnEdit, btnLocal, btnReSeh, laySch, layTitle, lbSehCamera, vpClient,
                    vwIndicator);
        }
        // Only reached through a break; getResourceName turns the id tried last into its
        // package:type/entry name, which is appended to the message of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
