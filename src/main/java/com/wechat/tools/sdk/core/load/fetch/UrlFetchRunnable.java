package com.wechat.tools.sdk.core.load.fetch;

import android.content.Context;
import android.net.Uri;

import com.wechat.tools.image.load.util.HttpClientHelper;
import com.wechat.tools.sdk.core.load.listener.ProgressListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.DefaultHttpClient;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves a URL over HTTP, following redirects, without downloading its body, and tells the
 * listener what the download of it should be.
 */
public class UrlFetchRunnable implements Runnable {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");
    private final Context context;
    private final ProgressListener listener;
    private final String url;
    private final String params;
    private final CountDownLatch done = new CountDownLatch(1);

    public UrlFetchRunnable(Context context, ProgressListener listener, String url, String params) {
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        DefaultHttpClient client = null;
        HttpGet request = null;
        try {
            client = HttpClientHelper.createClient(context);
            request = new HttpGet(url);
            HttpClientContext httpContext = HttpClientContext.create();
            HttpResponse response = client.execute(request, httpContext);
            int status = response.getStatusLine().getStatusCode();
            if (Thread.currentThread().isInterrupted()) {
                listener.onFetchCancelled(this);
            } else if (status >= 200 && status < 300) {
                List<URI> redirects = httpContext.getRedirectLocations();
                String finalUrl = redirects == null || redirects.isEmpty()
                        ? url : redirects.get(redirects.size() - 1).toString();
                DownloadSpec spec = new DownloadSpec(finalUrl, params);
                spec.setRequestUrl(url);
                spec.setSize(Math.max(response.getEntity().getContentLength(), 0));
                Header type = response.getEntity().getContentType();
                listener.onFetchSuccess(this, spec, finalUrl, getFileName(response, finalUrl),
                        type == null ? null : type.getValue());
            } else {
                listener.onFetchFailed(this, new DownloadSpec(url, params));
            }
        } catch (Throwable th) {
            if (Thread.currentThread().isInterrupted()) {
                listener.onFetchCancelled(this);
            } else {
                listener.onFetchFailed(this, new DownloadSpec(url, params));
            }
        } finally {
            if (request != null) {
                request.abort();
            }
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
            done.countDown();
        }
    }

    /** Content-Disposition's filename, else the final URL's last path segment. */
    private String getFileName(HttpResponse response, String finalUrl) {
        Header disposition = response.getFirstHeader("Content-Disposition");
        if (disposition != null) {
            Matcher matcher = FILE_NAME.matcher(disposition.getValue());
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return Uri.parse(finalUrl).getLastPathSegment();
    }

    /** Returns once run() has ended. */
    public void waitForResult() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
