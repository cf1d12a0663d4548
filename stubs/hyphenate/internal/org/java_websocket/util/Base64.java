/* Stand-in for Java-WebSocket's Base64 as bundled in the Hyphenate IM SDK (not served): the members this app calls, written from its callers. */
package internal.org.java_websocket.util;

import java.nio.charset.StandardCharsets;

public class Base64 {
    /** Decodes standard Base64; line breaks and other characters outside the alphabet are skipped. */
    public static byte[] decode(String s) {
        return java.util.Base64.getMimeDecoder().decode(s.getBytes(StandardCharsets.US_ASCII));
    }
}
