package o2;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public class m_2 {

    public static RequestQueue a(Context context) {

        BasicNetwork network = new BasicNetwork(new HurlStack());
        Context applicationContext = context.getApplicationContext();
        l_2 cacheDirSupplier = new l_2(applicationContext);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDirSupplier), network);

        queue.start();

        return queue;
    }

}
