package o2;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Gives the request queue's cache folder, "volley" in the app's cache dir.
 */
public class l_2 implements DiskBasedCache.FileSupplier {

    public final Context context;

    public l_2(Context context) {
        this.context = context;
    }

    @Override
    public File get() {
        return new File(context.getCacheDir(), "volley");
    }
}
