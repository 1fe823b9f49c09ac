/*
 * Turns a hex string into bytes and decrypts them with AES under the fixed key in the field below,
 * returning the plaintext as a String.
 */
package app.ads.state;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    public static final byte[] key = "YOUR_16_BYTE_KEY".getBytes(StandardCharsets.ISO_8859_1);

    public static String decrypt(String cryptText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Each pair of hex digits becomes one byte, so "0aff" gives 0x0a and (byte) 0xff; an odd
        // trailing digit is ignored because length/2 rounds down, and a non-hex pair throws
        // NumberFormatException.
        byte[] encrypted = new byte[cryptText.length()/2];
        for (int i = 0; i < encrypted.length; i++) {
            encrypted[i] = Integer.valueOf(cryptText.substring(i*2, i*2+2), 16).byteValue();
        }
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted);
    }
}
