// Replacement for the ByteConverter library (outside code that no registry serves): text from
// bytes in a named character set ("UTF8" included).
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.charset.Charset;

public class ByteConverter {
    public String StringFromBytes(byte[] data, String charset) {
        return new String(data, Charset.forName(charset));
    }
}
