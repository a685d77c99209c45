// Stand-in for Decoder.BASE64Encoder (the sun.misc clone): Base64 text through java.util.Base64, on one line.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
