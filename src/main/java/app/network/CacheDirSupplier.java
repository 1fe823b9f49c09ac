/*
 * Hands DiskBasedCache its root folder, building the File anew on each get from the stored
 * context's cache dir.
 */
package app.network;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Gives the request queue's cache folder, "volley" in the app's cache dir.
 */
public class CacheDirSupplier implements DiskBasedCache.FileSupplier {

    public final Context context;

    public CacheDirSupplier(Context context) {
        this.context = context;
    }

    @Override
    public File get() {
        return new File(context.getCacheDir(), "volley");
    }
}
