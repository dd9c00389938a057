/*
 * Adapter behind FunListBaseActivity's list or grid. It keeps FunListItem entries in insertion
 * order, inflates a grid cell or a list row depending on the flag from setupShowGridItem, and
 * fills each view with the item's logo and name. Adding an item first notifies the attached views
 * and then the FunListOperIntf callback, if one is set.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FunListItemAdapter extends BaseAdapter {
	private FunListOperIntf m_opCall;
	private Context m_context = null;
	private List m_lstFun = new ArrayList();

	/**
	 * Read in every getView call, so it must be set before the adapter is attached, as
	 * UpdateViewShow does.
	 */
	boolean m_bISGridItem = false;

	public FunListItemAdapter(Context context) {
		m_context = context;
		m_opCall = null;
	}

	public void SetFunlistOperinterface(FunListOperIntf op) {
		m_opCall = op;
	}

	public void setupShowGridItem(boolean bIsgrid) {
		m_bISGridItem = bIsgrid;
	}

	public void removeAllItems() {
		if (m_lstFun == null)
			return;
		// Null entries are skipped, so they stay in the list after this call.
		synchronized (m_lstFun) {
			Iterator<FunListItem> iter = m_lstFun.iterator();
			while (iter.hasNext()) {
				FunListItem item = iter.next();
				if (item == null)
					continue;
				iter.remove();
			}
		}
		notifyDataSetChanged();
	}

	public void AddFunItem(int id, int nLogo, String strName, Object nTag) {
		FunListItem newitem = new FunListItem(id, nLogo, strName, nTag);
		if (!m_lstFun.contains(newitem)) {
			m_lstFun.add(newitem);
			DoItemChanged();
		}
	}

	void DoItemChanged() {
		notifyDataSetChanged();

		if (m_opCall != null) {
			m_opCall.OnNotifyDataChanged();
		}
	}

	@Override
	public int getCount() {
		return m_lstFun.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside 0..size-1 yield null instead of throwing.
		if (position < m_lstFun.size() && position >= 0) {
			return m_lstFun.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay tied to an item after removals.
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View iview = null;
		if (m_bISGridItem)
			iview = LayoutInflater.from(m_context)
					.inflate(R.layout.grditem_fun, null);
		else
			iview = LayoutInflater.from(m_context).inflate(
					R.layout.lstitem_funitem, null);

		ImageView device_logo = (ImageView) iview.findViewById(R.id.imgLogo);
		TextView devname = (TextView) iview.findViewById(R.id.lbItemName);

		FunListItem item = (FunListItem) getItem(position);

		// m_nFunLogo must be a valid drawable resource id, or resource lookup throws.
		device_logo.setImageDrawable(m_context.getResources().getDrawable(
				item.m_nFunLogo));
		devname.setText(item.m_strFunName);
		return iview;
	}

}
