/*
 * Gives typed access to the views of the activity_cam_cfg_user_item layout: the EditTexts edUser
 * and edPwd, the Spinner selGrp, several labels and the OK, Cancel and Help buttons under a titled
 * root. inflate creates the tree and passes its root to bind. bind casts the root, checks 12 child
 * ids in a fixed order and builds the binding only when all of them are found. LinearLayout1 and
 * rootView are the same root object.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityCamCfgUserItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Assigned the cast root in bind, so it and getRoot refer to one view.
     */
    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnHelp;

    @NonNull
    public final Button btnOK;

    @NonNull
    public final EditText edPwd;

    @NonNull
    public final EditText edUser;

    @NonNull
    public final RelativeLayout layTitle;

    @NonNull
    public final TextView lbGrp;

    @NonNull
    public final TextView lbPwd;

    @NonNull
    public final TextView lbTitle;

    @NonNull
    public final TextView lbUser;

    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final Spinner selGrp;

    /**
     * Private so that every instance comes from bind with all 12 child views present; the
     * arguments are stored unchanged.
     */
    private ActivityCamCfgUserItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout LinearLayout1, @NonNull Button btnCancel,
            @NonNull Button btnHelp, @NonNull Button btnOK, @NonNull EditText edPwd,
            @NonNull EditText edUser, @NonNull RelativeLayout layTitle, @NonNull TextView lbGrp,
            @NonNull TextView lbPwd, @NonNull TextView lbTitle, @NonNull TextView lbUser,
            @NonNull ScrollView scrollView1, @NonNull Spinner selGrp) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.btnCancel = btnCancel;
        this.btnHelp = btnHelp;
        this.btnOK = btnOK;
        this.edPwd = edPwd;
        this.edUser = edUser;
        this.layTitle = layTitle;
        this.lbGrp = lbGrp;
        this.lbPwd = lbPwd;
        this.lbTitle = lbTitle;
        this.lbUser = lbUser;
        this.scrollView1 = scrollView1;
        this.selGrp = selGrp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCamCfgUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamCfgUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root, which bind needs, rather than the parent.
        View root = inflater.inflate(R.layout.activity_cam_cfg_user_item, parent, false);
        // Attaching is done manually, and a null parent with attachToParent true throws
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children one at a time; the first id that is not found ends the search, and
     * later ids are not checked.
     */
    @NonNull
    public static ActivityCamCfgUserItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a non-LinearLayout root throws
            // ClassCastException first.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            id = R.id.btnCancel;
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

            // Because the lookups follow a fixed order, a layout missing both edPwd and edUser is
            // reported as missing edPwd, which is checked first.
            id = R.id.edPwd;
            EditText edPwd = ViewBindings.findChildViewById(rootView, id);
            if (edPwd == null) {
                break missingId;
            }

            id = R.id.edUser;
            EditText edUser = ViewBindings.findChildViewById(rootView, id);
            if (edUser == null) {
                break missingId;
            }

            id = R.id.layTitle;
            RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }

            id = R.id.lbGrp;
            TextView lbGrp = ViewBindings.findChildViewById(rootView, id);
            if (lbGrp == null) {
                break missingId;
            }

            id = R.id.lbPwd;
            TextView lbPwd = ViewBindings.findChildViewById(rootView, id);
            if (lbPwd == null) {
                break missingId;
            }

            id = R.id.lbTitle;
            TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
            if (lbTitle == null) {
                break missingId;
            }

            id = R.id.lbUser;
            TextView lbUser = ViewBindings.findChildViewById(rootView, id);
            if (lbUser == null) {
                break missingId;
            }

            id = R.id.scrollView1;
            ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView1 == null) {
                break missingId;
            }

            id = R.id.selGrp;
            // The result is cast to Spinner, so a view of another class fails here with
            // ClassCastException; this class sets no adapter or selection.
            Spinner selGrp = ViewBindings.findChildViewById(rootView, id);
            if (selGrp == null) {
                break missingId;
            }

            // All 12 lookups succeeded, so every argument is non-null; the root is passed both as
            // rootView and as LinearLayout1.
            return new ActivityCamCfgUserItemBinding((LinearLayout) rootView, LinearLayout1,
                    btnCancel, btnHelp, btnOK, edPwd, edUser, layTitle, lbGrp, lbPwd, lbTitle,
                    lbUser, scrollView1, selGrp);
        }
        // Only reached through a break; the saved id becomes a resource name in the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
