// Stand-in replacement for the update-check library: asks the store for the newest published
// version of this app and reports it to a listener.
package update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import events.UpdateEvent;
import status.UpdateStatus;

/**
 * Fetches the store page of this app's package, reads the published version from
 * {@code itemprop="softwareVersion"} and compares it with the installed versionName. The store
 * address is the system property {@code update.store.url} (the package name is appended).
 */
public class UpdateChecker {
    public static final String STORE_URL_PROPERTY = "update.store.url";
    public static final String DEFAULT_STORE_URL = "https://play.google.com/store/apps/details?id=";

    private static final Pattern VERSION =
            Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<\\s]+)\\s*<");

    public UpdateListener updateListener;
    private final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /** Looks the version up off the main thread and calls the listener on the main thread. */
    public void check() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    String installed = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName;
                    String latest = fetchStoreVersion();
                    final UpdateStatus status = new UpdateStatus(latest);
                    final Boolean newer = compare(latest, installed) > 0;
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if (updateListener != null) {
                                updateListener.onUpdateStatus(status, newer);
                            }
                        }
                    };
                } catch (IOException | PackageManager.NameNotFoundException | NumberFormatException e) {
                    final UpdateEvent event = new UpdateEvent(String.valueOf(e));
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if (updateListener != null) {
                                updateListener.onUpdateEvent(event);
                            }
                        }
                    };
                }
                mainHandler.post(result);
            }
        }).start();
    }

    private String fetchStoreVersion() throws IOException {
        String base = System.getProperty(STORE_URL_PROPERTY, DEFAULT_STORE_URL);
        HttpURLConnection connection =
                (HttpURLConnection) new URL(base + context.getPackageName()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            Matcher matcher = VERSION.matcher(new String(out.toByteArray(), StandardCharsets.UTF_8));
            if (!matcher.find()) {
                throw new IOException("No version found on the store page");
            }
            return matcher.group(1);
        } finally {
            connection.disconnect();
        }
    }

    /** Compares dotted versions numerically part by part; missing parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    public interface UpdateListener {
        void onUpdateEvent(UpdateEvent event);

        void onUpdateStatus(UpdateStatus status, Boolean updateAvailable);
    }
}
