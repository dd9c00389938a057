/*
 * Binds the lstitem_camsel layout: a RelativeLayout root with imgRecLogo, lbMoveDetLevel and
 * linearLayout1, each exposed as a final field. inflate builds the tree and passes it to bind,
 * which looks up the three ids in order. If one is missing, bind throws a NullPointerException
 * naming it. These are three of the ids LstitemCamsehitemBinding also looks up; this class has no
 * RelativeLayout1, lbItemIPAddr or lbItemStatus.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class LstitemCamselBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRecLogo;

  @NonNull
  public final TextView lbMoveDetLevel;

  @NonNull
  public final LinearLayout linearLayout1;

  private LstitemCamselBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgRecLogo,
      @NonNull TextView lbMoveDetLevel, @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.imgRecLogo = imgRecLogo;
    this.lbMoveDetLevel = lbMoveDetLevel;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LstitemCamselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LstitemCamselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; it must be non-null when attachToParent is true,
    // because of the addView call below.
    View root = inflater.inflate(R.layout.lstitem_camsel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LstitemCamselBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked first, so if imgRecLogo and linearLayout1 are both absent the error names
      // imgRecLogo.
      id = R.id.imgRecLogo;
      ImageView imgRecLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgRecLogo == null) {
        break missingId;
      }

      id = R.id.lbMoveDetLevel;
      TextView lbMoveDetLevel = ViewBindings.findChildViewById(rootView, id);
      if (lbMoveDetLevel == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a root of another type fails here with
      // ClassCastException.
      return new LstitemCamselBinding((RelativeLayout) rootView, imgRecLogo, lbMoveDetLevel,
          linearLayout1);
    }
    // The message embeds the full resource name, e.g. cn.talrilix.ulooka:id/lbMoveDetLevel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
