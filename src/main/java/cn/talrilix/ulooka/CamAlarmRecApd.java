/*
 * Backs a list of alarm records read from a database Cursor, where each row shows a message, a
 * time, an unread marker and up to three alarm images stored as files. getView reads the record at
 * a position through getItem, which moves the shared cursor, and SetupAlarmRecImgShow wires each
 * image slot to its file and to tap and long-press handlers. Selection mode, switched by
 * SetSelectEnabled, keeps one int bitmask per row in m_bSeleced, which SetItemSelect, SelectAll,
 * image taps and DeleteSelected read or change. Deletions remove image files and database rows
 * through DBCamStore, and marking a record read updates both the database and the row's unread
 * marker.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.ImageTools;
import cn.talrilix.sdk.tools.SDCardTool;

import java.io.File;

//报警记录列表的Adapter
public class CamAlarmRecApd extends BaseAdapter 
{
 public interface OnAlarmImageClickedListener{
     void onAlarmImageClicked(boolean bSelectMode,String strFullPath);
 }
 	
 	/**
 	 * Receives the file path of a tapped image, but only when not in selection mode.
 	 */
 	private OnAlarmImageClickedListener m_ImageClickedListener=null;
 	private Cursor					m_csrRec=null;
 	private Context					m_Context=null;
 	private SDCardTool				m_sdcard=null;
    boolean							m_bSelectMode;
    /**
     * Allocated by SetSelectEnabled(true) with one entry per cursor row at that moment, and set to
     * null when selection mode ends.
     */
    int[]							m_bSeleced;
    //后三位保存图片的选择结果 如果111 表示三张图片都选上了
    //如果010 表示中间的图片被选上了
    Bitmap[]						m_bmpCache;
    
    public CamAlarmRecApd(Context contex){
    	super();
    	m_Context=contex;
    	m_sdcard=new SDCardTool(contex);
    }
    
    public boolean isSelectMode(){
    	return m_bSelectMode;
    }
    
 	/**
 	 * Replaces the cursor and recycles every cached bitmap before sizing a fresh cache at three
 	 * slots per record, so images cached for the old cursor are never returned for the new one. A
 	 * null or empty cursor gives a cache of length 0.
 	 */
 	public void SetupDBRecord(Cursor csr){
 		m_csrRec=csr;
 		if(m_bmpCache!=null){
 			for(int i=0;i<m_bmpCache.length;i++)
 			{
 				if(m_bmpCache[i]!=null){
 	 				if(!m_bmpCache[i].isRecycled())
 	 					m_bmpCache[i].recycle();
 	 				m_bmpCache[i]=null;
 				}
 			}
 			m_bmpCache=null;
 		}
 		m_bmpCache=new Bitmap[getCount()*3];		
 	}
    
    public void setOnAlarmImageClickedListener(OnAlarmImageClickedListener listener){
    	m_ImageClickedListener=listener;
    }
    
    @Override
    public int getCount() {
    	// A null cursor counts as an empty list.
    	if(m_csrRec==null)
    		return 0;
    	int nRecs;
    	nRecs=m_csrRec.getCount();
    	if(nRecs>0)
    		return nRecs;
    	else
    		return 0;
    }

    @Override
    public Object getItem(int position) {
    	if(m_csrRec==null)
    		return null;
		// Moving the cursor here changes the position seen by any other code using m_csrRec, such
		// as DeleteAllRecord. A position the cursor can't reach returns null.
		if(m_csrRec.moveToPosition(position))
		{
			return BeanAlamRec.ReadAlarmRecFromDB(m_csrRec);
		}
		return null;
    }

    @Override
    public long getItemId(int position) {
    	return position;
    }
    
    /**
     * Each record owns three consecutive cache slots, so record 4, image 2 maps to slot 4*3+2 =
     * 14. The cache must already have been sized by SetupDBRecord. A recycled bitmap is dropped
     * and reloaded from the file at 100 by 100.
     */
    Bitmap LoadImageFromDBCursor(int recPos,int imgPos,String imgFile){
    	int cachePos=recPos*3+imgPos;
    	if(m_bmpCache[cachePos]!=null){//先判断数组中是否缓冲着图片
    		if(!m_bmpCache[cachePos].isRecycled())
    			return m_bmpCache[cachePos];
    		else
    			m_bmpCache[cachePos]=null;
    	}
    	m_bmpCache[cachePos]=ImageTools.LoadSDCardImageToSize(imgFile, 100, 100);
		return m_bmpCache[cachePos];    	
    }
    
    /**
     * Carries what an image tap needs: the row view, the image path, the record, the row position,
     * the image index and the selection marker to update.
     */
    class AlarmImageTag{
    	View 			parent;
    	String 			pth;
    	BeanAlamRec 	rec;
    	int				RecPos;
    	int				ImgIdex;
    	ImageView		selImg;
    	AlarmImageTag(View parentView,String strFullPath,BeanAlamRec camRec,int nRecPos,int nImgIndex,ImageView imgSel){
    		parent=parentView;
    		pth=strFullPath;
    		rec=camRec;
    		RecPos=nRecPos;
    		ImgIdex=nImgIndex;
    		selImg=imgSel;
    	}
    }
    /**
     * Builds the image path from the record's UID, alarm ID, time and image index. When no file
     * exists, both the image and its selection marker are hidden, so a row shows only the slots
     * that have files.
     */
    void SetupAlarmRecImgShow(ImageView imgShow,ImageView imgSelect,BeanAlamRec camRec,int nImgIndex,int recPos,View parentView){
    	String filePath=m_sdcard.MakeCameraAlarmImgFile(camRec.getUID(), camRec.getAlmID(), camRec.getAlmTime(), nImgIndex);	
    	File imgFile=new File(filePath);
    	if(imgFile.exists()){	
    		//准备该报警图片点击后打开所用到的信息
    		AlarmImageTag imgTag=new AlarmImageTag(parentView, filePath, camRec, recPos, nImgIndex, imgSelect);
    		// Stored under a resource key so the listener can read it back from the view that
    		// fired, which matters because list rows are reused for other positions.
    		imgShow.setTag(R.id.alarm_image_tag,imgTag);    		
    		imgShow.setOnClickListener(new View.OnClickListener() {					
    			@Override
    			public void onClick(View v) {
    				AlarmImageTag tagV=(AlarmImageTag)v.getTag(R.id.alarm_image_tag);
    				if(m_bSelectMode){
    					// Ignores positions outside the selection array before indexing it.
    					if(tagV.RecPos<0||tagV.RecPos>=m_bSeleced.length) return;
    					// Toggles this image's bit. For example, with mask 1 and index 1, 1 & 2 is
    					// 0, so the bit is set and the mask becomes 3.
    					if((m_bSeleced[tagV.RecPos]&(1<<tagV.ImgIdex))>0){
    			    		m_bSeleced[tagV.RecPos]=m_bSeleced[tagV.RecPos]&(~(1<<tagV.ImgIdex));
    			    		tagV.selImg.setImageResource(R.drawable.sel_n);
    			       	}else{
    			    		m_bSeleced[tagV.RecPos]=m_bSeleced[tagV.RecPos]|(1<<tagV.ImgIdex);
    			    		tagV.selImg.setImageResource(R.drawable.sel_a);
    			       	}   					
    				}else{
    					// Outside selection mode, a tap first marks the record read and then
    					// passes the path to the listener.
    					SetAlarmRecordReaded(tagV.rec,tagV.parent);   					
    					if(m_ImageClickedListener!=null)
    						m_ImageClickedListener.onAlarmImageClicked(m_bSelectMode,tagV.pth);
    				}
    			}
    		});
    		//报警图片添加一个长按事件，长按时进入选择模式
    		imgShow.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					if(!m_bSelectMode){
						//通过控制CamAlarmView，设置为选择模式
						CamAlarmView almview=CamAlarmView.GetInstance();
						// Selection mode is entered only when this adapter was built with the
						// current alarm activity as its context; in every case the press is
						// consumed.
						if(almview!=m_Context)
							return true;
						almview.EnterSelectMode();
					}
					return true;
				}
			});
    		imgShow.setVisibility(View.VISIBLE);
    		// The marker is redrawn from the stored mask each time a row is bound, since the
    		// reused view may still show another row's state.
    		if(m_bSelectMode){
    			if(m_bSeleced!=null&&m_bSeleced.length>recPos&&
    					(m_bSeleced[recPos]&(1<<nImgIndex))>0)
    				imgSelect.setImageResource(R.drawable.sel_a);
    			else
    				imgSelect.setImageResource(R.drawable.sel_n);
    			imgSelect.setVisibility(View.VISIBLE);
    		}else{
    			imgSelect.setVisibility(View.GONE);
    		}
    	}else{
    		imgSelect.setVisibility(View.GONE);
    		imgShow.setVisibility(View.GONE);
    	}    	
    }
        
    //删除特定文件夹中的某个的报警照片
    public void DeleteAlarmRecordImg(BeanAlamRec camRec,int nImgIndex){
		// Uses the same path rule as SetupAlarmRecImgShow, so indexes 0 to 2 address the same
		// files a row displays.
		String filePath=m_sdcard.MakeCameraAlarmImgFile(camRec.getUID(), camRec.getAlmID(), camRec.getAlmTime(), nImgIndex);	
		File rfile=new File(filePath);
		if(rfile.exists())
			rfile.delete();
    }
    
    //判断是否存在报警图片,存在返回true
    public boolean HaveAlarmImageShow(BeanAlamRec camRec){
    	// Checks image indexes 0, 1 and 2 in order and stops at the first file that exists.
    	String filePath=m_sdcard.MakeCameraAlarmImgFile(camRec.getUID(), camRec.getAlmID(), camRec.getAlmTime(), 0);	
    	File imgFile=new File(filePath);
    	if(imgFile.exists())
    		return true;
    	filePath=m_sdcard.MakeCameraAlarmImgFile(camRec.getUID(), camRec.getAlmID(), camRec.getAlmTime(), 1);	
    	imgFile=new File(filePath);
    	if(imgFile.exists())
    		return true;
    	filePath=m_sdcard.MakeCameraAlarmImgFile(camRec.getUID(), camRec.getAlmID(), camRec.getAlmTime(), 2);	
    	imgFile=new File(filePath);
    	if(imgFile.exists())
    		return true;
    	return false;    	
    }
    
    
    //删除所有报警记录和所有的对应图片
    public void DeleteAllRecord(){
    	if(m_csrRec==null)
    		return;
    	DBCamStore  DB=DBCamStore.getInstance(m_Context);
    	// Walks every cursor row from the first, deleting the three image files and then the
    	// database record. The cursor is left after the last row.
    	m_csrRec.moveToFirst();
    	while(!m_csrRec.isAfterLast()){
    		BeanAlamRec currRec=BeanAlamRec.ReadAlarmRecFromDB(m_csrRec);
    		if(currRec!=null){
    			DeleteAlarmRecordImg(currRec, 0);
    			DeleteAlarmRecordImg(currRec, 1);
    			DeleteAlarmRecordImg(currRec, 2);
    			DB.DeleteAlarmRec(currRec.getAlmID());
    		}
    		m_csrRec.moveToNext();
    	}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View rowView = convertView;
		if (rowView == null) {
			// A recycled row is reused as it is, so each view in it is set again below for the new
			// position.
			rowView = View.inflate(m_Context, R.layout.listitem_alarmrec, null);
		}
		
		TextView lbMsg,lbAlmTime;
		ImageView imgAlmRec1,imgAlmRec2,imgAlmRec3,imgAlmSel1,imgAlmSel2,imgAlmSel3;
		ImageView imgNotRead;
		lbMsg=(TextView)rowView.findViewById(R.id.lbAlmMsg);
		lbAlmTime=(TextView)rowView.findViewById(R.id.lbAlmTime);
		imgAlmRec1=(ImageView)rowView.findViewById(R.id.imgAlmRec1);
		imgAlmRec2=(ImageView)rowView.findViewById(R.id.imgAlmRec2);
		imgAlmRec3=(ImageView)rowView.findViewById(R.id.imgAlmRec3);
		imgAlmSel1=(ImageView)rowView.findViewById(R.id.imgSel1);
		imgAlmSel2=(ImageView)rowView.findViewById(R.id.imgSel2);
		imgAlmSel3=(ImageView)rowView.findViewById(R.id.imgSel3);
		imgNotRead=(ImageView)rowView.findViewById(R.id.imgNotRead);
		BeanAlamRec rec=(BeanAlamRec)getItem(position);
		if(rec!=null){
			//依次显示 该报警记录下的所有报警图片
			SetupAlarmRecImgShow(imgAlmRec1, imgAlmSel1, rec, 0,position,rowView);
			SetupAlarmRecImgShow(imgAlmRec2, imgAlmSel2, rec, 1,position,rowView);
			SetupAlarmRecImgShow(imgAlmRec3, imgAlmSel3, rec, 2,position,rowView);
			lbAlmTime.setText(rec.getAlmTime());
			//在此处构造报警消息，为摄像头名字+ 消息内容，这样可以知道是那个摄像头发送报警信息了
			lbMsg.setText(rec.getCamName()+", "+rec.getAlmMsg());
			imgNotRead.setVisibility(rec.isNewRecord()?View.VISIBLE:View.GONE);
			if(rec.isNewRecord()){
				// The record is attached to the marker so the click handler can read it back. The
				// marker itself is passed as the parent, and findViewById still finds it because a
				// view matches its own id.
				imgNotRead.setTag(rec);
				imgNotRead.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						BeanAlamRec currRec=(BeanAlamRec) v.getTag();
						SetAlarmRecordReaded(currRec,v);
					}
				});
			}
		}else{
			lbMsg.setText("");
			lbAlmTime.setText("");
		}
		return rowView;
    }
    
    //选择其中的一项
    public void SetItemSelect(int position,View view){
    	if(!m_bSelectMode)
    		return;
    	// Positions outside the array sized when selection mode began are ignored.
    	if(position>=m_bSeleced.length)
    		return;
    	// A partial mask is cleared rather than completed: 0 becomes 7 (all three images), while
    	// anything else, such as 2, becomes 0.
    	if(m_bSeleced[position]==0){
       		m_bSeleced[position]=7;
    	}else{
    		m_bSeleced[position]=0;
    	}
    	ImageView imgSel1,imgSel2,imgSel3;
    	imgSel1=(ImageView)view.findViewById(R.id.imgSel1);
    	imgSel2=(ImageView)view.findViewById(R.id.imgSel2);
    	imgSel3=(ImageView)view.findViewById(R.id.imgSel3);
    	if(m_bSeleced[position]==0){
    		imgSel1.setImageResource(R.drawable.sel_n);
    		imgSel2.setImageResource(R.drawable.sel_n);
    		imgSel3.setImageResource(R.drawable.sel_n);
    	}else{
    		imgSel1.setImageResource(R.drawable.sel_a);
    		imgSel2.setImageResource(R.drawable.sel_a);
    		imgSel3.setImageResource(R.drawable.sel_a);
    	}	
    }
    //选择所有行的所有图片
    public void SelectAll(){
    	if(!m_bSelectMode)
    		return;
    	// Marks all three images of every row, then redraws so each marker shows as selected.
    	for(int i=0;i<m_bSeleced.length;i++){
    		m_bSeleced[i]=7;
    	}
    	notifyDataSetChanged();
    }
    
    //删除所选择的项
    public void DeleteSelected(){
    	if(!m_bSelectMode)
    		return;
    	DBCamStore		DB=DBCamStore.getInstance(m_Context);
    	// A full mask deletes the record. A partial mask deletes only the chosen image files and
    	// removes the record only when none of its three images remains. For example, mask 5
    	// deletes images 0 and 2, and if image 1 has no file the record is removed too.
    	for(int i=0;i<m_bSeleced.length;i++){
    		if(m_bSeleced[i]==0)
    			continue;
    		BeanAlamRec rec=(BeanAlamRec)getItem(i);
    		if(rec==null)
    			continue;
    		if((m_bSeleced[i]&1)>0){
    			DeleteAlarmRecordImg(rec, 0);
    		}
    		if((m_bSeleced[i]&2)>0){
    			DeleteAlarmRecordImg(rec, 1);
    		}
    		if((m_bSeleced[i]&4)>0){
    			DeleteAlarmRecordImg(rec, 2);
    		}    		
    		if(m_bSeleced[i]==7)
    			DB.DeleteAlarmRec(rec.getAlmID());
    		else{
    			if(!HaveAlarmImageShow(rec)){
    				DB.DeleteAlarmRec(rec.getAlmID());    				
    			}
    		}
    	}
    }
    
    public void SetSelectEnabled(boolean bEnabled){
    	// Returns early when the mode is unchanged, so an existing selection isn't reset. Enabling
    	// allocates one zeroed mask per current row, and both branches redraw the list.
    	if(m_bSelectMode==bEnabled)
    		return;
    	m_bSelectMode=bEnabled;
    	if(bEnabled){
    		int nCnt=getCount();
    		m_bSeleced=new int[nCnt];
    		for(int i=0;i<m_bSeleced.length;i++)
    			m_bSeleced[i]=0;
    		notifyDataSetChanged();
    	}else{
    		m_bSeleced=null;
    		notifyDataSetChanged();
    	}
    }
    
     //将所有报警信息更新为已读
    public void UpdateAllAlarmToRead(){
		DBCamStore  DB=DBCamStore.getInstance(m_Context);
    	DB.UpdateAllAlarmRecRead();
    }
    
    public boolean OnSelectRecord(int position,View view){
		BeanAlamRec rec=(BeanAlamRec)getItem(position);
		// Records that can't be read, or that carry alarm ID 0, are not marked and return false.
		if(rec==null||rec.getAlmID()==0)
			return false;
    	return SetAlarmRecordReaded(rec,view);   	
    }
    
    public boolean SetAlarmRecordReaded(BeanAlamRec rec,View parentView){
    	// Returns false without touching the database when the record is already read. Otherwise
    	// it flips the flag, writes the record and hides the unread marker found under parentView.
    	if(!rec.isNewRecord())
    		return false;
    	rec.SetRecordReaded(true);
		DBCamStore  DB=DBCamStore.getInstance(m_Context);
		DB.UpdateAlarmRecord(rec);	
		ImageView imgNotRead;
		imgNotRead=(ImageView)parentView.findViewById(R.id.imgNotRead);
		imgNotRead.setVisibility(View.GONE);
    	return true;
    }

}
