/*
 * Lists the cloud service keys held by one camera, one row per key. The row count comes from the
 * camera's KeyCount and the rows from its key list, so KeyCount must not exceed the number of keys
 * in that list. Each row shows the key's plan text and masked key, plus an icon, text and colour
 * for its status, and start and end times unless the app settings hide them.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PDataCloudKeyInfor;

public class P2PCloudKeyListApd extends BaseAdapter {

    private Context m_context = null;
    P2PCam m_Cam;

    /**
     * Holds the camera itself, so after its key data changes a notifyDataSetChanged call shows the
     * current keys.
     */
    public P2PCloudKeyListApd(Context context, P2PCam cam) {
        m_context = context;
        m_Cam = cam;
    }

    @Override
    public int getCount() {
        // Rows come from KeyCount rather than the list size; both must be set before the list is
        // drawn.
        return m_Cam.m_CloudInfor.KeyCount;
    }

    @Override
    public Object getItem(int position) {
        // The bounds check uses KeyCount, so a list shorter than KeyCount would fail inside get().
        if( position >= 0 && position < m_Cam.m_CloudInfor.KeyCount )
            return m_Cam.m_lstCloudKey.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps the key type parsed from the key string to a plan description string resource; any type
     * not listed falls back to the invalid-key text.
     */
    public String GetKeyTypeInfor( String key){
        int nKType = P2PDataCloudKeyInfor.getKeyType(key);
        int nKeyTypeStringId = R.string.str_use_cloud_invalid_key;
        switch (nKType){
            case 2:
                nKeyTypeStringId = R.string.str_use_cloud_key_day30mv;
                break;
            case 0:
                nKeyTypeStringId = R.string.str_use_cloud_key_day7mv;
                break;
            case 1:
                nKeyTypeStringId = R.string.str_use_cloud_key_day7all;
                break;
            case 3:
                nKeyTypeStringId = R.string.str_use_cloud_key_day30all;
                break;
        }

        return m_context.getString(nKeyTypeStringId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call.
        View view = LayoutInflater.from(m_context).inflate(
                R.layout.lstitem_cloudkey, null);

        ImageView recLogo = (ImageView) view.findViewById(R.id.imgKeyStu);
        TextView textMotionDet = (TextView) view.findViewById(R.id.lbKeyName);
        TextView lbItemStatus = (TextView) view.findViewById(R.id.lbKeyStatus);

        P2PDataCloudKeyInfor ckey = (P2PDataCloudKeyInfor)getItem(position);

        if( ckey != null ) {
            // The name line joins the plan description with the masked form of the key, for
            // example "plan text, masked key".
            String strKeyMv = String.format("%s, %s", GetKeyTypeInfor(ckey.Key), ckey.GetKeyMaskShow());
            textMotionDet.setText(strKeyMv);

            int nImageLogoId = R.drawable.key_bind;
            String strKeyStatue = "";

            // Status 0 and 1 share the bound icon and colour and differ only in text; any unknown
            // status keeps empty text and shows the expired icon with the colour left from the
            // layout.
            switch (ckey.Status) {
                case 0: // unused
                    nImageLogoId = R.drawable.key_bind;
                    strKeyStatue = m_context.getString(R.string.str_use_cloud_keyunused);
                    lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_cloud_key_bind));
                    break;
                case 1: // bound
                    nImageLogoId = R.drawable.key_bind;
                    strKeyStatue = m_context.getString(R.string.str_use_cloud_keybind);
                    lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_cloud_key_bind));
                    break;
                case 2: { // in use
                    nImageLogoId = R.drawable.key_used;
                    // When the app settings hide cloud service times, only the status word is
                    // shown; otherwise the start and end times are added as "status, start-end".
                    if( AppCustomize.getInstance(m_context).shouldCloudServicesTimeHidden() )
                        strKeyStatue = String.format("%s", m_context.getString(R.string.str_use_cloud_keyinuse) );
                    else
                        strKeyStatue = String.format("%s, %s-%s", m_context.getString(R.string.str_use_cloud_keyinuse),
                                ckey.GetKeyStartTime(), ckey.GetKeyEndTime());

                    lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_Blue));
                }
                break;
                case 3: { // expired
                    nImageLogoId = R.drawable.key_exp;
                    if( AppCustomize.getInstance(m_context).shouldCloudServicesTimeHidden() )
                        strKeyStatue = String.format("%s", m_context.getString(R.string.str_use_cloud_keyexp) );
                    else
                        strKeyStatue = String.format("%s, %s-%s", m_context.getString(R.string.str_use_cloud_keyexp),
                            ckey.GetKeyStartTime(), ckey.GetKeyEndTime());

                    lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_cloud_key_exp));
                }
                break;
                default:
                    nImageLogoId = R.drawable.key_exp;
                    break;
            }

            lbItemStatus.setText(strKeyStatue);

            recLogo.setImageResource(nImageLogoId);
        }

        return view;
    }
}
