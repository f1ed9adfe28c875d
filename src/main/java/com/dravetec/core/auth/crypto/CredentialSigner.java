/*
 * Loads an RSA private key from a PKCS12 raw resource through KeyStorePrivateKeyProvider and uses
 * it to decrypt Base64 text. getInstance builds at most one instance, caches it and returns it on
 * every later call. decrypt decodes the Base64 input and splits inputs longer than 256 bytes into
 * 256-byte slices. It decrypts each slice on its own, joins the plaintext bytes with concat and
 * reads the result as UTF-8.
 */
package com.dravetec.core.auth.crypto;

import android.content.res.Resources;
import android.util.Base64;

import com.dravetec.core.utils.AppLogger;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.Cipher;

/**
 * Decrypts data with an RSA private key loaded from a PKCS12 credential file
 */
public class CredentialSigner {

    public static final String TAG = "b";

    /**
     * The cache is only ever read or written under the constant key 2048, so it holds at most one
     * instance.
     */
    public static final HashMap<Integer, CredentialSigner> instanceCache = new HashMap<>();

    public PrivateKeyProvider credentials;

    public CredentialSigner(KeyStorePrivateKeyProvider credentials) {
        this.credentials = credentials;
    }

    /**
     * With this constructor credentials stays null, so decrypt fails with a NullPointerException
     * at cipher.init, which is caught, logged and rethrown as a bare Exception.
     */
    public CredentialSigner() {
        credentials = null;
    }


    /**
     * Synchronized so that two threads can't both see the key missing and load the credential file
     * twice. Once the cache is filled, the resource ids passed on later calls are ignored and the
     * first instance comes back.
     */
    public static synchronized CredentialSigner getInstance(
            Resources resources,
            int credentialsResourceId,
            int passwordResourceId
    ) {
        if (!instanceCache.containsKey(2048)) {
            InputStream credentialsInputStream = resources.openRawResource(credentialsResourceId);
            KeyStorePrivateKeyProvider credentials = new KeyStorePrivateKeyProvider(
                    credentialsInputStream,
                    resources.getString(passwordResourceId)
            );

            AppLogger.logDebug(TAG, "Credential file loaded.");
            AppLogger.logDebug(TAG, "Initializing Signature generator.");
            instanceCache.put(2048, new CredentialSigner(credentials));
        }
        return instanceCache.get(2048);
    }


    /**
     * Returns a new array holding a's bytes followed by b's. For example, {1,2} and {3,4,5} give
     * {1,2,3,4,5}. Neither input array is changed.
     */
    public final byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }


    /**
     * Decrypts data with RSA private credentials
     */
    public String decrypt(String value) throws Exception {
        // Example of the slicing for a 600-byte input. Bytes 0 to 255 fill the first slice, and at
        // i=256 that slice is decrypted and a new 256-byte slice is started, since 256+256 ≤ 600.
        // At i=512 the second slice is decrypted and the third is sized 600-512=88. At i=599 the
        // last slice is decrypted and appended.
        try {
            byte[] raw = Base64.decode(value, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, credentials.getPrivateKey());

            byte[] result = new byte[0];
            byte[] finalTempBytes = new byte[0];
            // Input longer than one 256-byte block is decrypted block by block
            if (raw.length <= 256) {
                finalTempBytes = cipher.doFinal(raw);
            } else {
                byte[] slice = new byte[256];
                for (int i = 0; i < raw.length; i++) {
                    if (i > 0 && i % 256 == 0) {
                        result = concat(result, cipher.doFinal(slice));
                        slice = new byte[i + 256 > raw.length
                                ? raw.length - i
                                : 256];
                    }

                    // i % 256 is the position inside the current slice, because a new slice starts
                    // at every multiple of 256.
                    slice[i % 256] = raw[i];
                    if (i == raw.length - 1) {
                        finalTempBytes = concat(result, cipher.doFinal(slice));
                    }
                }
            }

            return new String(finalTempBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            AppLogger.logError(TAG, e.toString());
        }
        throw new Exception();
    }

}
