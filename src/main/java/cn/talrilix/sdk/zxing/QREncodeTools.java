/*
 * Builds QR code bitmaps from text with ZXing and reads barcodes back out of bitmaps or image
 * files. Encoding runs EncodeStringToFile → EncodeStringBarcode → createQRCodeBitmap, which turns
 * ZXing's bit matrix into an ARGB bitmap. Decoding runs DecodeQRCodeFromFile →
 * DecodeQRCodeFromImage, which converts pixels to luminance, binarizes them and runs a
 * multi-format reader. The public static size and charset fields are shared, mutable defaults: the
 * encoder uses all three and the decoder uses the charset, so changing them affects both
 * directions.
 */
package cn.talrilix.sdk.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import cn.talrilix.sdk.tools.ImageTools;
import cn.talrilix.sdk.tools.JPGTools;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.Vector;

public class QREncodeTools {
    public static int BARCODE_IMG_SIZE_W = 900;
    public static int BARCODE_IMG_SIZE_H = 600;
    public static String BARCODE_ENC_CHARTYPE = "UTF-8";

    /**
     * Uses the shared defaults (900x600, UTF-8), error level "M" and black on white; returns null
     * when the content is empty or encoding fails.
     */
    public static Bitmap EncodeStringBarcode(String rmtCtx) {
        return createQRCodeBitmap(rmtCtx, BARCODE_IMG_SIZE_W, BARCODE_IMG_SIZE_H,
                BARCODE_ENC_CHARTYPE, "M", "1", Color.BLACK, Color.WHITE);
    }

    public static boolean EncodeStringToFile(String strSrc, String strDstJpg){
        Bitmap bmpQR = EncodeStringBarcode(strSrc);
        if( bmpQR == null ){
            return false;
        }
        // The bitmap is recycled right after saving whether or not the save worked, so only the
        // success flag reaches the caller.
        boolean bOK = JPGTools.SaveBitmapToJpeg(bmpQR, strDstJpg);
        bmpQR.recycle();
        return bOK;
    }

    //根据字符串生成二维码
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                       String character_set, String error_level, String margin,
                                       int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Empty or null content gives null instead of an exception, so callers must check the
            // result.
            return null;
        }
        //宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            //字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            //容错级别设置
            if (!TextUtils.isEmpty(error_level)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_level);
            }
            //空白边距参数不传给编码器
            if (!TextUtils.isEmpty(margin)) {
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            //长宽乘积,即图片像素点数
            int pixels_width = width*height;
            // One int per output pixel in row-major order: 900x600 gives 540000 entries.
            int[] pixels = new int[pixels_width];
            //按照二维码的算法,逐个生成二维码的图片,
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Index y*width+x places row y after y full rows; with width 900 the bit
                        // at (5, 2) lands at 1805. A set bit becomes the dark color and a clear
                        // bit the light one.
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Stride equals width because the array holds rows back to back with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Encoding failures are printed and turned into null, the same signal used for bad
            // input.
            return null;
        }
    }

    public static String DecodeQRCodeFromFile( String strFileName ){
        // A null bitmap from the loader passes straight through and makes the result null.
        Bitmap bmp = ImageTools.LoadSDCardImageNoCache(strFileName);
        String strQRRes = DecodeQRCodeFromImage(bmp);
        return strQRRes;
    }

    public static String DecodeQRCodeFromImage(Bitmap bmpImage){
        if( bmpImage == null ){
            return null;
        }

        long TickStart = System.currentTimeMillis();
        // Limits the reader to the 1D, QR and Data Matrix format sets, so other symbologies are
        // not attempted.
        Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
        formats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        formats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);

        Hashtable<DecodeHintType,Object> decodeHits = new Hashtable <DecodeHintType,Object> (3);
        decodeHits.put(DecodeHintType.POSSIBLE_FORMATS,formats);
        // Uses the same charset field as the encoder, so text written by createQRCodeBitmap is
        // read back with the same encoding.
        decodeHits.put(DecodeHintType.CHARACTER_SET,BARCODE_ENC_CHARTYPE);

        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(decodeHits);

        int imgWidth = bmpImage.getWidth();
        int imgHeight = bmpImage.getHeight();
        int src[] = new int[imgWidth*imgHeight];
        // Copies the whole bitmap as ARGB ints; RGBLuminanceSource reduces each to a gray level
        // and GlobalHistogramBinarizer then thresholds them from a histogram of the image.
        bmpImage.getPixels(src,0,imgWidth,0,0,imgWidth,imgHeight);

        RGBLuminanceSource source = new RGBLuminanceSource(imgWidth,imgHeight,src);
        GlobalHistogramBinarizer binarizer = new GlobalHistogramBinarizer(source);
        BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
        Result result = null;
        try {
            // decodeWithState reuses the hints set above; a ReaderException means no code was
            // found and leaves result null.
            result = reader.decodeWithState(binaryBitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // reset runs on every path so the reader's per-decode state is cleared.
            reader.reset();
        }
        if (result != null) {
            Log.d("P2PCam", "Found barcode (" + (System.currentTimeMillis() - TickStart) + " ms):\n" + result.toString());
            // Result.toString gives the decoded text, which is logged with the elapsed
            // milliseconds and returned.
            return result.toString();
        }
        return null;
    }
}
