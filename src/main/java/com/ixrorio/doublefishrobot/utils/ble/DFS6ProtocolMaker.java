/*
 * Builds the byte frames of a framed command protocol, one public method per command, each
 * returning a new array or null when its string input is missing or cannot be encoded. Every frame
 * starts with 0xAF, then a two-byte big-endian length equal to the total size minus 3, two machine
 * ID bytes, and a command byte. After that come the payload and a final CRC8 byte. Text is encoded
 * as GB18030 through stringToBytes. testBall parses a textual ball script through splitScript,
 * parseStepScript and analyseParam, and sizes its frame with calculateParamsLengthForSingleBall
 * before filling it. The only shared state is the machine ID, which setMachineID stores and most
 * builders copy into bytes 3 and 4.
 */
package com.ixrorio.doublefishrobot.utils.ble;

import com.ixrorio.doublefishrobot.utils.ble.bean.CRCUtils;

import java.io.UnsupportedEncodingException;

public class DFS6ProtocolMaker {

    /**
     * Machine ID copied into bytes 3 and 4 of most frames; it stays {0, 0} until setMachineID is
     * called, so frames built earlier carry zero ID bytes.
     */
    private byte[] machineID = {0, 0};

    /**
     * Only frames built after this call see the new ID, because each builder reads the array when
     * it runs.
     */
    public void setMachineID(byte machineIDHi, byte machineIDLo) {
        machineID[0] = machineIDHi;
        machineID[1] = machineIDLo;
    }

    /**
     * Unlike most builders, this sends zero ID bytes whatever setMachineID stored, and it uses
     * command 0x0F with no payload.
     */
    public byte[] getMachineId() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = 0;
        comm[4] = 0;
        comm[5] = 0x0F;
        // The CRC is computed over the whole array while its last slot is still zero, and is then
        // stored in that slot.
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * This also sends zero ID bytes rather than the stored ID, and uses command 0x0A.
     */
    public byte[] connectMachine() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = 0;
        comm[4] = 0;
        comm[5] = 0x0A;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Seven-byte frame with command 0x17 and the stored ID; the length field 4 is 7 minus 3.
     */
    public byte[] disconnectMachine() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x17;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Same seven-byte shape as disconnectMachine, with command 0x09.
     */
    public byte[] heartBeat() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x09;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Takes only the first script before the ",#\n" separator, splits it into frames on ",#", and
     * encodes frames 2 to 6 as parameter bytes. It returns null on empty input or when there are
     * fewer than seven frames.
     */
    public byte[] testBall(String paramStr) {
        String[] scripts = splitScript(paramStr);
        if (scripts == null || scripts.length == 0) {
            return null;
        }

        String script = scripts[0];
        if (script.length() == 0) {
            return null;
        }

        String[] frames = parseStepScript(script);
        // Frames 2 to 6 are read below, so at least seven are required.
        if (frames == null || frames.length < 7) {
            return null;
        }

        // The eight header bytes are: 0xAF, two length bytes, two ID bytes, command 0x13, the
        // fixed byte 0x01 and the trailing CRC.
        final int headerLen = 8;
        int totalLen = headerLen + calculateParamsLengthForSingleBall(frames);
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        // The length excludes the 0xAF byte and the two length bytes themselves, so a total of 20
        // bytes gives 0x00, 0x11.
        comm[1] = (byte) ((totalLen - 3) >> 8);
        comm[2] = (byte) ((totalLen - 3) & 0xFF);
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x13;
        comm[6] = 0x01;

        int count = 7;
        // This visits the same frames, 2 to 6, that calculateParamsLengthForSingleBall sized, so
        // both loops must keep the same range.
        for (int i = 2; i < 7; i++) {
            String[] params = analyseParam(frames[i]);
            if (params == null || params.length == 0) {
                // missing parameter: send a default value
                comm[count++] = 0;
                // An empty frame becomes two bytes: 0 then 25, except the last frame (i == 6),
                // which becomes 0 then 90. These match the two bytes reserved for it.
                comm[count++] = (byte) (i == 6 ? 90 : 25);
                continue;
            }

            for (int j = 0; j < params.length; j++) {
                // Each number keeps only its low 8 bits, so 300 becomes 44, and text that does not
                // parse becomes 0 through stringToInt.
                comm[count++] = (byte) (stringToInt(params[j]));
            }
        }

        comm[totalLen - 1] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Eight-byte frame with command 0x07 and the device type in byte 6, giving a length field of
     * 5.
     */
    public byte[] readFileName(int deviceType) {
        int totalLen = 8;
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 5;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x07;
        comm[6] = (byte) deviceType;
        comm[7] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Layout: header with command 0x06, device type, one byte holding the encoded name length, the
     * name bytes, then the CRC. It returns null for an empty or unencodable name.
     */
    public byte[] readFile(int deviceType, String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        // 9 is the 8 bytes before the name plus the CRC; a 4-byte name gives 13 bytes and a length
        // field of 10.
        int totalLen = 9 + fileNameBytes.length;
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        comm[1] = (byte) ((totalLen - 3) >> 8);
        comm[2] = (byte) ((totalLen - 3) & 0xFF);
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x06;
        comm[6] = (byte) deviceType;
        // The name length is a single byte, so only its low 8 bits are sent.
        comm[7] = (byte) fileNameBytes.length;
        for (int i = 0; i < fileNameBytes.length; i++) {
            comm[i + 8] = fileNameBytes[i];
        }

        comm[totalLen - 1] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Seven-byte frame with command 0x0C and the stored ID.
     */
    public byte[] stopScript() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x0C;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Seven-byte frame with command 0x0D and the stored ID.
     */
    public byte[] pauseScript() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x0D;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Seven-byte frame with command 0x0E and the stored ID.
     */
    public byte[] resumeScript() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x0E;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Layout after the header (command 0x0B, fixed byte 0x01): three count bytes, a flag byte, a
     * wait field, the type byte, the name length and the name, then the CRC.
     */
    public byte[] runScript(int type, String fileName, int count, boolean isTime, int timePeriod, int timeLen) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        // With isTime set, the wait field is timePeriod in four bytes; otherwise it is timeLen in
        // two bytes. The positions of every later byte shift by waitLen.
        int waitLen = isTime ? 4 : 2;
        // 14 counts the fixed bytes plus the CRC. For example, with isTime false and a 2-byte
        // name, the total is 14 + 2 + 2 = 18, so the length field is 15, the type is at 13, the
        // name length at 14, the name at 15 and 16, and the CRC at 17.
        int totalLen = (14 + waitLen + fileNameBytes.length);
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        comm[1] = (byte) ((totalLen - 3) >> 8);
        comm[2] = (byte) ((totalLen - 3) & 0xFF);
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x0B;
        comm[6] = 0x01;
        // The count is sent as 24-bit big-endian, so bits above 23 are dropped.
        comm[7] = (byte) (count >> 16);
        comm[8] = (byte) ((count >> 8) & 0xFF);
        comm[9] = (byte) (count & 0xFF);
        comm[10] = (byte) (isTime ? 1 : 0);
        if (isTime) {
            comm[11] = (byte) (timePeriod >> 24);
            comm[12] = (byte) ((timePeriod >> 16) & 0xFF);
            comm[13] = (byte) ((timePeriod >> 8) & 0xFF);
            comm[14] = (byte) (timePeriod & 0xFF);
        } else {
            comm[11] = (byte) (timeLen >> 8);
            comm[12] = (byte) (timeLen & 0xFF);
        }

        // These indexes follow whichever wait field width was written above.
        comm[11 + waitLen] = (byte) type;
        comm[12 + waitLen] = (byte) fileNameBytes.length;
        for (int i = 0; i < fileNameBytes.length; i++) {
            comm[i + 13 + waitLen] = fileNameBytes[i];
        }

        comm[totalLen - 1] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Encodes both name and data as GB18030 and frames them with command 0x01. Layout: device
     * type, name length byte, name, two-byte data length, data, then the CRC.
     */
    public byte[] writeScript(int deviceType, String fileName, String data) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        if (data == null || data.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        byte[] dataBytes = stringToBytes(data);
        if (dataBytes == null) {
            return null;
        }

        // 11 is the 8 bytes before the name, the 2 data-length bytes and the CRC. A 3-byte name
        // with 100 data bytes gives 114 bytes, a length field of 0x00 0x6F, and a data length of
        // 0x00 0x64.
        int totalLen = 11 + fileNameBytes.length + dataBytes.length;
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        comm[1] = (byte) ((totalLen - 3) >> 8);
        comm[2] = (byte) ((totalLen - 3) & 0xFF);
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x01;
        comm[6] = (byte) deviceType;
        comm[7] = (byte) fileNameBytes.length;
        for (int i = 0; i < fileNameBytes.length; i++) {
            comm[i + 8] = fileNameBytes[i];
        }

        // The data length is two bytes big-endian, so only its low 16 bits are carried.
        comm[8 + fileNameBytes.length] = (byte) (dataBytes.length >> 8);
        comm[9 + fileNameBytes.length] = (byte) (dataBytes.length & 0xFF);
        for (int i = 0; i < dataBytes.length; i++) {
            comm[i + 10 + fileNameBytes.length] = dataBytes[i];
        }

        comm[totalLen - 1] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Same layout and sizing as writeScript, but with command 0x02.
     */
    public byte[] writeTrailScript(int deviceType, String fileName, String data) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        if (data == null || data.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        byte[] dataBytes = stringToBytes(data);
        if (dataBytes == null) {
            return null;
        }

        int totalLen = 11 + fileNameBytes.length + dataBytes.length;
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        comm[1] = (byte) ((totalLen - 3) >> 8);
        comm[2] = (byte) ((totalLen - 3) & 0xFF);
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x02;
        comm[6] = (byte) deviceType;
        comm[7] = (byte) fileNameBytes.length;
        for (int i = 0; i < fileNameBytes.length; i++) {
            comm[i + 8] = fileNameBytes[i];
        }

        comm[8 + fileNameBytes.length] = (byte) (dataBytes.length >> 8);
        comm[9 + fileNameBytes.length] = (byte) (dataBytes.length & 0xFF);
        for (int i = 0; i < dataBytes.length; i++) {
            comm[i + 10 + fileNameBytes.length] = dataBytes[i];
        }

        comm[totalLen - 1] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Same name-only layout as readFile, but with command 0x03, which is the command code
     * finishWriteFile also uses.
     */
    public byte[] finishWritScript(int deviceType, String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        int totalLen = 9 + fileNameBytes.length;
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        comm[1] = (byte) ((totalLen - 3) >> 8);
        comm[2] = (byte) ((totalLen - 3) & 0xFF);
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x03;
        comm[6] = (byte) deviceType;
        comm[7] = (byte) fileNameBytes.length;
        for (int i = 0; i < fileNameBytes.length; i++) {
            comm[i + 8] = fileNameBytes[i];
        }

        comm[totalLen - 1] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Same name-only layout as readFile, but with command 0x04.
     */
    public byte[] deleteScript(int deviceType, String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        int totalLen = 9 + fileNameBytes.length;
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        comm[1] = (byte) ((totalLen - 3) >> 8);
        comm[2] = (byte) ((totalLen - 3) & 0xFF);
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x04;
        comm[6] = (byte) deviceType;
        comm[7] = (byte) fileNameBytes.length;
        for (int i = 0; i < fileNameBytes.length; i++) {
            comm[i + 8] = fileNameBytes[i];
        }

        comm[totalLen - 1] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Seven-byte frame with command 0x19 and the stored ID.
     */
    public byte[] getScriptState() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x19;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Seven-byte frame with command 0x08 and the stored ID.
     */
    public byte[] getMachineState() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x08;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Seven-byte frame with command 0x10 and the stored ID.
     */
    public byte[] getMachineOffset() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x10;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Thirteen-byte frame with command 0x11 carrying X, Y and Z as 16-bit big-endian values.
     * Negative values go out as two's complement, so -1 becomes 0xFF 0xFF.
     */
    public byte[] setMachineOffset(int offsetX, int offsetY, int offsetZ) {
        byte[] comm = new byte[13];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 10;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x11;
        comm[6] = (byte) (offsetX >> 8);
        comm[7] = (byte) (offsetX & 0xFF);
        comm[8] = (byte) (offsetY >> 8);
        comm[9] = (byte) (offsetY & 0xFF);
        comm[10] = (byte) (offsetZ >> 8);
        comm[11] = (byte) (offsetZ & 0xFF);
        comm[12] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Seven-byte frame with command 0x12 and the stored ID.
     */
    public byte[] saveMachineOffset() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x12;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Seven-byte frame with command 0x14 and the stored ID.
     */
    public byte[] getFirmware() {
        byte[] comm = new byte[7];
        comm[0] = (byte) 0xAF;
        comm[1] = 0;
        comm[2] = 4;
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x14;
        comm[6] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Same layout and command (0x01) as writeScript, except the data bytes are sent as given
     * instead of being encoded from a string.
     */
    public byte[] writeFile(int deviceType, String fileName, byte[] data) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        if (data == null || data.length == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        int totalLen = 11 + fileNameBytes.length + data.length;
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        comm[1] = (byte) ((totalLen - 3) >> 8);
        comm[2] = (byte) ((totalLen - 3) & 0xFF);
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x01;
        comm[6] = (byte) deviceType;
        comm[7] = (byte) fileNameBytes.length;
        for (int i = 0; i < fileNameBytes.length; i++) {
            comm[i + 8] = fileNameBytes[i];
        }

        comm[8 + fileNameBytes.length] = (byte) (data.length >> 8);
        comm[9 + fileNameBytes.length] = (byte) (data.length & 0xFF);
        for (int i = 0; i < data.length; i++) {
            comm[i + 10 + fileNameBytes.length] = data[i];
        }

        comm[totalLen - 1] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Same layout as writeFile but with command 0x02, the code writeTrailScript also uses.
     */
    public byte[] writeFileTrail(int deviceType, String fileName, byte[] data) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        if (data == null || data.length == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        int totalLen = 11 + fileNameBytes.length + data.length;
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        comm[1] = (byte) ((totalLen - 3) >> 8);
        comm[2] = (byte) ((totalLen - 3) & 0xFF);
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x02;
        comm[6] = (byte) deviceType;
        comm[7] = (byte) fileNameBytes.length;
        for (int i = 0; i < fileNameBytes.length; i++) {
            comm[i + 8] = fileNameBytes[i];
        }

        comm[8 + fileNameBytes.length] = (byte) (data.length >> 8);
        comm[9 + fileNameBytes.length] = (byte) (data.length & 0xFF);
        for (int i = 0; i < data.length; i++) {
            comm[i + 10 + fileNameBytes.length] = data[i];
        }

        comm[totalLen - 1] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Identical frame to finishWritScript: command 0x03 with device type and name.
     */
    public byte[] finishWriteFile(int deviceType, String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        int totalLen = 9 + fileNameBytes.length;
        byte[] comm = new byte[totalLen];
        comm[0] = (byte) 0xAF;
        comm[1] = (byte) ((totalLen - 3) >> 8);
        comm[2] = (byte) ((totalLen - 3) & 0xFF);
        comm[3] = machineID[0];
        comm[4] = machineID[1];
        comm[5] = 0x03;
        comm[6] = (byte) deviceType;
        comm[7] = (byte) fileNameBytes.length;
        for (int i = 0; i < fileNameBytes.length; i++) {
            comm[i + 8] = fileNameBytes[i];
        }

        comm[totalLen - 1] = CRCUtils.calcCrc8(comm);
        return comm;
    }

    /**
     * Returns null if the GB18030 charset is unavailable; every caller then returns a null frame.
     */
    private byte[] stringToBytes(String s) {
        try {
            return s.getBytes("GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes with the same GB18030 charset as stringToBytes, and returns null if that charset is
     * unavailable.
     */
    private String bytesToString(byte[] b) {
        try {
            return new String(b, "GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The pattern has no regex metacharacters, so it splits on the literal three-character
     * sequence comma, hash, newline; String.split drops trailing empty pieces.
     */
    private String[] splitScript(String script) {
        if (script == null || script.length() == 0) {
            return null;
        }

        String regex = ",#\n";
        return script.split(regex);
    }

    /**
     * Splits one script on the literal pair ",#". Returns null for null or empty input, which
     * testBall treats as too few frames.
     */
    private String[] parseStepScript(String step) {
        if (step == null || step.length() == 0) {
            return null;
        }

        String regex = ",#";
        return step.split(regex);
    }

    /**
     * Sizes the parameter bytes for frames 2 to 6. An empty frame, or one whose first value is 0,
     * counts 2 bytes; otherwise a leading value n counts n * 2 + 1 bytes, assuming the frame holds
     * n followed by 2n numbers.
     */
    private int calculateParamsLengthForSingleBall(String[] frames) {
        int paramsLength = 0;
        for (int i = 2; i < 7; i++) {
            String[] params = analyseParam(frames[i]);
            if (params == null || params.length == 0) {
                paramsLength += 2;
                continue;
            }

            int val = stringToInt(params[0]);
            if (val == 0) {
                paramsLength += 2;
                continue;
            }

            // For example, the frame "2,10,20,30,40" has a leading value of 2, so 5 bytes are
            // reserved, and analyseParam yields exactly those 5 numbers.
            paramsLength += (val * 2 + 1);
        }

        return paramsLength;
    }

    /**
     * Treats commas and dashes alike as separators, so "2,10-20" yields "2", "10" and "20"; a
     * leading minus sign therefore cannot survive as part of a number.
     */
    private String[] analyseParam(String params) {
        if (params == null || params.length() == 0) {
            return null;
        }

        params = params.replace(",", "-");
        return params.split("-");
    }

    /**
     * Any text that Integer.parseInt rejects yields 0 after printing the stack trace, so malformed
     * numbers silently become zero bytes or zero counts.
     */
    private int stringToInt(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return i;
    }
}
