/*
 * Binds the fragment's m_vwRecycler to the vwRecycler view on construction and sets it back to
 * null on unbind. Because unbind clears target first, a second call throws IllegalStateException.
 */
package cn.talrilix.ulooka;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentRecordingsCamera_ViewBinding implements Unbinder {
  private FragmentRecordingsCamera target;

  @UiThread
  public FragmentRecordingsCamera_ViewBinding(FragmentRecordingsCamera target, View source) {
    this.target = target;

    target.m_vwRecycler = Utils.findRequiredViewAsType(source, R.id.vwRecycler, "field 'm_vwRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecordingsCamera target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_vwRecycler = null;
  }
}
