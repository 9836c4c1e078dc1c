// Stand-in for the S5/S3 robot hardware: the robot is a Wi-Fi TCP device that SocketClient reaches at
// df.s5.host:df.s5.port. This one listens on 127.0.0.1, takes the app's frames as DFS5ProtocolMaker builds
// them (64-char "DFS5..." start/stop frames with a 2-char checksum, "UNLOAD", "UNBIND", "TCPLINK") and, while
// a start frame runs, reports its cumulative ball count as "DFS5dddd", one ball per interval, until a stop.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StandInS5Robot {

    private static final String[] HEADERS = {"DFS5", "UNLOAD", "UNBIND", "TCPLINK"};
    private final int requestedPort;
    private final List<String> frames = new ArrayList<>();
    private final ScheduledExecutorService balls = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "StandInS5Robot-balls");
        t.setDaemon(true);
        return t;
    });
    private volatile long ballIntervalMs = 200;
    private ServerSocket server;
    private Socket client;
    private ScheduledFuture<?> run;
    private int ballCount = 0; // the robot's cumulative count, 0..9999

    /** @param port port to listen on, 0 for any free one */
    public StandInS5Robot(int port) {
        this.requestedPort = port;
    }

    /** Time between two balls while a start frame runs (default 200 ms). */
    public void setBallIntervalMs(long ms) {
        ballIntervalMs = ms;
    }

    public synchronized StandInS5Robot start() throws IOException {
        server = new ServerSocket(requestedPort, 1, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "StandInS5Robot");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Frames received so far, in order (heartbeats included). */
    public List<String> frames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    public synchronized void stop() {
        stopBalls();
        closeQuietly(client);
        closeQuietly(server);
        balls.shutdownNow();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                synchronized (this) {
                    client = s;
                }
                serve(s);
            } catch (IOException e) {
                // the app closed the link or stop() closed the server
            }
            stopBalls();
        }
    }

    private void serve(Socket s) throws IOException {
        Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1);
        StringBuilder buf = new StringBuilder();
        char[] chunk = new char[256];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.append(chunk, 0, n);
            String frame;
            while ((frame = nextFrame(buf)) != null) {
                synchronized (frames) {
                    frames.add(frame);
                }
                onFrame(frame);
            }
        }
    }

    /** Takes one whole frame off the front of buf; skips chars that start no frame. */
    private static String nextFrame(StringBuilder buf) {
        while (buf.length() > 0) {
            for (String h : HEADERS) {
                int len = h.equals("DFS5") ? 64 : h.length();
                if (h.startsWith(buf.substring(0, Math.min(buf.length(), h.length())))) {
                    if (buf.length() < len) return null;
                    String frame = buf.substring(0, len);
                    buf.delete(0, len);
                    return frame;
                }
            }
            buf.deleteCharAt(0);
        }
        return null;
    }

    private void onFrame(String frame) {
        if (!frame.startsWith("DFS5") || !checksumOk(frame)) return;
        if (frame.charAt(4) == '1') {
            startBalls();
        } else {
            stopBalls(); // stop and stop-unload
        }
    }

    /** Same sum as the app's CRCUtils.calcCrc16 over chars 0..61, in chars 62 (high) and 63 (low). */
    private static boolean checksumOk(String frame) {
        int sum = 0;
        for (int i = 0; i < 62; i++) sum += frame.charAt(i);
        return frame.charAt(62) == 43 + ((sum >> 8) & 0xff) % 78 && frame.charAt(63) == 43 + (sum & 0xff) % 78;
    }

    private synchronized void startBalls() {
        stopBalls();
        run = balls.scheduleAtFixedRate(this::ball, ballIntervalMs, ballIntervalMs, TimeUnit.MILLISECONDS);
    }

    private synchronized void stopBalls() {
        if (run != null) {
            run.cancel(false);
            run = null;
        }
    }

    private synchronized void ball() {
        if (client == null || client.isClosed()) return;
        ballCount = (ballCount + 1) % 10000;
        try {
            OutputStream out = client.getOutputStream();
            out.write(String.format("DFS5%04d", ballCount).getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        } catch (IOException e) {
            stopBalls();
        }
    }

    /** Writes text to the app as it is, as a robot's other output (anything but a ball count) would reach it. */
    public synchronized void send(String text) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }

    /** java standin.StandInS5Robot [port (default 8081)] [ball interval ms] — runs until killed. */
    public static void main(String[] args) throws Exception {
        StandInS5Robot robot = new StandInS5Robot(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        if (args.length > 1) robot.setBallIntervalMs(Long.parseLong(args[1]));
        robot.start();
        System.out.println("StandInS5Robot listening on 127.0.0.1:" + robot.port());
        Thread.currentThread().join();
    }
}
