package cn.talrilix.sdk.zxing;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the QR scanner: opens it on the preview surface and hands single preview
 * frames (YUV NV21) to a decode handler.
 */
public final class CameraManager {
    private static CameraManager s_Inst = null;

    private Camera m_Camera;
    private Camera.Size m_PreviewSize;
    private boolean m_bPreviewing;

    public static void init(Context ctx) {
        if (s_Inst == null)
            s_Inst = new CameraManager();
    }

    public static CameraManager get() {
        return s_Inst;
    }

    /** Opens the camera if needed, turns its picture to the activity's screen and starts the preview. */
    public void openDriver(SurfaceHolder holder, Activity act) throws Exception {
        if (m_Camera == null) {
            m_Camera = Camera.open();
            if (m_Camera == null)
                throw new IOException("no back camera");
        }
        m_Camera.setPreviewDisplay(holder);
        m_Camera.setDisplayOrientation(GetDisplayOrientation(act));
        Camera.Parameters params = m_Camera.getParameters();
        List<String> lstFocus = params.getSupportedFocusModes();
        if (lstFocus != null && lstFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            m_Camera.setParameters(params);
        }
        m_PreviewSize = m_Camera.getParameters().getPreviewSize();
        startPreview();
    }

    /** The back camera's mount angle less the screen's rotation. */
    static int GetDisplayOrientation(Activity act) {
        int nDegrees = 0;
        switch (act.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:  nDegrees = 90;  break;
            case Surface.ROTATION_180: nDegrees = 180; break;
            case Surface.ROTATION_270: nDegrees = 270; break;
        }
        // 90 is the usual mount of a back camera, used when the camera reports none.
        int nMount = 90;
        if (Camera.getNumberOfCameras() > 0) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            nMount = info.orientation;
        }
        return (nMount - nDegrees + 360) % 360;
    }

    public void closeDriver() {
        if (m_Camera != null) {
            stopPreview();
            m_Camera.release();
            m_Camera = null;
        }
    }

    public void startPreview() {
        if (m_Camera != null && !m_bPreviewing) {
            m_Camera.startPreview();
            m_bPreviewing = true;
        }
    }

    public void stopPreview() {
        if (m_Camera != null && m_bPreviewing) {
            m_Camera.setOneShotPreviewCallback(null);
            m_Camera.stopPreview();
            m_bPreviewing = false;
        }
    }

    /** The next preview frame goes to handler as message nWhat: obj the data, arg1/arg2 its width/height. */
    public void requestPreviewFrame(final Handler handler, final int nWhat) {
        if (m_Camera == null || !m_bPreviewing)
            return;
        m_Camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                handler.obtainMessage(nWhat, m_PreviewSize.width, m_PreviewSize.height, data).sendToTarget();
            }
        });
    }

    /**
     * The centred square of the frame that the viewfinder shows (5/8 of its shorter side); a
     * barcode is looked for only there.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int nWidth, int nHeight) {
        int nSide = Math.min(nWidth, nHeight) * 5 / 8;
        return new PlanarYUVLuminanceSource(data, nWidth, nHeight,
                (nWidth - nSide) / 2, (nHeight - nSide) / 2, nSide, nSide, false);
    }
}
