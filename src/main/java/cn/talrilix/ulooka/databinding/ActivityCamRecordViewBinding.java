/*
 * Binds the views of activity_cam_record_view to typed fields so callers skip repeated
 * findViewById calls. inflate builds the tree and passes it to bind, which looks up the search
 * button, the camera label, the record list and the source spinner by id, and throws naming the
 * first id it cannot find. laySch is the root view itself, not a looked-up child.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

/**
 * A view binding class for the resource {@code R.layout.activity_cam_record_view}.
 */
public final class ActivityCamRecordViewBinding implements ViewBinding {
    /**
     * Root returned by getRoot; laySch holds the same object, since bind casts the root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnReSeh;

    @NonNull
    public final LinearLayout laySch;

    @NonNull
    public final TextView lbSehCamera;

    @NonNull
    public final ListView lstRecordRecList;

    @NonNull
    public final Spinner selRecSource;

    private ActivityCamRecordViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnReSeh, @NonNull LinearLayout laySch,
            @NonNull TextView lbSehCamera, @NonNull ListView lstRecordRecList,
            @NonNull Spinner selRecSource) {
        this.rootView = rootView;
        this.btnReSeh = btnReSeh;
        this.laySch = laySch;
        this.lbSehCamera = lbSehCamera;
        this.lstRecordRecList = lstRecordRecList;
        this.selRecSource = selRecSource;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCamRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamRecordViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cam_record_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires the root to be a LinearLayout; for example, if btnReSeh is present but
     * R.id.lstRecordRecList is missing, id still holds that id at the break and the error names
     * it.
     */
    @NonNull
    public static ActivityCamRecordViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.btnReSeh;
            ImageButton btnReSeh = ViewBindings.findChildViewById(rootView, id);
            if (btnReSeh == null) {
                break missingId;
            }

            // Not found by id and not checked for null, so id keeps R.id.btnReSeh here; a
            // non-LinearLayout root fails with ClassCastException.
            LinearLayout laySch = (LinearLayout) rootView;

            id = R.id.lbSehCamera;
            TextView lbSehCamera = ViewBindings.findChildViewById(rootView, id);
            if (lbSehCamera == null) {
                break missingId;
            }

            id = R.id.lstRecordRecList;
            ListView lstRecordRecList = ViewBindings.findChildViewById(rootView, id);
            if (lstRecordRecList == null) {
                break missingId;
            }

            id = R.id.selRecSource;
            Spinner selRecSource = ViewBindings.findChildViewById(rootView, id);
            if (selRecSource == null) {
                break missingId;
            }

            return new ActivityCamRecordViewBinding((LinearLayout) rootView, btnReSeh, laySch,
                    lbSehCamera, lstRecordRecList, selRecSource);
        }
        // Reached only when a lookup broke out of the block; the resource name of the id tried
        // last becomes the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
