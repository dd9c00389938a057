/*
 * Builds the rows of the device list from the camera list held by the P2PCamMng singleton,
 * choosing a row layout by each device's type. getView looks up the item for a position and hands
 * it to the camera, sensor, power-switch or light builder; a null item gives the "add new" row.
 * Each builder inflates a new row, fills the name, UID and status text, and tags the tappable
 * views with the row position. The click listeners then look the device up again through getItem
 * and report it through CallP2PListItemEvent, which the owner must set for clicks to reach it.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.ScreenUtils;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

public class P2PCamListAdapter extends BaseAdapter {

    private Context m_context = null;

    private CamListActivity m_Parent = null;

    /**
     * Callbacks raised by row buttons; each one receives the device resolved from the tapped row's
     * position, which is null if that position is no longer in the list. The boolean results are
     * not read by this adapter.
     */
    public interface  P2PCam_ListItemEvent{
        boolean P2PCam_OnMoreBtnClick(P2PCam cam);

        boolean P2PDev_OnSwitchClick(P2PCam cam);

        boolean P2PDev_OnLampBtnClick(P2PCam cam);

        boolean P2PDev_OnLogoBtnClick(P2PCam cam);
    }

    /**
     * Listener for row button clicks; while it is null the click handlers do nothing.
     */
    public  P2PCam_ListItemEvent CallP2PListItemEvent = null;

    private SDCardTool m_sdCard;
    /**
     * Screen size read once in the constructor; the width sizes the preview image in large style.
     */
    public int m_nScreenW, m_nScreenH;

    /**
     * Chooses between the compact and large-preview row layouts for camera and light rows.
     */
    private boolean m_bLargePreviewStyle = false;

    /**
     * Calls notifyDataSetChanged so that visible rows are built again with the new layout.
     */
    public void setListLargePreviewStyle(boolean bLarge){
        m_bLargePreviewStyle = bLarge;
        notifyDataSetChanged();
    }

    public P2PCamListAdapter(Context context, CamListActivity parent) {
        m_context = context;
        m_Parent = parent;
        m_sdCard = new SDCardTool(m_context);
        m_nScreenW = ScreenUtils.getScreenWidth(m_context);
        m_nScreenH = ScreenUtils.getScreenHeight(m_context);
    }

    /**
     * Reads the size of the shared manager list on each call, so adding or removing devices there
     * shows up after the next refresh.
     */
    @Override
    public int getCount() {
        int nCount = P2PCamMng.GetInstance().m_lstCam.size();
        // With no devices the list still reports one row; getItem(0) then returns null and getView
        // shows the "add new" row.
        if( nCount == 0 )
            nCount = 1; // add a blank item for adding new camera dev
        return nCount;
    }

    /**
     * Returns null for any position outside the manager list, and getView treats that null as the
     * "add new" row.
     */
    @Override
    public Object getItem(int position) {
        P2PCamMng camMng = P2PCamMng.GetInstance();
        if( position < camMng.m_lstCam.size() && position >= 0 )
            return camMng.m_lstCam.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a camera row: name, UID and status text, a status colour from the online and wake-up
     * state, an optional lamp button, and the camera's cached or stored snapshot as the preview
     * image.
     */
    View getCameraView(final P2PCam cam, final int position, View convertView, ViewGroup parent) {
        View view = null;
        if( !m_bLargePreviewStyle )
            view = LayoutInflater.from(m_context).inflate(
                R.layout.lstitem_p2pcam, null);
        else
            view = LayoutInflater.from(m_context).inflate(
                R.layout.lstitem_p2pcam_largestyle, null);

        ImageView recLogo = (ImageView) view.findViewById(R.id.imgRecLogo);
        ImageView camEditBtn = (ImageView) view.findViewById(R.id.btnCamEdit);
        TextView textMotionDet = (TextView) view.findViewById(R.id.lbMoveDetLevel);
        TextView lbRecFile = (TextView) view.findViewById(R.id.lbRecFile);
        TextView lbItemStatus = (TextView) view.findViewById(R.id.lbItemStatus);

        // Each click listener reads the device position from these tags, not from the captured
        // cam, so a click resolves the device through getItem at click time.
        camEditBtn.setTag(position);
        recLogo.setTag(position);

        // Keeps the preview at a 16:9 ratio across the screen width; for example a width of 1080
        // gives 1080*9/16 = 607 by integer division.
        if( m_bLargePreviewStyle ){
            ViewGroup.LayoutParams imgLayoutParams = recLogo.getLayoutParams();
            imgLayoutParams.width = m_nScreenW;
            imgLayoutParams.height = m_nScreenW*9/16;

            recLogo.setLayoutParams(imgLayoutParams);
        }

        if( cam != null ){
            // The lamp button is made visible only for devices that support RGBW LEDs or for the
            // ES90 PIR model.
            if( cam.m_IRLedCfg.SupportLEDRGBW() || cam.m_devIPInfor.isDeviceES90PIR()) {
                ImageView camLampBtn = (ImageView) view.findViewById(R.id.btnCamLamp);
                camLampBtn.setVisibility(View.VISIBLE);
                camLampBtn.setTag(position);
                camLampBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unboxes the Integer tag set at bind time; a view whose tag was never set
                        // would fail here.
                        int nTag = (int)v.getTag();
                        P2PCam cam = (P2PCam)getItem(nTag);
                        if( CallP2PListItemEvent != null )
                            CallP2PListItemEvent.P2PDev_OnLampBtnClick(cam);
                    }
                });
            }

            // getCamInfor supplies the saved name and UID; the status text comes from the live
            // device object and may be replaced below by the sleep text.
            BeanCam beanCam = cam.getCamInfor();
            textMotionDet.setText(beanCam.getName());

            lbRecFile.setText(beanCam.getUID());

            lbItemStatus.setText(cam.getCamStatusMsg());

            // wake-up state 2 without a manual wake-up is shown as sleeping
            if( m_bLargePreviewStyle ) {
                ImageView m_imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
                ImageView m_imgKeyStu = (ImageView) view.findViewById(R.id.imgKeyStu);
                // Large style also changes the key icon, the edit button image and the play
                // overlay; in the sleeping case those views keep their layout defaults.
                if (cam.ISDeviceOnline()) {
                    if( cam.m_nWokenUpState != 2 || cam.m_bMWakeup ) {
                        m_imgKeyStu.setImageDrawable(m_context.getResources().getDrawable(R.drawable.key_bind));
                        lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_text_active));
                        camEditBtn.setImageDrawable(m_context.getResources().getDrawable(R.drawable.btn_adv));
                        m_imgPlay.setVisibility(View.VISIBLE);
                    }else{
                        m_imgKeyStu.setImageDrawable(m_context.getResources().getDrawable(R.drawable.key_bind));
                        lbItemStatus.setText(m_context.getString(R.string.str_Sleep));
                        lbItemStatus.setTextColor(0xFF00FF00);
                    }
                } else if (cam.ISDeviceSleeping()) {
                    m_imgKeyStu.setImageDrawable(m_context.getResources().getDrawable(R.drawable.key_bind));
                    lbItemStatus.setTextColor(0xFF00FF00);
                } else {
                    m_imgKeyStu.setImageDrawable(m_context.getResources().getDrawable(R.drawable.key_exp));
                    lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_Black));
                    camEditBtn.setImageDrawable(m_context.getResources().getDrawable(R.drawable.dev_list_refresh));
                    m_imgPlay.setVisibility(View.GONE);
                }
            }else{
                // Compact style only recolours the status text, and replaces it with the sleep
                // text under the same wake-up rule as above.
                if (cam.ISDeviceOnline()) {
                    if( cam.m_nWokenUpState != 2 || cam.m_bMWakeup )
                        lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_text_active));
                    else{
                        lbItemStatus.setText(m_context.getString(R.string.str_Sleep));
                        lbItemStatus.setTextColor(0xFF00FF00);
                    }
                } else if (cam.ISDeviceSleeping())
                    lbItemStatus.setTextColor(0xFF00FF00);
                else
                    lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_text_gray_l));
            }

            // The device's cached bitmap is used first; if there is none, the snapshot file named
            // by the UID is loaded into the device when it exists, so later rows reuse the cached
            // copy.
            Bitmap bmp = cam.GetCameraLogo();
            if( bmp == null ){
                String strFile = m_sdCard.GetCameraImageFilePath(cam.GetUID());
                if( SDCardTool.FileExists(strFile) ){
                    cam.UpdateCameraLogo(strFile);
                    bmp = cam.GetCameraLogo();
                }
            }
            // With no snapshot the image view keeps the picture from the layout.
            if( bmp != null ) {
                recLogo.setImageBitmap(bmp);
            }

            // The edit button opens the device menu through P2PCam_OnMoreBtnClick.
            camEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nTag = (int)v.getTag();
                    P2PCam cam = (P2PCam)getItem(nTag);
                    if( CallP2PListItemEvent != null )
                        CallP2PListItemEvent.P2PCam_OnMoreBtnClick(cam);
                }
            });
        }

        return view;
    }

    /**
     * Builds a sensor row whose switch image shows whether alarms are enabled and whose logo shows
     * the alarm state.
     */
    View getSensorView(final P2PCam cam, final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(m_context).inflate(
            R.layout.lstitem_sensor, null);

        ImageView recLogo = (ImageView) view.findViewById(R.id.imgRecLogo);
        ImageView camEditBtn = (ImageView) view.findViewById(R.id.btnSwitch);
        TextView textMotionDet = (TextView) view.findViewById(R.id.lbMoveDetLevel);
        TextView lbRecFile = (TextView) view.findViewById(R.id.lbRecFile);
        TextView lbItemStatus = (TextView) view.findViewById(R.id.lbItemStatus);

        camEditBtn.setTag(position);
        recLogo.setTag(position);

        // Default images apply when the device is offline or sleeping; only the online branch
        // replaces them.
        int nImageBtnSwhId = R.drawable.sel_off;
        int nImageLogoId = R.drawable.pir_offline;
        if( cam != null ) {
            BeanCam beanCam = cam.getCamInfor();
            textMotionDet.setText(beanCam.getName());
            lbRecFile.setText(beanCam.getUID());
            lbItemStatus.setText(cam.getCamStatusMsg());

            // Only an online sensor can have its switch turned on and its logo set to alarm (red
            // text) or normal (blue text).
            if (cam.ISDeviceOnline()) {
                camEditBtn.setEnabled(true);
                int swichon = cam.isAlarmEnabled() ? 1 : 0;
                if( swichon != 0 )
                    nImageBtnSwhId = R.drawable.sel_on;

                if( cam.isAlarmActived() ) {
                    lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_Red));
                    nImageLogoId = R.drawable.pir_alarm;
                }else {
                    lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_Blue));
                    nImageLogoId = R.drawable.pir_normal;
                }
            }else if( cam.ISDeviceSleeping() )
                lbItemStatus.setTextColor( 0xFF00FF00);
            else
                lbItemStatus.setTextColor( m_context.getResources().getColor(R.color.clr_Black));

            // Tapping the switch reports P2PDev_OnSwitchClick; the new alarm state is left to the
            // listener.
            camEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nTag = (int)v.getTag();
                    P2PCam cam = (P2PCam)getItem(nTag);
                    if( CallP2PListItemEvent != null )
                        CallP2PListItemEvent.P2PDev_OnSwitchClick(cam);
                }
            });

            recLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nTag = (int)v.getTag();
                    P2PCam cam = (P2PCam)getItem(nTag);
                    if( CallP2PListItemEvent != null )
                        CallP2PListItemEvent.P2PDev_OnLogoBtnClick(cam);
                }
            });

        }else {
            // With no device the switch stays disabled and shows the off image.
            camEditBtn.setEnabled(false);
        }

        camEditBtn.setImageResource( nImageBtnSwhId);
        recLogo.setImageResource( nImageLogoId);

        return view;
    }

    /**
     * Builds a power-switch row in the compact camera layout, with the logo image showing whether
     * the outlet is on.
     */
    View getPowerSwitchView(final P2PCam cam, final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(m_context).inflate(
            R.layout.lstitem_p2pcam, null);

        ImageView recLogo = (ImageView) view.findViewById(R.id.imgRecLogo);
        ImageView camEditBtn = (ImageView) view.findViewById(R.id.btnCamEdit);
        TextView textMotionDet = (TextView) view.findViewById(R.id.lbMoveDetLevel);
        TextView lbRecFile = (TextView) view.findViewById(R.id.lbRecFile);
        TextView lbItemStatus = (TextView) view.findViewById(R.id.lbItemStatus);

        camEditBtn.setTag(position);
        recLogo.setTag(position);

        // The offline icon stays unless the device is online; a sleeping switch is coloured like
        // an offline one.
        int nImageLogoId = R.drawable.swh_offline;
        if( cam != null ) {
            BeanCam beanCam = cam.getCamInfor();
            textMotionDet.setText(beanCam.getName());
            lbRecFile.setText(beanCam.getUID());
            lbItemStatus.setText(cam.getCamStatusMsg());

            if (cam.ISDeviceOnline()) {
                // Any non-zero IRLED_Opened value counts as on.
                if( cam.m_IRLedCfg.IRLED_Opened != 0 ) {
                    lbItemStatus.setTextColor(0xFF00FF00);
                    nImageLogoId = R.drawable.swh_on;
                }else{
                    lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_Blue));
                    nImageLogoId = R.drawable.swh_off;
                }
            }else {
                lbItemStatus.setTextColor( m_context.getResources().getColor(R.color.clr_Black));
            }

            // The right button opens the device menu and the logo reports a logo tap, as in the
            // light row.
            camEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nTag = (int)v.getTag();
                    P2PCam cam = (P2PCam)getItem(nTag);
                    if( CallP2PListItemEvent != null )
                        CallP2PListItemEvent.P2PCam_OnMoreBtnClick(cam);
                }
            });

            recLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nTag = (int)v.getTag();
                    P2PCam cam = (P2PCam)getItem(nTag);
                    if( CallP2PListItemEvent != null )
                        CallP2PListItemEvent.P2PDev_OnLogoBtnClick(cam);
                }
            });
        }

        recLogo.setImageResource( nImageLogoId);

        return view;
    }

    /**
     * Builds a light row; unlike the power-switch row it follows the large-preview setting, but it
     * does not resize the preview image.
     */
    View getLightView(final P2PCam cam, final int position, View convertView, ViewGroup parent) {
        View view;
        if( !m_bLargePreviewStyle ) {
            view = LayoutInflater.from(m_context).inflate(
                R.layout.lstitem_p2pcam, null);
        }else{
            view = LayoutInflater.from(m_context).inflate(
                    R.layout.lstitem_p2pcam_largestyle, null);
        }

        ImageView recLogo = (ImageView) view.findViewById(R.id.imgRecLogo);
        ImageView camEditBtn = (ImageView) view.findViewById(R.id.btnCamEdit);
        TextView textMotionDet = (TextView) view.findViewById(R.id.lbMoveDetLevel);
        TextView lbRecFile = (TextView) view.findViewById(R.id.lbRecFile);
        TextView lbItemStatus = (TextView) view.findViewById(R.id.lbItemStatus);

        camEditBtn.setTag(position);
        recLogo.setTag(position);

        int nImageLogoId = R.drawable.light_offline;
        if( cam != null ) {
            BeanCam beanCam = cam.getCamInfor();
            textMotionDet.setText(beanCam.getName());
            lbRecFile.setText(beanCam.getUID());
            lbItemStatus.setText(cam.getCamStatusMsg());

            if (cam.ISDeviceOnline()) {
                // Any non-zero IRLED_Opened value counts as lit and selects the "on" image and
                // colour.
                if( cam.m_IRLedCfg.IRLED_Opened != 0 ) {
                    lbItemStatus.setTextColor(0xFF00FF00);
                    nImageLogoId = R.drawable.light_on;
                }else{
                    lbItemStatus.setTextColor(m_context.getResources().getColor(R.color.clr_Blue));
                    nImageLogoId = R.drawable.light_off;
                }
            }else {
                lbItemStatus.setTextColor( m_context.getResources().getColor(R.color.clr_Black));
            }

            camEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nTag = (int)v.getTag();
                    P2PCam cam = (P2PCam)getItem(nTag);
                    if( CallP2PListItemEvent != null )
                        CallP2PListItemEvent.P2PCam_OnMoreBtnClick(cam);
                }
            });

            recLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nTag = (int)v.getTag();
                    P2PCam cam = (P2PCam)getItem(nTag);
                    if( CallP2PListItemEvent != null )
                        CallP2PListItemEvent.P2PDev_OnLogoBtnClick(cam);
                }
            });
        }

        recLogo.setImageResource( nImageLogoId);

        return view;
    }

    /**
     * Inflates the placeholder row with no data or listeners; it is shown for any position where
     * getItem returns null.
     */
    View getAddNewCameraView(View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(m_context).inflate(
                R.layout.lstitem_p2pcam_addnew, null);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The type codes below pick the row builder; any type other than 2, 4 or 5 is drawn as a
        // camera.
        P2PCam cam = (P2PCam)getItem(position);

        if( cam != null ){
            int type = cam.GetDevType();
            if( type == 2 ) // sensor
                return getSensorView(cam, position, convertView, parent);
            else if ( type == 4 ) // power switch
                return getPowerSwitchView(cam, position, convertView, parent);
            else if ( type == 5 ) // light
                return getLightView(cam, position, convertView, parent);
            else
                return getCameraView(cam, position, convertView, parent);
        }else{
            return getAddNewCameraView(convertView, parent);
        }
    }
}
