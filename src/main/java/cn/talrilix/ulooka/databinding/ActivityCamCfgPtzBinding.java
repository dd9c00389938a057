/*
 * Gives typed, non-null references to the views of the activity_cam_cfg_ptz layout, so a screen
 * can reach them without its own id lookups. Both inflate methods build the view tree from that
 * layout and pass its root to bind. bind resolves the twelve required children by id and builds
 * the holder through the private constructor. bind can also be called alone on a root that was
 * already inflated, provided that root is a LinearLayout. Every reference is fixed at
 * construction, and a failed lookup throws instead of returning a partly filled object.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

/**
 * A holder made only by bind, so each public field is known to be non-null and stays bound to the
 * same view for the object's lifetime.
 */
public final class ActivityCamCfgPtzBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnHelp;

    @NonNull
    public final Button btnOK;

    @NonNull
    public final RelativeLayout layTitle;

    @NonNull
    public final TextView lbAlarmLevel;

    @NonNull
    public final TextView lbMoveDetLevel;

    @NonNull
    public final TextView lbTitle;

    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final SeekBar sekLevel;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    /**
     * Private so that instances come only from bind, which has already checked each argument for
     * null; the argument order must match this list, because several parameters share a type and a
     * swap would still compile.
     */
    private ActivityCamCfgPtzBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
            @NonNull Button btnCancel, @NonNull Button btnHelp, @NonNull Button btnOK,
            @NonNull RelativeLayout layTitle, @NonNull TextView lbAlarmLevel, @NonNull TextView lbMoveDetLevel,
            @NonNull TextView lbTitle, @NonNull ScrollView scrollView1, @NonNull SeekBar sekLevel,
            @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.btnCancel = btnCancel;
        this.btnHelp = btnHelp;
        this.btnOK = btnOK;
        this.layTitle = layTitle;
        this.lbAlarmLevel = lbAlarmLevel;
        this.lbMoveDetLevel = lbMoveDetLevel;
        this.lbTitle = lbTitle;
        this.scrollView1 = scrollView1;
        this.sekLevel = sekLevel;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCamCfgPtzBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and stays detached, so
        // the caller must add getRoot() to the screen itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamCfgPtzBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent while passing false lets it build layout params for the
        // root from that parent without adding it; with true the inflater would return the parent
        // rather than the layout root, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.activity_cam_cfg_ptz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCamCfgPtzBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Labeled block: any failed lookup breaks out to the error path after it with id still
        // holding the id that was not found; only a complete set of views reaches the return.
        missingId: {
            // This cast throws ClassCastException if the layout's top element is not a
            // LinearLayout.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            // Lookups run in a fixed order and stop at the first miss, so if both btnHelp and
            // textView5 were absent only btnHelp would be reported.
            id = R.id.btnCancel;
            // findChildViewById searches the views below rootView, so a view nested inside
            // scrollView1 is still found.
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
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

            id = R.id.layTitle;
            RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }

            id = R.id.lbAlarmLevel;
            TextView lbAlarmLevel = ViewBindings.findChildViewById(rootView, id);
            if (lbAlarmLevel == null) {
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

            id = R.id.sekLevel;
            SeekBar sekLevel = ViewBindings.findChildViewById(rootView, id);
            if (sekLevel == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            return new ActivityCamCfgPtzBinding((LinearLayout) rootView, LinearLayout1, btnCancel,
                    btnHelp, btnOK, layTitle, lbAlarmLevel, lbMoveDetLevel, lbTitle, scrollView1,
                    sekLevel, textView3, textView4, textView5);
        }
        // Resolves the numeric id to its resource name, of the form package:id/entry, so the
        // message names the view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
