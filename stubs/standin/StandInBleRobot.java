// Stand-in for the S8/S6 table-tennis robot hardware on Bluetooth LE, reached through the FastBle
// stand-in (com.clj.fastble.BleManager). It answers the frames of utils/ble's protocol makers,
// AF | len hi lo | id hi lo | cmd | payload | crc8, with AF | len | id | cmd | status | payload | crc8:
// connect (0x0A, names the session id), offsets (0x10-0x12), test ball (0x13), firmware version (0x14),
// file and script writes (0x01-0x03), runs (0x0B-0x0E), the run state poll (0x19), disconnect (0x17).
// What it stores is what it reports back.
package standin;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.ixrorio.doublefishrobot.utils.ble.bean.CRCUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInBleRobot {

    private static final Charset GB18030 = Charset.forName("GB18030");

    /** Knobs: the phone's Bluetooth switch, run time one 0x19 poll advances, time one ball takes. */
    public static boolean bluetoothOn = true;
    public static int msPerPoll = 1000;
    public static int msPerBall = 1000;

    private static final List<StandInBleRobot> IN_RANGE = new ArrayList<>(Arrays.asList(
            new StandInBleRobot(1, "D0:F8:00:00:00:01"), new StandInBleRobot(2, "D0:F6:00:00:00:01")));
    private static Context context;

    /** The robots a scan finds and a connect reaches; tests may add or remove robots. */
    public static List<StandInBleRobot> inRange() {
        return IN_RANGE;
    }

    public static StandInBleRobot find(String mac) {
        for (StandInBleRobot robot : IN_RANGE) {
            if (robot.mac.equalsIgnoreCase(mac)) {
                return robot;
            }
        }
        return null;
    }

    /** The app's context: the robot's factory training scripts are the app's s8/s6_mode.json. */
    public static void setContext(Context appContext) {
        context = appContext;
    }

    public final int type;
    public final String name;
    public final String mac;
    public final String service;
    public final String notifyUuid;
    public final String writeUuid;

    public String version = "1.0.0";
    /** Ball state byte of the 0x19 reply: 0 fine, 0x0A out of balls, 0x0B jammed (no serving then). */
    public int ballState = 0;
    public int testBalls = 0;
    /** Stored files by "dir/name"; offsets live (0x11) and saved (0x12): landing, elevation, sidespin. */
    public final Map<String, byte[]> files = new HashMap<>();
    public short[] offsets = new short[3];
    /** The script that the last run (0x0B) started, as "dir/name". */
    public String lastRun;
    public final short[] savedOffsets = new short[3];

    private boolean factoryLoaded;
    private int sessionId = -1;
    private int sessions;
    private Consumer<byte[]> notifier;
    private Runnable linkLost;
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    private final Map<String, ByteArrayOutputStream> writing = new HashMap<>();

    private boolean running;
    private boolean paused;
    private boolean isTime;
    private int planSeconds;
    private int loops;
    private int intervalMs;
    private int ballsPerLoop;
    private long elapsedMs;

    /** type 1 is an S8 ("DF-X8-" name), 2 an S6 ("DF-S6-" name); the name ends with the MAC's last 4 bytes. */
    public StandInBleRobot(int type, String mac) {
        this(type, (type == 1 ? "DF-X8-" : "DF-S6-") + mac.replace(":", "").substring(4).toUpperCase(), mac);
    }

    public StandInBleRobot(int type, String name, String mac) {
        this.type = type;
        this.name = name;
        this.mac = mac.toUpperCase();
        String[] uuids = type == 1
                ? new String[]{"d973f2e0-b19e-11e2-9e96-080020f29a66", "d973f2e1-b19e-11e2-9e96-9e08000c9a66",
                        "d973f2e2-b19e-11e2-9e96-0800200c9a66"}
                : new String[]{"9ecadc24-0ee5-a9e0-93f3-a3b50100406e", "9ecadc24-0ee5-a9e0-93f3-a3b50300406e",
                        "9ecadc24-0ee5-a9e0-93f3-a3b50200406e"};
        this.service = uuids[0];
        this.notifyUuid = uuids[1];
        this.writeUuid = uuids[2];
    }

    /** A stored file as text, or null. */
    public String file(int dir, String fileName) {
        byte[] data = files.get(dir + "/" + fileName);
        return data == null ? null : new String(data, GB18030);
    }

    public void connect(Consumer<byte[]> notifier, Runnable linkLost) {
        this.notifier = notifier;
        this.linkLost = linkLost;
        input.reset();
    }

    public void disconnect() {
        notifier = null;
        linkLost = null;
        sessionId = -1;
    }

    /** The robot goes away (switched off): the phone sees the link drop. */
    public void dropLink() {
        Runnable lost = linkLost;
        disconnect();
        if (lost != null) {
            lost.run();
        }
    }

    /** Bytes written by the phone; complete frames are handled, the rest waits for more. */
    public void receive(byte[] data) {
        input.write(data, 0, data.length);
        byte[] b = input.toByteArray();
        int i = 0;
        while (true) {
            while (i < b.length && b[i] != (byte) 0xAF) {
                i++;
            }
            if (b.length - i < 7) {
                break;
            }
            int total = ((b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF)) + 3;
            if (total < 7) {
                i++;
                continue;
            }
            if (b.length - i < total) {
                break;
            }
            handle(Arrays.copyOfRange(b, i, i + total));
            i += total;
        }
        input.reset();
        input.write(b, i, b.length - i);
    }

    private void handle(byte[] f) {
        int id = (f[3] & 0xFF) << 8 | (f[4] & 0xFF);
        int cmd = f[5] & 0xFF;
        if (f[f.length - 1] != CRCUtils.calcCrc8(f)) {
            reply(id, cmd, 0x01);
            return;
        }
        if (cmd == 0x0A) {
            sessionId = 0x1000 + (++sessions & 0xFFF);
            offsets = savedOffsets.clone();
            byte[] info = new byte[20];
            byte[] nameBytes = name.getBytes(GB18030);
            System.arraycopy(nameBytes, 0, info, 0, Math.min(14, nameBytes.length));
            String[] macParts = mac.split(":");
            for (int i = 0; i < 6; i++) {
                info[14 + i] = (byte) Integer.parseInt(macParts[i], 16);
            }
            reply(sessionId, cmd, 0, info);
            return;
        }
        if (id != sessionId) {
            reply(id, cmd, 0x02);
            return;
        }
        switch (cmd) {
            case 0x09:
                reply(id, cmd, 0);
                break;
            case 0x10:
                byte[] payload = new byte[6];
                for (int i = 0; i < 3; i++) {
                    payload[2 * i] = (byte) (offsets[i] >> 8);
                    payload[2 * i + 1] = (byte) offsets[i];
                }
                reply(id, cmd, 0, payload);
                break;
            case 0x11:
                for (int i = 0; i < 3; i++) {
                    offsets[i] = (short) ((f[6 + 2 * i] & 0xFF) << 8 | (f[7 + 2 * i] & 0xFF));
                }
                reply(id, cmd, 0);
                break;
            case 0x12:
                System.arraycopy(offsets, 0, savedOffsets, 0, 3);
                reply(id, cmd, 0);
                break;
            case 0x13:
                testBalls++;
                break;
            case 0x14:
                byte[] text = version.getBytes(StandardCharsets.US_ASCII);
                byte[] versionPayload = new byte[text.length + 1];
                versionPayload[0] = (byte) text.length;
                System.arraycopy(text, 0, versionPayload, 1, text.length);
                reply(id, cmd, 0, versionPayload);
                break;
            case 0x17:
                reply(id, cmd, 0);
                sessionId = -1;
                break;
            case 0x01:
            case 0x02:
            case 0x03:
                reply(id, cmd, writeFile(cmd, f));
                break;
            case 0x0B:
                reply(id, cmd, run(f));
                break;
            case 0x0C:
                running = false;
                reply(id, cmd, 0);
                break;
            case 0x0D:
            case 0x0E:
                paused = cmd == 0x0D;
                reply(id, cmd, running ? 0 : 0x05);
                break;
            case 0x19:
                // An S8 tells of a ball problem in the frame status, an S6 in the state byte.
                reply(id, cmd, type == 1 ? ballState : 0, poll());
                break;
            default:
                reply(id, cmd, 0x03);
        }
    }

    /** 0x01 starts a file, 0x02 appends to it, 0x03 stores it: dir, name length, name, [data length, data]. */
    private int writeFile(int cmd, byte[] f) {
        int nameLength = f[7] & 0xFF;
        String key = (f[6] & 0xFF) + "/" + new String(f, 8, nameLength, GB18030);
        if (cmd != 0x03) {
            int dataLength = (f[8 + nameLength] & 0xFF) << 8 | (f[9 + nameLength] & 0xFF);
            if (cmd == 0x01) {
                writing.put(key, new ByteArrayOutputStream());
            }
            ByteArrayOutputStream out = writing.get(key);
            if (out == null || 10 + nameLength + dataLength != f.length - 1) {
                return 0x04;
            }
            out.write(f, 10 + nameLength, dataLength);
            return 0;
        }
        ByteArrayOutputStream out = writing.remove(key);
        if (out == null) {
            return 0x05;
        }
        files.put(key, out.toByteArray());
        return key.equals("0/hash.txt") ? update() : 0;
    }

    /**
     * Firmware: hash.txt must hold the hash of update.bin the app computes (MD5, upper-case hex, of
     * its Base64 text); the image names its version as x.y.z text, which the robot then reports.
     */
    private int update() {
        byte[] image = files.get("0/update.bin");
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest(Base64.encodeToString(image, Base64.DEFAULT).getBytes());
            StringBuilder hash = new StringBuilder();
            for (byte b : md5) {
                hash.append(String.format("%02X", b));
            }
            if (!hash.toString().equals(file(0, "hash.txt").trim())) {
                return 0x06;
            }
        } catch (Exception e) {
            return 0x06;
        }
        Matcher matcher = Pattern.compile("\\d+\\.\\d+\\.\\d+").matcher(new String(image, StandardCharsets.ISO_8859_1));
        if (matcher.find()) {
            version = matcher.group();
        }
        return 0;
    }

    /** 0x0B: 0x01, loop interval ms (3), by time (1), seconds (4) or loop count (2), dir, name length, name. */
    private int run(byte[] f) {
        boolean byTime = f[10] == 1;
        int at = byTime ? 15 : 13;
        String fileName = new String(f, at + 2, f[at + 1] & 0xFF, GB18030);
        String script = file(f[at] & 0xFF, fileName);
        if (script == null) {
            loadFactoryScripts();
            script = file(f[at] & 0xFF, fileName);
        }
        if (script == null) {
            return 0x05;
        }
        int balls = 0;
        for (String step : script.split("\n")) {
            // A step's first field is its ball count, "0,n" or "1,min-max" (the robot serves min).
            String[] count = step.split(",#")[0].split("[,-]");
            if (count.length > 1) {
                balls += Integer.parseInt(count[1].trim());
            }
        }
        isTime = byTime;
        intervalMs = (f[7] & 0xFF) << 16 | (f[8] & 0xFF) << 8 | (f[9] & 0xFF);
        planSeconds = byTime ? (f[11] & 0xFF) << 24 | (f[12] & 0xFF) << 16 | (f[13] & 0xFF) << 8 | (f[14] & 0xFF) : 0;
        loops = byTime ? 0 : (f[11] & 0xFF) << 8 | (f[12] & 0xFF);
        ballsPerLoop = balls;
        lastRun = (f[at] & 0xFF) + "/" + fileName;
        elapsedMs = 0;
        running = true;
        paused = false;
        return 0;
    }

    /** Each poll of a running, unpaused run advances it by msPerPoll, until its time or balls are done. */
    private byte[] poll() {
        if (running && !paused && ballState == 0 && ballsPerLoop > 0) {
            if (isTime ? elapsedMs / 1000 <= planSeconds : served() < loops * ballsPerLoop) {
                elapsedMs += msPerPoll;
            }
        }
        int served = served();
        int loopMs = ballsPerLoop * msPerBall + intervalMs;
        int loopsDone = loopMs == 0 ? 0 : (int) (elapsedMs / loopMs);
        int[][] fields = {{ballState, 1}, {planSeconds, 4}, {(int) (elapsedMs / 1000), 4}, {loopsDone, 2},
                {served, 2}, {0, 6}, {loops * ballsPerLoop, 2}};
        byte[] payload = new byte[21];
        int at = 0;
        for (int[] field : fields) {
            for (int i = field[1] - 1; i >= 0; i--) {
                payload[at++] = field[1] > 4 ? 0 : (byte) (field[0] >> (8 * i));
            }
        }
        return payload;
    }

    private int served() {
        if (ballsPerLoop == 0) {
            return 0;
        }
        long loopMs = (long) ballsPerLoop * msPerBall + intervalMs;
        long full = elapsedMs / loopMs;
        int served = (int) (full * ballsPerLoop + Math.min(ballsPerLoop, (elapsedMs - full * loopMs) / msPerBall));
        return isTime ? served : Math.min(served, loops * ballsPerLoop);
    }

    /** The factory's system training scripts, in dir difficulty + 1 under the names the app runs them by. */
    private void loadFactoryScripts() {
        if (factoryLoaded || context == null) {
            return;
        }
        factoryLoaded = true;
        try (InputStream in = context.getAssets().open(type == 1 ? "s8_mode.json" : "s6_mode.json")) {
            JSONArray groups = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int g = 0; g < groups.length(); g++) {
                JSONArray items = groups.getJSONObject(g).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    int difficulty = item.optInt("difficulty");
                    if (difficulty < 1 || difficulty > 4) {
                        continue;
                    }
                    String code = String.format(Locale.US, "%02dR02", item.optInt("mode"));
                    String key = (difficulty + 1) + "/" + (type == 1 ? code + item.optString("name_zh") : code);
                    files.putIfAbsent(key, item.optString("script").getBytes(GB18030));
                }
            }
        } catch (Exception e) {
            Log.e("StandInBleRobot", "no factory scripts", e);
        }
    }

    private void reply(int id, int cmd, int status, byte... payload) {
        byte[] frame = new byte[payload.length + 8];
        frame[0] = (byte) 0xAF;
        frame[1] = (byte) ((frame.length - 3) >> 8);
        frame[2] = (byte) (frame.length - 3);
        frame[3] = (byte) (id >> 8);
        frame[4] = (byte) id;
        frame[5] = (byte) cmd;
        frame[6] = (byte) status;
        System.arraycopy(payload, 0, frame, 7, payload.length);
        frame[frame.length - 1] = CRCUtils.calcCrc8(frame);
        if (notifier != null) {
            notifier.accept(frame);
        }
    }
}
