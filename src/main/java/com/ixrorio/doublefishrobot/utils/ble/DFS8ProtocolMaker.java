/*
 * Builds command frames as byte arrays for a machine. Every frame has the same shape: a 0xAF
 * marker, a two-byte big-endian length equal to the frame size minus 3, two machine ID bytes, one
 * command byte, an optional payload, and a final CRC-8 byte from CRCUtils.calcCrc8. The only
 * shared state is the stored machine ID, which every builder except getMachineId and
 * connectMachine copies into bytes 3 and 4. Text payloads are encoded as GB18030 by stringToBytes,
 * and the test-ball payload is parsed from script text by the private split and parse helpers.
 * Builders return null for null or empty names or data, or when encoding fails.
 */
package com.ixrorio.doublefishrobot.utils.ble;

import com.ixrorio.doublefishrobot.utils.ble.bean.CRCUtils;

import java.io.UnsupportedEncodingException;

public class DFS8ProtocolMaker {

    /**
     * High byte then low byte, starting at zero. Frames built before setMachineID is called carry
     * 00 00. Each frame copies the two bytes when it is built, so later changes do not alter
     * arrays already returned.
     */
    private byte[] machineID = new byte[]{0x00, 0x00};

    /**
     * Overwrites both ID bytes in place. Only frames built after this call pick up the new ID.
     */
    public void setMachineID(byte machineIDH, byte machineIDL) {
        machineID[0] = machineIDH;
        machineID[1] = machineIDL;
    }

    /**
     * Writes a zero ID rather than the stored one, so this frame has the same bytes whether or not
     * setMachineID has been called.
     */
    public byte[] getMachineId() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        // The length 0x0004 is the 7-byte frame minus the marker and the two length bytes, which
        // is the rule every builder here follows.
        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = 0x00;
        dataBuffer[4] = 0x00;

        dataBuffer[5] = 0x0F;

        // The checksum is computed over the whole buffer while its last byte is still zero, then
        // stored in that byte.
        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    /**
     * Like getMachineId, this frame uses a zero ID and differs from it only in the command byte.
     */
    public byte[] connectMachine() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = 0x00;
        dataBuffer[4] = 0x00;

        dataBuffer[5] = 0x0A;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    /**
     * From here on, fixed 7-byte frames take their ID from the stored field.
     */
    public byte[] disconnectMachine() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x17;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    public byte[] heartBeat() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x09;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    /**
     * Only the first step of the script is encoded. It must split into at least 7 fields, and
     * fields 2 to 6 become the payload. Null, an empty script or a short step returns null. Fields
     * 0 and 1 are read but never encoded.
     */
    public byte[] testBall(String data) {
        String[] dataBuffer = splitScript(data);
        if (dataBuffer == null || dataBuffer.length == 0) {
            return null;
        }
        String stepScript = dataBuffer[0];
        if (stepScript.length() == 0) {
            return null;
        }
        String[] stepData = parseStepScript(stepScript);
        if (stepData == null || stepData.length < 7) {
            return null;
        }
        // The sizing pass and the loop below walk the same fields with the same rules. If one
        // changes without the other, the writes either overrun the array or leave zero bytes in
        // front of the CRC.
        int paramLength = calculateParamsLengthForSingleBall(stepData);
        int length = paramLength + 8;

        byte[] sendBytes = new byte[length];
        sendBytes[0] = (byte) 0xAF;

        // For example, if all five fields are empty, paramLength is 10 and length is 18, so the
        // length bytes are 0x00 0x0F.
        int lengthValue = length - 3;
        sendBytes[1] = (byte) (lengthValue >> 8);
        sendBytes[2] = (byte) (lengthValue & 0xFF);

        sendBytes[3] = machineID[0];
        sendBytes[4] = machineID[1];

        sendBytes[5] = 0x13;

        sendBytes[6] = (byte) 0x01;

        int index = 7;
        // The loop covers fields 2 to 6, so the payload always has five groups.
        for (int i = 2; i < 7; i++) {
            String[] lineParam = analyseParam(stepData[i]);
            if (lineParam == null || lineParam.length == 0) {
                // An empty field still takes two bytes: a zero count and a default value, which is
                // 90 for the last field and 25 for the others.
                sendBytes[index] = 0;
                index += 1;
                sendBytes[index] = (byte) (i == 6 ? 90 : 25);
                index += 1;
                continue;
            }
            // Exactly the count that was sized is written: 2n + 1, or 2 when the count is 0.
            // Extra values are dropped and missing values are sent as 0.
            int valueLength = stringToInt(lineParam[0]);
            // For example, "2,10,20,30,40" gives count 2 and writes the five bytes 2, 10, 20, 30,
            // 40. A field of "0" writes two bytes, 0 and 0.
            int valueCount = valueLength == 0 ? 2 : (valueLength * 2) + 1;
            for (int j = 0; j < valueCount; j++) {
                int value = j < lineParam.length ? stringToInt(lineParam[j]) : 0;
                // The cast keeps only the low 8 bits, so 300 is sent as 44.
                sendBytes[index] = (byte) value;
                index += 1;
            }
        }
        sendBytes[length - 1] = CRCUtils.calcCrc8(sendBytes);
        return sendBytes;
    }

    /**
     * A fixed 8-byte frame whose payload is a single index byte, with a length field of 5.
     */
    public byte[] readFileName(int index) {

        byte[] dataBuffer = new byte[8];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x05;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x07;

        dataBuffer[6] = (byte) index;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    /**
     * The layout is index, name length byte, name bytes, then CRC, so the size is the name length
     * plus 9. A two-byte name gives 11 bytes with a length field of 8.
     */
    public byte[] readFile(int index, String filename) {
        if (filename == null || filename.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(filename);
        if (fileNameBytes == null) {
            return null;
        }

        int length = fileNameBytes.length + 9;

        byte[] sendBytes = new byte[length];

        sendBytes[0] = (byte) 0xAF;

        int lengthValue = length - 3;
        sendBytes[1] = (byte) (lengthValue >> 8);
        sendBytes[2] = (byte) (lengthValue & 0xFF);

        sendBytes[3] = machineID[0];
        sendBytes[4] = machineID[1];

        sendBytes[5] = 0x06;

        sendBytes[6] = (byte) index;

        // The length fits in one byte, so the cast keeps only the low 8 bits of the encoded name
        // length.
        sendBytes[7] = (byte) (fileNameBytes.length);

        for (int i = 0; i < fileNameBytes.length; i++) {
            sendBytes[8 + i] = fileNameBytes[i];
        }
        sendBytes[sendBytes.length - 1] = CRCUtils.calcCrc8(sendBytes);

        return sendBytes;
    }

    /**
     * Stop, pause and resume are identical fixed frames except for the command byte: 0x0C, 0x0D
     * and 0x0E.
     */
    public byte[] stopScript() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x0C;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    public byte[] pauseScript() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x0D;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    public byte[] resumeScript() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x0E;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    /**
     * The layout is 0x01, a 3-byte line number, a selected flag, then either x in 4 bytes or y in
     * 2 bytes, then index, name length, name and CRC. Only one of x or y is ever sent.
     */
    public byte[] runScript(int index, String fileName, int lineNumber, boolean selected, int x, int y) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        // With a 3-byte name, a selected frame is 21 bytes and an unselected one is 19, with
        // length fields of 18 and 16.
        int length = selected ? 18 + fileNameBytes.length : 16 + fileNameBytes.length;
        byte[] sendBytes = new byte[length];

        sendBytes[0] = (byte) 0xAF;
        int lengthValue = length - 3;
        sendBytes[1] = (byte) (lengthValue >> 8);
        sendBytes[2] = (byte) (lengthValue & 0xFF);

        sendBytes[3] = machineID[0];
        sendBytes[4] = machineID[1];

        sendBytes[5] = 0x0B;

        sendBytes[6] = (byte) 0x01;

        // The line number is big-endian in 3 bytes. For example, 70000 (0x011170) is sent as 01 11
        // 70. Bits above 23 are dropped.
        sendBytes[7] = (byte) (lineNumber >> 16);
        sendBytes[8] = (byte) ((lineNumber >> 8) & 0xFF);
        sendBytes[9] = (byte) (lineNumber & 0xFF);

        sendBytes[10] = selected ? (byte) 0x01 : (byte) 0x00;

        // x is sent as a full 32-bit big-endian value, while y keeps only its low 16 bits.
        if (selected) {
            sendBytes[11] = (byte) (x >> 24);
            sendBytes[12] = (byte) ((x >> 16) & 0xFF);
            sendBytes[13] = (byte) ((x >> 8) & 0xFF);
            sendBytes[14] = (byte) (x & 0xFF);
        } else {
            sendBytes[11] = (byte) (y >> 8);
            sendBytes[12] = (byte) (y & 0xFF);
        }

        // Shifts every later field past the 4 or 2 coordinate bytes, so index lands at byte 15 or
        // byte 13.
        int tmpIndex = selected ? 4 : 2;

        sendBytes[11 + tmpIndex] = (byte) index;
        sendBytes[12 + tmpIndex] = (byte) (fileNameBytes.length);

        for (int i = 0; i < fileNameBytes.length; i++) {
            sendBytes[13 + tmpIndex + i] = fileNameBytes[i];
        }
        sendBytes[sendBytes.length - 1] = CRCUtils.calcCrc8(sendBytes);

        return sendBytes;
    }

    /**
     * The layout is index, name length byte, name, 2-byte data length, data, then CRC, which gives
     * 11 plus both encoded lengths. A 3-byte name with 100 data bytes gives 114 bytes and a length
     * field of 111.
     */
    public byte[] writeScript(int index, String fileName, String fileData) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        if (fileData == null || fileData.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }

        byte[] fileDataBytes = stringToBytes(fileData);
        if (fileDataBytes == null) {
            return null;
        }

        int length = 11 + fileNameBytes.length + fileDataBytes.length;
        byte[] sendBytes = new byte[length];
        sendBytes[0] = (byte) 0xAF;

        int lengthValue = length - 3;
        sendBytes[1] = (byte) (lengthValue >> 8);
        sendBytes[2] = (byte) (lengthValue & 0xFF);
        sendBytes[3] = machineID[0];
        sendBytes[4] = machineID[1];

        sendBytes[5] = 0x01;

        sendBytes[6] = (byte) index;

        sendBytes[7] = (byte) (fileNameBytes.length);
        for (int i = 0; i < fileNameBytes.length; i++) {
            sendBytes[8 + i] = fileNameBytes[i];
        }

        // The data length is big-endian in two bytes, so only its low 16 bits are kept.
        sendBytes[8 + fileNameBytes.length] = (byte) (fileDataBytes.length >> 8);
        sendBytes[9 + fileNameBytes.length] = (byte) (fileDataBytes.length & 0xFF);

        for (int i = 0; i < fileDataBytes.length; i++) {
            sendBytes[10 + fileNameBytes.length + i] = fileDataBytes[i];
        }
        sendBytes[sendBytes.length - 1] = CRCUtils.calcCrc8(sendBytes);
        return sendBytes;
    }

    /**
     * Identical to writeScript except for command byte 0x02.
     */
    public byte[] writeTrailScript(int index, String fileName, String fileData) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        if (fileData == null || fileData.length() == 0) {
            return null;
        }
        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }
        byte[] fileDataBytes = stringToBytes(fileData);
        if (fileDataBytes == null) {
            return null;
        }
        int length = 11 + fileNameBytes.length + fileDataBytes.length;
        byte[] sendBytes = new byte[length];
        sendBytes[0] = (byte) 0xAF;
        int lengthValue = length - 3;
        sendBytes[1] = (byte) (lengthValue >> 8);
        sendBytes[2] = (byte) (lengthValue & 0xFF);
        sendBytes[3] = machineID[0];
        sendBytes[4] = machineID[1];
        sendBytes[5] = 0x02;
        sendBytes[6] = (byte) index;
        sendBytes[7] = (byte) (fileNameBytes.length);
        for (int i = 0; i < fileNameBytes.length; i++) {
            sendBytes[8 + i] = fileNameBytes[i];
        }

        sendBytes[8 + fileNameBytes.length] = (byte) (fileDataBytes.length >> 8);
        sendBytes[9 + fileNameBytes.length] = (byte) (fileDataBytes.length & 0xFF);

        for (int i = 0; i < fileDataBytes.length; i++) {
            sendBytes[10 + fileNameBytes.length + i] = fileDataBytes[i];
        }

        sendBytes[sendBytes.length - 1] = CRCUtils.calcCrc8(sendBytes);

        return sendBytes;
    }

    /**
     * Carries only the index and the name, with command 0x03, so it is 9 bytes plus the name.
     */
    public byte[] finishWritScript(int index, String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }
        int length = 9 + fileNameBytes.length;
        byte[] sendBytes = new byte[length];
        sendBytes[0] = (byte) 0xAF;

        int lengthValue = length - 3;
        sendBytes[1] = (byte) (lengthValue >> 8);
        sendBytes[2] = (byte) (lengthValue & 0xFF);
        sendBytes[3] = machineID[0];
        sendBytes[4] = machineID[1];

        sendBytes[5] = 0x03;

        sendBytes[6] = (byte) index;

        sendBytes[7] = (byte) (fileNameBytes.length);
        for (int i = 0; i < fileNameBytes.length; i++) {
            sendBytes[8 + i] = fileNameBytes[i];
        }
        sendBytes[sendBytes.length - 1] = CRCUtils.calcCrc8(sendBytes);
        return sendBytes;
    }

    /**
     * Same layout as finishWritScript, with command byte 0x04.
     */
    public byte[] deleteScript(int index, String fileName) {

        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }
        int length = 9 + fileNameBytes.length;
        byte[] sendBytes = new byte[length];
        sendBytes[0] = (byte) 0xAF;
        int lengthValue = length - 3;
        sendBytes[1] = (byte) (lengthValue >> 8);
        sendBytes[2] = (byte) (lengthValue & 0xFF);

        sendBytes[3] = machineID[0];
        sendBytes[4] = machineID[1];

        sendBytes[5] = 0x04;

        sendBytes[6] = (byte) index;

        sendBytes[7] = (byte) (fileNameBytes.length);
        for (int i = 0; i < fileNameBytes.length; i++) {
            sendBytes[8 + i] = fileNameBytes[i];
        }
        sendBytes[sendBytes.length - 1] = CRCUtils.calcCrc8(sendBytes);
        return sendBytes;
    }

    /**
     * These query and save builders are fixed 7-byte frames that differ only in their command
     * byte.
     */
    public byte[] getScriptState() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x19;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    public byte[] getMachineState() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x08;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    public byte[] getMachineOffset() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x10;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    /**
     * The payload is three 16-bit values, so the frame is 13 bytes and its length field is 10
     * (0x0A).
     */
    public byte[] setMachineOffset(int x, int y, int z) {
        byte[] dataBuffer = new byte[13];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x0A;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x11;

        // Each value is big-endian and only its low 16 bits are kept. For example, -1 is sent as
        // FF FF and 258 as 01 02.
        dataBuffer[6] = (byte) (x >> 8);
        dataBuffer[7] = (byte) (x & 0xFF);

        dataBuffer[8] = (byte) (y >> 8);
        dataBuffer[9] = (byte) (y & 0xFF);

        dataBuffer[10] = (byte) (z >> 8);
        dataBuffer[11] = (byte) (z & 0xFF);

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    public byte[] saveMachineOffset() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x12;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    public byte[] getFirmware() {
        byte[] dataBuffer = new byte[7];

        dataBuffer[0] = (byte) 0xAF;

        dataBuffer[1] = 0x00;
        dataBuffer[2] = 0x04;
        dataBuffer[3] = machineID[0];
        dataBuffer[4] = machineID[1];

        dataBuffer[5] = 0x14;

        dataBuffer[dataBuffer.length - 1] = CRCUtils.calcCrc8(dataBuffer);

        return dataBuffer;
    }

    /**
     * Builds the same frame as writeScript, with command 0x01, but takes the data as raw bytes, so
     * no encoding step applies to it.
     */
    public byte[] writeFile(int index, String fileName, byte[] fileDataBytes) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        if (fileDataBytes == null || fileDataBytes.length == 0) {
            return null;
        }
        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }
        int length = 11 + fileNameBytes.length + fileDataBytes.length;
        byte[] sendBytes = new byte[length];
        sendBytes[0] = (byte) 0xAF;

        int lengthValue = length - 3;
        sendBytes[1] = (byte) (lengthValue >> 8);
        sendBytes[2] = (byte) (lengthValue & 0xFF);
        sendBytes[3] = machineID[0];
        sendBytes[4] = machineID[1];

        sendBytes[5] = 0x01;

        sendBytes[6] = (byte) index;

        sendBytes[7] = (byte) (fileNameBytes.length);
        for (int i = 0; i < fileNameBytes.length; i++) {
            sendBytes[8 + i] = fileNameBytes[i];
        }

        sendBytes[8 + fileNameBytes.length] = (byte) (fileDataBytes.length >> 8);
        sendBytes[9 + fileNameBytes.length] = (byte) (fileDataBytes.length & 0xFF);

        for (int i = 0; i < fileDataBytes.length; i++) {
            sendBytes[10 + fileNameBytes.length + i] = fileDataBytes[i];
        }
        sendBytes[sendBytes.length - 1] = CRCUtils.calcCrc8(sendBytes);
        return sendBytes;
    }

    /**
     * Raw-byte form of writeTrailScript, with command 0x02 and the same layout.
     */
    public byte[] writeFileTrail(int index, String fileName, byte[] fileDataBytes) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        if (fileDataBytes == null || fileDataBytes.length == 0) {
            return null;
        }
        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }
        int length = 11 + fileNameBytes.length + fileDataBytes.length;
        byte[] sendBytes = new byte[length];
        sendBytes[0] = (byte) 0xAF;
        int lengthValue = length - 3;
        sendBytes[1] = (byte) (lengthValue >> 8);
        sendBytes[2] = (byte) (lengthValue & 0xFF);
        sendBytes[3] = machineID[0];
        sendBytes[4] = machineID[1];
        sendBytes[5] = 0x02;
        sendBytes[6] = (byte) index;
        sendBytes[7] = (byte) (fileNameBytes.length);
        for (int i = 0; i < fileNameBytes.length; i++) {
            sendBytes[8 + i] = fileNameBytes[i];
        }

        sendBytes[8 + fileNameBytes.length] = (byte) (fileDataBytes.length >> 8);
        sendBytes[9 + fileNameBytes.length] = (byte) (fileDataBytes.length & 0xFF);

        for (int i = 0; i < fileDataBytes.length; i++) {
            sendBytes[10 + fileNameBytes.length + i] = fileDataBytes[i];
        }

        sendBytes[sendBytes.length - 1] = CRCUtils.calcCrc8(sendBytes);

        return sendBytes;
    }

    /**
     * Produces the same bytes as finishWritScript for the same index and name.
     */
    public byte[] finishWriteFile(int index, String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        byte[] fileNameBytes = stringToBytes(fileName);
        if (fileNameBytes == null) {
            return null;
        }
        int length = 9 + fileNameBytes.length;
        byte[] sendBytes = new byte[length];
        sendBytes[0] = (byte) 0xAF;

        int lengthValue = length - 3;
        sendBytes[1] = (byte) (lengthValue >> 8);
        sendBytes[2] = (byte) (lengthValue & 0xFF);
        sendBytes[3] = machineID[0];
        sendBytes[4] = machineID[1];

        sendBytes[5] = 0x03;

        sendBytes[6] = (byte) index;

        sendBytes[7] = (byte) (fileNameBytes.length);
        for (int i = 0; i < fileNameBytes.length; i++) {
            sendBytes[8 + i] = fileNameBytes[i];
        }
        sendBytes[sendBytes.length - 1] = CRCUtils.calcCrc8(sendBytes);
        return sendBytes;
    }

    /**
     * Encodes text as GB18030. If the runtime lacks that charset, it prints the stack trace and
     * returns null, and every caller then returns null.
     */
    private byte[] stringToBytes(String data) {
        try {
            return data.getBytes("GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes GB18030 bytes into text, and returns null with a stack trace if the charset is
     * unavailable.
     */
    private String bytesToString(byte[] data) {
        try {
            return new String(data, "GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * String.split takes a regular expression, and comma, hash and newline are matched literally
     * here. For example, "A,#B,#\nC" gives ["A,#B", "C"], and trailing empty pieces are dropped.
     */
    private String[] splitScript(String data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        String finisher = ",#\n";
        String[] stepScripts = data.split(finisher);
        return stepScripts;
    }


    /**
     * Splits one step into fields on ",#". For example, "A,#B" gives ["A", "B"].
     */
    private String[] parseStepScript(String data) {
        if (data == null || data.length() == 0) {
            return null;
        }

        String finisher = ",#";
        String[] lineScripts = data.split(finisher);
        return lineScripts;
    }

    /**
     * Returns the payload size that testBall's loop will write: 2 for an empty field or a zero
     * count, otherwise 2 times the count plus 1. For example, counts 2, 0, 1, 0, 0 give 5+2+3+2+2
     * = 14.
     */
    private int calculateParamsLengthForSingleBall(String[] stepData) {
        int length = 0;

        for (int i = 2; i < 7; i++) {
            String[] lineParam = analyseParam(stepData[i]);
            if (lineParam == null || lineParam.length == 0) {
                length += 2;
                continue;
            }
            int valueLength = stringToInt(lineParam[0]);
            if (valueLength == 0) {
                length += 2;
                continue;
            }

            length += (valueLength * 2) + 1;
        }
        return length;
    }


    /**
     * Commas and hyphens both act as separators, so "2,10-20" gives ["2", "10", "20"]. A leading
     * hyphen gives an empty first element, which stringToInt turns into 0.
     */
    private String[] analyseParam(String param) {
        if (param == null || param.length() == 0) {
            return null;
        }

        String temFinisher = param.replace(",", "-");
        String finisher = "-";
        String[] splits = temFinisher.split(finisher);

        return splits;
    }

    /**
     * Any unparsable text, including null or an empty string, prints a stack trace and yields 0.
     * Callers therefore treat bad counts as zero rather than failing.
     */
    private int stringToInt(String data) {
        int value = 0;
        try {
            value = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }
}
