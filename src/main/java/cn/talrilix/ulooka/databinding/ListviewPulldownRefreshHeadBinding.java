/*
 * Binds the listview_pulldown_refresh_head layout: a LinearLayout root holding an arrow image, a
 * progress bar, two TextViews and the layMsgShow container, each exposed as a final field. Both
 * inflate paths end in bind, which looks up the five ids in turn. If any id is missing, bind
 * throws a NullPointerException naming the first one missing, so a partly filled binding is never
 * returned.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ListviewPulldownRefreshHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names drop the underscores of their ids (head_arrowImageView becomes
   * headArrowImageView), so finding a field's view in the layout needs the id spelling.
   */
  @NonNull
  public final ImageView headArrowImageView;

  @NonNull
  public final TextView headLastUpdatedTextView;

  @NonNull
  public final ProgressBar headProgressBar;

  @NonNull
  public final TextView headTipsTextView;

  @NonNull
  public final LinearLayout layMsgShow;

  private ListviewPulldownRefreshHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headArrowImageView, @NonNull TextView headLastUpdatedTextView,
      @NonNull ProgressBar headProgressBar, @NonNull TextView headTipsTextView,
      @NonNull LinearLayout layMsgShow) {
    this.rootView = rootView;
    this.headArrowImageView = headArrowImageView;
    this.headLastUpdatedTextView = headLastUpdatedTextView;
    this.headProgressBar = headProgressBar;
    this.headTipsTextView = headTipsTextView;
    this.layMsgShow = layMsgShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewPulldownRefreshHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewPulldownRefreshHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; attaching waits for the check below.
    View root = inflater.inflate(R.layout.listview_pulldown_refresh_head, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewPulldownRefreshHeadBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The checks run in this order, so a layout lacking both head_progressBar and lay_MsgShow
      // reports head_progressBar.
      id = R.id.head_arrowImageView;
      ImageView headArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (headArrowImageView == null) {
        break missingId;
      }

      id = R.id.head_lastUpdatedTextView;
      TextView headLastUpdatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (headLastUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.head_progressBar;
      ProgressBar headProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (headProgressBar == null) {
        break missingId;
      }

      id = R.id.head_tipsTextView;
      TextView headTipsTextView = ViewBindings.findChildViewById(rootView, id);
      if (headTipsTextView == null) {
        break missingId;
      }

      id = R.id.lay_MsgShow;
      LinearLayout layMsgShow = ViewBindings.findChildViewById(rootView, id);
      if (layMsgShow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed; a root of another
      // type fails here with ClassCastException.
      return new ListviewPulldownRefreshHeadBinding((LinearLayout) rootView, headArrowImageView,
          headLastUpdatedTextView, headProgressBar, headTipsTextView, layMsgShow);
    }
    // getResourceName yields e.g. cn.talrilix.ulooka:id/lay_MsgShow, the id spelling rather than
    // the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
