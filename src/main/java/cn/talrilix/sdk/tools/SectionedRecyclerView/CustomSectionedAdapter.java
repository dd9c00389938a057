/*
 * Feeds a sectioned RecyclerView with local media, alarm or camera SD-card recording entries, with
 * a header and a footer per section. In local mode the rows of a database cursor are read into
 * three week buckets, counting back from a reference date. In SD-card mode the camera's recording
 * file list is grouped into one bucket per calendar day, newest first. Both modes keep the buckets
 * in m_arrListRec, which the accessors, binders and delete methods index by section and item
 * position, so a constructor or reload method must build it before those are used. Item clicks are
 * mapped back to section and position through tags set at bind time and passed to an optional
 * listener, and a select mode lets rows be tagged and then deleted together.
 */
package cn.talrilix.sdk.tools.SectionedRecyclerView;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.ScreenUtils;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.DateTimeTools;
import cn.talrilix.sdk.tools.ImageTools;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.ulooka.R;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataRecFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Which of the two modes is used is fixed by m_bSDCardFile at construction; the type constants
 * below only switch between alarm and non-alarm layouts and record classes.
 */
public class CustomSectionedAdapter extends SectionedRecyclerViewAdapter<CustomHeaderViewHolder, CustomItemViewHolder, CustomFooterViewHolder> {
    public final static int BEAN_SNAPSHOT = 1;
    public final static int BEAN_RECORD = 2;
    public final static int BEAN_ALARM = 3;
    protected int[] colors = {0xfff44336, 0xff2196f3, 0xff009688, 0xff8bc34a, 0xffff9800};
    private boolean m_bSDCardFile = false;
    private RecyclerViewItemClickedListener m_Listener = null;
    protected Context m_Context = null;
    protected Cursor m_cursor = null;
    /**
     * One list per section: in local mode exactly WEEK_COUNT lists of BeanMediaRec or BeanAlamRec,
     * in SD-card mode one list of P2PDataRecFileItem per day; stays null only when an SD-card
     * adapter has no camera.
     */
    List[] m_arrListRec;
    boolean           m_bSelectMode;     // False: 普通模式，不选择文件     True:选择文件，准备删除
    private Date m_dtCurr;       // 截至 存储日期
    private int  m_nType;        // 相册类型（附录：BEAN_SNAPSHOT = 1;   快照图片  BEAN_RECORD = 2;   录像文件   BEAN_ALARM = 3;   报警图片）
    private int m_nScreenW;
    private String m_strCurrDevName = "";
    private P2PCam m_Cam;
    private boolean m_bHaveAlarmImage;
    public final static int WEEK_COUNT = 3;
    /**
     * Seconds in one day; the bucketing code multiplies it by 1000 to get milliseconds.
     */
    public final static int dayHours = 3600 * 24;
    /**
     * Holds the start of the last week bucket compared during loading; it is rewritten for every
     * record and section tried.
     */
    long   m_dtStart;

    /**
     * Sets only the context; the camera constructor chains here and then fills in the rest.
     */
    public CustomSectionedAdapter(Context con) {
        super();
        m_Context = con;
    }

    /**
     * Local mode: the cursor is read right away, and the header device name starts as the
     * all-cameras resource string until reloadDataWithDate replaces it.
     */
    public CustomSectionedAdapter(Context con, Cursor cursor, Date dtEnd, int nType) {
        super();
        m_Context = con;
        m_cursor = cursor;
        m_dtCurr = dtEnd;
        m_nType = nType;
        m_strCurrDevName = con.getString(R.string.str_Title_AllCam);
        Log.i("Recycler", "type:"+m_nType + "CustomSectionedAdapter:"+m_strCurrDevName);
        m_nScreenW = ScreenUtils.getScreenWidth(m_Context);
        initDataContainer();
        loadDataForEachSection();
    }

    /**
     * m_bSDCardFile and m_Cam must be set before initDataContainer, since that method picks the
     * mode and reads the camera's file list; m_nType stays 0 here, so items use the non-alarm
     * layout.
     */
    public CustomSectionedAdapter(Context con, P2PCam cam, boolean bSDCardFile) {
        this(con);
        m_nScreenW = ScreenUtils.getScreenWidth(m_Context);
        m_bSDCardFile = bSDCardFile;
        m_Cam       = cam;
        initDataContainer();
        loadDataForEachSection();
    }

    /**
     * Stays null until clearAlarmBitmapCache sizes it; while null, loadAlarmBitmapFromCache
     * decodes every image afresh instead of caching.
     */
    Bitmap         m_bmpCache[];


    /**
     * Recycles every cached bitmap, then allocates a new empty cache with WEEK_COUNT slots per
     * alarm record whose AlmID is nonzero; every stored element is cast to BeanAlamRec, so this
     * only fits alarm-type data.
     */
    private void clearAlarmBitmapCache() {
        if(m_arrListRec == null)
            return;
        if(m_bmpCache != null) {
            for (int i = 0; i < m_bmpCache.length; i++) {
                if(m_bmpCache[i] != null) {
                    if (!m_bmpCache[i].isRecycled())
                        m_bmpCache[i].recycle();
                    m_bmpCache[i] = null;
                }
            }
            m_bmpCache = null;
        }

        int nBMPTotal = 0;
        for(int i = 0; i < m_arrListRec.length; i++) {
            for(int j = 0; j < m_arrListRec[i].size(); j++) {
                BeanAlamRec rec = (BeanAlamRec)m_arrListRec[i].get(j);
                if(rec.getAlmID() != 0) {
                    nBMPTotal ++;
                }
            }
        }

        // For example, 4 counted records give 4 * 3 = 12 slots.
        m_bmpCache = new Bitmap[nBMPTotal * WEEK_COUNT];
        Log.i("Recycler", "Adapter...clearAlarmBitmapCache...m_bmpCache.count:"+m_bmpCache.length);
    }

    /**
     * Empties the existing week lists and refills them from the new cursor and reference date;
     * m_arrListRec must already exist, as clearDataContainer dereferences it.
     */
    public void reloadDataWithDate(String strCurrDevName, Cursor cursor, Date dtCurr) {
        m_strCurrDevName = strCurrDevName;
        m_cursor = cursor;
        m_dtCurr = dtCurr;
        clearDataContainer();
        loadDataForEachSection();
    }

    /**
     * Rebuilds the containers from scratch: in SD-card mode this regroups the new camera's file
     * list, in local mode it makes fresh week lists and re-reads m_cursor.
     */
    public void reloadDataWithCam(P2PCam cam) {
        m_Cam    = cam;
        initDataContainer();
        loadDataForEachSection();
    }

    /**
     * Inserts the item before the first entry with a smaller RecEnd, keeping the list in
     * descending RecEnd order; with [300, 200, 100], 250 lands at index 1, and an equal value such
     * as 100 goes after the existing 100.
     */
    void AddCameraSDCardFileToList(SDCardFileList fileList, P2PDataRecFileItem item) {
        long dtCTime = item.RecEnd;
        int i;
        for(i = 0; i < fileList.lstFile.size(); i ++) {
            P2PDataRecFileItem exist = (P2PDataRecFileItem)fileList.lstFile.get(i);
            if(dtCTime > exist.RecEnd)
            {
                fileList.lstFile.add(i, item);
                break;
            }
        }
        // Reached only when the loop ran to the end without inserting, meaning the item is the
        // oldest so far or the list was empty.
        if( i >= fileList.lstFile.size()) {
            fileList.lstFile.add(item);
        }
    }

    /**
     * Finds the bucket whose day matches the item's RecEnd date cut to midnight and inserts the
     * item in order there; a new day bucket is put at the front of lstDay.
     */
    void AddCameraSDCardDayToList(ArrayList lstDay, P2PDataRecFileItem item) {
        long dtCTime = item.RecEnd;
        Date dtRec   = DateTimeTools.TransCTimeIntToDate(false, dtCTime);
        Date curr    = DateTimeTools.TruncateTimeToZero(dtRec);
        int i;
        for(i = 0; i < lstDay.size(); i ++) {
            SDCardFileList fileList = (SDCardFileList)lstDay.get(i);
            if(DateTimeTools.isSameDay(fileList.CurrDay, curr)) {
                AddCameraSDCardFileToList(fileList, item);
                break;
            }
        }

        if(i >= lstDay.size()) {
            SDCardFileList fileList = new SDCardFileList(curr);
            AddCameraSDCardFileToList(fileList, item);
            lstDay.add(0, fileList);
        }

    }

    /**
     * In local mode it only creates WEEK_COUNT empty lists for loadDataForEachSection to fill; in
     * SD-card mode it builds the whole grouping here, and loadDataForEachSection does nothing.
     */
    private void initDataContainer() {
        if ( ! m_bSDCardFile ) {
            m_arrListRec = new List[WEEK_COUNT];
            for (int i = 0; i < m_arrListRec.length; i++)
                m_arrListRec[i] = new ArrayList();
        }
        else {
            // Without a camera m_arrListRec is left unchanged, which is null after construction,
            // so the section count and items stay empty.
            if(m_Cam == null)
                return ;
            ArrayList lstDay = new ArrayList();
            // Walks the camera's list from its last element to its first, so with unsorted input
            // the day buckets first appear in reverse order of first sight.
            for(int i = m_Cam.m_sdrecFileList.size() - 1; i >= 0 ; i -- ) {
                P2PDataRecFileItem item = m_Cam.m_sdrecFileList.get(i);
                if(item != null)
                    AddCameraSDCardDayToList(lstDay, item);
            }

            if(lstDay.size() > 0) {
                // List.sort needs API level 24; on older devices the buckets keep the insertion
                // order from AddCameraSDCardDayToList.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    lstDay.sort(new Comparator<SDCardFileList>() {
                        @Override
                        public int compare(SDCardFileList lhs, SDCardFileList rhs) {
                            // rhs before lhs gives descending days, so section 0 is the most
                            // recent day.
                            return rhs.CurrDay.compareTo(lhs.CurrDay);
                        }
                    });
                }

                // Each section shares the day bucket's own lstFile list, so clearing lstDay
                // afterwards leaves the sections intact.
                m_arrListRec = new List[lstDay.size()];
                for(int i = 0;  i < m_arrListRec.length; i ++) {
                    SDCardFileList fileList = (SDCardFileList)lstDay.get(i);
                    m_arrListRec[i] = fileList.lstFile;
                }
            }
            else {
                // With no files one empty section is kept, so the header can still show the camera
                // name.
                m_arrListRec = new List[1];
                m_arrListRec[0] = new ArrayList();
            }
            lstDay.clear();
        }
    }

    private void clearDataContainer() {
        for (int i = 0; i < m_arrListRec.length; i++)
            m_arrListRec[i].clear();
    }

    /**
     * Each cursor row is read as an alarm or media record by m_nType and added to the first week
     * whose start is at or before the record time; older records fall into the last week, and
     * within a week cursor order is kept.
     */
    private void loadDataForEachSection() {
        if( ! m_bSDCardFile ) {
            if (m_cursor != null && m_cursor.moveToFirst()) {
                // The reference date is cut to midnight so week starts fall on day boundaries.
                Date dtLast = DateTimeTools.makeDateWithNoTime(m_dtCurr);
                long ms2L = DateTimeTools.getMillis(dtLast);
                int nWeek = DateTimeTools.getDayOfWeek(dtLast);//计算date在一周是第几天
                while (!m_cursor.isAfterLast()) {
                    if (m_nType == BEAN_ALARM) {
                        BeanAlamRec rec = BeanAlamRec.ReadAlarmRecFromDB(m_cursor);
                        if (rec != null) {
                            long ms1 = DateTimeTools.getMillis(rec.getRecDate());
                            for (int i = 0; i < m_arrListRec.length; i++) {
                                // Week i starts (nWeek - 1) days before the reference midnight,
                                // minus i whole weeks; with nWeek = 3, weeks 0, 1 and 2 start 2, 9
                                // and 16 days back. The int products peak at 2 * 604800000, within
                                // int range.
                                m_dtStart = ms2L - (nWeek - 1) * dayHours * 1000 - i * dayHours * 7 * 1000;//第i周起始日期毫秒数
                                if (ms1 >= m_dtStart) {
                                    m_arrListRec[i].add(rec);
                                    break;
                                } else if (i == m_arrListRec.length - 1) {
                                    m_arrListRec[i].add(rec);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Same bucketing as the alarm branch, but using the media record's time.
                        BeanMediaRec rec = BeanMediaRec.ReadMediaRecFromDB(m_cursor);
                        if (rec != null) {
                            long ms1 = DateTimeTools.getMillis(rec.getRecTime());
                            for (int i = 0; i < m_arrListRec.length; i++) {
                                m_dtStart = ms2L - (nWeek - 1) * dayHours * 1000 - i * dayHours * 7 * 1000;//第i周起始日期毫秒数
                                if (ms1 >= m_dtStart) {
                                    m_arrListRec[i].add(rec);
                                    break;
                                } else if (i == m_arrListRec.length - 1) {
                                    m_arrListRec[i].add(rec);
                                    break;
                                }
                            }
                        }
                    }
                    // Advancing is outside the null checks, so rows that read as null are skipped
                    // rather than looping forever.
                    m_cursor.moveToNext();
                }
            }
        }
    }

    // -------------------------------------------------------
    // 录像文件，媒体文件，在这里传递事件
    // -------------------------------------------------------
    public interface RecyclerViewItemClickedListener {
        public void onRecyclerViewItemLongClicked(View view, int nSectionIndex, int nItemIndex);
        public void onRecyclerViewItemEditClicked(View view, int nSectionIndex, int nItemIndex);
        public void onRecycleViewItemClicked(View view, int nSectionIndex, int nItemIndex);
        /**
         * Raised by deleteAllMediaFiles and deleteSelected after they have removed files.
         */
        public void onAllFilesDeleted();
    }

    public void setRecycleViewItemEventListener(RecyclerViewItemClickedListener listener) {
        m_Listener = listener;
    }

    /**
     * Returns null for any out-of-range index; local mode bounds sections by WEEK_COUNT, SD-card
     * mode by the real day count and also needs a camera.
     */
    public Object getItem(int nSectionIndex, int nItemIndex) {
        if( m_arrListRec == null )
            return null;
        if( ! m_bSDCardFile ) {
            if ((nSectionIndex < 0) || (nSectionIndex >= WEEK_COUNT))
                return null;
            if ((nItemIndex < 0) || (nItemIndex >= m_arrListRec[nSectionIndex].size()))
                return null;
        } else {
            if(m_Cam == null)
                return null;
            if ((nSectionIndex < 0) || ((nSectionIndex >= m_arrListRec.length)))
                return null;
            if ((nItemIndex < 0) || (nItemIndex >= m_arrListRec[nSectionIndex].size()))
                return null;
        }

        return m_arrListRec[nSectionIndex].get(nItemIndex);
    }

    /**
     * Bounds by WEEK_COUNT in both modes, so in SD-card mode days past the third give null.
     */
    public List getSectionContainer(int nSectionIndex) {
        if(m_arrListRec == null)
            return null;
        if ((nSectionIndex < 0) || (nSectionIndex >= WEEK_COUNT))
            return null;
        return m_arrListRec[nSectionIndex];
    }

    @Override
    public int getItemCountForSection(final int section) {
        if (m_arrListRec == null) return 0;
        if ((section < 0) || (section >= m_arrListRec.length)) return 0;
        return m_arrListRec[section].size();
    }

    /**
     * Local mode always reports three sections, even when they are empty, so the week headers are
     * always drawn.
     */
    @Override
    public int getSectionCount() {
        if( ! m_bSDCardFile )
            return WEEK_COUNT;
        else {
            if(m_Cam == null)
                return 0;
            if(m_arrListRec == null)
                return 0;
            return m_arrListRec.length;
        }
    }

    /**
     * Every section gets a footer; its binder leaves it unchanged.
     */
    @Override
    protected boolean hasFooterInSection(final int section) {
        return true;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(m_Context);
    }

    @Override
    protected CustomHeaderViewHolder onCreateSectionHeaderViewHolder(final ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.lay_sectioned_recyclervier_header, parent, false);
        return new CustomHeaderViewHolder(m_Context, view, m_bSDCardFile, m_nType);
    }

    @Override
    protected CustomFooterViewHolder onCreateSectionFooterViewHolder(final ViewGroup parent, int viewType) {
        final View view = getLayoutInflater().inflate(R.layout.lay_sectioned_recyclerview_footer, parent, false);
        return new CustomFooterViewHolder(view);
    }

    @Override
    protected CustomItemViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        // Non-alarm items take clicks on the thumbnail and the more icon, alarm items on the whole
        // container; each listener reads the section and position tag set in onBindItemViewHolder
        // at click time, so the holder can be reused for any row.
        if( m_nType != BEAN_ALARM ) {
            final View view = getLayoutInflater().inflate(R.layout.lay_sectioned_recyclerview_item, parent, false);
            // The last argument, the adapter, is passed as null here and as this adapter only for
            // the alarm layout.
            final CustomItemViewHolder holder = new CustomItemViewHolder(m_Context, view, m_nScreenW, m_bSDCardFile, m_Cam, m_nType, null);
            final CustomItemViewHolder holderFinal = holder;
            holder.m_imgShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up on each click, so one set after the holders exist
                    // still receives events.
                    if (m_Listener != null) {
                        RecyclerItemTag tag = (RecyclerItemTag) holderFinal.m_imgShow.getTag();
                        m_Listener.onRecycleViewItemClicked(v, tag.section, tag.position);
                    }
                }
            });
            holder.m_imgShow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (m_Listener != null) {
                        RecyclerItemTag tag = (RecyclerItemTag) holderFinal.m_imgShow.getTag();
                        m_Listener.onRecyclerViewItemLongClicked(v, tag.section, tag.position);
                    }
                    return true;
                }
            });

            holder.m_imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m_Listener != null) {
                        RecyclerItemTag tag = (RecyclerItemTag) holderFinal.m_imgMore.getTag();
                        m_Listener.onRecyclerViewItemEditClicked(v, tag.section, tag.position);
                    }
                }
            });
            return holder;
        } else {
            final View view = getLayoutInflater().inflate(R.layout.lay_sectioned_recyclerview_item_alarm, parent, false);
            if(m_bmpCache != null) {
                Log.i("Recycler", "Adapter...onCreateItemViewHolder...m_bmpCache.length:"+m_bmpCache.length);
            }
            // Alarm holders get this adapter as their last argument, which
            // loadAlarmBitmapFromCache is public for.
            final CustomItemViewHolder holder = new CustomItemViewHolder(m_Context, view, m_nScreenW, m_bSDCardFile, m_Cam, m_nType, CustomSectionedAdapter.this);
            final CustomItemViewHolder holderFinal = holder;
            holder.m_ContainerAlm.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (m_Listener != null) {
                        // Alarm tags are stored under a resource key instead of the view's default
                        // tag.
                        RecyclerItemTag tag = (RecyclerItemTag) holderFinal.m_ContainerAlm.getTag(R.id.alarm_image_tag);
                        m_Listener.onRecyclerViewItemLongClicked(v, tag.section, tag.position);
                    }
                    return true;
                }
            });
            holder.m_ContainerAlm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(m_Listener != null) {
                        RecyclerItemTag tag = (RecyclerItemTag) holderFinal.m_ContainerAlm.getTag(R.id.alarm_image_tag);
                        BeanAlamRec rec = (BeanAlamRec)getItem(tag.section, tag.position);
                        // A plain click is forwarded only when the alarm record has an image; a
                        // long click is always forwarded.
                        if(rec != null && rec.isHaveAlarmImage()) {
                            m_Listener.onRecycleViewItemClicked(v, tag.section, tag.position);
                        }
                    }
                }
            });
            return holder;
        }
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CustomHeaderViewHolder holder, int section) {
        // Local headers are "this week" and "last week" labels for sections 0 and 1 followed by
        // the bracketed device name; section 2 shows only the bracketed name.
        String sTitle = "";
        if( ! m_bSDCardFile ) {
            sTitle = String.format("[%s]", m_strCurrDevName);
            if (section == 0)
                sTitle = m_Context.getString(R.string.str_Title_ThisWeek) + "\t" + sTitle;
            else if (section == 1)
                sTitle = m_Context.getString(R.string.str_Title_LastWeek) + "\t" + sTitle;
        } else {
            if(m_arrListRec == null)
                return ;
            if(m_Cam == null)
                return ;
            if ((section < 0) || (section >= m_arrListRec.length))
                return ;

            // Every item in a day bucket shares one date, so the first item is enough to title the
            // section with that day and the camera name.
            P2PDataRecFileItem item = (P2PDataRecFileItem)getItem(section, 0);
            if(item != null) {
                sTitle = DateTimeTools.formatDateBySystem(DateTimeTools.TruncateTimeToZero(DateTimeTools.TransCTimeIntToDate(false, item.RecEnd)), true);
                sTitle = String.format("%s\t[%s]" , sTitle, m_Cam.getCameraName());
            }
            else
                sTitle = String.format(" [%s]" , m_Cam.getCameraName());
        }
        holder.render(sTitle);
    }

    @Override
    protected void onBindSectionFooterViewHolder(CustomFooterViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(CustomItemViewHolder holder, int section, int position) {
        if( m_nType != BEAN_ALARM ) {
            // Tags are rewritten on every bind so a recycled holder reports its current section
            // and position.
            holder.m_imgShow.setTag(new RecyclerItemTag(section, position));
            holder.m_imgMore.setTag(new RecyclerItemTag(section, position));
            Object obj = m_arrListRec[section].get(position);
            holder.render(obj, m_bSelectMode);
        } else {
            holder.m_ContainerAlm.setTag(R.id.alarm_image_tag, new RecyclerItemTag(section, position));
            Object rec = m_arrListRec[section].get(position);
            holder.renderAlarmImage(rec, section, position);
        }

    }

    /**
     * Without a sized cache the image is decoded on each call; otherwise the slot index is weekNum
     * * WEEK_COUNT + section plus a shift chosen by uid. For weekNum 1, section 2, uid 1 and 4
     * items in section 0 that is 3 + 2 + 4 = 9.
     */
    public Bitmap loadAlarmBitmapFromCache(String sPath, int section, int uid, int weekNum) {
        if(m_arrListRec == null)
            return null;
        if(m_bmpCache == null) {
            Bitmap bmp = ImageTools.LoadSDCardImageToSize(sPath, 0, 0);
            return bmp;
        }

        int nPos = weekNum * WEEK_COUNT;
        nPos += section;

        if(uid == 1)
            nPos += m_arrListRec[0].size();
        else if(uid == 2)
            nPos += m_arrListRec[1].size() + section;

        // A cached bitmap is reused only if it has not been recycled; a recycled one is dropped
        // and decoded again.
        if(m_bmpCache[nPos] != null) {
            if( ! m_bmpCache[nPos].isRecycled() ) {
                return m_bmpCache[nPos];
            }
            m_bmpCache[nPos] = null;
        }
        // A failed decode leaves the slot null, so the caller gets null and the next call tries
        // again.
        if(ImageTools.LoadSDCardImageToSize(sPath, 0, 0) != null)
            m_bmpCache[nPos] = ImageTools.LoadSDCardImageToSize(sPath, 0, 0);
        else
            m_bmpCache[nPos] = null;
        return m_bmpCache[nPos];
    }



    // -------------------------------------------------------
    // 删除选择
    // -------------------------------------------------------
    public boolean isSelectMode() {
        return m_bSelectMode;
    }

    /**
     * Leaving select mode clears every selection tag so nothing stays marked for deletion; a
     * repeated call with the current mode does nothing.
     */
    public void    setSelectMode( Boolean bSelected) {
        if( bSelected == m_bSelectMode )
            return ;
        m_bSelectMode = bSelected;
        if(! m_bSelectMode)
            clearItemSelectTag();
    }

    /**
     * A tag of 0 means not selected; entries are cast to BeanMediaRec in local mode and to
     * P2PDataRecFileItem in SD-card mode.
     */
    public void clearItemSelectTag() {
        for(int i = 0 ; i < m_arrListRec.length; i ++) {
            for(int j = 0; j < m_arrListRec[i].size(); j ++) {
                if( ! m_bSDCardFile ) {
                    BeanMediaRec rec = (BeanMediaRec) m_arrListRec[i].get(j);
                    if (rec != null)
                        rec.tag = 0;
                } else {
                    P2PDataRecFileItem item = (P2PDataRecFileItem) m_arrListRec[i].get(j);
                    if (item != null)
                        item.tag = 0;
                }
            }
        }
    }

    /**
     * Returns -1 in local mode or with no data, otherwise the number of files with a positive tag.
     */
    public int getSDCardDelFilesCount() {
        if(! m_bSDCardFile)
            return -1;
        if(m_arrListRec == null)
            return -1;

        int cnt = 0;
        for(int i = 0 ; i < m_arrListRec.length; i ++) {
            for(int j = 0; j < m_arrListRec[i].size(); j ++) {
                P2PDataRecFileItem item = (P2PDataRecFileItem)m_arrListRec[i].get(j);
                if(item != null && item.tag > 0)
                    cnt ++;
            }
        }

        return cnt;
    }

    /**
     * Deletes only the camera's file named by the entry and returns the camera's result; the entry
     * stays in the adapter's lists.
     */
    public boolean deleteSpecifiedSDCardFiles(P2PCam cam, int nSectionIndex, int nItemIndex) {
        if(cam == null)
            return false;
        if( m_arrListRec == null )
            return false;

        if ((nSectionIndex >= 0) && (nSectionIndex < m_arrListRec.length) &&
                (nItemIndex >= 0) && (nItemIndex < m_arrListRec[nSectionIndex].size())) {

            P2PDataRecFileItem item = (P2PDataRecFileItem) m_arrListRec[nSectionIndex].get(nItemIndex);
            if (item != null)
                return cam.delSDCardrecFile(item.NamePath);
        }
        return false;
    }

    /**
     * Entries with MDID 0 are skipped; otherwise a running download is first stopped through the
     * camera found by CamID, then the database row, the media file and its thumbnail are removed.
     */
    public void deleteSpecifiedMediaFiles(DBCamStore camStore, BeanMediaRec rec) {
        if( rec.getMDID() == 0 )
            return ;

        if(rec.isDownloadRunning())  // 删除正在下载中的文件
        {
            P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamID(rec.getCamID());
            if(cam != null)
                cam.RemoveDownloadFile(rec.getCamName());
        }

        if( rec.getMDID() != 0 ) {
            camStore.DeleteMediaRec(rec.getMDID());

            File fMedia = new File(rec.getMediaPath());
            if (fMedia.exists()) {
                fMedia.delete();
            }

            // The thumbnail path is the media path with ".jpg" appended.
            File fMediaThumb = new File(rec.getMediaPath() + ".jpg");
            if (fMediaThumb.exists()) {
                fMediaThumb.delete();
            }
        }
    }

    /**
     * Out-of-range indexes are ignored; the entry is removed from storage but stays in the
     * in-memory lists.
     */
    public void deleteSpecifiedMediaFiles(int nSectionIndex, int nItemIndex) {
        if( m_arrListRec == null )
            return;

        if( (nSectionIndex >= 0) && ( nSectionIndex < m_arrListRec.length ) &&
                (nItemIndex >= 0) && (nItemIndex < m_arrListRec[nSectionIndex].size()) ) {

            DBCamStore camStore = DBCamStore.getInstance(m_Context);
            BeanMediaRec rec = (BeanMediaRec) m_arrListRec[nSectionIndex].get(nItemIndex);
            deleteSpecifiedMediaFiles (camStore, rec);
        }
    }

    /**
     * Deletes every record in the three week lists, then tells the listener; the lists themselves
     * are not emptied here.
     */
    public void deleteAllMediaFiles() {
        if( m_arrListRec == null )
            return;

        DBCamStore camStore = DBCamStore.getInstance(m_Context);
        for (int j = 0; j < WEEK_COUNT; j++ ) {
            for(int i = 0; i < m_arrListRec[j].size(); i ++) {
                BeanMediaRec rec = (BeanMediaRec) m_arrListRec[j].get(i);
                deleteSpecifiedMediaFiles(camStore, rec);
            }
        }

        if(m_Listener != null)
            m_Listener.onAllFilesDeleted();
    }

    /**
     * The flag selects which of the record's image files is built by SDCardTool and deleted if
     * present.
     */
    public void deleteAlarmRecImage(BeanAlamRec rec, int flag) {
        if(rec == null)
            return ;
        SDCardTool sdTool = new SDCardTool(m_Context);
        String sPath = sdTool.MakeCameraAlarmImgFile(rec.getUID(), rec.getAlmID(), rec.getAlmTime(), flag);
        File f = new File(sPath);
        if(f.exists()) {
            f.delete();

        }
    }

    /**
     * Works from the cursor rather than the week lists, so every alarm row it holds is deleted,
     * with its images for flags 0, 1 and 2 and its database row by AlmID.
     */
    public void deleteAllAlarmRec() {
        if(m_cursor == null)
            return ;
        DBCamStore camStore = DBCamStore.getInstance(m_Context);
        // Rewinds first since earlier reads may have left the cursor at its end.
        m_cursor.moveToFirst();
        while( ! m_cursor.isAfterLast() ) {
            BeanAlamRec rec = BeanAlamRec.ReadAlarmRecFromDB(m_cursor);
            if (rec != null) {
                deleteAlarmRecImage(rec, 0);
                deleteAlarmRecImage(rec, 1);
                deleteAlarmRecImage(rec, 2);
                camStore.DeleteAlarmRec(rec.getAlmID());
            }
            m_cursor.moveToNext();
        }
    }


    /**
     * Deletes only entries with a positive tag, and only while select mode is on.
     */
    public void deleteSelected(P2PCam cam) {
        if(m_arrListRec == null)
            return;
        if( ! m_bSelectMode )
            return;
        if( ! m_bSDCardFile ) {
            DBCamStore camStore = DBCamStore.getInstance(m_Context);
            for (int j = 0; j < WEEK_COUNT; j++) {
                for (int i = 0; i < m_arrListRec[j].size(); i++) {
                    BeanMediaRec rec = (BeanMediaRec) m_arrListRec[j].get(i);
                    // Records with MDID 0 can't be selected by SetItemSelect and are skipped.
                    if (rec.getMDID() == 0)
                        continue;
                    if (rec.tag > 0)
                        deleteSpecifiedMediaFiles(camStore, rec);
                }
            }
        }
        else {
            // An offline or missing camera ends the call before anything is deleted or the
            // listener is told.
            if(cam == null || ! cam.ISDeviceOnline())
                return ;
            for (int j = 0; j < m_arrListRec.length; j++) {
                for(int i = 0; i < m_arrListRec[j].size(); i ++) {
                    P2PDataRecFileItem item = (P2PDataRecFileItem) m_arrListRec[j].get(i);
                    if (item == null)
                        continue;
                    // The camera's result for each file is not checked; the listener is told
                    // afterwards either way.
                    if (item.tag > 0)
                        cam.delSDCardrecFile(item.NamePath);
                }
            }
        }

        if(m_Listener != null)
            m_Listener.onAllFilesDeleted();
    }

    /**
     * Toggles one entry's tag between 0 and 1 while in select mode and redraws the list;
     * out-of-range indexes are ignored.
     */
    public void SetItemSelect(View view, int nSectionIndex, int nItemIndex) {
        if(m_arrListRec == null)
            return;
        if( ! m_bSelectMode )
            return;

        if(! m_bSDCardFile ) {
            if ((nSectionIndex < 0) || (nSectionIndex >= WEEK_COUNT))
                return;
            if ((nItemIndex < 0) || (nItemIndex >= m_arrListRec[nSectionIndex].size()))
                return;

            BeanMediaRec rec = (BeanMediaRec) m_arrListRec[nSectionIndex].get(nItemIndex);
            // Local entries with MDID 0 never become selected.
            if (rec.getMDID() != 0) {
                if (rec.tag == 0)
                    rec.tag = 1;
                else
                    rec.tag = 0;

                notifyDataSetChanged();
            }
        } else {
            if ((nSectionIndex < 0) || (nSectionIndex >= m_arrListRec.length))
                return;
            if ((nItemIndex < 0) || (nItemIndex >= m_arrListRec[nSectionIndex].size()))
                return;
            P2PDataRecFileItem item = (P2PDataRecFileItem) m_arrListRec[nSectionIndex].get(nItemIndex);
            if (item != null) {
                if (item.tag == 0)
                    item.tag = 1;
                else
                    item.tag = 0;

                notifyDataSetChanged();
            }
        }
    }

    // -------------------------------------------------------
    // 位置信息TAG
    // -------------------------------------------------------
    class RecyclerItemTag {
        /**
         * Section and in-section position captured at bind time and read back by the click
         * listeners.
         */
        int section;
        int position;
        RecyclerItemTag(int s, int p) {
            section = s;
            position = p;
        }
    }

    /**
     * One day's bucket while the SD-card grouping is built: the day at midnight and its files in
     * descending RecEnd order.
     */
    class SDCardFileList {
        Date                  CurrDay;
        ArrayList             lstFile;

        SDCardFileList(Date day) {
            CurrDay = day;
            lstFile = new ArrayList();
        }
    }
}
