/*
 * Gives typed, non-null references to the views of the activity_cam_cfg_set_acc_pwd layout,
 * including the three EditText inputs edOldPwd, edNewPwd and edCfmPwd. Both inflate methods build
 * the tree from that layout and pass its root to bind. bind looks up twelve children by id in a
 * fixed order and either builds the holder through the private constructor or throws, naming the
 * first missing view. No text is read or checked here; callers read the inputs through the fields.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

/**
 * A holder made only through bind, whose fields stay bound to the same views for its lifetime.
 */
public final class ActivityCamCfgSetAccPwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOK;

    @NonNull
    public final TextView cfmPwd;

    @NonNull
    public final EditText edCfmPwd;

    @NonNull
    public final EditText edNewPwd;

    @NonNull
    public final EditText edOldPwd;

    @NonNull
    public final RelativeLayout layTitle;

    @NonNull
    public final TextView lbAlarmInterval;

    @NonNull
    public final TextView lbMoveDetLevel;

    @NonNull
    public final TextView lbTitle;

    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final TextView textView1;

    /**
     * Private so that only bind creates instances, after every view has been found; many
     * parameters share the TextView or EditText type, so swapping two arguments would compile and
     * bind the wrong views, for instance edNewPwd in place of edOldPwd.
     */
    private ActivityCamCfgSetAccPwdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
            @NonNull Button btnCancel, @NonNull Button btnOK, @NonNull TextView cfmPwd,
            @NonNull EditText edCfmPwd, @NonNull EditText edNewPwd, @NonNull EditText edOldPwd,
            @NonNull RelativeLayout layTitle, @NonNull TextView lbAlarmInterval,
            @NonNull TextView lbMoveDetLevel, @NonNull TextView lbTitle, @NonNull ScrollView scrollView1,
            @NonNull TextView textView1) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.btnCancel = btnCancel;
        this.btnOK = btnOK;
        this.cfmPwd = cfmPwd;
        this.edCfmPwd = edCfmPwd;
        this.edNewPwd = edNewPwd;
        this.edOldPwd = edOldPwd;
        this.layTitle = layTitle;
        this.lbAlarmInterval = lbAlarmInterval;
        this.lbMoveDetLevel = lbMoveDetLevel;
        this.lbTitle = lbTitle;
        this.scrollView1 = scrollView1;
        this.textView1 = textView1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCamCfgSetAccPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without container layout params; the caller must attach
        // getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamCfgSetAccPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; passing false keeps the returned view as the
        // layout root, which bind needs, and attaching happens after this line when asked.
        View root = inflater.inflate(R.layout.activity_cam_cfg_set_acc_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCamCfgSetAccPwdBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Labeled block: a failed lookup breaks out with id left on the missing view's id; only a
        // full set of views gets to the return.
        missingId: {
            // Throws ClassCastException if the layout's top element is not a LinearLayout.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            // Checks run in a fixed order and end at the first miss, so with both btnCancel and
            // textView1 missing only btnCancel is reported.
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOK;
            Button btnOK = ViewBindings.findChildViewById(rootView, id);
            if (btnOK == null) {
                break missingId;
            }

            id = R.id.cfmPwd;
            TextView cfmPwd = ViewBindings.findChildViewById(rootView, id);
            if (cfmPwd == null) {
                break missingId;
            }

            id = R.id.edCfmPwd;
            EditText edCfmPwd = ViewBindings.findChildViewById(rootView, id);
            if (edCfmPwd == null) {
                break missingId;
            }

            id = R.id.edNewPwd;
            EditText edNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (edNewPwd == null) {
                break missingId;
            }

            id = R.id.edOldPwd;
            EditText edOldPwd = ViewBindings.findChildViewById(rootView, id);
            if (edOldPwd == null) {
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

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            return new ActivityCamCfgSetAccPwdBinding((LinearLayout) rootView, LinearLayout1,
                    btnCancel, btnOK, cfmPwd, edCfmPwd, edNewPwd, edOldPwd, layTitle,
                    lbAlarmInterval, lbMoveDetLevel, lbTitle, scrollView1, textView1);
        }
        // Converts the numeric id to a name of the form package:id/entry, so the message names the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
