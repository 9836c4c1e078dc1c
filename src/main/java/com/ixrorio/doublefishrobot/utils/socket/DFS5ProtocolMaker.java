/*
 * Builds the command frames sent to the ball robot as char arrays. The heartbeat, unload and
 * unbind commands are bare words with no header or checksum. The start, stop and random-mode
 * commands are 64-char frames that begin with "DFS5" and are padded with '0'. Each of those frames
 * ends with the result of CRCUtils.calcCrc16 over the first 62 chars, stored as the high byte and
 * then the low byte.
 */
package com.ixrorio.doublefishrobot.utils.socket;

import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.utils.ble.bean.CRCUtils;

import java.util.List;

public class DFS5ProtocolMaker {

    /**
     * The heartbeat is the seven letters "TCPLINK", with no header or checksum, built as a new
     * array on each call.
     */
    public static char[] heartBeat() {
        char[] heartBeatData = new char[7];
        heartBeatData[0] = 'T';
        heartBeatData[1] = 'C';
        heartBeatData[2] = 'P';
        heartBeatData[3] = 'L';
        heartBeatData[4] = 'I';
        heartBeatData[5] = 'N';
        heartBeatData[6] = 'K';
        return heartBeatData;
    }

    /**
     * 指令格式：DFS5(4 char) + 1(1 char) ＋mode（1 char）＋ 程式步数（1 char）＋ 每步：旋转类型（1char）＋旋转值（1char）＋速度（1char）＋频率（1char）＋水平（1char）＋ ...... ＋ CRC校验(2 char）
     *
     * @param mode 模式
     * @param list 程式步骤，为空时返回null
     */
    public static char[] start(int mode, List<ModeSettingBean.ModeSettingStepBean> list) {
        if (null == list || list.size() == 0) return null;
        // Filling the frame with '0' first makes every unused slot up to the checksum read as a
        // zero digit rather than a NUL char.
        char[] startData = new char[64];
        for (int i = 0; i < startData.length; i++) {
            startData[i] = '0';
        }
        startData[0] = 'D';
        startData[1] = 'F';
        startData[2] = 'S';
        startData[3] = '5';
        startData[4] = '1';
        // Numbers are encoded by adding them to '0', so values 0 to 9 become the digits '0' to
        // '9': mode 2 becomes '2' and a list of three steps becomes '3'.
        startData[5] = (char) ('0' + mode);
        startData[6] = (char) ('0' + list.size());
        // Each step takes five chars starting at index 7, so 11 steps end at index 61 (7 + 5 × 11
        // = 62); more steps would reach the checksum slots at 62 and 63.
        int index = 7;
        for (int i = 0; i < list.stream().count(); i++) {
            ModeSettingBean.ModeSettingStepBean bean = list.get(i);
            // A rotation type other than 1 or 2 is sent as type 0 with rotation 0; otherwise the
            // rotation value comes from the up or down item that matches the type.
            int rotationType = 0;
            int rotation = 0;
            if (bean.getRotationType() == 1) {
                rotationType = 1;
                rotation = bean.getUpRotationItemBean().getCurrentValue();
            } else if (bean.getRotationType() == 2) {
                rotationType = 2;
                rotation = bean.getDownRotationItemBean().getCurrentValue();
            }
            // For mode 2 and one step of type 1, up value 3, speed 5, frequency 4 and horizontal
            // 6, the frame begins "DFS5121" followed by "13546".
            startData[index++] = (char) ('0' + rotationType);
            startData[index++] = (char) ('0' + rotation);
            startData[index++] = (char) ('0' + bean.getSpeedItemBean().getCurrentValue());
            startData[index++] = (char) ('0' + bean.getFrequencyItemBean().getCurrentValue());
            startData[index++] = (char) ('0' + bean.getHorizontalItemBean().getCurrentValue());
        }
        // The checksum must be computed after every field is written because it covers indices 0
        // to 61; its high byte goes to index 62 and its low byte to 63.
        int crc = CRCUtils.calcCrc16(startData, 62);
        startData[62] = (char) (crc >> 8);
        startData[63] = (char) (crc & 0xFF);
        return startData;
    }

    /**
     * 指令： DFS5(4 char)/0/0 1/0 0 3/4 6 （12个char）＋ CRC校验(2 char）
     */
    public static char[] stop() {
        char[] stopData = new char[64];
        for (int i = 0; i < stopData.length; i++) {
            stopData[i] = '0';
        }
        stopData[0] = 'D';
        stopData[1] = 'F';
        stopData[2] = 'S';
        stopData[3] = '5';
        // Indices 4 to 11 carry the fixed digits "00100346", and the padding '0' remains up to the
        // checksum.
        stopData[4] = '0';
        stopData[5] = '0';
        stopData[6] = '1';
        stopData[7] = '0';
        stopData[8] = '0';
        stopData[9] = '3';
        stopData[10] = '4';
        stopData[11] = '6';
        int crc = CRCUtils.calcCrc16(stopData, 62);
        stopData[62] = (char) (crc >> 8);
        stopData[63] = (char) (crc & 0xFF);
        return stopData;
    }

    /**
     * 指令：DFS5（4 char）＋1（1 char）＋9（1 char）＋1（1 char）＋00（2 char）＋ 训练时长（1 char）＋ CRC校验(2 char）
     *
     * @param trainingTime 训练时长
     */
    public static char[] startRandomMode(int trainingTime) {
        char[] startData = new char[64];
        for (int i = 0; i < startData.length; i++) {
            startData[i] = '0';
        }
        startData[0] = 'D';
        startData[1] = 'F';
        startData[2] = 'S';
        startData[3] = '5';
        startData[4] = '1';
        // After the header come '1', mode '9' and '1', then two padding '0' chars at indices 7 and
        // 8, then the training time at index 9; a time of 5 gives "DFS5191005".
        startData[5] = '9';
        startData[6] = '1';
        startData[9] = (char) ('0' + trainingTime);
        int crc = CRCUtils.calcCrc16(startData, 62);
        startData[62] = (char) (crc >> 8);
        startData[63] = (char) (crc & 0xFF);
        return startData;
    }

    /**
     * 指令   卸球模式
     * （‘U’ ‘N’ ‘L’ ‘O’ ‘A’  ‘D’  ）共6个char 发送
     */
    public static char[] unload() {
        // Unload is the six letters "UNLOAD", with no header or checksum.
        char[] unloadData = new char[6];
        unloadData[0] = 'U';
        unloadData[1] = 'N';
        unloadData[2] = 'L';
        unloadData[3] = 'O';
        unloadData[4] = 'A';
        unloadData[5] = 'D';
        return unloadData;
    }

    /**
     * 指令   停止卸球
     */
    public static char[] stopUnload() {
        // Stopping an unload sends the same 64-char frame that stops training.
        return stop();
    }

    /**
     * 指令   解绑定遥控器
     * （‘U’ ‘N’ ‘B’ ‘I’ ‘N’  ‘D’ ） 共6个char
     */
    public static char[] unbindRemote() {
        // Unbinding the remote sends the six letters "UNBIND", with no header or checksum.
        char[] unbindData = new char[6];
        unbindData[0] = 'U';
        unbindData[1] = 'N';
        unbindData[2] = 'B';
        unbindData[3] = 'I';
        unbindData[4] = 'N';
        unbindData[5] = 'D';
        return unbindData;
    }

}
