/*
 * Drives the scan loop between the main thread and its own decode thread. The constructor sets the
 * reader's hints, starts the thread, and asks the camera for one frame for the decode handler,
 * which expects the bytes in obj and the width and height in arg1 and arg2. decode posts success
 * or failure back to this main-looper handler, which either hands the result to the activity or
 * asks for the next frame. m_bRunning gates that side, so replies after a success or after
 * quitSynchronously do nothing.
 */
package cn.talrilix.ulooka;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

import cn.talrilix.sdk.zxing.CameraManager;
import cn.talrilix.sdk.zxing.DecodeFormatManager;

/**
 * Runs the scan of CaptureActivity: preview frames are decoded one at a time on a decode thread;
 * a frame without a barcode asks for the next one, a found barcode goes to
 * CaptureActivity.handleDecode with a grey picture of the scanned square.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * MSG_DECODE goes only to the decode handler; the two replies come to this one.
     */
    static final int MSG_DECODE    = 1;
    static final int MSG_SUCCEEDED = 2;
    static final int MSG_FAILED    = 3;

    private final CaptureActivity m_Activity;
    private final MultiFormatReader m_Reader = new MultiFormatReader();
    private final HandlerThread m_DecodeThread = new HandlerThread("QRDecode");
    private final Handler m_DecodeHandler;
    private boolean m_bRunning;

    /** Without formats, 1D codes, QR codes and Data Matrix are decoded; charset may be null. */
    public CaptureActivityHandler(CaptureActivity act, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        m_Activity = act;
        // A new Vector is built because the shared format sets are read-only.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // Limits which readers MultiFormatReader tries on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null)
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        m_Reader.setHints(hints);

        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        m_DecodeThread.start();
        m_DecodeHandler = new Handler(m_DecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE)
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        // Set before the first frame is asked for, so its reply is not dropped.
        m_bRunning = true;
        CameraManager.get().startPreview();
        m_Activity.drawViewfinder();
        CameraManager.get().requestPreviewFrame(m_DecodeHandler, MSG_DECODE);
    }

    /** On the decode thread. */
    private void decode(byte[] data, int nWidth, int nHeight) {
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, nWidth, nHeight);
        Result result = null;
        try {
            result = m_Reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no barcode in this frame
        } finally {
            // Resetting in finally clears the reader after every frame, found or not.
            m_Reader.reset();
        }
        if (result == null) {
            // obtainMessage on this main-looper handler carries the reply across threads.
            obtainMessage(MSG_FAILED).sendToTarget();
            return;
        }
        Message msg = obtainMessage(MSG_SUCCEEDED, result);
        Bundle bundle = new Bundle();
        // The key must match the one read in handleMessage.
        bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
                source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
        msg.setData(bundle);
        msg.sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!m_bRunning)
            return;
        if (msg.what == MSG_SUCCEEDED) {
            // Cleared before handleDecode, so no further frame is requested and a failure already
            // queued is ignored.
            m_bRunning = false;
            m_Activity.handleDecode((Result) msg.obj, (Bitmap) msg.getData().getParcelable("barcode_bitmap"));
        } else if (msg.what == MSG_FAILED) {
            // One request per failure keeps at most one frame in decoding at a time.
            CameraManager.get().requestPreviewFrame(m_DecodeHandler, MSG_DECODE);
        }
    }

    /** Stops the preview and the decode thread, and drops any answer still on its way. */
    public void quitSynchronously() {
        m_bRunning = false;
        CameraManager.get().stopPreview();
        // quit drops decode requests not yet started; join waits up to 500 ms for one that is
        // running, and replies it posts after the removals below are still stopped by m_bRunning.
        m_DecodeThread.quit();
        try {
            m_DecodeThread.join(500L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared.
            Thread.currentThread().interrupt();
        }
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }
}
