package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The Codec class provides methods to decode Base64-encoded strings into byte arrays.
 * It supports decoding in both block and stream formats.
 */
public class Codec {

    /** Not used. */
    private static final String ALPHABET = "";

    /** Not used. */
    private static final String ALT_ALPHABET = "";

    /**
     * Decodes a Base64-encoded string into a byte array in block format.
     *
     * @param input the Base64-encoded string to decode.
     * @return a byte array containing the decoded data.
     */
    public static byte[] decodeBlocks(String input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            int i = 0;
            int pad = 0;
            int len = input.length();
            while (i < len) {
                char tempChar = input.charAt(i++);
                int i0 = StringDecoder.decode("").indexOf(tempChar);
                tempChar = input.charAt(i++);
                int i1 = StringDecoder.decode("").indexOf(tempChar);
                int i2;
                if (i < len) {
                    i2 = StringDecoder.decode("").indexOf(input.charAt(i++));
                } else {
                    pad = 1;
                    i2 = 0;
                }
                int i3;
                if (i < len) {
                    i3 = StringDecoder.decode("").indexOf(input.charAt(i++));
                } else {
                    pad = 2;
                    i3 = 0;
                }
                int o0 = (i0 << 2) | (i1 >> 4);
                int o1 = ((i1 & 0xF) << 4) | (i2 >> 2);
                int o2 = ((i2 & 0x3) << 6) | i3;
                output.write(o0);
                if (pad < 2) {
                    output.write(o1);
                }
                if (pad < 1) {
                    output.write(o2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output.toByteArray();
    }

    /**
     * Decodes a Base64-encoded string into a byte array in stream format.
     *
     * @param data the Base64-encoded string to decode.
     * @return a byte array containing the decoded data.
     */
    public static byte[] decodeStream(String data) {
        int padding = 0;
        if (data.endsWith(StringDecoder.decode(""))) {
            padding = 2;
        } else if (data.endsWith(StringDecoder.decode(""))) {
            padding = 1;
        }
        int dataSize = data.length();
        byte result[] = new byte[dataSize * 3 / 4 - padding];
        int buffer = 0;
        int bits = 0;
        int index = 0;
        for (int i = 0; i < dataSize; i++) {
            char c = data.charAt(i);
            if (c == '=') {
                break;
            }
            int digit = StringDecoder.decode("").indexOf(c);
            if (digit != -1) {
                buffer = (buffer << 6) | (digit);
                bits += 6;
                if (bits >= 8) {
                    bits -= 8;
                    result[index++] = (byte) ((buffer >> bits) & 0xFF);
                }
            }
        }
        return result;
    }
}
