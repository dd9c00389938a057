/*
 * Binds a layout whose LinearLayout root holds two WifiSetupExceptionItemLayout entries, a detail
 * label and a scroll view. inflate creates the layout and calls bind. bind reuses the root as
 * layApException and finds the four children by id in order, throwing with the first missing id's
 * resource name.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.sdk.tools.WifiSetupExceptionItemLayout;
import cn.talrilix.ulooka.R;

public final class LayWifisetupExceptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layApException;

  /**
   * Typed as an SDK view class. findChildViewById is generic, so a view with this id but of
   * another class throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final WifiSetupExceptionItemLayout layNoAPFound;

  @NonNull
  public final WifiSetupExceptionItemLayout layNoApChecked;

  /**
   * Filled from R.id.m_lbApCnntExcepDetail, so the error message names that resource entry, not
   * this field name.
   */
  @NonNull
  public final TextView mLbApCnntExcepDetail;

  @NonNull
  public final ScrollView scrollView1;

  private LayWifisetupExceptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layApException, @NonNull WifiSetupExceptionItemLayout layNoAPFound,
      @NonNull WifiSetupExceptionItemLayout layNoApChecked,
      @NonNull TextView mLbApCnntExcepDetail, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.layApException = layApException;
    this.layNoAPFound = layNoAPFound;
    this.layNoApChecked = layNoApChecked;
    this.mLbApCnntExcepDetail = mLbApCnntExcepDetail;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayWifisetupExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayWifisetupExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which bind needs. When
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.lay_wifisetup_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayWifisetupExceptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      LinearLayout layApException = (LinearLayout) rootView;

      id = R.id.layNoAPFound;
      WifiSetupExceptionItemLayout layNoAPFound = ViewBindings.findChildViewById(rootView, id);
      if (layNoAPFound == null) {
        break missingId;
      }

      id = R.id.layNoApChecked;
      WifiSetupExceptionItemLayout layNoApChecked = ViewBindings.findChildViewById(rootView, id);
      if (layNoApChecked == null) {
        break missingId;
      }

      id = R.id.m_lbApCnntExcepDetail;
      TextView mLbApCnntExcepDetail = ViewBindings.findChildViewById(rootView, id);
      if (mLbApCnntExcepDetail == null) {
        break missingId;
      }

      // scrollView1 is also the id name used by LayWifisetupStep2Binding, so both share one R.id
      // constant; each search stays inside its own root.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      return new LayWifisetupExceptionBinding((LinearLayout) rootView, layApException, layNoAPFound,
          layNoApChecked, mLbApCnntExcepDetail, scrollView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
