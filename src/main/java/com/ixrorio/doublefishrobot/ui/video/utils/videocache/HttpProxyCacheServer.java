/*
 * Created through Builder, whose build call opens the listening socket and starts a daemon accept
 * thread; each connection is handled by processRequest on its own thread. getProxyUrl and
 * registerCacheListener pick or create the Source for a url by cache name. serve streams a
 * Source's file while that Source's download thread appends to it. The server's monitor guards the
 * sources and lastNameOfUrl maps. Each Source's monitor guards its download state, and notifyAll
 * wakes waiting serve calls.
 */
package com.ixrorio.doublefishrobot.ui.video.utils.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixrorio.doublefishrobot.ui.video.utils.videocache.file.DiskUsage;
import com.ixrorio.doublefishrobot.ui.video.utils.videocache.file.FileNameGenerator;
import com.ixrorio.doublefishrobot.ui.video.utils.videocache.file.Md5FileNameGenerator;
import com.ixrorio.doublefishrobot.ui.video.utils.videocache.file.UnlimitedDiskUsage;
import com.ixrorio.doublefishrobot.ui.video.utils.videocache.headers.EmptyHeadersInjector;
import com.ixrorio.doublefishrobot.ui.video.utils.videocache.headers.HeaderInjector;
import com.ixrorio.doublefishrobot.ui.video.utils.videocache.sourcestorage.NoSourceInfoStorage;
import com.ixrorio.doublefishrobot.ui.video.utils.videocache.sourcestorage.SourceInfoStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A loopback HTTP server (127.0.0.1, random port) between the player and a remote video. Each
 * url is downloaded once into "<cacheDir>/<generated name>.download" while requests for it are
 * served from that file as it grows (from a Range offset if asked); the finished file is renamed
 * to the generated name and the listeners are told the percentage on the main thread.
 */
public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    /**
     * Captures the start offset of a header such as "Range: bytes=1000-", where group 1 is 1000.
     * Any end value after the dash is ignored, so the reply runs from that offset to the end of
     * the file.
     */
    private static final Pattern RANGE = Pattern.compile("[Rr]ange:\\s*bytes=(\\d+)-");

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    /**
     * These three are fixed here and cannot be set by Builder; headerInjector's map is applied to
     * every download request.
     */
    private final DiskUsage diskUsage = new UnlimitedDiskUsage();
    private final SourceInfoStorage sourceInfoStorage = new NoSourceInfoStorage();
    private final HeaderInjector headerInjector = new EmptyHeadersInjector();
    /**
     * Listener callbacks are posted through this handler so they run on the main looper, whichever
     * thread measured the progress.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    // Keyed by cache file name, so two names for one url (two codes sharing a file) are two downloads.
    private final Map<String, Source> sources = new HashMap<>();
    /**
     * Remembers the cache name that the last getProxyUrl chose for each url. A later
     * registerCacheListener then joins that same Source even if the generator would now give
     * another name.
     */
    private final Map<String, String> lastNameOfUrl = new HashMap<>();
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheRoot, FileNameGenerator fileNameGenerator) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        cacheRoot.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends only once the server socket is closed; an accept failure is logged
                // and the loop tries again.
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread requestThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                processRequest(socket);
                            }
                        });
                        requestThread.setDaemon(true);
                        requestThread.start();
                    } catch (IOException e) {
                        Log.e(TAG, "accept: " + e.getMessage());
                    }
                }
            }
        }, "ProxyCacheServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * The uri of the complete cached file if there is one, else this server's url for the remote
     * file. The cache name is fixed here, from the generator as it is at this call, and goes into
     * the proxy url with the remote url: http://127.0.0.1:port/<name>/<url>, both url-encoded.
     */
    public String getProxyUrl(String url) {
        String name = fileNameGenerator.generate(url);
        File cacheFile = new File(cacheRoot, name);
        // A finished file returns a file uri at once, so the player reads the file directly and no
        // Source is created.
        if (cacheFile.exists()) {
            return Uri.fromFile(cacheFile).toString();
        }
        synchronized (this) {
            lastNameOfUrl.put(url, name);
        }
        // Creates or refreshes the Source now so that processRequest's isKnown check accepts the
        // returned url. The download itself starts only on the first request or listener.
        getSource(url, name);
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(name, "UTF-8")
                    + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds a listener for url (under the name of the last getProxyUrl for it) and starts its
     * download if it is not running yet.
     */
    public void registerCacheListener(CacheListener cacheListener, String url) {
        String name;
        synchronized (this) {
            name = lastNameOfUrl.get(url);
        }
        Source source = getSource(url, name != null ? name : fileNameGenerator.generate(url));
        source.listeners.add(cacheListener);
        source.start();
        // Checked under the Source's lock because download sets done under that lock. Without
        // this, a listener added after completion would never hear 100, since notifyPercent only
        // reaches listeners present when it runs.
        synchronized (source) {
            if (source.done) {
                source.post(cacheListener, source.cacheFile, 100);
            }
        }
    }

    private synchronized Source getSource(String url, String name) {
        Source source = sources.get(name);
        // A failed source, or a finished one whose file was moved away, is downloaded again.
        if (source == null || source.failed || (source.done && !source.cacheFile.exists())) {
            source = new Source(url, new File(cacheRoot, name));
            sources.put(name, source);
        }
        return source;
    }

    private void processRequest(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            // -1 means there was no Range header, which serve answers with 200 and the whole file;
            // any parsed value, 0 included, gives 206.
            long offset = -1;
            String line;
            // Reads headers up to the blank line; if several lines match, the last one wins.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                Matcher matcher = RANGE.matcher(line);
                if (matcher.find()) {
                    offset = Long.parseLong(matcher.group(1));
                }
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            // The path after the leading slash must split into exactly a name and an encoded url,
            // as in /abc/http%3A%2F%2Fh%2Fv.mp4. Anything else closes the socket without a reply.
            String[] path = parts.length < 2 ? new String[0] : parts[1].substring(1).split("/");
            if (path.length != 2) {
                return;
            }
            String url = URLDecoder.decode(path[1], "UTF-8");
            String name = URLDecoder.decode(path[0], "UTF-8");
            // Only a name already in sources with the same url is served; other requests get no
            // reply and start no download.
            if (!isKnown(url, name)) {
                return;
            }
            // Fetched again instead of reusing the isKnown lookup, so that a failed Source, or a
            // finished one whose file is gone, is replaced by a fresh one before serving.
            Source source = getSource(url, name);
            serve(source, offset, "HEAD".equals(parts[0]), socket.getOutputStream());
        } catch (Exception e) {
            Log.e(TAG, "request: " + e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized boolean isKnown(String url, String name) {
        Source source = sources.get(name);
        return source != null && source.url.equals(url);
    }

    private void serve(Source source, long offset, boolean headOnly, OutputStream out) throws IOException, InterruptedException {
        // start does nothing after its first call, so only the first request or listener begins
        // the download.
        source.start();
        RandomAccessFile file;
        synchronized (source) {
            // Waits until download has read the response headers and set length, or until the
            // download ends. The one-second timeout only rechecks the condition. With no
            // Content-Length the length stays -1, so this waits for the whole download.
            while (source.length < 0 && !source.done && !source.failed) {
                source.wait(1000);
            }
            if (source.failed) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            // The file is chosen and opened while holding the lock, so the choice between the temp
            // file and the final file cannot race the rename in download, which also runs under
            // the lock.
            file = new RandomAccessFile(source.done ? source.cacheFile : source.tempFile, "r");
        }
        try {
            long length = source.length;
            long pos = Math.max(offset, 0);
            StringBuilder head = new StringBuilder(offset >= 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            head.append("Content-Type: ").append(source.mime == null ? "video/mp4" : source.mime).append("\r\n");
            head.append("Accept-Ranges: bytes\r\nConnection: close\r\n");
            if (length >= 0) {
                // For a 10,000-byte file and Range offset 4000, Content-Length is 6000 and
                // Content-Range is bytes 4000-9999/10000.
                head.append("Content-Length: ").append(length - pos).append("\r\n");
                if (offset >= 0) {
                    head.append("Content-Range: bytes ").append(pos).append("-").append(length - 1).append("/").append(length).append("\r\n");
                }
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII));
            byte[] buffer = new byte[8192];
            while (!headOnly) {
                long available;
                synchronized (source) {
                    // Waits while the reader has caught up with the written bytes; it wakes on
                    // each notifyAll from download, or every second.
                    while (pos >= source.written && !source.done && !source.failed) {
                        source.wait(1000);
                    }
                    available = source.written - pos;
                }
                // Zero or less means the download ended or failed with nothing beyond pos, so the
                // reply stops there.
                if (available <= 0) {
                    break;
                }
                file.seek(pos);
                // Never asks for more than download has reported written, so the read stays within
                // bytes already in the file.
                int read = file.read(buffer, 0, (int) Math.min(buffer.length, available));
                if (read <= 0) {
                    break;
                }
                out.write(buffer, 0, read);
                pos += read;
            }
            out.flush();
        } finally {
            file.close();
        }
    }

    /**
     * One remote file: its download state, shared by the requests and listeners for its url.
     */
    private class Source {
        final String url;
        final File cacheFile;
        final File tempFile;
        final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
        /**
         * -1 until the response headers arrive. When the server sends no Content-Length it stays
         * -1 until the file is complete, and then becomes the byte count.
         */
        volatile long length = -1;
        volatile String mime;
        /**
         * written, started, done and failed are changed only under this Source's monitor.
         */
        long written;
        boolean started;
        boolean done;
        boolean failed;
        /**
         * Starts at -1 so the first percentage, even 0, is reported.
         */
        int lastPercent = -1;

        Source(String url, File cacheFile) {
            this.url = url;
            this.cacheFile = cacheFile;
            this.tempFile = new File(cacheFile.getPath() + ".download");
        }

        synchronized void start() {
            // Each Source downloads at most once; a failed Source is replaced in getSource instead
            // of being restarted.
            if (started) {
                return;
            }
            started = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }, "ProxyCacheDownload");
            thread.setDaemon(true);
            thread.start();
        }

        private void download() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                for (Map.Entry<String, String> header : headerInjector.addHeaders(url).entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                // Any status other than 200 goes to the catch below, which marks the Source failed
                // so that waiting requests answer 502.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                try (InputStream in = connection.getInputStream();
                     RandomAccessFile out = new RandomAccessFile(tempFile, "rw")) {
                    // Truncates the temp file so bytes left from an earlier attempt are
                    // overwritten rather than served.
                    out.setLength(0);
                    synchronized (this) {
                        mime = connection.getContentType();
                        length = connection.getContentLengthLong();
                        notifyAll();
                    }
                    sourceInfoStorage.put(url, new SourceInfo(url, length, mime));
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        synchronized (this) {
                            written += read;
                            notifyAll();
                        }
                        // With length 10,000,000 and written 2,500,000 this posts 25; an unknown
                        // length reports 0 until the end.
                        notifyPercent(tempFile, length > 0 ? (int) (written * 100 / length) : 0);
                    }
                }
                synchronized (this) {
                    // A body shorter than its known length counts as a failure, so a cut
                    // connection never becomes a finished cache file.
                    if (length >= 0 && written != length) {
                        throw new IOException("Incomplete download of " + url + ": " + written + "/" + length);
                    }
                    length = written;
                    if (!tempFile.renameTo(cacheFile)) {
                        throw new IOException("Cannot rename " + tempFile);
                    }
                    done = true;
                    notifyAll();
                }
                diskUsage.touch(cacheFile);
                // Reset so that the final 100 is sent even if the last chunk already reported 100.
                lastPercent = -1;
                notifyPercent(cacheFile, 100);
            } catch (IOException e) {
                Log.e(TAG, "download: " + e.getMessage());
                synchronized (this) {
                    failed = true;
                    notifyAll();
                }
                // The partial temp file is removed; getSource builds a new Source on the next
                // request.
                tempFile.delete();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void notifyPercent(File file, int percent) {
            if (percent == lastPercent) {
                return;
            }
            lastPercent = percent;
            for (CacheListener listener : listeners) {
                post(listener, file, percent);
            }
        }

        void post(final CacheListener listener, final File file, final int percent) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCacheAvailable(file, url, percent);
                }
            });
        }
    }

    public static final class Builder {

        private File cacheRoot;
        /**
         * The default name generator is Md5FileNameGenerator; cacheDirectory and fileNameGenerator
         * may be called in any order before build.
         */
        private FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, fileNameGenerator);
        }
    }
}
