package core.common.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hybrid encryption of requests: a random AES key (AES/CBC/PKCS5Padding, key and IV as text)
 * encrypts the data, and the server's RSA public key (X.509, Base64) wraps that key
 * (RSA/ECB/PKCS1Padding). Results are Base64 without line breaks; null when a step fails.
 */
public final class EncryptionHelper {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final EncryptionHelper INSTANCE = new EncryptionHelper();
    private final SecureRandom random = new SecureRandom();

    public static EncryptionHelper getInstance() {
        return INSTANCE;
    }

    /** A random key of the given number of letters and digits (32 for AES-256, 16 for an IV). */
    public String generateKey(int length) {
        StringBuilder key = new StringBuilder(length);
        for (int i = 0; i < length; i++) key.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return key.toString();
    }

    /** The text encrypted with a Base64 X.509 RSA public key; null without a usable key. */
    public String encryptWithPublicKey(String text, String publicKey) {
        if (text == null || publicKey == null) return null;
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public String encrypt(String text, String key, String iv) {
        if (text == null || key == null || iv == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
