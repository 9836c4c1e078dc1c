/*
 * Computes two checksums. calcCrc8 is a bitwise CRC-8 over a byte array, skipping its last byte.
 * calcCrc16 adds up chars and folds each byte of that sum into the range 43 to 120.
 */
package com.ixrorio.doublefishrobot.utils.ble.bean;

public class CRCUtils {

    /**
     * Covers data[0] through data[length - 2]. A one-byte or empty array runs no loop iterations
     * and returns 0; a null array throws.
     */
    public static byte calcCrc8(byte[] data) {
        int len = data.length;
        len = len - 1;
        return calcCrc8(data, len);
    }

    /**
     * Right-shifting CRC-8 with polynomial 0x8c, initial value 0 and no final XOR; only the first
     * size bytes are used.
     */
    private static byte calcCrc8(byte[] data, int size) {
        int crc = 0x00;           // initial value
        int polynomial = 0x8c;
        for (int j = 0; j < size; j++) {
            // data[j] is sign-extended into the int, so 0x80 arrives as 0xFFFFFF80; the mask on
            // the next line drops those high bits before shifting.
            crc = crc ^ data[j];
            crc = crc & 0xff;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ polynomial;
                    crc = (crc & 0xff);
                } else {
                    crc = (crc >> 1);
                }
            }
        }
        return (byte) (crc & 0xFF);
    }

    //sum校验
    public static int calcCrc16(char[] msg, int size) {
        int crc = 0;
        for (int i = 0; i < size; i++) {
            crc += msg[i];
        }

        // Only the low 16 bits of the sum reach these two bytes; higher carries are dropped.
        int crcHi = ((crc >> 8) & 0xff);
        int crcLow = (crc & 0xff);
        // A byte from 0 to 255 taken modulo 78 gives 0 to 77, so each output byte lies in 43..120.
        int sumHi = (43 + crcHi % 78) << 8;
        int sumLow = (43 + crcLow % 78);
        return sumHi + sumLow;
    }
}
