/*
 * Callback through which FunListItemAdapter tells its owner, after notifying its views, that an
 * item was added.
 */
package cn.talrilix.ulooka;

public interface FunListOperIntf {
	public void OnNotifyDataChanged();
}
