/*
 * Backs a small list with exactly two fixed rows, brightness then contrast, each built in initData
 * from a string and a drawable resource. getView inflates a row layout and fills its icon and
 * label from the entry at that position.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talrilix.sdk.tools.CustomPopupWindow.CustomObject;

import java.util.ArrayList;
import java.util.List;

public class LiveBrightContrastAdapter extends BaseAdapter {

	Context mContext;
	List<CustomObject> mList = null;

	public LiveBrightContrastAdapter(Context context)
	{
		this.mContext = context;
		initData();	
	}

	 private void initData() {

		 mList = new ArrayList<CustomObject>();
		 // The order of the adds fixes the positions: 0 is brightness and 1 is contrast.
		 CustomObject brightness = new CustomObject(this.mContext, R.string.str_Live_Popwin_Brightness, R.drawable.btn_brt);
		 CustomObject contrast = new CustomObject(this.mContext, R.string.str_Live_Popwin_Contrast, R.drawable.btn_cst);
		 mList.add(brightness);
	     mList.add(contrast);
		 
	    }

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// A position outside 0..1 throws IndexOutOfBoundsException from the list.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A fresh row is inflated on every call and convertView is not reused; with a null parent,
		// the layout params of the XML root are not applied.
		convertView = LayoutInflater.from(this.mContext).inflate(R.layout.lstitem_live_brt_cst, null);
		
		ImageView imgLogo = (ImageView)convertView.findViewById(R.id.imgLogo);
		TextView lbName = (TextView)convertView.findViewById(R.id.lbName);
				
		CustomObject item = (CustomObject)this.mList.get(position);
		imgLogo.setImageDrawable(item.getmDrawable());
		lbName.setText(item.getmTitle());
		
		return convertView;
	}
}
