/*
 * Builds and starts a RequestQueue that sends requests through HurlStack and BasicNetwork and
 * caches responses on disk in the app's cache dir.
 */
package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {

        BasicNetwork network = new BasicNetwork(new HurlStack());
        // Only the application context reaches the cache supplier, so the queue does not keep the
        // calling activity alive.
        Context applicationContext = context.getApplicationContext();
        CacheDirSupplier cacheDirSupplier = new CacheDirSupplier(applicationContext);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDirSupplier), network);

        queue.start();

        return queue;
    }

}
