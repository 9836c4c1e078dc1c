// Stand-in for the app's HTTP server (OKHttpApi.BASE_URL, df.base_url): a small loopback server that answers
// POST /api/appinfo and POST /api/firmware from what lies under its root folder and the configured app version,
// and serves the files under root by GET/HEAD with byte ranges (firmware download, video proxy cache).
//   root/app/<file>                     the app package named by /api/appinfo's path (the first file, if any)
//   root/firmware/<model>/<ver>/<file>  firmware builds; /api/firmware answers the highest <ver> of the model
// Start by hand: java -cp ... standin.StandInHttpServer <root folder> <port, 0 = any> <current app version>
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInHttpServer {

    private final File root;
    private volatile String currentAppVersion;
    private volatile long fileDelayMs;
    private HttpServer server;

    public StandInHttpServer(File root, String currentAppVersion) {
        this.root = root.getAbsoluteFile();
        this.currentAppVersion = currentAppVersion;
    }

    /** The version /api/appinfo answers from now on. */
    public void setCurrentAppVersion(String currentAppVersion) {
        this.currentAppVersion = currentAppVersion;
    }

    /** A file's body starts this many ms after its headers from now on, as over a slow network (0: at once). */
    public void setFileDelayMs(long fileDelayMs) {
        this.fileDelayMs = fileDelayMs;
    }

    /** Binds to 127.0.0.1 only; port 0 picks a free port (see baseUrl()). */
    public StandInHttpServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && path.equals("/api/appinfo")) {
                sendJson(ex, appInfo(intField(readBody(ex), "client")));
            } else if ("POST".equals(method) && path.equals("/api/firmware")) {
                sendJson(ex, firmware(intField(readBody(ex), "model")));
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                sendFile(ex, path, "HEAD".equals(method));
            } else {
                ex.sendResponseHeaders(405, -1);
            }
        } finally {
            ex.close();
        }
    }

    private String appInfo(int client) throws IOException {
        if (currentAppVersion == null || currentAppVersion.isEmpty()) {
            return answer(1, "no app version", null);
        }
        File[] apps = sortedFiles(new File(root, "app"));
        String path = apps.length == 0 ? "" : urlOf(apps[0]);
        return answer(0, "ok", "{\"client\":" + client + ",\"client_name\":\"client " + client + "\",\"ver\":\""
                + currentAppVersion + "\",\"path\":\"" + path + "\"}");
    }

    private String firmware(int model) throws IOException {
        File latest = null;
        for (File dir : sortedFiles(new File(root, "firmware/" + model))) {
            if (dir.isDirectory() && sortedFiles(dir).length > 0
                    && (latest == null || compareVersions(dir.getName(), latest.getName()) > 0)) {
                latest = dir;
            }
        }
        if (latest == null) {
            return answer(1, "no firmware for model " + model, null);
        }
        File bin = sortedFiles(latest)[0];
        return answer(0, "ok", "{\"model\":" + model + ",\"ver\":\"" + latest.getName() + "\",\"size\":" + bin.length()
                + ",\"path\":\"" + urlOf(bin) + "\",\"hash\":\"" + hash(bin) + "\"}");
    }

    /** As the app's FileBase64Encoder: uppercase hex MD5 of the file's Base64 text as Android's
     *  Base64.DEFAULT writes it (76-character lines, each ended by '\n', the last one too). */
    static String hash(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String text = Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(bytes);
        if (!text.isEmpty()) {
            text += "\n";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private void sendFile(HttpExchange ex, String path, boolean headOnly) throws IOException {
        File file = new File(root, path).getCanonicalFile();
        if (!file.toPath().startsWith(root.getCanonicalFile().toPath()) || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        boolean partial = m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty());
        if (partial) {
            if (m.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(m.group(2)));
            } else {
                start = Long.parseLong(m.group(1));
                end = m.group(2).isEmpty() ? end : Math.min(end, Long.parseLong(m.group(2)));
            }
            if (start >= length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        ex.getResponseHeaders().set("Content-Type", type != null ? type
                : file.getName().endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = end - start + 1;
        if (headOnly) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(partial ? 206 : 200, -1);
            return;
        }
        ex.sendResponseHeaders(partial ? 206 : 200, count == 0 ? -1 : count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            Thread.sleep(fileDelayMs);
            in.seek(start);
            byte[] buffer = new byte[16 * 1024];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                count -= read;
            }
        } catch (IOException | InterruptedException e) {
            // the client closed the connection before the end (a player seeking elsewhere)
        }
    }

    private String urlOf(File file) {
        String rel = root.toURI().relativize(file.getAbsoluteFile().toURI()).getRawPath();
        return baseUrl() + "/" + rel;
    }

    private static File[] sortedFiles(File dir) {
        File[] files = dir.listFiles(f -> !f.isHidden());
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** Dotted numeric versions, "1.10" above "1.9"; a part that is not a number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d{1,18}") ? Long.parseLong(parts[i]) : 0;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int intField(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?(-?\\d+)").matcher(json);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static String answer(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 3) {
            System.err.println("usage: StandInHttpServer <root folder> <port, 0 = any> <current app version>");
            System.exit(2);
        }
        StandInHttpServer server = new StandInHttpServer(new File(args[0]), args[2]).start(Integer.parseInt(args[1]));
        System.out.println("Stand-in HTTP server at " + server.baseUrl() + " serving " + server.root);
    }
}
