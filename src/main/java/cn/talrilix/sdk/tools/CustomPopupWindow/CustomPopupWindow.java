/*
 * Builds one of three popup windows, chosen by an index passed to the constructor: a brightness
 * and contrast list, a list of wireless networks, or a full-screen calendar. The constructor
 * inflates the layout for that index and sizes the window. Callers then supply an adapter or
 * per-day marker data and call show, which places the window according to a type code. List item
 * taps and the calendar's close icon are reported back through two listener interfaces. The
 * calendar's last picked date is kept in fields that the date callbacks update.
 */
package cn.talrilix.sdk.tools.CustomPopupWindow;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talrilix.sdk.tools.CustomCalendarView.Calendar;
import cn.talrilix.sdk.tools.CustomCalendarView.CalendarLayout;
import cn.talrilix.sdk.tools.CustomCalendarView.CalendarView;
import cn.talrilix.sdk.tools.DateTimeTools;
import cn.talrilix.sdk.tools.ScreenUtils;
import cn.talrilix.ulooka.CamAPCnntTipActivity;
import cn.talrilix.ulooka.LiveBrightContrastAdapter;
import cn.talrilix.ulooka.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*****************************************************
 * 为APP定制的PopupWindow类
 ****************************************************/
public class CustomPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener,
        CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {

    /**
     * Window type codes. The value passed to the constructor is stored in mWinIndex and picks the
     * layout, the size, the adapter cast and the click handling.
     */
    private static final int POPWIN_LIVE_BRIGHT_CONTRAST = 1;
    private static final int POPWIN_WIFISETUP_LIST = 2;
    private static final int POPWIN_FILES_DATEPICKER = 3;

    private static boolean isMiUi;
    private Map<Integer, Integer> mMapColor;
    private View popwinView;
    public RelativeLayout mRootLay;
    private int popupGravity = Gravity.NO_GRAVITY;
    private PopwinLiveBtnClickListener mPopwinBtnClickListener;
    public PopwinListItemClickListener mPopwinListItemClickListener;
    public CustomWidthSelfAdaptedListView mList;
    private DateTimeTools mDateTimeTools;

    public DatePicker mDpTime = null;
    LiveBrightContrastAdapter mAdapterLiveBrtCst = null;
    CamAPCnntTipActivity.wifiListAdapter mAdapterWifiList = null;
    private final int[] mLocation = new int[2];
    private Rect mRect = new Rect();

    public static ImageView mLiveSnap, mLiveRec;
    public int mScreenWidth;
    private int mScreenHeight;

    private int mWinIndex, mRecWinIndex;
    Activity mAct;

    public static boolean isPopwinShown;
    /**
     * Base setup shared by every constructor. It loads no content view. Screen size is read once
     * here and used later by calculatePopwinLocation.
     */
    public CustomPopupWindow(Activity context)
    {
        super(context);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        mAct = (Activity)context;
        mScreenWidth = ScreenUtils.getScreenWidth(mAct);
        mScreenHeight = ScreenUtils.getScreenHeight(mAct);

        new ColorDrawable(0x30000000);
        // A non-null background is what lets setOutsideTouchable dismiss the window on touches
        // outside it on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());

    }


    /**
     * The index must be stored before init runs, because init picks the window size from mWinIndex
     * rather than from its argument.
     */
    public CustomPopupWindow(Activity context, int winIndex) {
        this(context);
        mWinIndex = winIndex;
        init(winIndex);
    }

    /********************************************************************************************************
     * 抽屉菜单构造函数, winIndex为内置的抽屉页对应的编号，winRecIndex为抽屉内容部分的录像窗口
     * @param context  调用该弹出窗口的activity上下文
     * @param winIndex 自定义抽屉的视图
     * @param winRecIndex  抽屉部分对应的录像段
     * *******************************************************************************************************/
    public CustomPopupWindow(Activity context, int winIndex, int winRecIndex) {
        this(context);
        mRecWinIndex = winRecIndex;
        mWinIndex = winIndex;
        init(winIndex);
    }

    /**
     * Needs a list-type window, since mList is created only for POPWIN_LIVE_BRIGHT_CONTRAST and
     * POPWIN_WIFISETUP_LIST. The adapter must be the class that matches the type, or the cast
     * throws ClassCastException. For other types no adapter is set, but the item listener is still
     * attached to mList.
     */
    public void setAdapter(BaseAdapter baseAdapter)
    {
        if(mWinIndex == POPWIN_LIVE_BRIGHT_CONTRAST)
        {
            mAdapterLiveBrtCst = (LiveBrightContrastAdapter)baseAdapter;
            mList.setAdapter(mAdapterLiveBrtCst);
        }
        else if(mWinIndex == POPWIN_WIFISETUP_LIST)
        {
            mAdapterWifiList = (CamAPCnntTipActivity.wifiListAdapter)baseAdapter;
            mList.setAdapter(mAdapterWifiList);
        }
        mList.setOnItemClickListener(this);
    }


    /****************************************************
     * 按窗口编号加载对应的布局
     * @param winIndex 标记是属于哪个抽屉菜单主窗口
     ***************************************************/
    private void init(int winIndex) {
        LayoutInflater inflater = LayoutInflater.from(mAct);

        switch (winIndex) {
            case POPWIN_LIVE_BRIGHT_CONTRAST:
                popwinView = inflater.inflate(R.layout.lay_popwin_list, null);

                setContentView(popwinView);
                mList = (CustomWidthSelfAdaptedListView) popwinView.findViewById(R.id.listview);
                break;
            case POPWIN_WIFISETUP_LIST:
                popwinView = inflater.inflate(R.layout.lay_popwin_wifilist, null);

                setContentView(popwinView);
                mList = (CustomWidthSelfAdaptedListView) popwinView.findViewById(R.id.listview);
                break;
            case POPWIN_FILES_DATEPICKER:
                popwinView = inflater.inflate(R.layout.lay_custom_calendarview, null);
                setContentView(popwinView);
                // mDateTimeTools must exist before initView runs, because initView uses it to
                // format the initial date label.
                mDateTimeTools = new DateTimeTools(mAct);
                initView(winIndex);
                break;

            default:
                break;
        }

        // The calendar fills the screen. List windows wrap their content, so
        // calculatePopwinLocation can measure their real size.
        if (mWinIndex == POPWIN_FILES_DATEPICKER) {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
    public ImageView mImgClose;
    private TextView mTextMonthDay;
    private TextView mTextCurrentDay;
    private int mYear;

    private CalendarLayout mCalendarLayout;
    public CalendarView mCalendarView;
    private int mMonth;
    private int mDay;


    /***********************************************************
     * Calendar日历控件初始化和交互部分
     * @param winIndex
     ***************************************************/
    private void initView(int winIndex) {
        if (winIndex == POPWIN_FILES_DATEPICKER) {
            // Runs while the window is being built, so the status bar style changes as soon as the
            // calendar window is constructed, not when it is shown.
            setStatusBarDarkMode();
            mRootLay = (RelativeLayout) popwinView.findViewById(R.id.layRootPopwin);
            mImgClose = (ImageView) popwinView.findViewById(R.id.imgClose);
            // The close icon is the only view wired to this class's onClick, which forwards the
            // stored date to the button listener.
            mImgClose.setOnClickListener(this);
            mCalendarLayout = (CalendarLayout) popwinView.findViewById(R.id.calendarLayout);
            mTextMonthDay = (TextView) popwinView.findViewById(R.id.tv_month_day);
            mCalendarView = (CalendarView) popwinView.findViewById(R.id.calendarView);
            mCalendarView.setOnDateSelectedListener(this);
            mCalendarView.setOnYearChangeListener(this);
            mCalendarView.setOnMonthChangeListener(this);
            // The date fields start at the calendar's current date, so a close tap before any
            // selection reports that date.
            mYear = mCalendarView.getCurYear();
            mMonth = mCalendarView.getCurMonth();
            mDay = mCalendarView.getCurDay();
            mTextCurrentDay = (TextView)popwinView.findViewById(R.id.tv_current_day);
            mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
            mTextMonthDay.setText(mDateTimeTools.formatDate(DateTimeTools.calendarToData(mYear, mMonth, mDay)));
            mTextMonthDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The year selector opens in both cases. The label switches to the bare year
                    // only when the calendar layout is expanded.
                    if (!mCalendarLayout.isExpand()) {
                        mCalendarView.showYearSelectLayout(mYear);
                        return;
                    }
                    mCalendarView.showYearSelectLayout(mYear);
                    mTextMonthDay.setText(String.valueOf(mYear));
                }
            });
            popwinView.findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCalendarView.scrollToCurrent();
                }
            });
        }
    }

    /***********************************************************
     * 日历控件的日期选择部分
     * @param calendar       各个日期
     * @param isClick         是否点击
     ****************************************************/
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // isClick is ignored, so every selection callback updates both the label and the date that
        // onClick passes on.
        mTextMonthDay.setText(mDateTimeTools.formatDate(DateTimeTools.calendarToData(calendar.getYear(), calendar.getMonth(), calendar.getDay())));
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
    }
    @Override
    public void onMonthChange(int year, int month) {
    }
    @Override
    public void onYearChange(int year) {
        // The label shows only the year here. The next date selection restores the full formatted
        // date.
        mTextMonthDay.setText(String.valueOf(year));
    }

    /**
     * index is the window type code, so one listener can serve both list windows.
     */
    public interface PopwinListItemClickListener {
        void onPopwinListItemClicked(int index, int position);
    }

    public interface PopwinLiveBtnClickListener {
        void onCalendarBtnClick(View view, int year, int month, int day);
    }

    /**
     * mapColor is keyed by day of month from 1 to allDays. Call this only on the calendar window,
     * because updateCalendarViewData reads mCalendarView.
     */
    public void setCurrMonthColorData(Map<Integer, Integer> mapColor, int allDays) {
        mMapColor = mapColor;
        updateCalendarViewData(allDays);
    }


    /*******************************************************************
     * 取消时间控件默认获得的焦点
     * @param numberPicker
     ***************************************************/
    private void clearNumberPickerFocus(NumberPicker numberPicker) {
        EditText edit = findEditText(numberPicker);
        edit.setFocusable(false);
        edit.setSelected(false);
    }

    /**
     * Searches only the direct children of the picker and returns the first EditText. Returns null
     * for a null picker or when no child is an EditText.
     */
    private EditText findEditText(NumberPicker np) {
        if (np != null) {
            for (int i = 0; i < np.getChildCount(); i++) {
                View view = np.getChildAt(i);
                if (view instanceof EditText)
                    return (EditText) view;
            }
        }
        return null;
    }

    /**
     * Markers always use the year and month from getCurYear and getCurMonth. Days missing from
     * mMapColor, or with a negative value, get no marker. Bit 16 takes priority over bit 17: for
     * example, 0x30000 takes the first color, 0x20000 takes the second, and 0x5 takes the third.
     */
    private void updateCalendarViewData(int allDays) {
        List<Calendar> scheme = new ArrayList<>();
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        int day;
        for (int i = 1; i <= allDays; i++) {
            Integer color = mMapColor.get(i);
            if (null != color && color >= 0) {
                day = i;
                // 按高16位的标志位选择标记颜色
                if (((color >> 16) & 0x1) > 0) {
                    scheme.add(getSchemeCalendar(year, month, day, 0xFFFCC6C6, ""));
                } else if (((color >> 16) & 0x2) > 0) {
                    scheme.add(getSchemeCalendar(year, month, day, 0xFFFFE8A0, ""));
                } else {
                    scheme.add(getSchemeCalendar(year, month, day, 0xFFE6E6E6, ""));
                }
            }
        }
        mCalendarView.setSchemeDate(scheme);
    }

    private Calendar getSchemeCalendar(int year, int month, int day, int color, String cordes) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(cordes);
        return calendar;
    }

    /**
     * 设置状态栏字体图标为深色
     *
     */
    protected void setStatusBarDarkMode() {
        // Probing already applies the style for types 2 and 3, so the calls below set the same
        // flags a second time. This has no further effect.
        int type = getStatusBarLightMode();

        if (type == 1) {
            setMIUIStatusBarDarkMode();
        }
        else if (type == 2)
        {
            setMeiZuDarkMode(mAct.getWindow(), true);
        }
        else if (type == 3)
            mAct.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    public static boolean setMeiZuDarkMode(Window window, boolean dark) {
        // From API 24 on, this returns false without touching the window, so the caller falls
        // through to the platform light status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return false;
        }

        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name on LayoutParams. If either is absent, the
                // exception is caught and false is returned, and the window attributes are left
                // unchanged.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // dark sets the flag bit and false clears it. All other bits in the flag word are
                // kept.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置 MIUI 状态栏字色为深色
     */
    private void setMIUIStatusBarDarkMode() {
        if (isMiUi) {
            Class<? extends Window> clazz = mAct.getWindow().getClass();
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

                // Passing the flag as both the value and the mask sets only that bit among the
                // window's extra flags.
                extraFlagField.invoke(mAct.getWindow(), darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断状态栏深色模式的设置方式
     *
     * @return 0：不支持；1：MIUI；2：魅族；3：6.0+
     */
    private int getStatusBarLightMode() {
        // The checks run in order and the first match wins. Below API 19 the result is 0 and
        // nothing changes. The vendor probe modifies the window when it succeeds, and the API 23
        // branch sets the light status bar flags before returning 3.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isMiUi) {
                result = 1;
            } else {
                if (setMeiZuDarkMode(mAct.getWindow(), true)) {
                    result = 2;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mAct.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    result = 3;
                }
            }
        }
        return result;
    }


    /**************************************************************************
     * Show popwinWindow relative to anchor view
     * @param anchor : target view
     * @param popwinType  : popup window type
     **************************************************************************/
    public void show(View anchor, int popwinType) {
        // popwinType comes from the caller and is not checked against mWinIndex. The calendar is
        // centred in the window, and the brightness list drops 10 pixels below the anchor.
        if(popwinType == POPWIN_FILES_DATEPICKER)
            showAtLocation(anchor, Gravity.CENTER, 0,0);
        else if(popwinType == POPWIN_LIVE_BRIGHT_CONTRAST)
        {
            showAsDropDown(anchor,0, 10);
        }
        else {
            // Other types, such as the network list, are placed at absolute screen coordinates
            // computed by calculatePopwinLocation.
            int[] pos = calculatePopwinLocation(anchor, popwinView, popwinType);
            int xPos = pos[0];
            int yPos = pos[1];

            showAtLocation(anchor, Gravity.TOP | Gravity.START, xPos, yPos);
        }
    }


    /**
     * Works in screen pixels and measures both views without constraints. Example: a 1080 by 1920
     * screen, an anchor top at 1500 with height 100, and a popup of 600 by 400. The space below is
     * 1920 - 1500 - 100 = 320, which is less than 400, so the popup goes above at x = 540 - 300 =
     * 240 and y = 1500 - 400 = 1100. Otherwise the popup sits just below the anchor.
     */
    private int[] calculatePopwinLocation(View anchor, View popupWin, int popupType) {
        int x, y;
        int[] location = new int[2];
        int[] pos1 = new int[2];
        anchor.getLocationOnScreen(pos1); //相对于屏幕位置

        anchor.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int anchorHeight = anchor.getMeasuredHeight();
        int anchorWidth = anchor.getMeasuredWidth();

        popupWin.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        int widthSpec = popupWin.getMeasuredWidth();
        int heightSpec = popupWin.getMeasuredHeight();

        boolean bPopupAbove = (mScreenHeight - pos1[1] - anchorHeight) < heightSpec;
        if(bPopupAbove){
            this.setAnimationStyle(R.style.AnimationUpPopup);
            x = (int) (mScreenWidth*0.5 - widthSpec*0.5);
            y = pos1[1] - heightSpec;
        }  else{
            this.setAnimationStyle(R.style.AnimationDownPopup);
            if(popupType == POPWIN_FILES_DATEPICKER)
            {
                x = (int) (mScreenWidth*0.5 - widthSpec*0.2);
                y = pos1[1] + anchorHeight + 10;
            }
            else
            {
                x = pos1[0];
                y = pos1[1] + anchorHeight;
            }
        }
        location[0] = x;
        location[1] = y;
        return location;
    }




    public void setLiveBtnClickListner(PopwinLiveBtnClickListener listner) {
        mPopwinBtnClickListener = listner;
    }


    /**
     * For list windows the popup is dismissed before the listener is called, and nothing happens
     * at all when no listener is set. Other window types only dismiss.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mWinIndex == POPWIN_LIVE_BRIGHT_CONTRAST ||mWinIndex == POPWIN_WIFISETUP_LIST) {
            if (mPopwinListItemClickListener != null) {
                dismiss();
                mPopwinListItemClickListener.onPopwinListItemClicked(mWinIndex, position);
            }
        }
        else
            dismiss();
    }
    @Override
    public void onClick(View v) {
        // Only the calendar window reports clicks, and only once a listener has been set with
        // setLiveBtnClickListner. The date passed is the last one stored by initView or
        // onDateSelected.
        if (mWinIndex == POPWIN_FILES_DATEPICKER && mPopwinBtnClickListener != null)
        {
            mPopwinBtnClickListener.onCalendarBtnClick(v, mYear, mMonth, mDay);
        }
    }

}
