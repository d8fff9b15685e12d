/*
 * Returns bytes computed from enc and data, or fails with GeneralSecurityException.
 */
package app.core2;

import java.security.GeneralSecurityException;

public interface Decryptor {
	byte[] decrypt(byte[] enc, byte[] data) throws GeneralSecurityException;
}
