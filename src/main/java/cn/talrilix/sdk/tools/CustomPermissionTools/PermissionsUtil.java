package cn.talrilix.sdk.tools.CustomPermissionTools;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and answers through a PermissionListener, so the calling activity
 * needs no onRequestPermissionsResult of its own.
 */
public class PermissionsUtil {
    static final String TAG = "PermissionsUtil";
    static final int REQ_PERMISSIONS = 0x51;

    /**
     * When all are granted already, permissionGranted is called at once. Otherwise an invisible
     * fragment is added to the activity, asks for them, hands the answer to the listener
     * (permissionDenied gets only the refused ones) and removes itself.
     */
    public static void requestPermission(Activity act, PermissionListener listener, String... perms) {
        boolean bAllGranted = true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(act, perm) != PackageManager.PERMISSION_GRANTED)
                bAllGranted = false;
        }
        if (bAllGranted) {
            listener.permissionGranted(perms);
            return;
        }
        RequestFragment frag = new RequestFragment();
        frag.m_Listener = listener;
        frag.m_Perms = perms;
        act.getFragmentManager().beginTransaction().add(frag, TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        PermissionListener m_Listener;
        String[] m_Perms;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept over a configuration change, so the answer still finds the listener.
            setRetainInstance(true);
            requestPermissions(m_Perms, REQ_PERMISSIONS);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQ_PERMISSIONS)
                return;
            List<String> lstDenied = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    lstDenied.add(permissions[i]);
            }
            // An empty answer means the request was cancelled: all count as refused.
            if (permissions.length == 0)
                m_Listener.permissionDenied(m_Perms);
            else if (lstDenied.isEmpty())
                m_Listener.permissionGranted(permissions);
            else
                m_Listener.permissionDenied(lstDenied.toArray(new String[0]));
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
