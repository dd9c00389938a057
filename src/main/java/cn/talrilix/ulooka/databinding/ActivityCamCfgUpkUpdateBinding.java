/*
 * Gives typed access to the views of the activity_cam_cfg_upk_update layout, including the buttons
 * btnChkUpdate and btnDoUpdate, several labels and the ProgressBar prgProcess. inflate builds the
 * tree and passes its root to bind. bind casts the root, checks 15 child ids in order and passes
 * everything to the private constructor. The root LinearLayout is stored twice, as the private
 * rootView and the public LinearLayout1, and both are the same object.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityCamCfgUpkUpdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not a child lookup: bind assigns the cast root here, so any change made through this field
     * acts on the same view getRoot returns.
     */
    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnChkUpdate;

    @NonNull
    public final Button btnDoUpdate;

    @NonNull
    public final LinearLayout layNewVer;

    @NonNull
    public final RelativeLayout layTitle;

    @NonNull
    public final TextView lbCam;

    @NonNull
    public final TextView lbCurrVer;

    @NonNull
    public final TextView lbDate;

    @NonNull
    public final TextView lbMemo;

    @NonNull
    public final TextView lbNewVer;

    @NonNull
    public final TextView lbProcess;

    @NonNull
    public final TextView lbTitle;

    @NonNull
    public final ProgressBar prgProcess;

    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final TextView textView1;

    /**
     * Private; bind calls it only after all 15 child views have been found.
     */
    private ActivityCamCfgUpkUpdateBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout LinearLayout1, @NonNull Button btnCancel,
            @NonNull Button btnChkUpdate, @NonNull Button btnDoUpdate,
            @NonNull LinearLayout layNewVer, @NonNull RelativeLayout layTitle,
            @NonNull TextView lbCam, @NonNull TextView lbCurrVer, @NonNull TextView lbDate,
            @NonNull TextView lbMemo, @NonNull TextView lbNewVer, @NonNull TextView lbProcess,
            @NonNull TextView lbTitle, @NonNull ProgressBar prgProcess,
            @NonNull ScrollView scrollView1, @NonNull TextView textView1) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.btnCancel = btnCancel;
        this.btnChkUpdate = btnChkUpdate;
        this.btnDoUpdate = btnDoUpdate;
        this.layNewVer = layNewVer;
        this.layTitle = layTitle;
        this.lbCam = lbCam;
        this.lbCurrVer = lbCurrVer;
        this.lbDate = lbDate;
        this.lbMemo = lbMemo;
        this.lbNewVer = lbNewVer;
        this.lbProcess = lbProcess;
        this.lbTitle = lbTitle;
        this.prgProcess = prgProcess;
        this.scrollView1 = scrollView1;
        this.textView1 = textView1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCamCfgUpkUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with a null parent and no attaching, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamCfgUpkUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root, which bind needs; a given parent only
        // supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_cam_cfg_upk_update, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order; the first missing id stops the search and is the one
     * reported.
     */
    @NonNull
    public static ActivityCamCfgUpkUpdateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException at once, before any missing child is reported.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            // Setting id before each lookup keeps the failing id available after a break.
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnChkUpdate;
            Button btnChkUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnChkUpdate == null) {
                break missingId;
            }

            id = R.id.btnDoUpdate;
            Button btnDoUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnDoUpdate == null) {
                break missingId;
            }

            id = R.id.layNewVer;
            LinearLayout layNewVer = ViewBindings.findChildViewById(rootView, id);
            if (layNewVer == null) {
                break missingId;
            }

            id = R.id.layTitle;
            RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }

            id = R.id.lbCam;
            TextView lbCam = ViewBindings.findChildViewById(rootView, id);
            if (lbCam == null) {
                break missingId;
            }

            id = R.id.lbCurrVer;
            TextView lbCurrVer = ViewBindings.findChildViewById(rootView, id);
            if (lbCurrVer == null) {
                break missingId;
            }

            id = R.id.lbDate;
            TextView lbDate = ViewBindings.findChildViewById(rootView, id);
            if (lbDate == null) {
                break missingId;
            }

            id = R.id.lbMemo;
            TextView lbMemo = ViewBindings.findChildViewById(rootView, id);
            if (lbMemo == null) {
                break missingId;
            }

            id = R.id.lbNewVer;
            TextView lbNewVer = ViewBindings.findChildViewById(rootView, id);
            if (lbNewVer == null) {
                break missingId;
            }

            id = R.id.lbProcess;
            TextView lbProcess = ViewBindings.findChildViewById(rootView, id);
            if (lbProcess == null) {
                break missingId;
            }

            id = R.id.lbTitle;
            TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
            if (lbTitle == null) {
                break missingId;
            }

            id = R.id.prgProcess;
            // The lookup result is cast to ProgressBar; a different view class under this id
            // throws ClassCastException here instead of breaking out.
            ProgressBar prgProcess = ViewBindings.findChildViewById(rootView, id);
            if (prgProcess == null) {
                break missingId;
            }

            id = R.id.scrollView1;
            ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView1 == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as LinearLayout1; this second
            // cast cannot fail, because the first one already succeeded.
            return new ActivityCamCfgUpkUpdateBinding((LinearLayout) rootView, LinearLayout1,
                    btnCancel, btnChkUpdate, btnDoUpdate, layNewVer, layTitle, lbCam, lbCurrVer,
                    lbDate, lbMemo, lbNewVer, lbProcess, lbTitle, prgProcess, scrollView1, textView1);
        }
        // Only reached through a break; the saved id is turned into its resource name for the
        // NullPointerException message, so no half-built binding leaves this method.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
