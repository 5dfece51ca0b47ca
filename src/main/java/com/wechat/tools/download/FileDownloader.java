/*
 * Downloads one URL into a file over HTTP, resuming from downloadedBytes with a range request.
 * download makes one attempt, writes the body at that offset, counts bytes as they arrive and
 * turns the outcome into an integer code. The volatile counters let another thread read progress
 * while the attempt runs. Every exit closes the stream and file, aborts the request and shuts down
 * the connection manager.
 */
package com.wechat.tools.download;

import android.content.Context;

import com.wechat.tools.image.load.util.HttpClientHelper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownloader {


    private Context context;
    private String url;
    private File file;
    /**
     * Serves as both the write offset and the resume point. A failed attempt leaves it in place,
     * so the next download call continues after the last written byte.
     */
    private volatile long downloadedBytes = 0L;
    private volatile long totalBytes = 0L;
    private boolean running = true;

    public FileDownloader(Context context, String url, File file) {
        this(context, url, file, 0);
    }

    public FileDownloader(Context context, String url, File file, long downloadedBytes) {
        this.context = context.getApplicationContext();
        this.url = url;
        // A negative offset is ignored and the download starts at 0.
        if (downloadedBytes >= 0) {
            this.downloadedBytes = downloadedBytes;
        }
        this.file = file;
    }

    /**
     * Downloads into the file, resuming at the already downloaded offset.
     *
     * @return 0 when complete, -1 on a non-2xx status, -2 when url or file is missing,
     * -3 when fewer bytes than expected arrived, -4 on any error
     */
    public int download() {
        HttpGet request = null;
        DefaultHttpClient httpClient = null;
        InputStream is = null;
        RandomAccessFile os = null;
        try {
            if (url == null) {
                return -2;
            }
            if (file == null) {
                return -2;
            }
            running = true;
            httpClient = HttpClientHelper.createClient(context);
            request = new HttpGet(url);
            if (downloadedBytes > 0) {
                // Asks only for the remaining bytes, e.g. bytes=4096- after 4096 bytes are on
                // disk.
                request.setHeader("RANGE", String.format("bytes=%d-", downloadedBytes));
            }
            HttpResponse response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode >= 200 && statusCode < 300) {
                long contentLen = response.getEntity().getContentLength();
                // A server that ignores the Range header answers 200 with the whole body, so the
                // download starts over at byte 0.
                if (statusCode == 200 && downloadedBytes > 0) {
                    downloadedBytes = 0;
                }
                try {
                    // Opening with rw keeps existing bytes, so a stale file longer than the new
                    // body would leave an old tail; it is deleted first. An unknown length of -1
                    // makes any existing file qualify.
                    if (downloadedBytes == 0 && file.exists() && file.isFile() && file.length() > contentLen) {
                        file.delete();
                    }
                } catch (Throwable th) {
                }
                os = new RandomAccessFile(file, "rw");
                // Positions writes at the resume offset, which is byte 0 after a 200 reset.
                os.seek(downloadedBytes);
                // A ranged response's length covers only the remainder, so the total adds the
                // offset. For example, 4096 + 6000 = 10096. An unknown length (-1) leaves it 0.
                totalBytes = contentLen < 0 ? 0 : downloadedBytes + contentLen;
                is = response.getEntity().getContent();
                byte[] buffer = new byte[2048];
                while (running) {
                    // Reads up to 2048 bytes per pass; read returns -1 at the end of the stream,
                    // which breaks the loop.
                    int len = is.read(buffer);
                    if (len <= 0) {
                        break;
                    }
                    os.write(buffer, 0, len);
                    // Updated after each chunk so getProgress on another thread tracks the attempt
                    // live.
                    downloadedBytes += len;
                }
                // Without a length, the end of the stream is the end of the file.
                if (contentLen < 0) {
                    totalBytes = downloadedBytes;
                }
                // Only an exact match succeeds: 9000 bytes read of an expected 10096 gives -3, and
                // so does a body longer than announced.
                int result = totalBytes == downloadedBytes ? 0 : -3;
                running = false;
                // Each cleanup step has its own try, so a failure closing one resource still lets
                // the others close; the same sequence repeats on the non-2xx and exception paths.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable th2) {
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Throwable th3) {
                    }
                }
                if (request != null) {
                    try {
                        request.abort();
                    } catch (Throwable th4) {
                    }
                }
                if (httpClient != null) {
                    try {
                        httpClient.getConnectionManager().shutdown();
                    } catch (Throwable th5) {
                    }
                }
                return result;
            }
            running = false;
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable th6) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable th7) {
                }
            }
            if (request != null) {
                try {
                    request.abort();
                } catch (Throwable th8) {
                }
            }
            if (httpClient != null) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (Throwable th9) {
                }
            }
            // A non-2xx status writes nothing and leaves downloadedBytes untouched.
            return -1;
        } catch (Throwable th10) {
            running = false;
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable th11) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable th12) {
                }
            }
            if (request != null) {
                try {
                    request.abort();
                } catch (Throwable th13) {
                }
            }
            if (httpClient != null) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (Throwable th14) {
                }
            }
            // Any throwable lands here, including a failure opening the file or connecting. Bytes
            // already written stay counted, so a retry resumes after them.
            return -4;
        }
    }


    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Multiplies before dividing to keep integer precision, e.g. 5048 * 100 / 10096 = 50. With the
     * total unknown it reports 0 until the stream ends.
     */
    public int getProgress() {
        if (totalBytes > 0) {
            return (int) ((downloadedBytes * 100) / totalBytes);
        }
        return 0;
    }


}
