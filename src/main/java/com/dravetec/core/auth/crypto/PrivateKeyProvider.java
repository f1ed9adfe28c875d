package com.dravetec.core.auth.crypto;

import java.security.PrivateKey;

/**
 * Gives the private key that decrypts signed credentials; null when none could be loaded.
 */
public interface PrivateKeyProvider {
    PrivateKey getPrivateKey();
}
