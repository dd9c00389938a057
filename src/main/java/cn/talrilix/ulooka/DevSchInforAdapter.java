/*
 * Renders one camera's schedule entries of a single type as list rows, each with an icon, a time
 * line, a schedule-and-action line, a text colour and an optional RGB swatch. getCount and getItem
 * fetch the list from the camera on every call through getSchItemListCurr. getView fills each row
 * from getSchItemMsgTime, getSchItemMsgSch (which ends with getSchItemPlugOper) and
 * getSchItemPlugOperColor. m_nSchType picks which list is read and which wording is used: 2 means
 * light wording, 1 means plug wording, 3 switches to clock-ring wording, and any other value asks
 * the camera's isDevLight. DoItemChanged triggers a redraw after the camera's list changes.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PDataSchItem;

import java.util.List;

public class DevSchInforAdapter extends BaseAdapter {

    private Context m_context = null;
    /**
     * getCount and getItem treat a null camera as an empty list.
     */
    private P2PCam m_Cam = null;

    /**
     * Passed to getSchItemListByType and compared with 1, 2 and 3 in isCurrLightMode and
     * getSchItemPlugOper.
     */
    private int m_nSchType = 0;
    public int[] m_arSchImg;
    public String[] m_arSchWeek;

    public DevSchInforAdapter(Context context, P2PCam cam, int nSchType){
        // getView indexes this with GetSchType() - 1, so schedule types 1 to 5 map in order to
        // timer, one-time, day, week and month icons.
        m_arSchImg = new int[5];
        m_arSchImg[0] = R.drawable.sch_timer;
        m_arSchImg[1] = R.drawable.sch_one;
        m_arSchImg[2] = R.drawable.sch_day;
        m_arSchImg[3] = R.drawable.sch_week;
        m_arSchImg[4] = R.drawable.sch_month;
        m_context = context;
        m_Cam = cam;
        m_nSchType = nSchType;

        // The index equals the bit position in a week mask: bit 0 is Sunday through bit 6
        // Saturday, as read in getSchItemMsgSch.
        m_arSchWeek = new String[7];
        m_arSchWeek[0] = context.getString(R.string.str_SchSunday);
        m_arSchWeek[1] = context.getString(R.string.str_SchMonday);
        m_arSchWeek[2] = context.getString(R.string.str_SchTuesday);
        m_arSchWeek[3] = context.getString(R.string.str_SchWednesday);
        m_arSchWeek[4] = context.getString(R.string.str_SchThursday);
        m_arSchWeek[5] = context.getString(R.string.str_SchFriday);
        m_arSchWeek[6] = context.getString(R.string.str_SchSaturday);
    }


    void DoItemChanged(){
        notifyDataSetChanged();
    }

    /**
     * Not cached, so the count and the items always reflect the camera's list at the moment of the
     * call.
     */
    public List<P2PDataSchItem> getSchItemListCurr(){
        return m_Cam.getSchItemListByType(m_nSchType);
    }

    @Override
    public int getCount() {
        if(m_Cam == null)
            return 0;
        return getSchItemListCurr().size();
    }

    @Override
    public Object getItem(int position) {
        if(m_Cam == null)
            return null;
        List<P2PDataSchItem> list = getSchItemListCurr();
        // Out-of-range positions give null, which getView renders as a blank row.
        if(position >= 0 && position < list.size())
            return list.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Splits seconds into hours, minutes and seconds; 3725 gives 1 h, 125 % 60 = 5 s after 2 min,
     * so "01:02:05". Hours are not wrapped at 24, so 90000 gives "25:00:00".
     */
    public String  MakeShowTimerString(int nDelay){
        int nHour = nDelay / 3600;
        int nMinita = (nDelay % 3600) / 60;
        int nSec = (nDelay % 3600) % 60;
        return String.format("%02d:%02d:%02d", nHour, nMinita, nSec);
    }

    /**
     * For timer entries SchMask holds the delay in seconds. A SchType outside 1 to 5 yields an
     * empty string.
     */
    public String getSchItemMsgTime(P2PDataSchItem item){
        String strMsg = "";
        switch (item.SchType){
            case 1: //Timer
                strMsg = String.format("%s / %s", MakeShowTimerString(item.SchMask), item.MakeSchTimeStringShow());
                break;
            case 2: //OneTimes
                strMsg = String.format("%s %s", item.MakeSchOnetimeDateShow(), item.MakeSchTimeStringShow());
                break;
            case 3: //Day
            case 4: //Week
            case 5: //Month
                strMsg = item.MakeSchTimeStringShow();
                break;
        }
        return  strMsg;
    }

    boolean isCurrLightMode(){
        if(m_nSchType == 2){
            return true;
        }else if(m_nSchType == 1){
            return false;
        }else{
            return m_Cam.isDevLight();
        }
    }

    /**
     * For the type-3 list the text shows the clock's action time and delay, its repeat count, and
     * a "[Disabled]" tag when SchOper is 0. Otherwise SchOper 0 selects the off label and any
     * other value the on label, with LED or plug wording chosen by isCurrLightMode.
     */
    String getSchItemPlugOper(P2PDataSchItem item){
        if(m_nSchType == 3){
            String strEnable = "";
            if(item.SchOper == 0)
                strEnable = String.format("[%s]", m_context.getString(R.string.str_Disabled));
            return String.format("%s:%d/%d, %s:%d %s",
                    m_context.getString(R.string.str_ClockRingTime), item.GetClockItemTimeAct(),
                    item.GetClockItemTimeDelay(),
                    m_context.getString(R.string.str_ClockRingRepeast), item.GetClockItemRepeat(),
                    strEnable);
        }

        if(isCurrLightMode()){
            if(item.SchOper == 0)
                return m_context.getString(R.string.str_LEDOFF);
            else
                return m_context.getString(R.string.str_LEDOn);
        }else{
            if(item.SchOper == 0)
                return m_context.getString(R.string.str_PlugOFF);
            else
                return m_context.getString(R.string.str_PlugOn);
        }
    }
    /**
     * Both text lines of a row share this colour: SchOper 0 gives the title colour, any other
     * value the active colour.
     */
    int getSchItemPlugOperColor(P2PDataSchItem item){
        if(item.SchOper == 0)
            return m_context.getResources().getColor(R.color.clr_text_title);
        return m_context.getResources().getColor(R.color.clr_text_active);
    }

    public String getSchItemMsgSch(P2PDataSchItem item){
        String strMsg = "";
        switch (item.SchType){
            case 1: //Timer
                strMsg = String.format("%s [%s]", m_context.getString(R.string.str_SchTimer), getSchItemPlugOper(item));
                break;
            case 2: //OneTimes
                strMsg = String.format("%s [%s]", m_context.getString(R.string.str_SchOneTimes), getSchItemPlugOper(item));
                break;
            case 3: //Day
                strMsg = String.format("%s [%s]", m_context.getString(R.string.str_SchDay), getSchItemPlugOper(item));
                break;
            case 4: //Week
                // Each set bit n of the low seven mask bits appends m_arSchWeek[n]; a mask of 34
                // (bits 1 and 5) lists the Monday then the Friday string.
                StringBuilder sbWeek = new StringBuilder(1024);
                sbWeek.append(m_context.getString(R.string.str_SchWeek));
                sbWeek.append(":");
                int num = 0;
                for(num = 0; num < 7; num ++){
                    int nTm = 1 << num;
                    if((item.SchMask & nTm) > 0){
                        sbWeek.append(" ");
                        sbWeek.append(m_arSchWeek[num]);
                    }
                }
                sbWeek.append(" [").append(getSchItemPlugOper(item)).append("]");
                strMsg = sbWeek.toString();
                break;
            case 5: //Month
                StringBuilder sbMonth = new StringBuilder(1024);
                sbMonth.append(m_context.getString(R.string.str_SchMonth));
                sbMonth.append(":");
                num = 0;
                // Bit n stands for day n + 1, printed two wide; a mask of 5 (bits 0 and 2) appends
                // " 1" and " 3". Only bits 0 to 30 are read.
                for(num = 0; num < 31; num ++){
                    int nTm = 1 << num;
                    if((item.SchMask & nTm) > 0){
                        sbMonth.append(" ");
                        sbMonth.append(String.format("%2d", num + 1));
                    }
                }
                sbMonth.append(" [").append(getSchItemPlugOper(item)).append("]");
                strMsg = sbMonth.toString();
                break;
        }
        return strMsg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row and does not use convertView, so no state carries over
        // between rows.
        View vwItem = LayoutInflater.from(m_context).inflate(R.layout.lstitem_schitem, null);
        ImageView imgLogo = (ImageView) vwItem.findViewById(R.id.imgLogo);
        TextView lbAdminName = (TextView) vwItem.findViewById(R.id.lbItemName);
        TextView lbItemDet = (TextView) vwItem.findViewById(R.id.lbItemDet);
        TextView lbRGBClr = (TextView) vwItem.findViewById(R.id.lbRGBClr);

        // The colour swatch appears only in light mode, and not when
        // m_devIPInfor.isDeviceES90PIR() reports true.
        if(isCurrLightMode() && (!m_Cam.m_devIPInfor.isDeviceES90PIR())){
            lbRGBClr.setVisibility(View.VISIBLE);
        }else{
            lbRGBClr.setVisibility(View.GONE);
        }

        P2PDataSchItem item = (P2PDataSchItem)getItem(position);
        if(item != null) {
            // Relies on GetSchType() being 1 to 5 so that the index stays within the five icons.
            imgLogo.setImageDrawable(m_context.getResources().getDrawable(m_arSchImg[item.GetSchType() - 1]));

            lbAdminName.setText(getSchItemMsgTime(item));
            lbItemDet.setText(getSchItemMsgSch(item));

            int nClr = getSchItemPlugOperColor(item);
            lbAdminName.setTextColor(nClr);
            lbItemDet.setTextColor(nClr);

            lbRGBClr.setBackgroundColor(item.GetRGBLedColor());

        }else{
            // A missing item clears the row and sets a white swatch.
            imgLogo.setImageDrawable(null);
            lbAdminName.setText("");
            lbItemDet.setText("");
            lbRGBClr.setBackgroundColor(Color.WHITE);
        }

        return vwItem;
    }
}
