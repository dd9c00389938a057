/*
 * Identifies an image file's format from its leading bytes, reads width and height from BMP and
 * PNG headers, and rewrites non-JPEG images as JPEG. TransBMPToJPG drives the flow: it builds a
 * JPGTools on the path and calls init to set mFileType. When conversion is needed, it decodes the
 * whole file with BitmapFactory and compresses it at quality 100 into a temporary file that is
 * then renamed onto the source. mPath is set by the constructor, but mFileType and picInfo are
 * filled only by init, so init must run before they are read.
 */
package cn.talrilix.sdk.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.zenvonia.p2pComm.P2PCommDef;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class JPGTools 
{
	static public int BMP_TYPE = 100;
	static public int JPEG_TYPE = 101;
	static public int PNG_TYPE = 102;
	static public int UNKNOW = 104;

	private String mPath;
	static public String TAG = "JPGTools";
	public int mFileType;
	
	private int[] picInfo;
	

	public static boolean TransBMPToJPG(String bmp_file, Context ctx)
	{
		// The temporary file sits beside the source so it can be renamed over it once written.
		String tmp_file = bmp_file + "_tmp";

		if(ctx == null)
		{
			// A null context falls back to P2PCommDef.m_Context.
			ctx = P2PCommDef.m_Context;
		}
		SDCardTool tool = new SDCardTool(ctx);
        if(!SDCardTool.FileExists(bmp_file))
        {
            return false;
        }

			JPGTools tools = new JPGTools(bmp_file);
            tools.init();
			// A JPEG is left untouched and counts as success; PNG and BMP files both go through
			// toJpeg.
			if(tools.mFileType == JPGTools.JPEG_TYPE)
            {
                return true;
            }

            if(tools.mFileType == JPGTools.UNKNOW)
            {
                return false;
            }

            if(tools.toJpeg(tmp_file))
            {
                // DeleteFile and renameFile run only after toJpeg succeeded; on failure the source
                // is kept and false is returned.
                tool.DeleteFile(bmp_file);
                tool.renameFile(tmp_file, bmp_file);
                return true;
            }

		return false;
	}

	/**
	 * Codes returned by getBmpType, one per bits-per-pixel value; none overlaps the file type
	 * codes.
	 */
	public static int BMP_DEEP_1 = 200;
	public static int BMP_DEEP_4 = 201;
	public static int BMP_DEEP_8 = 202;
	public static int BMP_DEEP_16 = 203;
	public static int BMP_DEEP_24 = 204;
	public static int BMP_DEEP_32 = 205;
	
	public JPGTools(String path)
	{
		mPath = path;
	}
	
	public void init()
	{
		// The checks run in the order BMP, JPEG, PNG, and the first match wins; picInfo is set
		// only for BMP and PNG, as [width, height], and stays null for JPEG and unknown files.
		if( isBmpFile(mPath) )
        {
        	mFileType = BMP_TYPE;
        	picInfo = getBmpInfo(mPath);
        	Log.i(TAG, "width = " + picInfo[0]  + " height = " + picInfo[1]); 
        }
        else if( isJpegFile(mPath) )
        {
        	mFileType = JPEG_TYPE;
        }
		else if( isPngFile(mPath) )
		{
			picInfo = getPngInfo(mPath);
			if(picInfo != null)
				Log.i(TAG, "width = " + picInfo[0]  + " height = " + picInfo[1]);
			mFileType = PNG_TYPE;
		}
        else
        {
        	mFileType = UNKNOW;
        }
        
        Log.i(TAG, "type = " + mFileType);  
	}
	
	public  int getBmpType(String filename)
	{
		int b = UNKNOW;
		try {
			// 获取输入流
			FileInputStream fin = new FileInputStream(filename);
			DataInputStream dis = new DataInputStream(fin);
	
			byte[] b1 = new byte[2];
			// Bits per pixel sits at byte offset 28 of a BMP header as a little-endian 16-bit
			// value; any value outside 1, 4, 8, 16, 24 and 32, or an unreadable file, gives
			// UNKNOW.
			dis.skipBytes(28);
			dis.read(b1, 0, 2);
			dis.close();
			fin.close();
	
			switch (byteToInt(b1)) {
			case 1:
				b = BMP_DEEP_1;
				break;
			case 4:
				b = BMP_DEEP_4;
				break;
			case 8:
				b = BMP_DEEP_8;
				break;
			case 16:
				b = BMP_DEEP_16;
				break;
			case 24:
				b = BMP_DEEP_24;
				break;
			case 32:
				b = BMP_DEEP_32;
				break;
			default:
				b = UNKNOW;
				break;
			}
	
		} catch (Exception e) {
		}
	
		return b;
	}
	
	public boolean isPngFile(String filename)
	{
		boolean b = false;
		FileInputStream fin = null;
		try {
			// 获取输入流
			fin = new FileInputStream(filename);
			DataInputStream dis = new DataInputStream(fin);
			// readInt reads big-endian, so the leading bytes 89 50 4E 47 come out as 0x89504e47.
			int flag = dis.readInt();
			dis.close();
			fin.close();
			Log.i(TAG, "flag = " + flag);

			if(flag == 0x89504e47)
			{
				b = true;			
			}
	
		} catch (Exception e) {
			Log.i(TAG, "Exception: " + e);
		} finally {
			if (fin != null) {
				try { fin.close(); } catch (Exception e) { }
			}
		}
	
		return b;
	}

	public boolean isJpegFile(String filename)
	{
		boolean b = false;
		try {
			// 获取输入流
			FileInputStream fin = new FileInputStream(filename);
			DataInputStream dis = new DataInputStream(fin);
	
			byte[] b1 = new byte[2];
			dis.read(b1, 0, 2);
			dis.close();
			fin.close();

			// byteToInt reads little-endian, so leading bytes FF D8 give 0xd8ff; if fewer than two
			// bytes are read, the rest stay zero and the test fails.
			int flag = byteToInt(b1);
			if(flag == 0xd8ff)
			{
				b = true;			
			}
	
		} catch (Exception e) {
			Log.i(TAG, "Exception: " + e);
		}
	
		return b;
	}
	
	private  boolean isBmpFile(String filename)
	{
		boolean b = false;
		try {
			// 获取输入流
			FileInputStream fin = new FileInputStream(filename);
			DataInputStream dis = new DataInputStream(fin);
	
			byte[] b1 = new byte[2];
			dis.read(b1, 0, 2);
			dis.close();
			fin.close();

			// The same little-endian read turns leading bytes 42 4D into 0x4d42.
			b =byteToInt(b1) == 0x4d42 ? true : false;
			dis.close();
			fin.close();
	
		} catch (Exception e) {
			Log.i(TAG, "Exception: " + e);
		}
	
		return b;
	}
	
	private  int[] getBmpInfo(String filename) {
		int[] h = null;
		try {
			// 获取输入流
			FileInputStream fin = new FileInputStream(filename);
			DataInputStream dis = new DataInputStream(fin);
			// Width and height are the two little-endian 32-bit values at offsets 18 and 22 of a
			// BMP header; any read error returns null.
			dis.skipBytes(18);
			byte[] b1 = new byte[8];
			dis.read(b1, 0, 8);
			dis.close();
			fin.close();
			h = byteToInt2(b1);
	
		} catch (Exception e) {
	
		}
	
		return h;
	}

	private  int[] getPngInfo(String filename) {
		int[] h = null;
		// 获取输入流
		try (FileInputStream fin = new FileInputStream(filename)) {
			h = new int[2];
			DataInputStream dis = new DataInputStream(fin);
			// After the 8-byte signature and the IHDR length and type fields, offset 16 holds
			// width and then height as big-endian ints, which is what readInt expects; any failure
			// returns null.
			dis.skipBytes(16);

			h[0] = dis.readInt();
			h[1] = dis.readInt();

		} catch (Exception e) {
			h = null;
		}

		return h;
	}
	
	private int byteToInt(byte[] b1)
	{
		int h = 0;
		// Low byte first, so {0x18, 0x00} gives 24; masking after the shift keeps a negative byte
		// from sign-extending into the higher bits.
		h = h | (b1[0] & 0xff);
		h = h | ((b1[1] << 8) & 0xff00);
	
		return h;
	}
	
	private int[] byteToInt2(byte[] b1)
	{
		int[] h = new int[2];
		// Builds two little-endian 32-bit ints from eight bytes: {0x80,0x02,0,0, 0xE0,0x01,0,0}
		// gives width 640 and height 480.
		h[0] = h[0] | (b1[0] & 0xff);
		h[0] = h[0] | ((b1[1] << 8) & 0xff00);
		h[0] = h[0] | ((b1[2] << 16) & 0xff0000);
		h[0] = h[0] | ((b1[3] << 24) & 0xff000000);
		h[1] = h[1] | (b1[4] & 0xff);
		h[1] = h[1] | ((b1[5] << 8) & 0xff00);
		h[1] = h[1] | ((b1[6] << 16) & 0xff0000);
		h[1] = h[1] | ((b1[7] << 24) & 0xff000000);
		return h;	
	}
	
	
	private  byte [] bmpToYuv(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int[] pix = new int[picInfo[0] * picInfo[1]];
		bitmap.getPixels(pix, 0, picInfo[0], 0, 0, picInfo[0], picInfo[1]);
	
		int width = picInfo[0];
		int height = picInfo[1];
		byte[] yuv = new byte[width * height * 3 / 2];
		encodeYUV420SP(yuv, pix, width, height);
	
		return yuv;
	}
	
	private byte[] bmpToYuv(String filename) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 1;
		Bitmap bitmap = BitmapFactory.decodeFile(filename, option);
		byte[] yuv = bmpToYuv(bitmap);
		bitmap.recycle();
		return yuv;
	}
	
	Bitmap getBitMap()
	{
		BitmapFactory.Options option = new BitmapFactory.Options();
		
		// A sample size of 1 decodes at full resolution; an exception or a null result both return
		// null.
		option.inSampleSize = 1;
		Bitmap bitmap = null;
		try
		{
			bitmap = BitmapFactory.decodeFile(mPath, option);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
		if(bitmap == null)
			return null;
		
		return bitmap;
	}
	
	/**
	* 将ARGB像素转换成YUV420SP
	*/
	private void encodeYUV420SP(byte[] yuv, int[] argb, int width, int height) {
		final int frameSize = width * height;
		int yIndex = 0;
		int uvIndex = frameSize;
		int R, G, B, Y, U, V;
		int index = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				R = (argb[index] & 0xff0000) >> 16;
				G = (argb[index] & 0xff00) >> 8;
				B = (argb[index] & 0xff) >> 0;
				Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
				U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
				V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
				yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
				if (j % 2 == 0 && index % 2 == 0) {
					yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
					yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
				}
				index++;
			}
		}
	}

	private boolean yuvToJpeg(byte[] yuv, String path) {
		boolean b = true;
		try {
			File file = new File(path);
	
			if (file.exists()) {
				file.delete();
			} else {
				file.createNewFile();
			}
			FileOutputStream outStream = new FileOutputStream(file);
			Rect rect = new Rect(0, 0, picInfo[0], picInfo[1]);
			YuvImage YuvImage = new YuvImage(yuv, ImageFormat.NV21, picInfo[0], picInfo[1], null);
			YuvImage.compressToJpeg(rect, 100, outStream);
			outStream.close();
		} catch (Exception e) {		
			Log.i(TAG, "Exception: " + e);
			b = false;
		}
		return b;
	}

	public boolean toJpeg(String path)
	{
		Bitmap bitmap = getBitMap();

		if(bitmap == null)
			return false;

		boolean b = SaveBitmapToJpeg(bitmap, path);

		// The bitmap is recycled after saving, so it must not be used once toJpeg returns.
		bitmap.recycle();

		return b;
	}

	public static boolean SaveBitmapAndCompress(Bitmap bitmap,String path,Bitmap.CompressFormat compressFormat,int nQuality)
	{
		if(bitmap == null)
			return false;
		boolean b = true;

		try
		{
			File file = new File(path);
			// An existing file is deleted before writing, and the stream then creates it anew; the
			// result is what compress reports, or false if opening or writing throws.
			if (file.exists()) {
				file.delete();
			} else {
				file.createNewFile();
			}
			FileOutputStream fos=new FileOutputStream(file);
			b = bitmap.compress(compressFormat, nQuality, fos);
			fos.flush();
			fos.close();
		}catch(Exception e){
			e.printStackTrace();
			b = false;
		}
		return b;
	}

	public static boolean SaveBitmapToJpeg(Bitmap bitmap, String path)
	{
		return SaveBitmapAndCompress(bitmap,path,Bitmap.CompressFormat.JPEG,100);
	}

	public static boolean SaveBitmapToPNG(Bitmap bitmap, String path)
	{
		return SaveBitmapAndCompress(bitmap,path,Bitmap.CompressFormat.PNG,100);
	}
}
