/*
 * Converts between bytes and Base64 text using the standard alphabet and = padding. Encoding packs
 * each 3 bytes into 4 characters and pads a final partial group. Decoding reads 4-character
 * groups, skips whitespace between groups, and stops at the first padding character.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64编码解码
 */
public class Base64Coder {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * An empty array gives an empty string, and a null array throws NullPointerException when its
     * length is read.
     */
    public static String encode(byte[] bytes) {
        int plen = bytes.length;
        StringBuffer sb = new StringBuffer(bytes.length * 3 / 2);
        int b0, b1, b2, blocks;

        int re = 0;
        int k = 0;
        // The bound k <= plen - 3 keeps k + 2 in range; on exit k is plen, plen - 1 or plen - 2,
        // and that value picks the tail branch below.
        for (; k <= (plen - 3); k += 3) {
            b0 = bytes[k] & 0xff;
            b1 = bytes[k + 1] & 0xff;
            b2 = bytes[k + 2] & 0xff;
            // The & 0xff masks above stop negative bytes from sign-extending into the higher bits
            // of this 24-bit value.
            blocks = (b0 << 16) | (b1 << 8) | b2;
            sb.append(ALPHABET[(blocks >> 18) & 0x3f]);
            sb.append(ALPHABET[(blocks >> 12) & 0x3f]);
            sb.append(ALPHABET[(blocks >> 6) & 0x3f]);
            sb.append(ALPHABET[(blocks) & 0x3f]);
            // a space after every 15 groups
            if (re++ >= 14) {
                sb.append(" ");
                re = 0;
            }
        }

        // Example: bytes 0x4D, 0x61 skip the loop with k = 0 = plen - 2, so blocks is 0x4D6100,
        // whose sextets 19, 22 and 4 give "TWE" before the single "=".
        if (k == (plen - 2)) {
            b0 = bytes[k] & 0xff;
            b1 = bytes[k + 1] & 0xff;
            blocks = (b0 << 16) | (b1 << 8);
            sb.append(ALPHABET[(blocks >> 18) & 0x3f]);
            sb.append(ALPHABET[(blocks >> 12) & 0x3f]);
            sb.append(ALPHABET[(blocks >> 6) & 0x3f]);
            sb.append("=");
        } else if (k == (plen - 1)) {
            b0 = bytes[k] & 0xff;
            blocks = (b0 << 16);
            sb.append(ALPHABET[(blocks >> 18) & 0x3f]);
            sb.append(ALPHABET[(blocks >> 12) & 0x3f]);
            sb.append("==");
        }
        return sb.toString();
    }

    /**
     * Maps a character to its 6-bit value. '=' counts as 0 so a padded group can still be summed
     * in decodeTo; any other character, including whitespace inside a group, throws
     * RuntimeException.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return (c - 'A');
        } else if (c >= 'a' && c <= 'z') {
            return (26 + c - 'a');
        } else if (c >= '0' && c <= '9') {
            return (52 + c - '0');
        } else if (c == '+') {
            return 62;
        } else if (c == '/') {
            return 63;
        } else if (c == '=') {
            return 0;
        } else {
            throw new RuntimeException("unexpected code: " + c);
        }
    }

    /**
     * Decodes a BASE64 encoded stream to a byte array.
     */
    public static byte[] decode(String s) {
        // IOException from decodeTo is rethrown unchecked because the target is an in-memory
        // stream.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    /**
     * After any whitespace, a group must have all four characters; a trailing partial group makes
     * charAt throw StringIndexOutOfBoundsException. Example: "TWE=" sums to 0x4D6100, writes 0x4D
     * and 0x61, then stops at the '=' in the fourth position.
     */
    private static void decodeTo(String s, OutputStream out) throws IOException {
        int plen = s.length();
        int k = 0;
        while (true) {
            // skip whitespace before each group
            while (k < plen && s.charAt(k) <= ' ') {
                k++;
            }
            if (k == plen) {
                break;
            }
            int b0 = (decodeChar(s.charAt(k)) << 18) + (decodeChar(s.charAt(k + 1)) << 12) + (decodeChar(s.charAt(k + 2)) << 6) + decodeChar(s.charAt(k + 3));
            out.write((b0 >> 16) & 0xff);
            // '=' in the third position leaves one data byte and in the fourth leaves two; any
            // text after a padded group is never read.
            if (s.charAt(k + 2) == '=') {
                break;
            }
            out.write((b0 >> 8) & 0xff);
            if (s.charAt(k + 3) == '=') {
                break;
            }
            out.write(b0 & 0xff);
            k += 4;
        }
    }
}
