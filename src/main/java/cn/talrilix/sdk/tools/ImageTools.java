/*
 * Loads image files as Bitmaps shrunk toward a requested size and keeps them in a static cache
 * keyed by filename. LoadSDCardImageToSize checks the cache, probes the file's dimensions, picks a
 * sample size, decodes, and stores the result. When the cache grows past its limit or a decode
 * comes back null, the least-reused entries are evicted. Every access to the map locks on the map
 * itself.
 */
package cn.talrilix.sdk.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;

public class ImageTools
{
	static final int MAX_CACHE_IMG = 512;

	static class ImageCacheItem
	{

		public int nImgW;
		public int nImgH;
		public Bitmap imgBmp;
		/**
		 * Counts successful reuses since insertion; eviction removes low counts first, and a
		 * rejected lookup resets the count to zero.
		 */
		public int nUseTimes;

		public ImageCacheItem(int w, int h, Bitmap img)
		{
			nImgH = h;
			nImgW = w;
			imgBmp = img;
			nUseTimes = 0;
		}
		
		//根据使用次数判断是否可以
		public boolean CanUseThisImage(int w, int h)
		{
			// A cached bitmap serves a request only if it is still live, was stored unbounded
			// (0x0) or at least as large as the request in both dimensions, and the request is not
			// for full size while a bounded copy is stored; a 300x300 entry fails a 400x200
			// request.
			if(imgBmp == null || imgBmp.isRecycled())
			{
				nUseTimes = 0;
				imgBmp = null;
				return false;
			}
			if( (w > nImgW || h > nImgH) && nImgW != 0 && nImgH != 0 )
			{ //有新图片图片将被替换。
				nUseTimes = 0;
				return false;
			}
			if(w == 0 && nImgW != 0)
			{ //肯定有更清晰的图。
				nUseTimes = 0;
				return false;
			}

			nUseTimes ++;
			return true;
		}
				
		//清除所有。
		public void ReleaseImg()
		{
			nUseTimes = 0;
			nImgW = 0;
			nImgH = 0;
			imgBmp = null;
		}
		
		
	} 
	
	public static void PutSDCardImageCache(Bitmap bmp, String filename, int w, int h)
	{
		int nCache = 0;
		ImageCacheItem it = new ImageCacheItem(w,h,bmp);
		synchronized(s_CahcedImage)
		{
			// Any previous entry for the same file is replaced; the size is read under the lock,
			// but eviction runs after the lock is released.
			s_CahcedImage.remove(filename);
			s_CahcedImage.put(filename, it);
			nCache = s_CahcedImage.size();
		}

		// Eviction begins only above 512 + 32 = 544 entries and then removes up to 32.
		if( nCache > (MAX_CACHE_IMG + MAX_CACHE_IMG/16) ) {
			ClearNotUseCachedImage();
		}

	}

	public static Bitmap LoadCachedImage(String filename, int w, int h)
	{
		synchronized(s_CahcedImage)
		{
			ImageCacheItem it = s_CahcedImage.get(filename);
            if(it!=null && it.CanUseThisImage(w,h)){
        	    return it.imgBmp;
            }
			return null;
		}
	}
	
	public static void RemoveCachedImage(String filename)
	{
		synchronized(s_CahcedImage)
		{
			s_CahcedImage.remove(filename);
		}
	}

	public static void ClearNotUseCachedImage()
	{
		synchronized(s_CahcedImage)
		{
			int nTimeLine = 1;
			// Each sweep removes entries whose use count is below the threshold until 32 are gone,
			// then raises the threshold to 3, 5 and so on, so never-reused bitmaps go first; the
			// loop stops once the quota is met or the map is empty.
			int nCleared  = MAX_CACHE_IMG/16;
			while(nCleared>0 && s_CahcedImage.size() > 0)
			{
                Iterator<ImageCacheItem> itcache = s_CahcedImage.values().iterator();
				while(itcache.hasNext())
				{
					ImageCacheItem it = itcache.next();
					if(it.nUseTimes < nTimeLine)
					{
						it.ReleaseImg();
						itcache.remove();
						nCleared --;
					}
					if(nCleared < 1)
						break;
				}
				nTimeLine += 2;
			}
		}
	}

	public static Bitmap LoadSDCardImageToSize(String filename, int w, int h)
	{
		Bitmap bResult = null;
		try {
			bResult = LoadCachedImage(filename, w, h);
			if (bResult != null) {
				return bResult;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filename, options);

			// The last probed dimensions are left in these shared static fields.
			m_nRealImgWd = options.outWidth;
			m_nRealImgHi = options.outHeight;

			if(m_nRealImgWd == 0 || m_nRealImgHi==0){
				return null;
			}

			int percent = 10;

			if (w > 0 && h > 0) {
				int wd = 100 * w / m_nRealImgWd;
				int ht = 100 * h / m_nRealImgHi;
				// Each ratio is the request as a percent of the real size, and the sample size is
				// 100 divided by the smaller ratio, capped at 10: a 1000x800 image requested at
				// 200x200 gives 20 and 25, so inSampleSize is 5. A request larger than the image
				// gives a ratio over 100, so the division yields 0, which is raised to 1.
				percent = 100 / (wd < ht ? wd : ht);

				if (percent > 10) {
					percent = 10;
				}
			} else {
				percent = 1;
			}
			if(percent <= 0){
				percent = 1;
			}

			// 缩放比例。
			options.inSampleSize = percent;
			// 这个参数设置为false，才能真正的加载图片。
			options.inJustDecodeBounds = false;

			try {
				bResult =  BitmapFactory.decodeFile(filename, options);
                if(bResult == null)
                {
                    // A null result is treated as memory pressure: unused cache entries are
                    // dropped and the decode is retried once below.
                    ClearNotUseCachedImage();
                }
			} catch(Exception e) {
				ClearNotUseCachedImage();
				return null;
			}

			if(bResult == null)
            {
               bResult = BitmapFactory.decodeFile(filename,options);
            }

			if(bResult != null)
			{
				// Stored under the requested size, not the decoded size, so CanUseThisImage
				// compares later requests against what was asked for.
				PutSDCardImageCache(bResult, filename, w, h);
			}
		}
		catch (Exception e){

		}
		return bResult;
	}



	public static void changeLight(ImageView imageview, int brightness) { 
		 
		        // The 4x5 matrix keeps every channel at scale 1 and adds brightness to red, green
		        // and blue, leaving alpha alone, so negative values darken.
		        ColorMatrix matrix = new ColorMatrix();
				float [] mtr = new float[]{1,0,0,0,brightness,0,1,0,
						0,brightness,0,0,1,0,brightness,0,0,0,1,0};
		        matrix.set(mtr);
		        ColorMatrixColorFilter matrixFilter = new ColorMatrixColorFilter(matrix); 
		        imageview.setColorFilter(matrixFilter); 
    } 
	
	public static HashMap<String, ImageCacheItem> s_CahcedImage = new HashMap<String, ImageCacheItem>();
	public static Bitmap LoadSDCardImageNoCache(String filename)
	{
		// A full-size decode is tried first; if it returns null, a second try bounds the image to
		// 600x600.
		Bitmap bResult = LoadSDCardImageNoCache(filename, 0, 0);
		if(bResult == null)
		{
			bResult = LoadSDCardImageNoCache(filename, 600, 600);
		}
		return bResult;
	}	
	
	public static Bitmap LoadSDCardImageNoCache(String filename, int w, int h)
	{
		// Uses the same sampling rules as LoadSDCardImageToSize, but caches nothing and leaves the
		// shared dimension fields untouched; a failed decode still clears unused cache entries.
		Bitmap bResult = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filename, options);


			int imW = options.outWidth;
			int imH = options.outHeight;
			
			if(imW == 0 || imH == 0)
				return null;
			
			int percent = 10;

			if (w > 0 && h > 0) {
				int wd = 100 * w / imW;
				int ht = 100 * h / imH;
				percent = 100 / (wd < ht ? wd : ht);

				if (percent > 10) {
					percent = 10;
				}
			} else {
				percent = 1;
			}
			if (percent <= 0) {
				percent = 1;
			}

			// 缩放比例。
			options.inSampleSize = percent;
			// 这个参数设置为false，才能真正的加载图片。
			options.inJustDecodeBounds = false;

			try {
				bResult =  BitmapFactory.decodeFile(filename, options);
				if(bResult == null)
				{
					ClearNotUseCachedImage();
				}
			}
			catch(Exception e) {
				ClearNotUseCachedImage();
				return null;
			}

			if(bResult == null)
			{
				bResult = BitmapFactory.decodeFile(filename,options);
			}
		}
		catch (Exception e){

		}
		return bResult;
	}
	
	public static int m_nRealImgWd = 0;
	public static int m_nRealImgHi = 0;

}
