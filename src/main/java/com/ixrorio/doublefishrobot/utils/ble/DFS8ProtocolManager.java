/*
 * Runs the app side of a framed request and reply protocol with a connected machine. Each request
 * method builds a frame with DFS8ProtocolMaker, may register an OnBleResponseHandler under the
 * request's control code, and hands the bytes to DFBleManager. Incoming bytes go to unpack, which
 * buffers them in a 1024-byte ring, resynchronises on the 0xaf header, checks the length and CRC,
 * and turns each frame into a bean or string according to its command byte. dealCallback either
 * advances a chunked file or script write or passes the result to distributeData, which calls the
 * handlers waiting on that code. The shared singleton keeps the learned machine ID, the pending
 * handlers and one multi-chunk write at a time.
 */
package com.ixrorio.doublefishrobot.utils.ble;

import android.content.Context;
import android.util.Log;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.utils.StringUtils;
import com.ixrorio.doublefishrobot.utils.ToastUtil;
import com.ixrorio.doublefishrobot.utils.ble.bean.BleMachineInfoBean;
import com.ixrorio.doublefishrobot.utils.ble.bean.BleOffsetBean;
import com.ixrorio.doublefishrobot.utils.ble.bean.BleResponseHandlerInfoBean;
import com.ixrorio.doublefishrobot.utils.ble.bean.BleScriptStatusBean;
import com.ixrorio.doublefishrobot.utils.ble.bean.CRCUtils;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleResponseHandler;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleWriteFileProgressListner;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached only through getInstance, so the replies fed to unpack find the handlers and write
 * progress set up by the request methods.
 */
public class DFS8ProtocolManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static DFS8ProtocolManager instance;
    private int subPackSize = 20;
    /**
     * Machine ID as high byte then low byte, matching offsets 3 and 4 of a reply. It starts at
     * zero and is replaced by each successful 0x0A or 0x0F reply. is0AorMachineId drops
     * non-connect frames whose ID bytes differ from it.
     */
    private byte[] machineID = new byte[]{0, 0};
    private Context context;
    /**
     * Pending handlers, each tagged with the control code whose reply it waits for; distributeData
     * matches on that code and removes handlers that return false.
     */
    private List<BleResponseHandlerInfoBean> responseHandlerInfoBeanList = new ArrayList<>();

    /**
     * Capacity of the receive ring; both ring indexes wrap modulo this value.
     */
    private static int MAX_SIZE = 1024;
    private DFS8ProtocolMaker s8ProtocolMaker = new DFS8ProtocolMaker();

    /**
     * Code 0 marks a send with no handler. Its failures and the parse errors reported under
     * command 0 go to distributeData's toast branch instead.
     */
    private static int S8ControlCodeDefault = 0;
    /**
     * These codes are compared with the command byte at offset 5 of each reply frame.
     */
    private static int S8ControlCodeWriteHead = 0x01;
    private static int S8ControlCodeWriteTrail = 0x02;
    private static int S8ControlCodeWriteFinish = 0x03;
    private static int S8ControlCodeDeleteFile = 0x04;
    private static int S8ControlCodeClearFileDir = 0x05;
    private static int S8ControlCodeReadFile = 0x06;
    private static int S8ControlCodeReadFileNames = 0x07;
    private static int S8ControlCodeGetMachineState = 0x08;
    private static int S8ControlCodeHeartBeat = 0x09;
    private static int S8ControlCodeConnectMachine = 0x0A;
    private static int S8ControlCodeRunScript = 0x0B;
    private static int S8ControlCodeStopScript = 0x0C;
    private static int S8ControlCodePauseScript = 0x0D;
    private static int S8ControlCodeResumeScript = 0x0E;
    private static int S8ControlCodeGetMachineId = 0x0F;
    private static int S8ControlCodeGetMachineOffset = 0x10;
    private static int S8ControlCodeSetMachineOffset = 0x11;
    private static int S8ControlCodeSaveMachineOffset = 0x12;
    private static int S8ControlCodeTestBall = 0x13;
    private static int S8ControlCodeGetFirmware = 0x14;
    private static int S8ControlCodeGetMac = 0x15;
    private static int S8ControlCodeSetMac = 0x16;
    private static int S8ControlCodeDisConnectMachine = 0x17;
    private static int S8ControlCodeRestartMachine = 0x18;
    private static int S8ControlCodeGetScriptState = 0x19;

    /**
     * Run parameters saved by writeAndRunScript and passed to runScript once the WriteFinish ack
     * arrives.
     */
    private int count;
    private int loopInterval;
    private boolean isTime;
    private int time;

    /**
     * State of the one multi-chunk write in progress: target directory and name, file chunks or
     * script chunks, and the index of the chunk last sent. A second write started before the first
     * finishes overwrites all of it.
     */
    private String fileName;
    private List<byte[]> dataList;
    private List<String> scriptList;
    private int dir = 0, scriptIndex = 0, dataIndex = 0;
    /**
     * Set by writeAndRunScript and cleared by the other writers; tells dealCallback whether the
     * finish ack should trigger a run.
     */
    private boolean shouldRunLastScript = false;

    //环形缓冲区实现
    private byte byteBuffer[] = new byte[MAX_SIZE];
    // 头指针
    private int startIndex = 0;
    // 尾指针
    private int endIndex = 0;

    /**
     * Progress listener of the current writeFile; dealCallback clears it on the finish ack or on a
     * failed chunk.
     */
    private OnBleWriteFileProgressListner onBleWriteFileProgressListner;

    /**
     * The unsynchronized test skips the lock once the instance exists, and the second test inside
     * the lock stops two threads from both constructing one.
     */
    public static DFS8ProtocolManager getInstance() {
        if (instance == null) {
            synchronized (DFS8ProtocolManager.class) {
                if (instance == null) {
                    instance = new DFS8ProtocolManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context supplies error strings and toasts; parse errors and getStatusDesc dereference
     * it, so it must be set before replies arrive.
     */
    public void initContext(Context context) {
        this.context = context;
    }

    public void setSubPackSize(int subPackSize) {
        this.subPackSize = subPackSize;
    }

    /**
     * Sent under the default code, so no handler hears the reply, but the 0x0A reply still updates
     * machineID in parseData.
     */
    public void connectMachine() {
        byte[] datas = s8ProtocolMaker.connectMachine();
        postData(datas);
        Log.i("connectMachine", "connectMachine");
    }

    /**
     * Clears every pending handler, including those of unrelated requests, before registering this
     * one, so a reconnect starts with an empty handler list.
     */
    public void connectMachine(OnBleResponseHandler handler) {
        this.responseHandlerInfoBeanList.clear();

        int controlCode = S8ControlCodeConnectMachine;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.connectMachine();
        postData(datas, controlCode);
        Log.i("connectMachine", "connectMachine");
    }

    public void disConnectMachine() {
        byte[] datas = s8ProtocolMaker.disconnectMachine();
        postData(datas);
    }

    /**
     * The 0x0F reply stores the machine ID in parseData; no handler is notified because this uses
     * the default code.
     */
    public void getMachineId() {
        byte[] datas = s8ProtocolMaker.getMachineId();
        postData(datas);
        Log.i("getMachineId", "getMachineId");
    }

    /**
     * The 0x07 reply hands the handler the names as one GB18030-decoded string.
     */
    public void readFilesName(int type, OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeReadFileNames;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.readFileName(type);
        postData(datas, controlCode);
        Log.i("readFileName", "readFileName");
    }


    /**
     * The 0x06 reply hands the handler the file content decoded from GB18030 as a string.
     */
    public void readFile(int dir, String fileName, OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeReadFile;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.readFile(dir, fileName);
        postData(datas, controlCode);
        Log.i("readFileName", "readFileName");
    }


    public void runScript(int dir, String name, int loopInterval, boolean isTime, int time, int loopCount) {
        runScript(dir, name, loopInterval, isTime, time, loopCount, null);
    }

    /**
     * The handler is registered before sending, so a failure that postData reports at once, when
     * the link can't post, still reaches it.
     */
    public void runScript(int dir, String name, int loopInterval, boolean isTime, int time, int loopCount, OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeRunScript;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.runScript(dir, name, loopInterval, isTime, time, loopCount);
        postData(datas, controlCode);
        Log.i("runScript", "runScript");
    }

    public void testBall(String ballInfo) {
        byte[] datas = s8ProtocolMaker.testBall(ballInfo);
        postData(datas);
    }

    /**
     * Sends only the first script chunk. dealCallback sends the rest as each ack arrives, then the
     * finish frame, and the handler fires on the WriteFinish reply.
     */
    public void writeScript(int dir, String scriptName, String scriptStr, OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeWriteFinish;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        shouldRunLastScript = false;

        this.dir = dir;
        this.fileName = scriptName;
        // A null dataList sends dealCallback into the script branch on every chunk ack.
        this.dataList = null;
        // Chunks are sized so each chunk plus the GB18030 byte length of the name stays within 980
        // bytes.
        List<String> scriptStrings = splitScript(scriptStr, stringToBytes(scriptName).length);

        if (scriptStrings.size() == 0) {
            return;
        }
        // 发送第一条
        scriptIndex = 0;
        scriptList = scriptStrings;

        byte[] datas = s8ProtocolMaker.writeScript(dir, scriptName, scriptStrings.get(0));
        postData(datas, controlCode);
        Log.i("runScript", "runScript");
    }

    /**
     * Sent under the default code; its WriteTrail ack makes dealCallback advance scriptIndex.
     */
    private void writeTrailScript(int dir, String scriptName, String scriptStr) {
        byte[] datas = s8ProtocolMaker.writeTrailScript(dir, scriptName, scriptStr);
        postData(datas);
    }

    /**
     * Its WriteFinish ack either triggers the saved run or goes to the writer's handler.
     */
    private void finishWritScript(int dir, String scriptName) {
        byte[] datas = s8ProtocolMaker.finishWritScript(dir, scriptName);
        postData(datas);
    }

    public void deleteScript(int dir, String scriptName) {
        byte[] datas = s8ProtocolMaker.deleteScript(dir, scriptName);
        postData(datas);
    }

    /**
     * Fixed directory code and file name shared by writeAndRunTempScript and runTempScript, so a
     * temp script written by one can be rerun by the other.
     */
    private int tempDirCode() {
        return 1;
    }

    private String tempFileName() {
        return "dftmp";
    }

    /**
     * Defaults: loop interval 1000, no time limit, time 0, loop count 1 and no handler.
     */
    public void writeAndRunTempScript(String scriptStr) {
        writeAndRunTempScript(scriptStr, 1000, false, 0, 1);
    }

    public void writeAndRunTempScript(String scriptStr, int loopInterval, boolean isTime, int time, int loopCount) {
        writeAndRunTempScript(scriptStr, loopInterval, isTime, time, loopCount, null);
    }

    public void writeAndRunTempScript(String scriptStr, int loopInterval, boolean isTime, int time, int loopCount, OnBleResponseHandler handler) {
        writeAndRunScript(tempDirCode(), tempFileName(), scriptStr, loopInterval, isTime, time, loopCount, handler);
    }

    public void runTempScript(int loopInterval, boolean isTime, int time,int loopCount, OnBleResponseHandler handler){
        runScript(tempDirCode(), tempFileName(), loopInterval, isTime, time, loopCount, handler);
    }

    public void writeAndRunScript(int dir, String scriptName, String scriptStr, int loopInterval, boolean isTime, int time, int loopCount) {
        writeAndRunScript(dir, scriptName, scriptStr, loopInterval, isTime, time, loopCount, null);
    }

    /**
     * Same chunked write as writeScript, but the handler waits under RunScript. After the finish
     * ack, dealCallback calls runScript with the saved parameters and no new handler, so the run
     * reply reaches this one.
     */
    public void writeAndRunScript(int dir, String scriptName, String scriptStr, int loopInterval, boolean isTime, int time, int loopCount, OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeRunScript;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        shouldRunLastScript = true;

        this.dir = dir;
        this.fileName = scriptName;
        this.loopInterval = loopInterval;
        this.isTime = isTime;
        this.time = time;
        this.count = loopCount;
        // A null dataList sends dealCallback into the script branch on every chunk ack.
        this.dataList = null;
        List<String> scriptStrings = splitScript(scriptStr, stringToBytes(scriptName).length);

        if (scriptStrings.size() == 0) {
            return;
        }
        // 发送第一条
        scriptIndex = 0;
        scriptList = scriptStrings;

        byte[] datas = s8ProtocolMaker.writeScript(dir, scriptName, scriptStrings.get(0));
        postData(datas, controlCode);
    }

    public void stopScript() {
        stopScript(null);
    }

    /**
     * parseData has no case for the 0x0C reply, so the handler gets the status and a null object;
     * pause and resume behave the same.
     */
    public void stopScript(OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeStopScript;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.stopScript();
        postData(datas, controlCode);
    }

    public void pauseScript() {
        pauseScript(null);
    }

    public void pauseScript(OnBleResponseHandler handler) {
        int controlCode = S8ControlCodePauseScript;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.pauseScript();
        postData(datas, controlCode);
    }

    public void resumeScript() {
        resumeScript(null);
    }

    public void resumeScript(OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeResumeScript;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.resumeScript();
        postData(datas, controlCode);
    }

    /**
     * The 0x19 reply yields a BleScriptStatusBean when the frame holds at least 28 bytes;
     * otherwise the handler gets null.
     */
    public void getScriptState(OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeGetScriptState;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.getScriptState();
        postData(datas, controlCode);
    }

    /**
     * parseData has no case for 0x08, so the handler gets only the success flag and status with a
     * null object.
     */
    public void getMachineState(OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeGetMachineState;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.getMachineState();
        postData(datas, controlCode);
    }

    /**
     * The handler receives a BleOffsetBean with three signed offsets read from the 0x10 reply.
     */
    public void getMachineOffset(OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeGetMachineOffset;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.getMachineOffset();
        postData(datas, controlCode);
    }

    /**
     * parseData builds no object for the 0x11 reply, so the handler learns only success and
     * status.
     */
    public void setMachineOffset(int landingPoint, int elevation, int sideSpin, OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeSetMachineOffset;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.setMachineOffset(landingPoint, elevation, sideSpin);
        postData(datas, controlCode);
    }

    public void saveMachineOffset(OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeSaveMachineOffset;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.saveMachineOffset();
        postData(datas, controlCode);
    }

    /**
     * The 0x14 reply gives the firmware text decoded from GB18030.
     */
    public void getFirmwareInfo(OnBleResponseHandler handler) {
        int controlCode = S8ControlCodeGetFirmware;
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        byte[] datas = s8ProtocolMaker.getFirmware();
        postData(datas, controlCode);
    }


    public void writeFile(int dir, String fileName, String pathName, OnBleResponseHandler handler) {
        writeFile(dir, fileName, pathName, null, handler);
    }

    /**
     * Unlike writeScript, the handler is registered only after the file splits. A missing or
     * unreadable file is reported straight to the handler with false, status 0 and null, and
     * nothing is sent.
     */
    public void writeFile(int dir, String fileName, String pathName, OnBleWriteFileProgressListner progressListner, OnBleResponseHandler handler) {
        onBleWriteFileProgressListner = progressListner;
        int controlCode = S8ControlCodeWriteFinish;
        shouldRunLastScript = false;

        this.dir = dir;
        this.fileName = fileName;
        List<byte[]> dataLists = splitFile(pathName, stringToBytes(fileName).length);

        if (dataLists == null || dataLists.size() == 0) {
            if (handler != null) {
                handler.onResponse(false, 0, null);
            }
            return;
        }
        if (handler != null) {
            BleResponseHandlerInfoBean handlerInfoBean = new BleResponseHandlerInfoBean(controlCode, handler);
            responseHandlerInfoBeanList.add(handlerInfoBean);
        }
        // 发送第一条
        dataIndex = 0;
        dataList = dataLists;

        // Only the first chunk goes out here; the rest are sent from dealCallback as each
        // WriteHead or WriteTrail ack arrives.
        byte[] datas = s8ProtocolMaker.writeFile(dir, fileName, dataLists.get(0));
        postData(datas, controlCode);
        Log.i("writeFile", "writeFile");
    }

    /**
     * Sent under the default code; its WriteTrail ack makes dealCallback send the next chunk or
     * the finish frame.
     */
    private void writeFileTrail(int dir, String fileName, byte[] bytes) {
        byte[] datas = s8ProtocolMaker.writeFileTrail(dir, fileName, bytes);
        postData(datas);
    }

    /**
     * Resetting dataList first means a later script write is not taken for a file write by
     * dealCallback.
     */
    private void finishWriteFile(int dir, String fileName) {
        dataList = null;
        dataIndex = 0;

        byte[] datas = s8ProtocolMaker.finishWriteFile(dir, fileName);
        postData(datas);
    }


    /**
     * A send under code 0. If the link can't post, distributeData gets a null object and does
     * nothing, so the frame is not sent and nothing is reported.
     */
    public void postData(byte[] datas) {
        postData(datas, S8ControlCodeDefault);
    }

    /**
     * Null or empty frames return with no callback. When DFBleManager refuses, the failure goes at
     * once to handlers under controlCode with status 0 and a null object, and their return values
     * decide their removal as usual.
     */
    public void postData(byte[] datas, int controlCode) {
        if (datas == null || datas.length == 0) {
            return;
        }
        if (!DFBleManager.getInstance().canPostData()) {
            distributeData(false, controlCode, 0, null);
            return;
        }
        DFBleManager.getInstance().postData(datas);
    }

    // 将收到的数据写入环形缓冲区，并解析其中完整的数据帧
    public void unpack(byte[] datas) {
        // A null chunk is reported with code 100 under command 0, so it ends as a toast rather
        // than a handler call.
        if (datas == null) {
            dealCallback(false, 0, 100, this.context.getString(R.string.data_packet_empty));
            return;
        }
        // Each byte goes to endIndex, which then wraps at MAX_SIZE; startIndex equal to endIndex
        // means no byte is unread.
        for (int ii = 0; ii < datas.length; ii++) {
            byteBuffer[endIndex] = datas[ii];
            endIndex++;
            endIndex %= MAX_SIZE;
        }

        // Parses every complete frame the buffer now holds; a partial frame stays for the next
        // call.
        findCommand();
    }

    /**
     * Each pass either discards one byte, consumes one whole frame, or stops to wait for more
     * data.
     */
    private void findCommand() {
        while (true) {
            if (startIndex == endIndex) {
                break;
            }
            // Bytes before a 0xaf header are skipped one at a time.
            if (byteBuffer[startIndex] != (byte) 0xaf) {
                startIndex++;
                startIndex %= MAX_SIZE;
                continue;
            }
            // Six unread bytes reach offset 5, the command byte that is0AorMachineId reads; fewer
            // means wait. Example: start 1022 and end 3 give (3 - 1022 + 1024) % 1024 = 5, so it
            // waits.
            if ((endIndex - startIndex + MAX_SIZE) % MAX_SIZE < 6) {
                break;
            }
            // 判断0A或机器ID
            if (!is0AorMachineId()) {
                // A header followed by a foreign ID counts as noise, and the search resumes at the
                // next byte.
                startIndex++;
                startIndex %= MAX_SIZE;
                continue;
            }

            // 读取长度
            int len = (byteBuffer[(startIndex + 1) % MAX_SIZE] & 0xff) << 8
                    | (byteBuffer[(startIndex + 2) % MAX_SIZE] & 0xff);
            // The length field counts the bytes after itself, so adding the header byte and the
            // two length bytes gives the whole frame. A field of 5 gives 8, the smallest frame
            // parseData accepts.
            len += 3;

            // endIndex is exclusive. Unwrapped: start 10 and len 8 need end of at least 18.
            // Wrapped: start 1020, end 4 and len 8 give 1028 % 1024 = 4, not above 4, so the frame
            // is complete across the wrap.
            if (startIndex <= endIndex) {
                if (startIndex + len > endIndex) {
                    break;
                }
            } else {
                if (startIndex + len > MAX_SIZE && (startIndex + len) % MAX_SIZE > endIndex) {
                    break;
                }
            }

            // Copies the frame out of the ring so parseData sees it from offset 0.
            byte[] bodyBytes = new byte[len];
            for (int ii = 0; ii < len; ii++) {
                bodyBytes[ii] = byteBuffer[(startIndex + ii) % MAX_SIZE];
            }

            // CRC8 from CRCUtils over the frame, checked against the frame's last byte.
            byte crcByte = CRCUtils.calcCrc8(bodyBytes);

            // 核对CRC
            if (bodyBytes[len - 1] != crcByte) {
                // On a mismatch only the header byte is dropped, so a real frame starting inside
                // the rejected bytes can still be found.
                startIndex++;
                startIndex %= MAX_SIZE;
                continue;
            }

            // The frame is consumed before parseData runs, so the next call to unpack never parses
            // the same bytes again.
            startIndex += len;
            startIndex %= MAX_SIZE;

            parseData(bodyBytes);
        }
    }

    /**
     * Reads the command at offset 5 and the ID at offsets 3 and 4. A 0x0A connect reply passes
     * whatever its ID, since that reply is where the ID is learned. Every other frame must carry
     * the ID stored in machineID, which stays zero until learned.
     */
    private boolean is0AorMachineId() {
        byte s8State = byteBuffer[(startIndex + 4 + 1) % MAX_SIZE];

        if (s8State == (byte) 0x0A) {
            return true;
        }
        byte machineIdHigh = byteBuffer[(startIndex + 2 + 1) % MAX_SIZE];
        byte machineIdLow = byteBuffer[(startIndex + 2 + 2) % MAX_SIZE];
        if (machineIdHigh == machineID[0] && machineIdLow == machineID[1]) {
            return true;
        }
        return false;
    }

    /**
     * Layout as read here: 0xaf, two length bytes, two ID bytes, command, status, payload, CRC.
     * Errors found before the command is known are sent under command 0.
     */
    private void parseData(byte[] bleBytes) {
        if (bleBytes == null) {
            dealCallback(false, 0, 100, this.context.getString(R.string.data_packet_empty));
            return;
        }

        int length = bleBytes.length;
        // Eight bytes hold the header, length, ID, command, status and CRC with no payload.
        if (length < 8) {
            dealCallback(false, 0, 100, this.context.getString(R.string.data_packet_empty));
            return;
        }

        //帧头 0xaf
        if (bleBytes[0] != (byte) 0xaf) {
            //0xaf错误
            Log.i("unpack", "error");
            dealCallback(false, 0, 101, this.context.getString(R.string.data_packet_error));
            return;
        }

        int packageLength = (bleBytes[1] & 0xff) << 8 | (bleBytes[2] & 0xff);
        // The command is sign-extended from a byte; codes up to 0x7f compare as written.
        int command = bleBytes[5];
        byte status = bleBytes[6];

        // A nonzero status skips payload parsing. Handlers for this command get false, the status
        // and a localized text from getStatusDesc, or null for unknown codes.
        if (status != 0) {
            Log.e("蓝牙响应数据", "状态错误" + status);
            dealCallback(false, command, status, getStatusDesc(status));
            return;
        }

        // Stays null for commands without a case below, and for cases whose length checks fail.
        Object object = null;

        switch (command) {
            case 0x09: {
                Log.i("心跳 0x09", "");
                // 心跳正常，不处理
                break;
            }
            case 0x0A: {
                // The learned ID filters later frames in is0AorMachineId and is also handed to the
                // maker.
                machineID[0] = bleBytes[3];
                machineID[1] = bleBytes[4];

                s8ProtocolMaker.setMachineID(bleBytes[3], bleBytes[4]);
                Log.i("连接发球机 0x0A", "");
                // Index 26 must exist: the name sits at offsets 7 to 20 and the MAC at 21 to 26.
                // An 8-byte reply stores only the ID and gives a null object.
                if (bleBytes.length != 8 && bleBytes.length >= 27) {
                    // 名称
                    byte[] nameBytes = new byte[14];
                    System.arraycopy(bleBytes, 7, nameBytes, 0, 14);
                    String s8name = bytesToString(nameBytes);

                    // mac地址
                    byte[] macBytes = new byte[6];
                    System.arraycopy(bleBytes, 21, macBytes, 0, 6);

                    String macStr = "";
                    // A colon follows every second byte, including the last. Bytes AB CD EF 12 34
                    // 56 give "ABCD:EF12:3456:". byteToHex pads, so a byte below 0x10 adds two
                    // digits.
                    for (int i = 0; i < macBytes.length; i++) {
                        macStr += byteToHex(macBytes[i]);
                        if (i % 2 == 1) {
                            macStr += ":";
                        }
                    }
                    macStr = macStr.toUpperCase();

                    BleMachineInfoBean machineInfoBean = new BleMachineInfoBean();
                    // Big-endian: ID bytes 0x01 and 0x2C give 300.
                    machineInfoBean.setMachineId((machineID[0] & 0xff) << 8 | (machineID[1] & 0xff));
                    machineInfoBean.setType(1);
                    machineInfoBean.setMac(macStr);
                    machineInfoBean.setName(s8name);
                    object = machineInfoBean;
                }
                break;
            }
            case 0x0B: {
                // 启动脚本成功
                Log.i("启动脚本 0x0B", "");
                break;
            }
            case 0x06: {// 读取文件
                // Content runs from offset 9 to just before the CRC, skipping offsets 7 and 8.
                // Example: a length field of 12 makes a 15-byte frame, with 5 content bytes at 9
                // to 13 and the CRC at 14.
                if ((bleBytes.length == packageLength + 3) && packageLength >= 7) {
                    byte[] bb = new byte[packageLength - 7];

                    System.arraycopy(bleBytes, 9, bb, 0, packageLength - 7);
                    object = bytesToString(bb);
                    Log.i("读文件内容成功 0x06", (String) object);
                }
                break;
            }
            case 0x07: {
                // Same layout with content from offset 10: a length field of 12 gives 4 bytes at
                // 10 to 13.
                if ((bleBytes.length == packageLength + 3) && packageLength >= 8) {
                    byte[] bb = new byte[packageLength - 8];

                    System.arraycopy(bleBytes, 10, bb, 0, packageLength - 8);
                    object = bytesToString(bb);
                    Log.i("获取文件目录下文件名 0x07", (String) object);
                }
                break;
            }
            case 0x0F: {
                // Refreshes the stored ID; no object is built for this reply.
                machineID[0] = bleBytes[3];
                machineID[1] = bleBytes[4];

                s8ProtocolMaker.setMachineID(bleBytes[3], bleBytes[4]);
                break;
            }
            case 0x10: {
                // Thirteen bytes reach offset 12, the last offset byte. The short cast keeps the
                // sign: bytes 0xFF and 0xF6 give -10.
                if ((bleBytes.length == packageLength + 3) && bleBytes.length >= 13) {
                    // Each offset is read as signed big-endian 16 bits, as setMachineOffset writes it.
                    int landingPointOffset = (short) ((bleBytes[7] & 0xff) << 8 | (bleBytes[8] & 0xff));
                    int elevationOffset = (short) ((bleBytes[9] & 0xff) << 8 | (bleBytes[10] & 0xff));
                    int sideSpinOffset = (short) ((bleBytes[11] & 0xff) << 8 | (bleBytes[12] & 0xff));

                    BleOffsetBean offsetBean = new BleOffsetBean();
                    offsetBean.setLandingPointOffset(landingPointOffset);
                    offsetBean.setElevationOffset(elevationOffset);
                    offsetBean.setSideSpinOffset(sideSpinOffset);
                    object = offsetBean;
                }
                break;
            }
            case 0x13: {
                Log.i("测试发球", "");
                break;
            }
            case 0x14: {
                // Firmware text runs from offset 8 to just before the CRC. The check only needs
                // the frame to be at least packageLength + 2 long, not an exact match. Example: a
                // length field of 10 gives 4 bytes at 8 to 11.
                if (packageLength >= 6 && packageLength + 2 <= bleBytes.length) {
                    byte[] bb = new byte[packageLength - 6];
                    System.arraycopy(bleBytes, 8, bb, 0, packageLength - 6);
                    object = bytesToString(bb);
                }
                break;
            }

            //0x19
            case 0x19: {
                // Offsets read: script status 7, planned time 8 to 11 and total time 12 to 15 as
                // big-endian 32-bit, received count 16 and 17, served count 18 and 19, total balls
                // 26 and 27. Offsets 20 to 25 are not read.
                if (bleBytes.length == packageLength + 3 && bleBytes.length >= 28) {
                    byte scriptStatus = bleBytes[7];

                    // Example: bytes 00 00 01 2C give 300.
                    int timeout = ((bleBytes[8] & 0xff) << 24) |
                            ((bleBytes[9] & 0xff) << 16) |
                            ((bleBytes[10] & 0xff) << 8) |
                            (bleBytes[11] & 0xff);

                    int totalTimeout = ((bleBytes[12] & 0xff) << 24) |
                            ((bleBytes[13] & 0xff) << 16) |
                            ((bleBytes[14] & 0xff) << 8) |
                            (bleBytes[15] & 0xff);

                    int receivedCount = ((bleBytes[16] & 0xff) << 8) |
                            (bleBytes[17] & 0xff);

                    int servedCount = ((bleBytes[18] & 0xff) << 8) |
                            (bleBytes[19] & 0xff);

                    int totalBalls = ((bleBytes[26] & 0xff) << 8) |
                            (bleBytes[27] & 0xff);

                    BleScriptStatusBean statusBean = new BleScriptStatusBean();
                    statusBean.setStatus(scriptStatus);
                    statusBean.setPlanTime(timeout);
                    statusBean.setTotalTime(totalTimeout);
                    statusBean.setCount(receivedCount);
                    statusBean.setPlanCount(totalBalls);
                    statusBean.setServedCount(servedCount);
                    object = statusBean;
                }

                break;
            }
        }

        // Commands without a case, such as 0x09, 0x0B, 0x13 and the write acks, reach dealCallback
        // with a null object.
        dealCallback(true, command, status, object);
    }

    /**
     * Codes outside 0x00 to 0x06, including negative bytes, give null, which then reaches the
     * handler as its object.
     */
    private String getStatusDesc(int status) {
        switch (status) {
            case 0x00: {
                return this.context.getString(R.string.success);
            }
            case 0x01: {
                return this.context.getString(R.string.verification_error);
            }
            case 0x02: {
                return this.context.getString(R.string.error_id);
            }
            case 0x03: {
                return this.context.getString(R.string.command_error);
            }
            case 0x04: {
                return this.context.getString(R.string.data_struct_error);
            }
            case 0x05: {
                return this.context.getString(R.string.execution_error);
            }
            case 0x06: {
                return this.context.getString(R.string.data_error);
            }
            default:
                return null;
        }
    }

    /**
     * Drives multi-chunk writes. Each WriteHead or WriteTrail ack sends the next chunk or the
     * finish frame, and successful acks never reach a registered handler; a failed chunk is
     * reported to the writer's handler. Handlers for writeFile and
     * writeScript are keyed to WriteFinish. writeAndRunScript handlers are keyed to RunScript, so
     * they fire on the run reply that follows the finish ack.
     */
    private void dealCallback(boolean isSuc, int command, int status, Object object) {
        if (isSuc) {
            if (command == S8ControlCodeWriteHead || command == S8ControlCodeWriteTrail) {
                // A non-empty dataList means a file write is in progress; otherwise the ack
                // belongs to a script write.
                if (dataList != null && dataList.size() > 0) {
                    dataIndex++;
                    if (dataIndex >= dataList.size()) {
                        finishWriteFile(dir, fileName);
                    } else {
                        writeFileTrail(dir, fileName, dataList.get(dataIndex));
                        if (onBleWriteFileProgressListner != null) {
                            // Example: with 4 chunks, the ack for chunk 0 sends chunk 1 and
                            // reports 1 * 100 / 4 = 25. The last report is 75, because the final
                            // ack sends the finish frame instead.
                            int progress = dataIndex * 100 / dataList.size();
                            onBleWriteFileProgressListner.onProgress(progress);
                        }
                    }
                } else {
                    scriptIndex++;
                    if (scriptIndex >= scriptList.size()) {
                        finishWritScript(dir, fileName);
                    } else {
                        String middleScript = scriptList.get(scriptIndex);
                        writeTrailScript(dir, fileName, middleScript);
                    }
                }
            } else if (command == S8ControlCodeWriteFinish) {
                onBleWriteFileProgressListner = null;
                // For writeAndRunScript the finish ack is consumed here and the run is sent, so no
                // WriteFinish handler hears it.
                if (shouldRunLastScript) {
                    runScript(dir, fileName, loopInterval, isTime, time, count);
                    shouldRunLastScript = false;
                } else {
                    distributeData(true, command, status, object);
                }
            } else {
                distributeData(true, command, status, object);
            }
        } else {
            // A failed chunk ends the write. File state is reset and the failure is readdressed to
            // the code the writer's handler waits on.
            if (command == S8ControlCodeWriteHead || command == S8ControlCodeWriteTrail) {
                dataList = null;
                dataIndex = 0;
                onBleWriteFileProgressListner = null;
                command = shouldRunLastScript ? S8ControlCodeRunScript : S8ControlCodeWriteFinish;
                shouldRunLastScript = false;
            }
            distributeData(false, command, status, object);
        }
    }

    private void distributeData(boolean isSuc, int command, int status, Object object) {
        // Default-code results have no handler; only a String object, such as an error text, is
        // shown as a toast.
        if (command == S8ControlCodeDefault) {
            if (object instanceof String) {
                if (this.context != null) {
                    ToastUtil.showToast(this.context, (String) object);
                }
            }
            return;
        }
        List<BleResponseHandlerInfoBean> removeList = new ArrayList<>();
        // Handlers are matched by control code alone, so two pending requests with the same code
        // both receive each reply of that code. A handler returning true stays registered for
        // later replies.
        for (BleResponseHandlerInfoBean handlerInfoBean : new ArrayList<>(responseHandlerInfoBeanList)) {
            if (command != handlerInfoBean.getControlCode()) {
                continue;
            }
            OnBleResponseHandler handler = handlerInfoBean.getHandler();
            if (handler != null) {
                boolean isRemove = !handler.onResponse(isSuc, status, object);
                if (isRemove) {
                    removeList.add(handlerInfoBean);
                }
            }
        }
        // The loop walks a copy, so handlers may register new requests; removal happens after it.
        if (removeList.size() > 0) {
            responseHandlerInfoBeanList.removeAll(removeList);
        }
    }

    /**
     * Decodes as GB18030; returns null if the encoding throws UnsupportedEncodingException.
     */
    private String bytesToString(byte[] bb) {
        String s8name = null;
        try {
            s8name = new String(bb, "GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s8name;
    }

    /**
     * Encodes as GB18030; returns null on UnsupportedEncodingException, and the callers read
     * .length from the result directly.
     */
    private byte[] stringToBytes(String str) {
        byte[] result = null;
        try {
            result = str.getBytes("GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adding 256 maps a negative byte to 0..255. For example, -1 becomes "ff" and 5 becomes "05".
     */
    private String byteToHex(byte data) {
        return String.format("%02x", data < 0 ? data + 256 : data);
    }

    /**
     * Splits the script so that each chunk plus the name fits 980. The name and chunks are measured
     * in GB18030 bytes, and no character is cut. Example: a 5-byte name gives up to 975 bytes per
     * chunk, so 2000 ASCII chars split into 975, 975 and 50. An empty script yields one empty
     * chunk, never an empty list.
     */
    private List<String> splitScript(String script, int headernameLen) {
        List<String> stringList = new ArrayList<>();
        int onLen = 980 - headernameLen;

        // A script shorter than onLen is sent as one chunk; one exactly onLen bytes long goes
        // through StringUtils.splitByGb18030Bytes.
        if (stringToBytes(script).length < onLen) {
            stringList.add(script);
            return stringList;
        } else {
            return StringUtils.splitByGb18030Bytes(script, onLen);
        }
    }

    /**
     * Reads the file into chunks of at most 980 minus the name length. It returns null if the file
     * is missing or any exception occurs, and writeFile reports that as a failure.
     */
    private List<byte[]> splitFile(String pathName, int fileNameLen) {
        File file = new File(pathName);
        if (!file.exists()) {
            return null;
        }

        List<byte[]> dataList = new ArrayList<>();
        int onLen = 980 - fileNameLen;
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] bb;
            // Files shorter than one chunk, empty ones included, give a single chunk, so an empty
            // file still starts a write with one empty chunk.
            if (file.length() < onLen) {
                bb = new byte[(int) file.length()];
                fileInputStream.read(bb);
                fileInputStream.close();
                dataList.add(bb);
                return dataList;
            } else {
                // Ceiling division: with onLen 975, 2000 bytes give 2 full chunks and a remainder
                // of 50, so count is 3, while 1950 bytes give exactly 2.
                int count = (int) (file.length() / onLen);
                int yushu = (int) (file.length() % onLen);
                if (yushu != 0) {
                    count += 1;
                }

                for (int ii = 0; ii < count; ii++) {
                    if (ii == count - 1) {
                        // The last chunk's size comes from the file length, so it equals onLen
                        // when the length divides evenly.
                        yushu = (int) (file.length() - ii * onLen);
                        bb = new byte[yushu];
                        fileInputStream.read(bb, 0, yushu);
                        fileInputStream.close();
                        dataList.add(bb);
                    } else {
                        bb = new byte[onLen];
                        fileInputStream.read(bb, 0, onLen);
                        dataList.add(bb);
                    }
                }
                return dataList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
