package o2;

import android.content.Context;

import n2.CacheDispatcher;
import n2.NetworkDispatcher;
import n2.RequestQueue;

public class m_2 {

    public static RequestQueue a(Context context) {

        BasicNetwork network = new BasicNetwork(new HurlStack());
        Context applicationContext = context.getApplicationContext();
        l_2 cacheDirSupplier = new l_2(applicationContext);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDirSupplier), network);

        // Stop any running dispatchers before starting new ones
        CacheDispatcher oldCacheDispatcher = queue.mCacheDispatcher;
        if (oldCacheDispatcher != null) {
            oldCacheDispatcher.mQuit = true;
            oldCacheDispatcher.interrupt();
        }

        for (NetworkDispatcher networkDispatcher : queue.mDispatchers) {
            if (networkDispatcher != null) {
                networkDispatcher.mQuit = true;
                networkDispatcher.interrupt();
            }
        }

        CacheDispatcher cacheDispatcher = new CacheDispatcher(queue.mCacheQueue, queue.mNetworkQueue, queue.mCache, queue.mDelivery);
        queue.mCacheDispatcher = cacheDispatcher;
        cacheDispatcher.start();

        for (int i = 0; i < queue.mDispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(queue.mNetworkQueue, queue.mNetwork, queue.mCache, queue.mDelivery);
            queue.mDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }

        return queue;
    }

}
