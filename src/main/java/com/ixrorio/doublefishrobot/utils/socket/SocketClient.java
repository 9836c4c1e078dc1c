/*
 * Keeps one TCP connection to the robot at HOST:PORT and turns its replies into ball-count events.
 * Connect, send and disconnect run one at a time on one background thread, while a second
 * background thread runs the blocking read loop. Results travel as Message codes to a main-thread
 * handler, which updates the connection flag and calls the listeners. Receiving must start after
 * connect has set the socket; before that it only reports a count of 0. The silent-audio service
 * is started or stopped around the connection, depending on the cached settings.
 */
package com.ixrorio.doublefishrobot.utils.socket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ixrorio.doublefishrobot.base.DFService;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketClient {

    /**
     * Host and port can be overridden with the df.s5.host and df.s5.port system properties;
     * otherwise these defaults are used.
     */
    private static final String HOST = System.getProperty("df.s5.host", "192.168.5.1"); // 服务器IP地址
    private static final int PORT = Integer.getInteger("df.s5.port", 8081); // 服务器端口
    /**
     * This is the size of the ring buffer of received chars, and all index arithmetic on that
     * buffer wraps modulo this value.
     */
    private static int MAX_SIZE = 1024;//缓存数据数组的最大值
    private Context mContext;
    Handler socketHandler = null;
    Handler onReceiveDataHandler = null;
    Handler uihandler = null;
    private boolean didConnected = false;
    private Socket socket = null;
    private BufferedWriter bw = null;
    private BufferedReader br = null;
    private SocketManager.OnSocketConnectListner onConnectListner;
    private SocketManager.OnSocketDisConnectListner onDisConnectListner;
    private SocketManager.OnSocketBallCountListner onSocketBallCountListner;
    private boolean isBackground = false;
    private char[] dataBuffer = new char[MAX_SIZE];
    /**
     * startIndex is the first unparsed char and endIndex is the next free slot, and equal values
     * mean nothing is left to parse, so at most 1023 chars can wait unparsed.
     */
    private int startIndex = 0;//指令开始position
    private int endIndex = 0;//指令结束position 不包括
    private Intent serviceIntent = null;

    /**
     * socketHandler runs connect, send and disconnect one at a time, while onReceiveDataHandler
     * holds the read loop so its blocking reads never delay a send.
     */
    public SocketClient() {
        HandlerThread thread = new HandlerThread("socketThread");
        thread.start();
        socketHandler = new Handler(thread.getLooper());

        HandlerThread thread1 = new HandlerThread("onReceiveDataHandler");
        thread1.start();
        onReceiveDataHandler = new Handler(thread1.getLooper());

        uihandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The codes are 10 for connect succeeded, 11 for connect failed, 20 for a ball
                // count in arg1 and 30 for disconnected; didConnected is changed only here, on the
                // main thread.
                switch (msg.what) {
                    case 10:
                        didConnected = true;
                        if (null != onConnectListner)
                            onConnectListner.onConnect(true);
                        break;
                    case 11:
                        didConnected = false;
                        if (null != onConnectListner)
                            onConnectListner.onConnect(false);
                        break;
                    case 20:
                        if (null != onSocketBallCountListner) {
                            onSocketBallCountListner.onBallCount(msg.arg1);
                        }
                        break;
                    case 30:
                        didConnected = false;
                        if (null != onConnectListner)
                            onConnectListner.onConnect(false);
                        if (null != onDisConnectListner) {
                            onDisConnectListner.onDisConnect();
                        }
                        // A disconnect also stops the silent-audio service when the cached
                        // settings call for it.
                        stopSilentMp3IfNeeded();
                }
            }
        };
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 设置app是否处于后台
     */
    public void setBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }

    /**
     * 是否连接上Socket
     */
    public boolean didConnected() {
        // Both a socket object and a success message are needed, because a failed connect leaves
        // the socket set but the flag false.
        return ((null != socket) && didConnected);
    }

    /**
     * 连接Socket
     */
    public void connectToSocket(SocketManager.OnSocketConnectListner listner) {
        this.onConnectListner = listner;
        socketHandler.post(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    /**
     * 开始接收数据
     */
    public void startReceiveData() {
        onReceiveDataHandler.post(new Runnable() {
            @Override
            public void run() {
                onReceivData();
            }
        });
    }

    /**
     * 设置Socket断开连接的监听
     */
    public void setOnDisConnectListner(SocketManager.OnSocketDisConnectListner onDisConnectListner) {
        this.onDisConnectListner = onDisConnectListner;
    }

    /**
     * 断开Socket连接
     */
    public void disConnectSocket() {
        socketHandler.post(new Runnable() {
            @Override
            public void run() {
                disConnect();
            }
        });
    }

    /**
     * 设置Socket返回数据的监听
     */
    public void setOnSocketBallCountListner(SocketManager.OnSocketBallCountListner listner) {
        this.onSocketBallCountListner = listner;
    }

    /**
     * 向Socket发送数据
     */
    public void sendSocketData(final char[] data) {
        socketHandler.post(new Runnable() {
            @Override
            public void run() {
                sendData(data);
            }
        });
    }

    /**
     * 监听连接状态
     */
    public void listnerConnectState() {
        // Code 30 is sent when there is no socket or the flag is false, so the main thread reports
        // a disconnect; a live connection sends nothing.
        if (null == uihandler) return;
        if (null == socket)
            uihandler.sendEmptyMessage(30);
        else {
            if (!didConnected()) {
                uihandler.sendEmptyMessage(30);
            }
        }

    }

    private void connect() {
        try {
            // The connect waits up to 10000 ms, and the socket field is assigned before
            // connecting, so on failure it stays non-null but unconnected.
            InetSocketAddress socketAddress = new InetSocketAddress(HOST, PORT);
            socket = new Socket();
            socket.connect(socketAddress, 10000);
            if (null != uihandler)
                uihandler.sendEmptyMessage(10);
        } catch (IOException e) {
            e.printStackTrace();
            if (null != uihandler)
                uihandler.sendEmptyMessage(11);
        }

    }

    /**
     * This method is synchronized with sendData so a write never overlaps the closing here.
     * Closing the socket also ends a blocking read in the read loop, which then comes back here
     * through its exception path. No message is posted, but didConnected() returns false once
     * socket is null.
     */
    private synchronized void disConnect() {
        if (null != bw) {
            try {
                bw.close();
                bw = null;
            } catch (Exception e) {
                e.printStackTrace();
                bw = null;
            }
        }
        if (null != socket) {
            try {
                socket.close();
                socket = null;
            } catch (Exception e) {
                e.printStackTrace();
                socket = null;
            }
        }
        if (null != br) {
            try {
                br.close();
                br = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private synchronized void sendData(char[] commandData) {
        if (null == commandData) return;
        if (null != socket && !socket.isClosed()) {
            try {
                // The writer is created on the first send and then reused, and disConnect clears
                // it so the next connection gets a new one.
                if (null == bw) {
                    OutputStream os = socket.getOutputStream();
                    bw = new BufferedWriter(new OutputStreamWriter(os));
                }
                bw.write(commandData);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write tears the connection down without notifying the listeners.
                disConnect();
            }

        }
    }


    /**
     * 解决粘包
     */
    private void onReceivData() {
        try {
            // With no socket, the listener gets a count of 0 and no loop starts.
            if (null == socket) {
                if (null != uihandler) {
                    Message msg = new Message();
                    msg.what = 20;
                    msg.arg1 = 0;
                    uihandler.sendMessage(msg);
                }
                return;
            }
            // A non-null reader marks a running loop, so a repeated startReceiveData call does not
            // start a second one.
            if (null != br) return;
            InputStream is = socket.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));
            char[] readBuffer = new char[128];
            int length = 0;
            // Each read blocks until up to 128 chars arrive and returns -1 at end of stream, which
            // ends the loop and disconnects.
            while ((length = br.read(readBuffer)) > 0) {
                Log.i("length", "length = " + length);
                // While the app is in the background, received chunks are dropped rather than
                // buffered, so counts sent during that time are lost.
                if (length <= MAX_SIZE && !isBackground) {
                    for (int i = 0; i < length; i++) {
                        // Chars are appended at endIndex, which wraps at 1024, and parsing then
                        // covers everything from startIndex to endIndex.
                        dataBuffer[endIndex++ % MAX_SIZE] = readBuffer[i];
                        endIndex = endIndex % MAX_SIZE;
                    }
                    findConmand();
                }
            }

            Log.i("length-1", "length2 = " + length);
            disConnect();
        } catch (Exception e) {
            e.printStackTrace();
            disConnect();
        }
    }

    /**
     * 判断指令
     */
    private void findConmand() {
        // Frames are "DFS5" plus four digits that form the ball count, and they may arrive split
        // across reads or several to a read. For "DFS50123", the digits "0123" parse to 123, code
        // 20 is posted with arg1 set to 123, and startIndex moves 8 chars on.
        while (startIndex != endIndex) {//有未处理的数据
            if (dataBuffer[startIndex] == 'D' && dataBuffer[(startIndex + 1) % MAX_SIZE] == 'F' && dataBuffer[(startIndex + 2) % MAX_SIZE] == 'S' && dataBuffer[(startIndex + 3) % MAX_SIZE] == '5') {//符合拉球指令特点
                // The unread count wraps around the ring: startIndex 1020 and endIndex 4 give (4 -
                // 1020 + 1024) % 1024 = 8.
                int available = (endIndex - startIndex + MAX_SIZE) % MAX_SIZE;
                char count1 = dataBuffer[(startIndex + 4) % MAX_SIZE];
                char count2 = dataBuffer[(startIndex + 5) % MAX_SIZE];
                char count3 = dataBuffer[(startIndex + 6) % MAX_SIZE];
                char count4 = dataBuffer[(startIndex + 7) % MAX_SIZE];
                if (available >= 8 && ((count1 >= '0') && (count1 <= '9')) && ((count2 >= '0') && (count2 <= '9')) && ((count3 >= '0') && (count3 <= '9')) && ((count4 >= '0') && (count4 <= '9'))) {//确定为拉球指令
                    String md = String.format("%c%c%c%c", count1, count2, count3, count4);
                    try {
                        int mData = Integer.parseInt(md);
                        if (null != uihandler) {
                            Message msg = new Message();
                            msg.what = 20;
                            msg.arg1 = mData;
                            uihandler.sendMessage(msg);
                            startIndex += 8;
                            startIndex = startIndex % MAX_SIZE;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (available < 8) {//指令未接收完整，等待后续数据
                    return;
                } else {
                    // A header followed by non-digits is skipped four chars at a time so the
                    // search resumes right after it.
                    startIndex += 4;
                    startIndex = startIndex % MAX_SIZE;
                }
            } else {//不符合拉球指令特点，后移一位
                startIndex += 1;
                startIndex = startIndex % MAX_SIZE;
            }
        }
    }

    /**
     * 判断后台播放静音mp3
     */
    public void playSilentMp3IfNeeded() {
        // The service starts only when getBgProgram() is 0, background playing is enabled and the
        // shared SocketManager reports a connection.
        if (AppCacheUtil.getInstance().getBgProgram() != 0) return;
        if (AppCacheUtil.getInstance().isBgPlayer() && SocketManager.getInstance().didConnected()) {
            startService();
        }
    }

    /**
     * 判断结束后台静音mp3
     */
    public void stopSilentMp3IfNeeded() {
        if (AppCacheUtil.getInstance().getBgProgram() != 0) return;
        if (AppCacheUtil.getInstance().isBgPlayer()) {
            stopService();
        }
    }

    private void startService() {
        try {
            // mContext must be set through setContext beforehand; any exception is caught and
            // printed, and the intent is kept so stopService can stop the same service.
            serviceIntent = new Intent(mContext, DFService.class);
            mContext.startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopService() {
        try {
            if (null != serviceIntent) {
                mContext.stopService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The intent is cleared even when stopping throws, so a later stop does nothing until
            // startService runs again.
            serviceIntent = null;
        }
    }

}
