/*
 * Gives typed access to the views of the activity_cam_cfg_user_grp layout: a title bar, a Help
 * Button, an add ImageButton and the ListView lstUsers. inflate builds the tree and passes its
 * root to bind. bind casts the root, checks five child ids in order and creates the binding only
 * when all five are present. The root is exposed as LinearLayout1 as well as through getRoot.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityCamCfgUserGrpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final ImageButton btnAdd;

    @NonNull
    public final Button btnHelp;

    @NonNull
    public final RelativeLayout layTitle;

    @NonNull
    public final TextView lbTitle;

    /**
     * Only the ListView's presence is checked; this class sets no adapter, so filling the list is
     * up to the code using the binding.
     */
    @NonNull
    public final ListView lstUsers;

    /**
     * Private; bind is the only caller.
     */
    private ActivityCamCfgUserGrpBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnAdd,
            @NonNull Button btnHelp, @NonNull RelativeLayout layTitle, @NonNull TextView lbTitle,
            @NonNull ListView lstUsers) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.btnAdd = btnAdd;
        this.btnHelp = btnHelp;
        this.layTitle = layTitle;
        this.lbTitle = lbTitle;
        this.lstUsers = lstUsers;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCamCfgUserGrpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamCfgUserGrpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root for bind; attaching, if asked, happens
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_cam_cfg_user_grp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCamCfgUserGrpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting first means a root of the wrong type fails with ClassCastException before
            // any child is looked up.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            // id is updated before every lookup, so a break leaves it naming the missing view.
            id = R.id.btnAdd;
            ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btnHelp;
            Button btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.layTitle;
            RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }

            id = R.id.lbTitle;
            TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
            if (lbTitle == null) {
                break missingId;
            }

            id = R.id.lstUsers;
            ListView lstUsers = ViewBindings.findChildViewById(rootView, id);
            if (lstUsers == null) {
                break missingId;
            }

            return new ActivityCamCfgUserGrpBinding((LinearLayout) rootView, LinearLayout1, btnAdd,
                    btnHelp, layTitle, lbTitle, lstUsers);
        }
        // Reached only when a lookup returned null; the message gives that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
