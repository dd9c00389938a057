/*
 * Gives typed, non-null references to the views of the activity_cam_cfg_sdcard_rec layout, so a
 * screen can use them without repeated id lookups. The inflate methods build the view tree from
 * that layout and hand its root to bind. bind looks up twenty-four children by id in a fixed
 * order, stops at the first one it cannot find, and otherwise passes all of them to the private
 * constructor. Besides the platform widgets, the holder carries two EsnCheckBox views from the sdk
 * package, which are found and checked the same way as the rest. Callers get either a complete
 * holder or an exception, never a partial one.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.ulooka.R;

/**
 * Instances come only from bind, so each of the twenty-five public view fields is non-null and
 * final.
 */
public final class ActivityCamCfgSdcardRecBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnFormat;

    @NonNull
    public final Button btnOK;

    @NonNull
    public final EsnCheckBox chkRecLoop;

    @NonNull
    public final EsnCheckBox chkRecVoice;

    @NonNull
    public final EditText edFileLen;

    @NonNull
    public final Button endTiming;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final LinearLayout layRecReslu;

    @NonNull
    public final RelativeLayout layTitle;

    @NonNull
    public final TextView lbAlarmInterval;

    @NonNull
    public final TextView lbMoveDetLevel;

    @NonNull
    public final TextView lbReslution;

    @NonNull
    public final TextView lbSCardStatus;

    @NonNull
    public final TextView lbSDCardFree;

    @NonNull
    public final TextView lbSDRecStu;

    @NonNull
    public final TextView lbTitle;

    @NonNull
    public final LinearLayout llRecVoice;

    @NonNull
    public final ProgressBar prgSDCardSize;

    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final Spinner selRecord;

    @NonNull
    public final Spinner selReslution;

    @NonNull
    public final Button startTiming;

    @NonNull
    public final LinearLayout timingRecLayShow;

    /**
     * Private so that only bind, after checking every view, can create an instance; with
     * twenty-six parameters, many of the same type, a change to the layout must keep this order,
     * the field list and the call in bind in step, because a swapped TextView or LinearLayout
     * would compile without error.
     */
    private ActivityCamCfgSdcardRecBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
            @NonNull Button btnCancel, @NonNull Button btnFormat, @NonNull Button btnOK,
            @NonNull EsnCheckBox chkRecLoop, @NonNull EsnCheckBox chkRecVoice, @NonNull EditText edFileLen,
            @NonNull Button endTiming, @NonNull ImageView ivArrow, @NonNull LinearLayout layRecReslu,
            @NonNull RelativeLayout layTitle, @NonNull TextView lbAlarmInterval,
            @NonNull TextView lbMoveDetLevel, @NonNull TextView lbReslution, @NonNull TextView lbSCardStatus,
            @NonNull TextView lbSDCardFree, @NonNull TextView lbSDRecStu, @NonNull TextView lbTitle,
            @NonNull LinearLayout llRecVoice, @NonNull ProgressBar prgSDCardSize,
            @NonNull ScrollView scrollView1, @NonNull Spinner selRecord, @NonNull Spinner selReslution,
            @NonNull Button startTiming, @NonNull LinearLayout timingRecLayShow) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.btnCancel = btnCancel;
        this.btnFormat = btnFormat;
        this.btnOK = btnOK;
        this.chkRecLoop = chkRecLoop;
        this.chkRecVoice = chkRecVoice;
        this.edFileLen = edFileLen;
        this.endTiming = endTiming;
        this.ivArrow = ivArrow;
        this.layRecReslu = layRecReslu;
        this.layTitle = layTitle;
        this.lbAlarmInterval = lbAlarmInterval;
        this.lbMoveDetLevel = lbMoveDetLevel;
        this.lbReslution = lbReslution;
        this.lbSCardStatus = lbSCardStatus;
        this.lbSDCardFree = lbSDCardFree;
        this.lbSDRecStu = lbSDRecStu;
        this.lbTitle = lbTitle;
        this.llRecVoice = llRecVoice;
        this.prgSDCardSize = prgSDCardSize;
        this.scrollView1 = scrollView1;
        this.selRecord = selRecord;
        this.selReslution = selReslution;
        this.startTiming = startTiming;
        this.timingRecLayShow = timingRecLayShow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCamCfgSdcardRecBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no container layout params and is not
        // attached; the caller adds getRoot() where it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamCfgSdcardRecBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater size the root's layout params for that
        // parent without adding it; attaching with true inside this call would return the parent
        // instead of the layout root, which bind could not use.
        View root = inflater.inflate(R.layout.activity_cam_cfg_sdcard_rec, parent, false);
        if (attachToParent) {
            // Done only after inflation so that bind always receives the layout's own root,
            // whichever way attachToParent is set.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCamCfgSdcardRecBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Labeled block: each failed lookup breaks here, leaving in id the id of the first view
        // not found, and the code after the block turns that into the exception.
        missingId: {
            // Throws ClassCastException if the top element of the layout is not a LinearLayout.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            // Each id is stored in id before its lookup, which is what lets the error path report
            // the right view; if both btnCancel and timingRecLayShow were missing, only btnCancel
            // would be named.
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnFormat;
            Button btnFormat = ViewBindings.findChildViewById(rootView, id);
            if (btnFormat == null) {
                break missingId;
            }

            id = R.id.btnOK;
            Button btnOK = ViewBindings.findChildViewById(rootView, id);
            if (btnOK == null) {
                break missingId;
            }

            id = R.id.chkRecLoop;
            // findChildViewById is generic, so the target type EsnCheckBox sets the cast; a view
            // with this id of another class would throw ClassCastException here rather than be
            // reported as missing.
            EsnCheckBox chkRecLoop = ViewBindings.findChildViewById(rootView, id);
            if (chkRecLoop == null) {
                break missingId;
            }

            id = R.id.chkRecVoice;
            EsnCheckBox chkRecVoice = ViewBindings.findChildViewById(rootView, id);
            if (chkRecVoice == null) {
                break missingId;
            }

            id = R.id.edFileLen;
            EditText edFileLen = ViewBindings.findChildViewById(rootView, id);
            if (edFileLen == null) {
                break missingId;
            }

            id = R.id.endTiming;
            Button endTiming = ViewBindings.findChildViewById(rootView, id);
            if (endTiming == null) {
                break missingId;
            }

            // The id is iv_arrow while the local and field are ivArrow; the error message, which
            // is built from the resource name, would say iv_arrow.
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.layRecReslu;
            LinearLayout layRecReslu = ViewBindings.findChildViewById(rootView, id);
            if (layRecReslu == null) {
                break missingId;
            }

            id = R.id.layTitle;
            RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }

            id = R.id.lbAlarmInterval;
            TextView lbAlarmInterval = ViewBindings.findChildViewById(rootView, id);
            if (lbAlarmInterval == null) {
                break missingId;
            }

            id = R.id.lbMoveDetLevel;
            TextView lbMoveDetLevel = ViewBindings.findChildViewById(rootView, id);
            if (lbMoveDetLevel == null) {
                break missingId;
            }

            id = R.id.lbReslution;
            TextView lbReslution = ViewBindings.findChildViewById(rootView, id);
            if (lbReslution == null) {
                break missingId;
            }

            id = R.id.lbSCardStatus;
            TextView lbSCardStatus = ViewBindings.findChildViewById(rootView, id);
            if (lbSCardStatus == null) {
                break missingId;
            }

            id = R.id.lbSDCardFree;
            TextView lbSDCardFree = ViewBindings.findChildViewById(rootView, id);
            if (lbSDCardFree == null) {
                break missingId;
            }

            id = R.id.lbSDRecStu;
            TextView lbSDRecStu = ViewBindings.findChildViewById(rootView, id);
            if (lbSDRecStu == null) {
                break missingId;
            }

            id = R.id.lbTitle;
            TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
            if (lbTitle == null) {
                break missingId;
            }

            id = R.id.llRecVoice;
            LinearLayout llRecVoice = ViewBindings.findChildViewById(rootView, id);
            if (llRecVoice == null) {
                break missingId;
            }

            id = R.id.prgSDCardSize;
            // The search covers all views below rootView, not just its direct children, so widgets
            // nested in scrollView1 or in inner layouts are found.
            ProgressBar prgSDCardSize = ViewBindings.findChildViewById(rootView, id);
            if (prgSDCardSize == null) {
                break missingId;
            }

            id = R.id.scrollView1;
            ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView1 == null) {
                break missingId;
            }

            id = R.id.selRecord;
            Spinner selRecord = ViewBindings.findChildViewById(rootView, id);
            if (selRecord == null) {
                break missingId;
            }

            id = R.id.selReslution;
            Spinner selReslution = ViewBindings.findChildViewById(rootView, id);
            if (selReslution == null) {
                break missingId;
            }

            id = R.id.startTiming;
            Button startTiming = ViewBindings.findChildViewById(rootView, id);
            if (startTiming == null) {
                break missingId;
            }

            id = R.id.timingRecLayShow;
            LinearLayout timingRecLayShow = ViewBindings.findChildViewById(rootView, id);
            if (timingRecLayShow == null) {
                break missingId;
            }

            // rootView is cast once more for the root field; it is the same instance already
            // stored in LinearLayout1.
            return new ActivityCamCfgSdcardRecBinding((LinearLayout) rootView, LinearLayout1,
                    btnCancel, btnFormat, btnOK, chkRecLoop, chkRecVoice, edFileLen, endTiming,
                    ivArrow, layRecReslu, layTitle, lbAlarmInterval, lbMoveDetLevel, lbReslution,
                    lbSCardStatus, lbSDCardFree, lbSDRecStu, lbTitle, llRecVoice, prgSDCardSize,
                    scrollView1, selRecord, selReslution, startTiming, timingRecLayShow);
        }
        // getResourceName yields a name of the form package:id/entry, which is appended to the
        // fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying the view's name is thrown, so a layout that drops or
        // renames an id fails as soon as bind runs rather than on first use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
