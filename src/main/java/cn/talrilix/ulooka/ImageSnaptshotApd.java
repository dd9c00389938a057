/*
 * Supplies Gallery views for snapshot images from one of two sources: a database cursor handed in
 * through SetupImageRecord, or, when m_appType equals APP_HDPRO, an in-memory list of BeanMediaRec
 * items (or AlarmRecItem items when m_bAlarmRec is set). When the list constructor gets a null
 * list, MakeCurrentSnapshotList fills it from the database for the selected camera. getCount,
 * getItem and getView all branch on the same app-type and alarm flags, so the list contents must
 * match the alarm flag or the casts fail. In zoom mode getView reads only from the cursor,
 * whatever the app type. deleteItem removes the record's database row and file, then reports the
 * position to a registered listener, leaving m_lstRecView itself untouched.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.CustomGallery.CustomImageView;
import cn.talrilix.sdk.tools.ScreenUtils;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.ImageTools;
import cn.talrilix.sdk.tools.SDCardTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSnaptshotApd extends BaseAdapter
{
	private Cursor m_csrRec = null;

	private int m_nImgWd = 0;
	private int m_nImgHi = 0;

	/**
	 * Camera id passed to the query in MakeCurrentSnapshotList; it stays -1 when only the
	 * one-argument constructor runs.
	 */
	private int m_nSelCamID = -1;

	private Context m_Context = null;

	public static final int APP_HDPRO = 1;
	public int m_appType = -1;
	boolean m_bZoom = false;

	public static final int SNAP_SECTION_MAX = 3;

	/**
	 * Holds the last row read by the cursor-based loaders and is overwritten on every such read,
	 * so it reflects whichever position was drawn most recently.
	 */
	public BeanMediaRec m_MediaRec = new BeanMediaRec();

	/**
	 * Elements are cast without checks: BeanMediaRec when m_bAlarmRec is false, AlarmRecItem when
	 * it is true.
	 */
	List<Object> m_lstRecView;

	private boolean m_bAlarmRec;

	private int m_nScreenW;

	public ImageSnaptshotApd(Context context)
	{
		this.m_Context = context;

		m_nScreenW = ScreenUtils.getScreenWidth(context);
	}

	public ImageSnaptshotApd(Context context,int nAppType, List<Object> imageList,boolean bZoom , boolean bAlarm,int nSelCam)
	{
		this(context);

		m_appType = nAppType;

		m_lstRecView = imageList;

		m_bZoom = bZoom;

		m_bAlarmRec = bAlarm;

		m_nSelCamID = nSelCam;

		// Only a null list triggers the database load; an empty list passed in is kept as is.
		if( imageList == null ) {
			MakeCurrentSnapshotList();
		}
	}


	void MakeCurrentSnapshotList()
	{
		// m_lstRecView is always replaced, with an empty list when the query returns null or no
		// rows, and the cursor is closed on both paths.
		Cursor csr = DBCamStore.getInstance(m_Context).SehCameraMediaRecord(0,m_nSelCamID);
		if ( csr == null || csr.getCount()<1 )
		{
			m_lstRecView = new ArrayList<Object>();
		}
		else
		{
			csr.moveToFirst();

			m_lstRecView = new ArrayList<Object>(csr.getCount());
			while (!csr.isAfterLast())
			{
				BeanMediaRec rec = BeanMediaRec.ReadMediaRecFromDB(csr);
				m_lstRecView.add(rec);
				csr.moveToNext();
			}
		}

		if (csr != null) csr.close();

	}

	public  List<Object> GetCurrentImageListobj()
	{
		return m_lstRecView;
	}

	public int GetMediaItemIndex(int nMediaID)
	{
		if ( m_lstRecView == null || m_lstRecView.size()==0 )
			return -1;

		// Ids below 1 never match a record, so they return -1 without scanning.
		if (nMediaID <1 )
			return -1;

		// Linear scan that returns the first match, so with duplicate ids the lowest index wins.
		for(int i=0;i<m_lstRecView.size();i++)
		{
			BeanMediaRec rec = (BeanMediaRec)m_lstRecView.get(i);
			if ( rec.getMDID() == nMediaID )
				return i;
		}

		return -1;

	}

	public void rebindImageDataSource(List<Object> imageList)
	{
		m_lstRecView = imageList;
	}

	public void SetupImageRecord(Cursor cursor,int nWd,int nHi,boolean bZoom)
	{
		this.m_csrRec = cursor;
		this.m_nImgHi = nHi;
		this.m_nImgWd = nWd;
		this.m_bZoom = bZoom;

		// Clears the last-read record so data from a previous cursor is not kept.
		m_MediaRec = new BeanMediaRec();
	}

	public void deleteItem(int position) {
		DBCamStore mStore = DBCamStore.getInstance(m_Context);
		// Alarm items only have their file removed; no database row is touched on this path.
		if(m_bAlarmRec){
			AlarmRecItem item = (AlarmRecItem) getItem(position);
			if (item != null) {
				String path = item.getAlarmPath();
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}
		else
		{
			//删除指定截图记录
			BeanMediaRec rec = (BeanMediaRec)getItem(position);
			// A record with id 0 is treated as empty and skipped; the database row is deleted
			// before the file.
			if ( rec != null && rec.getMDID() != 0 ) {
				mStore.DeleteMediaRec(rec.getMDID());
				File file = new File(rec.getMediaPath());
				if (file.exists()) {
					file.delete();
				}
			}
		}

		// The listener fires even when nothing was deleted, for example when getItem returned
		// null.
		if(m_listener != null){
			m_listener.onSnapshotDeleted(position);
		}
	}

	public int getValidAlarmImageCount(){
		int count = 0;

		for(int i =0; i<m_lstRecView.size(); i++){
			AlarmRecItem item = (AlarmRecItem)m_lstRecView.get(i);
			if (item != null) {
				// An item counts only if its image actually decodes, so missing or unreadable
				// files are excluded; every image is decoded on each call, so cost grows with list
				// size.
				Bitmap b = ImageTools.LoadSDCardImageToSize(item.getAlarmPath(), 0, 0);
				if(b!=null){
					count ++;
				}
			}
		}
		Log.i("Recycler", "Alarm image count:" + count);
		return count;
	}


	public void setOnSnapshotFileDeletedListener(OnSnapshotFileDeletedListener listener){
		this.m_listener = listener;
	}

	private OnSnapshotFileDeletedListener m_listener = null;

	public interface OnSnapshotFileDeletedListener{
		public void onSnapshotDeleted(int position);
	}

	@Override
	public int getCount()
	{
		if ( m_appType != APP_HDPRO )
		{
			if (m_csrRec == null)
				return 0;
			// In cursor mode a failed SD card check reports zero rows, hiding the whole gallery.
			if (!SDCardTool.ChkSDCardOK())
				return 0;
			int cnt = m_csrRec.getCount();
			if (cnt > 0)
				return cnt;
			else
				return 0;
		}
		else
		{
			if ( m_lstRecView == null || m_lstRecView.size()==0 )
				return 0;
			else
				return m_lstRecView.size();
		}
	}

	@Override
	public Object getItem(int position)
	{
		if ( m_appType != APP_HDPRO ) {
			if (m_csrRec == null)
				return null;
			if (m_csrRec.moveToPosition(position))
				return BeanMediaRec.ReadMediaRecFromDB(m_csrRec);
			else
				return null;
		}
		else
		{
			if ( m_lstRecView == null || m_lstRecView.size()==0 )
				return null;

			// positions past the end fall back to the first item
			int nPos = 0;
			// For example, with 5 items, position 7 keeps nPos at 0 and returns the first item.
			if ( position < m_lstRecView.size() )
				nPos = position;

			if(!m_bAlarmRec) {
				BeanMediaRec rec = (BeanMediaRec) m_lstRecView.get(nPos);
				// A record with id 0 is reported as null, as in cursor mode.
				if (rec.getMDID() != 0)
					return rec;
				else
					return null;
			}else{
				AlarmRecItem item = (AlarmRecItem) m_lstRecView.get(nPos);
				if (item != null)
					return item;
				else
					return null;
			}
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	Bitmap LoadImageFromDBCursor(int position, Cursor cursor, int iImgWd,int iImgHi)
	{
		if (cursor == null)
			return null;
		Bitmap bi = null;
		// A position the cursor cannot reach yields null, which callers show as the placeholder.
		if (cursor.moveToPosition(position))
		{
			m_MediaRec = BeanMediaRec.ReadMediaRecFromDB(cursor);
			// Side effect: a row whose image fails to load is deleted from the database, so
			// drawing a view can shrink the stored records.
			if ( m_MediaRec.getMDID() != 0 ) {
				bi = ImageTools.LoadSDCardImageToSize(
						m_MediaRec.getMediaPath(), iImgWd, iImgHi);
				// drop records whose image can no longer be loaded
				if (bi == null) {
					DBCamStore.getInstance(m_Context).DeleteMediaRec(
							m_MediaRec.getMDID());
				}
				return bi;
			}else {
				return null;
			
			}
		}
		else
			return bi;
	}

	/**
	 * Shows the live_snp drawable instead of a bitmap when the file is absent.
	 */
	private void loadImageWithPath(CustomImageView view, String path) {
		File file = new File(path);
		if(file.exists()){
			Bitmap bitmap = ImageTools.LoadSDCardImageToSize(path, 0, 0);
			view.setImageBitmap(bitmap);
		}else{
			view.setImageResource(R.drawable.live_snp);
		}
	}

	 private Bitmap loadImageFromBeanMedia(Object obj){
		BeanMediaRec rec = (BeanMediaRec)obj;
		if (rec == null)
			return null;
		// Unlike the other loaders, this goes through LoadCachedImage rather than
		// LoadSDCardImageToSize.
		Bitmap bitmap = ImageTools.LoadCachedImage(rec.getMediaPath(), 0, 0);
		return bitmap;
	}

	private void loadImageFromBeanMedia(CustomImageView view, Object obj){
		BeanMediaRec rec = (BeanMediaRec)obj;
		// A record with id 0 leaves the view unchanged.
		if(rec.getMDID() != 0){
			File file = new File(rec.getMediaPath());
			if(file.exists()){
				Bitmap bitmap = ImageTools.LoadSDCardImageToSize(rec.getMediaPath(), 0, 0);
				view.setImageBitmap(bitmap);
			}else{
				view.setImageResource(R.drawable.live_snp);
			}
		}
	}

	private void loadImageIntoViewFromDBCursor(ImageView iView, Cursor cursor, int nPos)
	{
		if (cursor == null)
			return;
		if (cursor.moveToPosition(nPos))
		{
			m_MediaRec = BeanMediaRec.ReadMediaRecFromDB(cursor);

			if ( m_MediaRec.getMDID() != 0 )
			{
				File f = new File(m_MediaRec.getMediaPath() );
				if ( f.exists() ) {
					Bitmap bi = ImageTools.LoadSDCardImageToSize(m_MediaRec.getMediaPath(),0, 0);
					iView.setImageBitmap(bi);
				}else{
					iView.setImageResource(R.drawable.live_snp);
				}
			}
		}

	}


	/*
	 * Adjustable image / Gallery.LayoutParams
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new view is built on every call and convertView is ignored; the image is fitted to
		// m_nImgWd by m_nImgHi, values that only SetupImageRecord sets.
		if (this.m_bZoom)
		{
			ImageView iv = new ImageView(m_Context);
			iv.setLayoutParams(new Gallery.LayoutParams(m_nImgWd, m_nImgHi));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
		

			Bitmap bi = LoadImageFromDBCursor(position, m_csrRec, m_nImgWd, m_nImgHi);

			Log.i("ImageScale", "getView....m_nImgWd:"+m_nImgWd+";  m_nImgHi:"+m_nImgHi);

			
			if (bi != null)
			{
				iv.setImageBitmap(bi);
			}
			else {

				iv.setImageResource(R.drawable.live_snp);
			}

			iv.setAdjustViewBounds(true);
			return iv;
		}
		else
		{

		    CustomImageView mView;

			Bitmap bi = null;
			// Cursor mode loads from m_csrRec; list mode goes through getItem, so its past-the-end
			// fallback and id-0 rule apply here too.
			if ( m_appType != APP_HDPRO ) {
				bi = LoadImageFromDBCursor(position, m_csrRec, 0, 0);
			} else {
				if(!m_bAlarmRec) {
					bi = loadImageFromBeanMedia(getItem(position));
				}else{
					AlarmRecItem item = (AlarmRecItem)getItem(position);
					if (item != null) {
						bi = ImageTools.LoadSDCardImageToSize(item.getAlarmPath(), 0, 0);
					}
				}
			}

			// A loaded bitmap sizes the view to its own dimensions; otherwise the placeholder uses
			// the screen width at 16:9, e.g. a width of 1080 gives 1080*9/16 = 607 after integer
			// division.
			if ( bi != null)
			{
				mView = new CustomImageView(m_Context, bi.getWidth(), bi.getHeight());
				mView.setLayoutParams(new Gallery.LayoutParams(-1, -1));
                mView.setImageBitmap(bi);
			}
			else
			{
				// placeholder sized to screen width at 16:9
				mView = new CustomImageView(m_Context, this.m_nScreenW, this.m_nScreenW*9/16);
				int nIDImage = R.drawable.live_snp;
				mView.setImageResource(nIDImage);
			}

			return mView;

	
		}

	}

}
