/*
 * Sends command frames to a connected BLE device and turns its replies into callbacks. Each
 * request method builds bytes with a DFS6ProtocolMaker, can register an OnBleResponseHandler under
 * a control code, and hands the bytes to DFBleManager. Incoming bytes go to unpack, which keeps
 * them in a ring buffer; findCommand cuts out CRC-checked frames, and parseData turns each into a
 * result for dealCallback and distributeData to route. Script and file writes are driven by
 * replies: each successful chunk ack sends the next chunk, then a finish frame, whose ack is
 * either reported or followed by a run request. The transfer state sits in shared fields, so only
 * one write can be in progress, and initContext must run before replies arrive because the error
 * paths read strings from the context.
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

public class DFS6ProtocolManager {

    /**
     * Sets both the ring buffer capacity and the largest frame length findCommand will accept.
     */
    private static int MAX_SIZE = 1024;
    private int subPackSize = 20;

    /**
     * Starts as two zero bytes and is replaced from the id bytes of each 0x0A or 0x0F reply. It is
     * copied into the maker for outgoing frames and is checked by is0AorMachineId for incoming
     * ones.
     */
    private byte[] machineID = new byte[2]; // 机器码，两个字节

    /**
     * Builds the raw frame bytes for every request. This class only sends those bytes and matches
     * the replies.
     */
    private DFS6ProtocolMaker s6ProtocolMaker = new DFS6ProtocolMaker();

    /**
     * Volatile so the double-checked lazy creation in getInstance never exposes a half-built
     * instance to another thread.
     */
    private static volatile DFS6ProtocolManager instance;
    /**
     * Marks a send with no handler. distributeData shows such a result as a toast when it carries
     * a String and drops it otherwise.
     */
    private static int S6ControlCodeDefault = 0;
    private static int S6ControlCodeConnectMachine = 0x0A;  // 10
    private static int S6ControlCodeDisConnectMachine = 0x17; // 23
    private static int S6ControlCodeGetMachineId = 0x0F; // 15
    private static int S6ControlCodeReadFile = 0x06; // 读文件 6
    private static int S6ControlCodeReadFileNames = 0x07; // 读目录下文件（1级）
    private static int S6ControlCodeClearFileDir = 0x05; // 清除文件夹
    private static int S6ControlCodeDeleteFile = 0x04; // 删除文件
    private static int S6ControlCodeWriteHead = 0x01; // 写文件脚本
    private static int S6ControlCodeWriteTrail = 0x02; // 写文件脚本
    private static int S6ControlCodeWriteFinish = 0x03; // 写文件完成
    private static int S6ControlCodeRunScript = 0x0B;  // 启动脚本
    private static int S6ControlCodeStopScript = 0x0C; // 停止脚本运行
    private static int S6ControlCodePauseScript = 0x0D; // 暂停执行脚本
    private static int S6ControlCodeResumeScript = 0x0E; // 继续执行脚本
    private static int S6ControlCodeGetScriptState = 0x19; // 获取脚本运行状态
    private static int S6ControlCodeGetMachineState = 0x08; // 获取机器状态
    private static int S6ControlCodeGetMachineOffset = 0x10; // 获取机器偏差值
    private static int S6ControlCodeSetMachineOffset = 0x11; // 设置机器偏差值
    private static int S6ControlCodeSaveMachineOffset = 0x12; // 保存机器偏差值
    private static int S6ControlCodeGetFirmware = 0x14; // 查询固件版本信息
    private static int S6ControlCodeGetMac = 0x15; // 获取MAC地址
    private static int S6ControlCodeSetMac = 0x16; // 设置MAC地址
    private static int S6ControlCodeRestartMachine = 0x18; // 机器重启
    private static int S6ControlCodeHeartBeat = 0x09; // 心跳
    private static int S6ControlCodeTestBall = 0x13; // 测试发球脚本

    /**
     * dir and fileName name the target of the write in progress and are reused for every later
     * chunk and for the finish frame.
     */
    private int dir = 0;
    private String fileName;
    /**
     * These run parameters are kept until the finish ack arrives, when dealCallback passes them to
     * runScript.
     */
    private int loopInterval;
    private boolean isTime;
    private int time;
    private int count;

    /**
     * scriptIndex is the position in scriptList of the chunk last sent. shouldRunLastScript
     * decides whether the finish ack starts the script or is reported.
     */
    private int scriptIndex = 0;
    private List<String> scriptList;
    private boolean shouldRunLastScript = false;

    /**
     * A non-null dataList marks a file transfer in progress. dealCallback checks it to tell file
     * chunks from script chunks.
     */
    private int dataIndex = 0;
    private List<byte[]> dataList;
    private OnBleWriteFileProgressListner onBleWriteFileProgressListner;

    // 存放回调的地方
    private List<BleResponseHandlerInfoBean> responseHandlerInfoBeanList = new ArrayList<>();

    /**
     * Lazily creates the single shared instance with double-checked locking.
     */
    public static DFS6ProtocolManager getInstance() {
        if (instance == null) {
            synchronized (DFS8ProtocolManager.class) {
                if (instance == null) {
                    instance = new DFS6ProtocolManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until initContext is called. It is used for status strings and toasts.
     */
    private Context context;

    public void initContext(Context context) {
        this.context = context;
    }

    /**
     * 设置子包大小
     */
    public void setSubPackSize(int subPackSize) {
        this.subPackSize = subPackSize;
    }

    /**
     * 0x0A 链接设备
     */
    public void connectMachine() {
        // Sent under the default code, so nothing is registered. The 0x0A reply still sets
        // machineID in parseData.
        byte[] data = s6ProtocolMaker.connectMachine();
        postData(data);
        Log.i("connectMachine", "connectMachine");
    }

    /**
     * 0x0A 链接设备
     */
    public void connectMachine(OnBleResponseHandler handler) {
        // Drops every pending handler, so a new connection starts with no handlers left over from
        // earlier requests.
        responseHandlerInfoBeanList.clear();
        int command = S6ControlCodeConnectMachine;
        if (handler != null) {
            // The handler is keyed by control code and stays in the list until it returns false
            // from onResponse.
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        byte[] data = s6ProtocolMaker.connectMachine();
        postData(data, command);
        Log.i("connectMachine", "connectMachine");
    }

    /**
     * 断开连接
     */
    public void disConnectMachine() {
        byte[] data = s6ProtocolMaker.disconnectMachine();
        postData(data);
    }


    /**
     * 0x0F 获取机器ID
     */
    public void getMachineId() {
        byte[] data = s6ProtocolMaker.getMachineId();
        postData(data);
        Log.i("getMachineId", "getMachineId");
    }

    /**
     * 0x07 读取文件列表
     */
    public void readFilesName(int dirCode, OnBleResponseHandler handler) {
        // The reply's file names reach handlers registered for 0x07 as one String decoded in
        // parseData.
        int command = S6ControlCodeReadFileNames;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        byte[] data = s6ProtocolMaker.readFileName(dirCode);
        postData(data, command);
        Log.i("readFileName", "readFileName");
    }

    /**
     * 0x06 读文件
     */
    public void readFile(int code, String fileName, OnBleResponseHandler handler) {
        int command = S6ControlCodeReadFile;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        // The reply's content reaches handlers registered for 0x06 as a GB18030-decoded String.
        byte[] data = s6ProtocolMaker.readFile(code, fileName);
        postData(data, command);
        Log.i("readFileName", "readFileName");
    }

    /**
     * 0x0B 启动脚本
     */
    public void runScript(int dirCode, String fileName, int loop,
                          boolean isTime, int time, int times) {
        // Passing a null handler only sends the frame; a 0x0B reply is still routed to any handler
        // registered earlier.
        runScript(dirCode, fileName, loop, isTime, time, times, null);
    }

    /**
     * 0x0B 启动脚本，返回启动结果
     */
    public void runScript(int dirCode, String fileName, int loop,
                          boolean isTime, int time, int times, OnBleResponseHandler handler) {
        int command = S6ControlCodeRunScript;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        // If DFBleManager cannot send, postData reports failure to the 0x0B handlers at once.
        byte[] data = s6ProtocolMaker.runScript(dirCode, fileName, loop, isTime, time, times);
        postData(data, command);
        Log.i("runScript", "runScript");
    }

    /**
     * 0x13 测试发球机
     */
    public void testBall(String script) {
        // Sent without a handler. parseData only logs the 0x13 reply before routing it.
        byte[] data = s6ProtocolMaker.testBall(script);
        postData(data);
    }

    /**
     * 0x01 写文件，拆分成多组，并获取前接收后逐条写脚本
     */
    public void writeScript(int dirCode, String fileName, String script, OnBleResponseHandler handler) {
        // The handler is filed under the finish code, not the head code, so it fires once when the
        // whole file is written rather than on each chunk ack.
        int command = S6ControlCodeWriteFinish;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        // False means the finish ack goes to the handler instead of starting a run.
        shouldRunLastScript = false;
        dir = dirCode;
        this.fileName = fileName;
        // A null dataList makes dealCallback treat the following write acks as script chunks.
        this.dataList = null;
        // Chunk size depends on the file name's byte length, since each chunk frame also carries
        // the name.
        List<String> dataList = splitScript(script, stringToBytes(fileName).length);
        // If no chunks come back, nothing is sent and the handler just registered stays pending.
        if (dataList.size() == 0) {
            return;
        }
        scriptIndex = 0;
        scriptList = dataList;
        // Only the first chunk is sent here; each later chunk is sent from dealCallback when the
        // ack for the one before it arrives.
        byte[] data = s6ProtocolMaker.writeScript(dirCode, fileName, dataList.get(0));
        // Sending under the finish code means a failed first send reaches the writer's handler at
        // once.
        postData(data, command);
        Log.i("runScript", "runScript");
    }

    // 0x02 写文件中间包
    private void writeTrailScript(int dirCode, String fileName, String script) {
        // Sent under the default code, so a failed send shows no handler result. Only a failure
        // reply from the device, remapped in dealCallback, reaches the writer.
        byte[] data = s6ProtocolMaker.writeTrailScript(dirCode, fileName, script);
        postData(data);
    }

    // 0x03 结束写文件
    private void finishWritScript(int dirCode, String fileName) {
        // The ack for this frame uses code 0x03 and is handled by the finish branch of
        // dealCallback.
        byte[] data = s6ProtocolMaker.finishWritScript(dirCode, fileName);
        postData(data);
    }

    /**
     * 0x04 删除脚本
     */
    public void deleteScript(int dirCode, String fileName) {
        // No handler can be attached; the reply only reaches handlers registered elsewhere for its
        // code.
        byte[] data = s6ProtocolMaker.deleteScript(dirCode, fileName);
        postData(data);
    }

    /**
     * 0x0B 直接发送脚本执行
     */
    public void writeAndRunTempScript(String script) {
        // Defaults: loop interval 1000, not timed, time 0, run once.
        writeAndRunTempScript(script, 1000, false, 0, 1);
    }

    /**
     * 0x0B 直接发送脚本执行
     */
    public void writeAndRunTempScript(String script, int loopInterval,
                                      boolean isTime, int time, int times) {
        writeAndRunTempScript(script, loopInterval, isTime, time, times, null);
    }

    /**
     * 0x0B 直接发送脚本执行 ,并返回启动脚本的Ack
     */
    public void writeAndRunTempScript(String script, int loopInterval,
                                      boolean isTime, int time, int times, OnBleResponseHandler handler) {
        // Always writes to dirCode 1 under the name "dftmp", so each temporary script overwrites
        // the one before it.
        writeAndRunScript(tempDirCode(), tempFileName(), script, loopInterval, isTime, time, times, handler);
    }

    /**
     * 0x0B 直接发送脚本执行
     */
    public void writeAndRunScript(int dirCode, String fileName, String script,
                                  int loopInterval, boolean isTime, int time, int times) {
        writeAndRunScript(dirCode, fileName, script, loopInterval, isTime, time, times, null);
    }

    /**
     * 0x0B 直接发送脚本执行，并返回启动脚本的Ack
     */
    public void writeAndRunScript(int dirCode, String fileName, String script,
                                  int loopInterval, boolean isTime, int time, int times, OnBleResponseHandler handler) {

        // Filed under 0x0B because the final result is the reply to the runScript call that
        // dealCallback makes after the finish ack. Write failures are remapped to 0x0B so they
        // reach this handler too.
        int command = S6ControlCodeRunScript;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }

        // Tells dealCallback to call runScript, not the handler, once the finish ack arrives.
        shouldRunLastScript = true;
        dir = dirCode;
        this.fileName = fileName;
        this.loopInterval = loopInterval;
        this.isTime = isTime;
        this.time = time;
        this.count = times;
        // Clearing any file transfer makes the coming write acks count as script chunks.
        this.dataList = null;

        List<String> dataList = splitScript(script, stringToBytes(fileName).length);
        if (dataList.size() == 0) {
            return;
        }
        scriptIndex = 0;
        scriptList = dataList;
        byte[] data = s6ProtocolMaker.writeScript(dirCode, fileName, dataList.get(0));
        // Later chunks, the finish frame and the run request are all sent by dealCallback as the
        // acks arrive.
        postData(data, command);
    }

    // 临时文件夹下
    private int tempDirCode() {
        return 1;
    }

    // 临时文件名
    private String tempFileName() {
        return "dftmp";
    }

    /**
     * 0x0C 停止脚本运行
     */
    public void stopScript() {
        stopScript(null);
    }

    /**
     * 0x0C 停止脚本运行,并返回停止结果
     */
    public void stopScript(OnBleResponseHandler handler) {
        // The reply's success or status reaches handlers registered for 0x0C.
        int command = S6ControlCodeStopScript;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }

        byte[] data = s6ProtocolMaker.stopScript();
        postData(data, command);
    }


    /**
     * 0x0D 暂停脚本运行
     */
    public void pauseScript() {
        pauseScript(null);
    }

    /**
     * 0x0D 暂停脚本运行,并返回暂停结果
     */
    public void pauseScript(OnBleResponseHandler handler) {
        // The reply's success or status reaches handlers registered for 0x0D.
        int command = S6ControlCodePauseScript;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }

        byte[] data = s6ProtocolMaker.pauseScript();
        postData(data, command);
    }

    /**
     * 0x0E 继续脚本运行
     */
    public void resumeScript() {
        resumeScript(null);
    }

    /**
     * 0x0E 继续脚本运行,并返回继续结果
     */
    public void resumeScript(OnBleResponseHandler handler) {
        // The reply's success or status reaches handlers registered for 0x0E.
        int command = S6ControlCodeResumeScript;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        byte[] data = s6ProtocolMaker.resumeScript();
        postData(data, command);
    }

    /**
     * 0x19 获取脚本运行状态
     */
    public void getScriptState(OnBleResponseHandler handler) {
        // The reply arrives as a BleScriptStatusBean when the frame is long enough, or as null
        // otherwise.
        int command = S6ControlCodeGetScriptState;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        byte[] data = s6ProtocolMaker.getScriptState();
        postData(data, command);
    }

    /**
     * 0x08 获取机器状态
     */
    public void getMachineState(OnBleResponseHandler handler) {
        // Success replies carry a null object, since parseData has no case for 0x08.
        int command = S6ControlCodeGetMachineState;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        byte[] data = s6ProtocolMaker.getMachineState();
        postData(data, command);
    }

    /**
     * 0x10 获取机器偏差值
     */
    public void getMachineOffset(OnBleResponseHandler handler) {
        // The reply arrives as a BleOffsetBean holding three signed 16-bit offsets.
        int command = S6ControlCodeGetMachineOffset;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        byte[] data = s6ProtocolMaker.getMachineOffset();
        postData(data, command);
    }

    /**
     * 0x11 设置机器偏差值
     */
    public void setMachineOffset(int dot, int up, int spin, OnBleResponseHandler handler) {
        int command = S6ControlCodeSetMachineOffset;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        // The three values are encoded by the maker; the reply carries only a status.
        byte[] data = s6ProtocolMaker.setMachineOffset(dot, up, spin);
        postData(data, command);
    }

    /**
     * 0x12 保存机器偏差值
     */
    public void saveMachineOffset(OnBleResponseHandler handler) {
        int command = S6ControlCodeSaveMachineOffset;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        // Success replies carry a null object, since parseData has no case for 0x12.
        byte[] data = s6ProtocolMaker.saveMachineOffset();
        postData(data, command);
    }

    /**
     * 0x14 获取固件版本
     */
    public void getFirmwareInfo(OnBleResponseHandler handler) {
        int command = S6ControlCodeGetFirmware;
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        // The version text is decoded in parseData from the bytes that follow offset 8.
        byte[] data = s6ProtocolMaker.getFirmware();
        postData(data, command);
    }

    /**
     * 0x01 分包下载文件
     */
    public void writeFile(int dirCode, String fileName, String filePath, OnBleResponseHandler handler) {
        // Same as the full overload but without progress reports.
        writeFile(dirCode, fileName, filePath, null, handler);
    }

    /**
     * 0x01 分包下载文件
     */
    public void writeFile(int dirCode, String fileName, String filePath,
                          OnBleWriteFileProgressListner listener, OnBleResponseHandler handler) {
        // The listener is stored before the file is read and is cleared when the finish ack
        // arrives or a chunk fails.
        onBleWriteFileProgressListner = listener;
        int command = S6ControlCodeWriteFinish;
        shouldRunLastScript = false;
        dir = dirCode;
        this.fileName = fileName;
        // splitFile returns null for a missing or unreadable file. The handler then gets false
        // with status 0 at once and is never registered.
        List<byte[]> dataList = splitFile(filePath, stringToBytes(fileName).length);
        if (dataList == null || dataList.size() == 0) {
            if (handler != null) {
                handler.onResponse(false, 0, null);
            }
            return;
        }
        if (handler != null) {
            BleResponseHandlerInfoBean infoBean = new BleResponseHandlerInfoBean(command, handler);
            responseHandlerInfoBeanList.add(infoBean);
        }
        // The index starts at 0 because chunk 0 is the one sent here; each ack moves it forward in
        // dealCallback.
        dataIndex = 0;
        this.dataList = dataList;
        byte[] data = s6ProtocolMaker.writeFile(dirCode, fileName, dataList.get(0));
        postData(data, command);
        Log.i("writeFile", "writeFile");
    }

    // 0x02 写文件中间包
    private void writeFileTrail(int dirCode, String fileName, byte[] data) {
        // Sent under the default code, so only failure replies, not failed sends, reach the
        // writer's handler.
        byte[] rawData = s6ProtocolMaker.writeFileTrail(dirCode, fileName, data);
        postData(rawData);
    }

    // 0x03 结束写文件
    private void finishWriteFile(int dirCode, String fileName) {
        // Ends the file transfer before the finish frame goes out, so any later write acks are
        // taken as script chunks.
        dataList = null;
        dataIndex = 0;
        byte[] data = s6ProtocolMaker.finishWriteFile(dirCode, fileName);
        postData(data);
    }

    /**
     * 发送数据
     */
    public void postData(byte[] data) {
        // No handler is tied to this send, so a failure to send is dropped unless it carries a
        // String.
        postData(data, S6ControlCodeDefault);
    }

    /**
     * 发送数据
     */
    public void postData(byte[] data, int command) {
        // Null or empty data is ignored without any callback, even when a handler waits for this
        // command.
        if (null == data || data.length == 0) {
            return;
        }

        // When the link cannot send, failure is reported to the command's handlers right away,
        // with status 0 and a null object.
        boolean canPost = DFBleManager.getInstance().canPostData();
        if (!canPost) {
            distributeData(false, command, 0, null);
            return;
        }

        DFBleManager.getInstance().postData(data);
    }


    /**
     * startIndex is the next byte to read and endIndex the next slot to write; equal indexes mean
     * empty. At most MAX_SIZE - 1 bytes can wait unread; more make endIndex wrap past startIndex
     * and overwrite older bytes.
     */
    private byte[] byteBuffer = new byte[MAX_SIZE];
    private int startIndex = 0;
    private int endIndex = 0;

    /**
     * 解包
     */
    public void unpack(byte[] data) {
        // A null chunk is reported under code 0 with status 100, so it appears only as a toast.
        if (null == data) {
            dealCallback(false, 0, 100, context.getString(R.string.data_packet_empty));
            return;
        }
        // Bytes are appended even if they finish no frame; findCommand leaves a partial frame in
        // place until the rest arrives.
        for (int i = 0; i < data.length; i++) {
            byteBuffer[endIndex] = data[i];
            endIndex = (endIndex + 1) % MAX_SIZE;
        }
        findCommand();
    }

    // 在环形缓冲区中查找以 0xAF 开头且CRC校验通过的完整数据包
    private void findCommand() {
        // Each pass either consumes a complete frame, drops one byte to resync, or stops to wait
        // for more bytes.
        while (true) {
            if (startIndex == endIndex) {
                break;
            }
            if (byteBuffer[startIndex] == (byte) 0xAF) {
                if (is0AorMachineId()) {
                    // Total frame length is 3 plus the big-endian value in bytes 1 and 2. For
                    // example 0x00 0x05 gives 8 bytes, the last being the CRC.
                    int length = 3 + ((byteBuffer[(startIndex + 1) % MAX_SIZE] & 0xFF) << 8 | (byteBuffer[(startIndex + 2) % MAX_SIZE] & 0xFF));
                    // A frame longer than the buffer can never fit, so this 0xAF is taken as
                    // noise.
                    if (length > MAX_SIZE) {
                        startIndex = (startIndex + 1) % MAX_SIZE;
                        continue;
                    }
                    // Without wrap, the frame is complete when startIndex + length <= endIndex;
                    // for example start 10, length 8 needs endIndex of at least 18.
                    if (startIndex <= endIndex) {
                        if (startIndex + length > endIndex) {
                            break;
                        }
                    } else {
                        // With wrap, a frame ending before the buffer's end is already complete.
                        // For example start 1020, length 8 ends at (1028 % 1024) = 4 and is
                        // complete once endIndex is 4 or more.
                        if (startIndex + length > MAX_SIZE) {
                            if ((startIndex + length) % MAX_SIZE > endIndex) {
                                break;
                            }
                        }
                    }

                    // Copies the frame out with modulo indexing so it is contiguous even when it
                    // wraps.
                    byte[] dataCRC = new byte[length];
                    for (int i = 0; i < dataCRC.length; i++) {
                        dataCRC[i] = byteBuffer[(startIndex + i) % MAX_SIZE];
                    }
                    byte crc8 = CRCUtils.calcCrc8(dataCRC);
                    byte last = dataCRC[dataCRC.length - 1];
                    if (last == crc8) {
                        // The frame is consumed before parsing, so the callbacks that send further
                        // chunks start from a clean read position.
                        startIndex = (startIndex + length) % MAX_SIZE;
                        parseData(dataCRC);
                    } else {
                        // On a CRC mismatch only the 0xAF byte is skipped, so a real frame
                        // starting inside the bad one can still be found.
                        startIndex = (startIndex + 1) % MAX_SIZE;
                    }
                } else {
                    startIndex = (startIndex + 1) % MAX_SIZE;
                }
            } else {
                startIndex = (startIndex + 1) % MAX_SIZE;
            }
        }
    }

    // 是0x0A 或者是machineId 开头
    private boolean is0AorMachineId() {
        // Offset 5 holds the control code. 0x0A replies pass with any id because machineID is
        // learned from them.
        if (byteBuffer[(startIndex + 5) % MAX_SIZE] == 0x0A) {
            return true;
        } else {
            // Any other frame must carry machineID in bytes 3 and 4; before any id is learned,
            // that means two zero bytes.
            if (byteBuffer[(startIndex + 3) % MAX_SIZE] == machineID[0]) {
                if (byteBuffer[(startIndex + 4) % MAX_SIZE] == machineID[1]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 数据解析
     */
    private void parseData(byte[] data) {
        if (null == data) {
            dealCallback(false, 0, 100, context.getString(R.string.data_packet_empty));
            return;
        }
        // Eight bytes is the smallest frame parseData handles: header, id, code, status and CRC.
        if (data.length < 8) {
            dealCallback(false, 0, 100, context.getString(R.string.data_packet_empty));
            return;
        }

        if (data[0] == (byte) 0xAF) {
            // Layout: bytes 1-2 length, 3-4 machine id, 5 control code, 6 status; the payload
            // starts at 7.
            int packLength = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
            int controlCode = data[5];
            int status = data[6];
            // A non-zero status becomes a failure carrying the text from getStatusDesc, which is
            // null for codes above 6.
            if (status != 0) {
                String desc = getStatusDesc(status);
                dealCallback(false, controlCode, status, desc);
            } else {
                Object obj = null;
                if (controlCode == S6ControlCodeConnectMachine) { // 0x0A
                    // The id from a connect reply is stored here for frame filtering and in the
                    // maker for later requests.
                    machineID[0] = data[3];
                    machineID[1] = data[4];
                    s6ProtocolMaker.setMachineID(data[3], data[4]);

                    Log.i("连接发球机 0x0A", "");

                    // Bytes 7-20 hold a 14-byte GB18030 name and bytes 21-26 a 6-byte MAC; shorter
                    // replies report success with a null object.
                    if (data.length != 8 && data.length >= 27) {
                        byte[] nameBytes = new byte[14];
                        System.arraycopy(data, 7, nameBytes, 0, nameBytes.length);
                        String name = bytesToString(nameBytes);
                        byte[] macBytes = new byte[6];
                        System.arraycopy(data, 21, macBytes, 0, macBytes.length);
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < macBytes.length; j++) {
                            // Each MAC byte is written as two hex digits. For example, 0x05
                            // gives "05" and 0xAB gives "AB".
                            sb.append(byteToHex(macBytes[j]));
                            if (j != macBytes.length - 1) {
                                sb.append(":");
                            }
                        }
                        // byteToHex returns lowercase, so this gives a form like "0A:1B:...".
                        String mac = sb.toString().toUpperCase();

                        BleMachineInfoBean machineInfoBean = new BleMachineInfoBean();
                        // The two id bytes are joined big-endian, so 0x01 0x02 gives 258. The type
                        // and version are fixed values, not read from the frame.
                        machineInfoBean.setMachineId((machineID[0] & 0xFF) << 8 | (machineID[1] & 0xFF));
                        machineInfoBean.setType(2);
                        machineInfoBean.setMac(mac);
                        machineInfoBean.setName(name);
                        machineInfoBean.setVersion("1.1.4");

                        obj = machineInfoBean;
                    }
                } else if (controlCode == S6ControlCodeGetMachineId) { // 0x0F 获取机器ID
                    machineID[0] = data[3];
                    machineID[1] = data[4];
                    s6ProtocolMaker.setMachineID(data[3], data[4]);
                } else if (controlCode == S6ControlCodeReadFileNames) { // 0x07
                    // Names are read from offset 10 for packLength - 8 bytes. With packLength 20
                    // the frame is 23 bytes, the name is bytes 10-21 and byte 22 is the CRC.
                    if (data.length == packLength + 3 && packLength >= 8) {
                        byte[] nameBytes = new byte[packLength - 8];
                        System.arraycopy(data, 10, nameBytes, 0, nameBytes.length);
                        obj = bytesToString(nameBytes);
                        Log.i("获取文件目录下文件名 0x07", (String) obj);
                    }
                } else if (controlCode == S6ControlCodeReadFile) { // 0x06
                    // Content is read from offset 9 for packLength - 7 bytes, so packLength 20
                    // gives bytes 9-21.
                    if (data.length == packLength + 3 && packLength >= 7) {
                        byte[] contentBytes = new byte[packLength - 7];
                        System.arraycopy(data, 9, contentBytes, 0, contentBytes.length);
                        obj = bytesToString(contentBytes);
                        Log.i("读文件内容成功 0x06", (String) obj);
                    }
                } else if (controlCode == S6ControlCodeRunScript) { // 0x0B
                    Log.i("启动脚本 0x0B", "");
                } else if (controlCode == S6ControlCodeGetScriptState) { // 0x19
                    // Reads status from byte 7, two big-endian 32-bit values from bytes 8-15, and
                    // 16-bit values from bytes 16-17, 18-19 and 26-27; bytes 20-25 are not read.
                    if (data.length == packLength + 3 && data.length >= 28) {
                        byte byte7 = data[7];
                        int int8 = (data[8] & 0xFF) << 24 | (data[9] & 0xFF) << 16 | (data[10] & 0xFF) << 8 | (data[11] & 0xFF);
                        int int12 = (data[12] & 0xFF) << 24 | (data[13] & 0xFF) << 16 | (data[14] & 0xFF) << 8 | (data[15] & 0xFF);
                        int int16 = (data[16] & 0xFF) << 8 | (data[17] & 0xFF);
                        int int18 = (data[18] & 0xFF) << 8 | (data[19] & 0xFF);
                        int int26 = (data[26] & 0xFF) << 8 | (data[27] & 0xFF);

                        BleScriptStatusBean statusBean = new BleScriptStatusBean();
                        statusBean.setStatus(byte7);
                        statusBean.setPlanTime(int8);
                        statusBean.setTotalTime(int12);
                        statusBean.setCount(int16);
                        statusBean.setPlanCount(int26);
                        statusBean.setServedCount(int18);
                        obj = statusBean;
                    }
                } else if (controlCode == S6ControlCodeGetMachineOffset) { // 0x10
                    // The three offsets are read as signed 16-bit values, so 0xFF 0xFE gives -2.
                    if (data.length == packLength + 3 && data.length >= 13) {
                        int int7 = (short) ((data[7] & 0xFF) << 8 | (data[8] & 0xFF));
                        int int9 = (short) ((data[9] & 0xFF) << 8 | (data[10] & 0xFF));
                        int int11 = (short) ((data[11] & 0xFF) << 8 | (data[12] & 0xFF));
                        BleOffsetBean offsetBean = new BleOffsetBean();
                        offsetBean.setLandingPointOffset(int7);
                        offsetBean.setElevationOffset(int9);
                        offsetBean.setSideSpinOffset(int11);
                        obj = offsetBean;
                    }
                } else if (controlCode == S6ControlCodeTestBall) { // 0x13
                    Log.i("测试发球", "");
                } else if (controlCode == S6ControlCodeGetFirmware) { // 0x14
                    // Version text is read from offset 8 for packLength - 6 bytes, so packLength
                    // 10 gives bytes 8-11.
                    if (data.length == packLength + 3 && packLength >= 6) {
                        byte[] versionBytes = new byte[packLength - 6];
                        System.arraycopy(data, 8, versionBytes, 0, versionBytes.length);
                        obj = bytesToString(versionBytes);
                    }
                } else if (controlCode == S6ControlCodeHeartBeat) { // 0x09
                    Log.i("心跳 0x09", "");
                }

                // Every success reply goes through here, including codes with no parsing case; the
                // object is then null.
                dealCallback(true, controlCode, status, obj);
            }
        } else {
            Log.i("unpack", "error");
            dealCallback(false, 0, 101, context.getString(R.string.data_packet_error));
        }
    }

    /**
     * Turns status codes 1 to 6 into localized text. Code 0 gives the success text, and any other
     * code gives null.
     */
    private String getStatusDesc(int status) {
        String desc = null;
        if (status == 0) {
            desc = context.getString(R.string.success);
        } else if (status == 1) {
            desc = context.getString(R.string.verification_error);
        } else if (status == 2) {
            desc = context.getString(R.string.error_id);
        } else if (status == 3) {
            desc = context.getString(R.string.command_error);
        } else if (status == 4) {
            desc = context.getString(R.string.data_struct_error);
        } else if (status == 5) {
            desc = context.getString(R.string.execution_error);
        } else if (status == 6) {
            desc = context.getString(R.string.data_error);
        }
        return desc;
    }

    // 特殊处理文件写入的回调，中间包不需要回调
    private void dealCallback(boolean result, int controlCode, int statusCode, Object obj) {
        // Success on a chunk ack is not reported; it only moves the transfer on. Handlers see the
        // finish result instead.
        if (result) {
            if (controlCode == S6ControlCodeWriteHead || controlCode == S6ControlCodeWriteTrail) {
                // 写文件
                if (dataList != null && dataList.size() > 0) {
                    // With 5 file chunks, the first ack sends chunk 1 and reports 20, the fourth
                    // reports 80, and the fifth sends the finish frame. The listener is never
                    // given 100.
                    dataIndex++;
                    if (dataIndex >= dataList.size()) {
                        // 结束写文件
                        finishWriteFile(dir, fileName);
                    } else {
                        writeFileTrail(dir, fileName, dataList.get(dataIndex));
                        if (onBleWriteFileProgressListner != null) {
                            int progress = dataIndex * 100 / dataList.size();
                            onBleWriteFileProgressListner.onProgress(progress);
                        }
                    }

                } else {
                    // 写脚本
                    scriptIndex++;
                    if (scriptIndex >= scriptList.size()) {
                        // 结束写脚本
                        finishWritScript(dir, fileName);
                    } else {
                        String text = scriptList.get(scriptIndex);
                        writeTrailScript(dir, fileName, text);
                    }
                }
            } else if (controlCode == S6ControlCodeWriteFinish) {
                // The finish ack ends any file transfer, so the listener is released whichever
                // branch follows.
                onBleWriteFileProgressListner = null;
                if (shouldRunLastScript) {
                    // Called without a handler, so the 0x0B reply reaches the handler that
                    // writeAndRunScript filed under 0x0B.
                    runScript(dir, fileName, loopInterval, isTime, time, count);
                    shouldRunLastScript = false;
                } else {
                    distributeData(true, controlCode, statusCode, obj);
                }
            } else {
                distributeData(true, controlCode, statusCode, obj);
            }
        } else {
            // A failed chunk ends the transfer and is reported to the writer's handler.
            if (controlCode == S6ControlCodeWriteHead || controlCode == S6ControlCodeWriteTrail) {
                dataList = null;
                dataIndex = 0;
                onBleWriteFileProgressListner = null;
                // The code is swapped so the failure reaches the handler registered by the write
                // request, either under 0x0B or under 0x03.
                controlCode = shouldRunLastScript ? S6ControlCodeRunScript : S6ControlCodeWriteFinish;
                shouldRunLastScript = false;
            }
            distributeData(false, controlCode, statusCode, obj);
        }
    }


    // 返回结果
    private void distributeData(boolean success, int controlCode, int statusCode, Object obj) {
        // Results under the default code have no handlers; only a String result is shown, as a
        // toast.
        if (controlCode == S6ControlCodeDefault) {
            if (obj instanceof String) {
                if (context != null) {
                    ToastUtil.showToast(context, (String) obj);
                }
            }
        } else {
            // Collects the handlers that asked to be removed. Every handler filed under the code
            // is called, so two pending requests of one kind both get the same reply.
            List<BleResponseHandlerInfoBean> newList = new ArrayList<>();
            for (BleResponseHandlerInfoBean infoBean: new ArrayList<>(responseHandlerInfoBeanList)) {
                if (controlCode == infoBean.getControlCode()) {
                    OnBleResponseHandler handler = infoBean.getHandler();
                    if (handler != null) {
                        // A handler returns true to stay registered and false to be removed.
                        // The loop walks a copy, so a handler may register new requests;
                        // removals are applied after the loop.
                        boolean removeHandler = !handler.onResponse(success, statusCode, obj);
                        if (removeHandler) {
                            newList.add(infoBean);
                        }
                    }
                }
            }
            if (newList.size() > 0) {
                responseHandlerInfoBeanList.removeAll(newList);
            }
        }
    }

    private String bytesToString(byte[] bytes) {
        String content = null;
        try {
            // Decodes with GB18030 and returns null if that charset is unavailable.
            content = new String(bytes, "GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }

    private byte[] stringToBytes(String str) {
        byte[] bytes = null;
        try {
            // Returns null if GB18030 is unavailable, in which case callers taking .length would
            // throw.
            bytes = str.getBytes("GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private String byteToHex(byte a) {
        // Negative bytes are shifted into 0-255 before hex conversion. For example, -1 becomes
        // 255, giving "ff", and 5 gives "05".
        int num = a;
        if (num < 0) {
            num = num + 256;
        }
        // Formats as two lowercase hex digits.
        return String.format("%02x", num);
    }

    /**
     * Chunks are cut to fit in 236 bytes minus the file name's byte length.
     */
    private List<String> splitScript(String script, int length) {
        // 单个脚本写入大小
        int singleSize = 236;

        List<String> dataList = new ArrayList<>();

        // 除去文件名之后，剩下文件内容不能超过脚本分割
        int singleSubSize = singleSize - length;
        // Chunks are cut by GB18030 byte count, with no character cut, and the limit is 236 bytes
        // minus the name's byte length. With "dftmp" (5 bytes), chunks hold up to 231 bytes: a
        // 500-character ASCII script becomes 231, 231 and 38. An empty script yields one empty chunk.
        if (stringToBytes(script).length < singleSubSize) {
            dataList.add(script);
        } else {
            dataList.addAll(StringUtils.splitByGb18030Bytes(script, singleSubSize));
        }
        return dataList;
    }

    /**
     * Reads the file into chunks of 980 bytes minus the name's byte length. It returns null when
     * the file is missing or any exception occurs.
     */
    private List<byte[]> splitFile(String filePath, int length) {
        // 大小
        int singleSize = 980;

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        List<byte[]> dataList = new ArrayList<>();

        // 除去文件名之后，剩下文件内容不能超过脚本分割
        int singleSubSize = singleSize - length;
        try (FileInputStream fis = new FileInputStream(file)) {
            // 返回字节的数量
            int length2 = (int) file.length();
            // A file smaller than one chunk, including an empty one, becomes a single array, so an
            // empty file still sends a head frame.
            if (file.length() < singleSubSize) {
                // 如果文件小于单包文件
                byte[] data = new byte[length2];
                fis.read(data);
                fis.close();
                dataList.add(data);
            } else {
                // 分包
                int count = length2 / singleSubSize + (length2 % singleSubSize == 0 ? 0 : 1);
                for (int i = 0; i < count; i++) {
                    if (i == count - 1) {
                        // 最后一包
                        int todoSize = singleSubSize * i;
                        byte[] data = new byte[length2 - todoSize];
                        fis.read(data, 0, data.length);
                        fis.close();
                        dataList.add(data);
                    } else {
                        byte[] data = new byte[singleSubSize];
                        fis.read(data, 0, data.length);
                        dataList.add(data);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading discards all chunks read so far; writeFile reports it as a
            // failed response.
            e.printStackTrace();
            return null;
        }
        return dataList;
    }

}
