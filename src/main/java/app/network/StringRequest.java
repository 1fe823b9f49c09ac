/*
 * A Volley request whose body is decoded to text and whose cache entry is worked out here from the
 * response headers. Volley calls parseNetworkResponse off the main thread, and it returns the text
 * together with its entry. deliverResponse later passes the text to the listener. The listener
 * field is read under lock, and the call happens outside it.
 */
package app.network;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class StringRequest extends Request<String> {

    public final Object lock = new Object();
    public Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(String response) {
        Response.Listener<String> listener;
        synchronized (this.lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String parsed;
        try {
            // parseCharset takes the charset from the Content-Type header; a charset name the
            // platform does not know drops to the platform default.
            parsed = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(networkResponse.data);
        }
        long now = System.currentTimeMillis();
        Map<String, String> headers = networkResponse.headers;
        Cache.Entry entry = null;
        // Builds a cache entry from the response's caching headers
        if (headers != null) {
            String date = headers.get("Date");
            // A missing Date header leaves serverDate at 0, which also rules out the Expires rule
            // below.
            long serverDate = date != null ? HttpHeaderParser.parseDateAsEpoch(date) : 0L;
            String cacheControl = headers.get("Cache-Control");
            boolean hasCacheControl = false;
            boolean mustRevalidate = false;
            long maxAge = 0L;
            long staleWhileRevalidate = 0L;
            if (cacheControl != null) {
                hasCacheControl = true;
                // Directives are split on commas and trimmed; "public, max-age=60,
                // must-revalidate" gives maxAge 60 and mustRevalidate true.
                for (String part : cacheControl.split(",", 0)) {
                    part = part.trim();
                    if (part.equals("no-cache") || part.equals("no-store")) {
                        // no-cache or no-store returns the text with a null entry, so nothing is
                        // cached.
                        return Response.success(parsed, null);
                    }
                    if (part.startsWith("max-age=")) {
                        try {
                            // substring(8) drops "max-age=", leaving the seconds. A malformed
                            // number keeps the previous value, which starts at 0.
                            maxAge = Long.parseLong(part.substring(8));
                        } catch (Exception e) {
                            // malformed values are ignored
                        }
                    } else if (part.startsWith("stale-while-revalidate=")) {
                        try {
                            // substring(23) drops the 23 characters of "stale-while-revalidate=".
                            staleWhileRevalidate = Long.parseLong(part.substring(23));
                        } catch (Exception e) {
                            // malformed values are ignored
                        }
                    } else if (part.equals("must-revalidate") || part.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
            }
            String expires = headers.get("Expires");
            long serverExpires = expires != null ? HttpHeaderParser.parseDateAsEpoch(expires) : 0L;
            String lastModifiedHeader = headers.get("Last-Modified");
            long lastModified = lastModifiedHeader != null ? HttpHeaderParser.parseDateAsEpoch(lastModifiedHeader) : 0L;
            String eTag = headers.get("ETag");
            long softExpire;
            long ttl;
            if (hasCacheControl) {
                // With max-age=60 and stale-while-revalidate=30, softTtl is now+60000 ms and ttl
                // is now+90000 ms. must-revalidate makes ttl equal to softTtl instead.
                softExpire = maxAge * 1000L + now;
                if (mustRevalidate) {
                    ttl = softExpire;
                } else {
                    ttl = staleWhileRevalidate * 1000L + softExpire;
                }
            } else {
                // Without Cache-Control the entry lives for the Expires-minus-Date span, counted
                // from local now: an Expires 300 s after Date gives now+300000 ms. No Date, or an
                // Expires before Date, gives ttl 0, an entry that is already stale.
                if (serverDate > 0L && serverExpires >= serverDate) {
                    ttl = now + (serverExpires - serverDate);
                } else {
                    ttl = 0L;
                }
                softExpire = ttl;
            }
            // An entry is built whenever headers exist, even with a ttl of 0; only null headers
            // leave it null.
            entry = new Cache.Entry();
            entry.data = networkResponse.data;
            entry.etag = eTag;
            entry.softTtl = softExpire;
            entry.ttl = ttl;
            entry.serverDate = serverDate;
            entry.lastModified = lastModified;
            entry.responseHeaders = headers;
            entry.allResponseHeaders = networkResponse.allHeaders;
        }
        return Response.success(parsed, entry);
    }
}
