package cn.talrilix.sdk.tools;

import java.io.File;

/**
 * Clears old files out of the app's cache folders (crash traces, cloud play caches).
 */
public class CacheUtil {
    /** Files are kept 7 days after their last change. */
    public static final long CACHE_KEEP_MS = 7L * 24 * 3600 * 1000;

    /** Deletes the files under strDir, sub folders included, last changed over CACHE_KEEP_MS before nNowMs. */
    public static void cleanCustomCache(String strDir, long nNowMs) {
        File[] files = new File(strDir).listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory())
                cleanCustomCache(f.getPath(), nNowMs);
            else if (nNowMs - f.lastModified() > CACHE_KEEP_MS)
                f.delete();
        }
    }
}
