// Stand-in for the device's AndroidKeyStore under Robolectric. Robolectric has no Android keystore,
// and androidx.security.crypto (MasterKeys, EncryptedSharedPreferences) and tink's
// AndroidKeystoreKmsClient/AndroidKeystoreAesGcm need one. This provider has the same name
// ("AndroidKeyStore"). It keeps an in-memory KeyStore of type "AndroidKeyStore" and a KeyGenerator
// "AES" that takes a KeyGenParameterSpec, makes a real AES key with the JDK and stores it under the
// spec's alias. The keys are plain SecretKeySpecs, so the JDK (or Conscrypt) Cipher
// "AES/GCM/NoPadding" can use them.
package stubs.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn extends Provider {
    private static final long serialVersionUID = 1L;

    public static final String NAME = "AndroidKeyStore";

    /** Alias -> key. One store per class loader: each Robolectric sandbox gets its own. */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, Date> CREATED = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "In-memory stand-in for the Android keystore (tests)");
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override public Object newInstance(Object param) { return new Store(); }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesGenerator.class.getName(), null, null) {
            @Override public Object newInstance(Object param) { return new AesGenerator(); }
        });
    }

    /**
     * Adds the provider once; safe to call before every test. java.security.Security is shared by
     * the whole JVM, but each Robolectric sandbox loads this class (and KeyGenParameterSpec) anew,
     * so a provider left by another sandbox's class loader is replaced by this loader's one.
     */
    public static synchronized void install() {
        Provider present = Security.getProvider(NAME);
        if (present != null && present.getClass() == AndroidKeyStoreStandIn.class) {
            return;
        }
        if (present != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** Forgets every stored key (this class loader's store). */
    public static void clearKeys() {
        KEYS.clear();
        CREATED.clear();
    }

    /** KeyStore "AndroidKeyStore": secret-key entries only, no password, nothing on disk. */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return CREATED.get(alias); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("only secret keys are supported: " + key);
            }
            put(alias, (SecretKey) key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
                throws KeyStoreException {
            throw new KeyStoreException("encoded key entries are not supported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert)
                throws KeyStoreException {
            throw new KeyStoreException("certificate entries are not supported");
        }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); CREATED.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** KeyGenerator "AES": needs a KeyGenParameterSpec (alias and size), as on a device. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int bits = 256;
        private SecureRandom random;

        @Override protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore AES needs a KeyGenParameterSpec");
        }
        @Override protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("AndroidKeyStore AES needs a KeyGenParameterSpec");
        }
        @Override protected void engineInit(java.security.spec.AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("expected KeyGenParameterSpec, got " + params);
            }
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            int size = spec.getKeySize() > 0 ? spec.getKeySize() : 128; // device default for AES
            if (size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("unsupported AES key size " + size);
            }
            this.alias = spec.getKeystoreAlias();
            this.bits = size;
            this.random = random;
        }
        @Override protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("not initialised with a KeyGenParameterSpec");
            }
            try {
                KeyGenerator jdk = KeyGenerator.getInstance("AES", "SunJCE");
                if (random != null) jdk.init(bits, random); else jdk.init(bits);
                SecretKey key = new SecretKeySpec(jdk.generateKey().getEncoded(), "AES");
                put(alias, key);
                return key;
            } catch (NoSuchAlgorithmException | java.security.NoSuchProviderException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void put(String alias, SecretKey key) {
        KEYS.put(alias, key);
        CREATED.put(alias, new Date());
    }
}
