package cn.talrilix.sdk.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Texture helpers for the GL thread. s_nBmpW/s_nBmpH hold the size of the last image loaded by
 * loadTexture.
 */
public class GLESUtils
{
    public static int s_nBmpW = 0;
    public static int s_nBmpH = 0;

    private static int GenTexture(int nTarget)
    {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(nTarget, ids[0]);
        GLES20.glTexParameterf(nTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(nTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(nTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(nTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /**
     * Decodes an encoded image (JPEG) into texture nTextureID, creating the texture when the id is
     * 0 or less. Returns the texture id, or -1 if the data is not a decodable image.
     */
    public static int loadTexture(byte[] bufImg, int nTextureID)
    {
        Bitmap bmp = BitmapFactory.decodeByteArray(bufImg, 0, bufImg.length);
        if (bmp == null)
            return -1;
        s_nBmpW = bmp.getWidth();
        s_nBmpH = bmp.getHeight();
        if (nTextureID <= 0)
            nTextureID = GenTexture(GLES20.GL_TEXTURE_2D);
        else
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nTextureID);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();
        checkGlError("loadTexture");
        return nTextureID;
    }

    /**
     * An external OES texture, as a SurfaceTexture for the hardware decoder needs.
     */
    public static int genExternalTextureId()
    {
        int nID = GenTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        checkGlError("genExternalTextureId");
        return nID;
    }

    public static void checkGlError(String strOp)
    {
        int nErr;
        while ((nErr = GLES20.glGetError()) != GLES20.GL_NO_ERROR)
            GLES20Det.LogE("GLES", strOp + ": glError " + nErr);
    }
}
