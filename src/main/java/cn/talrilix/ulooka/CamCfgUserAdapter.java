/*
 * List adapter over a camera's valid user entries. Nothing is copied: the count and the rows are
 * read from m_Cam.m_UserInfor on every call, so the owner calls notifyDataSetChanged after
 * changing that data. Each row shows the user's group icon and the text "name  <group>".
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PDataUserItem;

public class CamCfgUserAdapter extends BaseAdapter
{
    private Context m_context = null;
    private P2PCam m_Cam = null;

    /**
     * Indexed by GetGroupSelIndex, so both arrays hold three entries for indexes 0 to 2, in the
     * same order.
     */
    public String[] m_arUserGroup;
    public int[] m_arGrpImg;

    public CamCfgUserAdapter(Context context,P2PCam Cam) {
        m_context = context;
        m_Cam = Cam;
        m_arUserGroup = new String[3];
        m_arUserGroup[0] = context.getString(R.string.str_admin);
        m_arUserGroup[1] = context.getString(R.string.str_operator);
        m_arUserGroup[2] = context.getString(R.string.str_guest);

        m_arGrpImg=new int[3];
        m_arGrpImg[0]=R.drawable.usr_admin;
        m_arGrpImg[1]=R.drawable.usr_oper;
        m_arGrpImg[2]=R.drawable.usr_guest;
    }
    void DoItemChanged()
    {
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Without a camera the list is empty, so getItem and getView are never asked for a row.
        if ( m_Cam == null )
            return 0;
        return m_Cam.m_UserInfor.GetValidUserCount();
    }

    @Override
    public Object getItem(int itemidx)
    {
        // A negative position returns null, and getView then shows an empty row.
        if (itemidx < 0)
            return null;
        return	m_Cam.m_UserInfor.GetValidUserItemByIDX(itemidx);
    }

    @Override
    public long getItemId(int idx)
    {
        return idx;
    }

    @Override
    public View getView(int itemidx, View listItemView, ViewGroup parent)
    {
        LayoutInflater listContainer = LayoutInflater.from(m_context);
        listItemView = listContainer.inflate(R.layout.lstitem_funitem, null);

        ImageView imgFun = (ImageView) listItemView.findViewById(R.id.imgLogo);
        TextView  txtName = (TextView) listItemView.findViewById(R.id.lbItemName);

        P2PDataUserItem camitem = (P2PDataUserItem)getItem(itemidx);
        if (camitem != null) {
            Drawable drFun = m_context.getResources().getDrawable( m_arGrpImg[camitem.GetGroupSelIndex()] );
            imgFun.setImageDrawable( drFun );
            // Example: a user named "user1" with group index 2 shows the guest icon and the text
            // "user1  <" followed by the guest string and ">".
            txtName.setText(String.format("%s  <%s>",camitem.User,m_arUserGroup[camitem.GetGroupSelIndex()]));
        }
        else {
            imgFun.setImageDrawable(null);
            txtName.setText("");
        }
        return listItemView;
    }
}
