package app.marathon.core.common.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 encryption of a text with a key and an IV given as text: the key's UTF-8 bytes
 * (16 for AES-128) and the first 16 UTF-8 bytes of the IV text. The result is Base64 (no wrap).
 */
public final class Encryptor {
    private static final Encryptor INSTANCE = new Encryptor();

    public static Encryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String data, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
