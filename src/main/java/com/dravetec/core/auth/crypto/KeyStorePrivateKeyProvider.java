/*
 * Reads a PKCS12 key store from a stream once, at construction, using one password for both the
 * store and the key entry. It keeps the first key entry it finds and hands out that entry's
 * private key. Any failure during loading is logged and leaves the entry null, so getPrivateKey
 * then returns null instead of throwing.
 */
package com.dravetec.core.auth.crypto;

import com.dravetec.core.utils.AppLogger;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Enumeration;

public class KeyStorePrivateKeyProvider implements PrivateKeyProvider {

    public static final String TAG = "c";
    public KeyStore.PrivateKeyEntry privateKeyEntry = null;


    /**
     * Loading happens here and only once, and there is no retry later. A null stream, a wrong
     * password or a corrupt file all leave privateKeyEntry null.
     */
    public KeyStorePrivateKeyProvider(InputStream inputStream, String password) {
        privateKeyEntry = loadPrivateKeyEntry(inputStream, password);
    }

    @Override
    public PrivateKey getPrivateKey() {
        if (this.privateKeyEntry == null) {
            return null;
        }
        return this.privateKeyEntry.getPrivateKey();
    }

    /**
     * Returns null for a null stream, for a store with no aliases, and for any exception during
     * loading.
     */
    public final KeyStore.PrivateKeyEntry loadPrivateKeyEntry(InputStream credentialsInputStream, String password) {
        if (credentialsInputStream == null) {
            return null;
        }

        try {

            KeyStore ks = KeyStore.getInstance("PKCS12");

            AppLogger.logDebug(TAG, "KS provider : " + ks.getProvider());

            // The same password unlocks the store here and the entry below.
            ks.load(credentialsInputStream, password.toCharArray());  // load credential file into key store

            Enumeration<String> aliasEnumeration = ks.aliases(); // get all various alias

            String alias = null;
            // The loop stops at the first key entry. If no alias is a key entry, the last alias
            // listed is used anyway, and whatever getEntry or the cast throws is caught below,
            // giving null.
            while (aliasEnumeration.hasMoreElements()) {    // iterate for all alias
                alias = aliasEnumeration.nextElement();
                if (ks.isKeyEntry(alias)) { // get first key entry
                    break;
                }
            }
            // alias stays null only when the store has no aliases at all.
            if (alias != null) {
                KeyStore.ProtectionParameter entryPassword = new KeyStore.PasswordProtection(password.toCharArray());
                KeyStore.Entry entry = ks.getEntry(alias, entryPassword);
                return (KeyStore.PrivateKeyEntry) entry;
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getMessage());
        }
        return null;
    }
}
