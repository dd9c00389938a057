/*
 * Base activity for screens that show function items in a ListView or a GridView that share one
 * FunListItemAdapter. onCreate fixes the order: title removal, then OnSetupLayoutRes, which must
 * set the content view because InitActivityControl looks up the controls next. The adapter is
 * created before the controls, because UpdateViewShow uses it. Then the activity registers as the
 * adapter's change callback and OnActivityCreated runs. Subclasses override the empty hooks and
 * OnSelectFunItem to fill the list and react to taps.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class FunListBaseActivity extends Activity implements View.OnClickListener, FunListOperIntf {
	protected TextView m_lbTitle;
	protected ImageView m_imgBack;
	protected ListView m_lstFun = null;
	protected FunListItemAdapter m_FunApd;
	protected GridView m_grdFun = null;
	protected boolean m_bIsGridViewShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉窗口标题
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 设置布局
		OnSetupLayoutRes();

		m_FunApd = new FunListItemAdapter(this.getApplicationContext());

		InitActivityControl();
		InitFunListItem();
		OnActivityCreated();
	}

	void InitActivityControl() {
		m_lbTitle = (TextView) findViewById(R.id.lbTitle);
		m_imgBack = (ImageView) findViewById(R.id.imgBack);
		// The layout must contain imgBack, because its listener is set without a null check;
		// lstFun and grdFun may each be absent.
		m_imgBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		m_lstFun = (ListView) findViewById(R.id.lstFun);
		if (m_lstFun != null) {
			m_lstFun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					// getItem returns null for positions outside the list, so such taps are
					// ignored.
					FunListItem item = (FunListItem) m_FunApd.getItem(pos);
					if (item != null)
						OnSelectFunItem(item);
				}
			});
		}

		m_grdFun = (GridView) findViewById(R.id.grdFun);
		if (m_grdFun != null) {
			m_grdFun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					FunListItem item = (FunListItem) m_FunApd.getItem(pos);
					if (item != null)
						OnSelectFunItem(item);
				}
			});
		}

		UpdateViewShow(m_bIsGridViewShow);
	}

	void UpdateViewShow(boolean isGridViewShow) {
		// The adapter's item layout flag follows the request even when the grid is missing. For
		// example, asking for the grid without grdFun shows the list filled with grid cells.
		m_bIsGridViewShow = isGridViewShow;
		m_FunApd.setupShowGridItem(m_bIsGridViewShow);
		if (m_bIsGridViewShow && m_grdFun != null) {
			if (m_lstFun != null) {
				// The hidden view's adapter is removed, so only the visible view observes the
				// shared adapter.
				m_lstFun.setAdapter(null);
				m_lstFun.setVisibility(View.GONE);
			}
			m_grdFun.setAdapter(m_FunApd);
			m_grdFun.setVisibility(View.VISIBLE);
		} else if (m_lstFun != null) {
			if (m_grdFun != null) {
				m_grdFun.setAdapter(null);
				m_grdFun.setVisibility(View.GONE);
			}
			m_lstFun.setAdapter(m_FunApd);
			m_lstFun.setVisibility(View.VISIBLE);
		}
	}

	void InitFunListItem() {
		m_FunApd.SetFunlistOperinterface(this);
		m_FunApd.notifyDataSetChanged();
	}

	public void OnNotifyDataChanged() {

	}
	
	protected void OnSetupLayoutRes() {

	}

	protected void OnActivityCreated() {

	}

	public void onClick(View v) {

	}

	public void OnSelectFunItem(FunListItem item) {

	}
}
