/* Stand-in for the Decoder.BASE64Encoder jar (not on any registry): the members this app calls, on java.util.Base64. */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
