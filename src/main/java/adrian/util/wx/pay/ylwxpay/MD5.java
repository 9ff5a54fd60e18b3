/*
 * Hashes a byte array with MD5 and writes each of the 16 digest bytes as two lowercase hex digits,
 * giving a 32-character string. A missing MD5 provider becomes an IllegalStateException.
 */
package adrian.util.wx.pay.ylwxpay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类
 */
public class MD5 {

    /**
     * @param buffer 字节数组
     * @return 小写十六进制的 MD5
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
