/*
 * Binds FragmentRecordingsLocal's required RecyclerView from the given view into m_vwRecycler, and
 * clears it on unbind. A binding can be cleared only once; a second unbind throws
 * IllegalStateException.
 */
package cn.talrilix.ulooka;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentRecordingsLocal_ViewBinding implements Unbinder {
  private FragmentRecordingsLocal target;

  public FragmentRecordingsLocal_ViewBinding(FragmentRecordingsLocal target, View source) {
    this.target = target;

    target.m_vwRecycler = Utils.findRequiredViewAsType(source, R.id.vwRecycler, "field 'm_vwRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentRecordingsLocal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_vwRecycler = null;
  }
}
