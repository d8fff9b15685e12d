/*
 * Registers AEAD key managers and key-format serializers and parsers with the global registries
 * when the class loads. Each manager is constructed first so its class is loaded, then
 * ProtoDefaults is touched and registerAll runs.
 */
package app.core2;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class TinkConfigRegistry {
	public static final String CTR_HMAC_KEY_TYPE;
	public static final String GCM_KEY_TYPE;

	static {
		new CtrHmacKeyManager();
		CTR_HMAC_KEY_TYPE = "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
		new GcmKeyManager();
		GCM_KEY_TYPE = "type.googleapis.com/google.crypto.tink.AesGcmKey";
		new GcmSivKeyManager();
		new FallbackKeyManager();
		new StreamKeyManager();
		new ExtendedKeyManager();
		new EnvelopeKeyManager();
		new NonceKeyManager();
		// Reading the field makes sure its class is initialized first.
		int marker = ProtoDefaults.INIT_MARKER;
		try {
			registerAll();
		} catch (GeneralSecurityException e) {
			// A GeneralSecurityException here makes class loading fail, and later references to
			// this class raise NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Always registers the AEAD wrapper, MAC setup, the CTR-HMAC and GCM managers and the core
	 * serialization; in restricted mode it stops there.
	 */
	public static void registerAll() throws GeneralSecurityException {
		KeyRegistry.registerWrapper(AeadWrapperHolder.INSTANCE);
		MacSetup.register();
		KeyRegistry.registerKeyManager(new CtrHmacKeyManager());
		KeyRegistry.registerKeyManager(new GcmKeyManager());
		KeyFormatRegistry registry = KeyFormatRegistry.GLOBAL;
		registry.registerParametersSerializer(CoreKeySerialization.PARAMETERS_SERIALIZER);
		registry.registerParametersParser(CoreKeySerialization.PARAMETERS_PARSER);
		registry.registerKeySerializer(CoreKeySerialization.KEY_SERIALIZER);
		registry.registerKeyParser(CoreKeySerialization.KEY_PARSER);
		if (RestrictedMode.isActive()) {
			return;
		}
		KeyRegistry.registerKeyManager(new FallbackKeyManager());
		registry.registerParametersSerializer(FallbackKeySerialization.PARAMETERS_SERIALIZER);
		registry.registerParametersParser(FallbackKeySerialization.PARAMETERS_PARSER);
		registry.registerKeySerializer(FallbackKeySerialization.KEY_SERIALIZER);
		registry.registerKeyParser(FallbackKeySerialization.KEY_PARSER);
		// GCM-SIV is registered only when the platform provides an AES/GCM-SIV/NoPadding cipher; a
		// missing algorithm or padding just skips it.
		boolean gcmSivAvailable = true;
		try {
			Cipher.getInstance("AES/GCM-SIV/NoPadding");
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			gcmSivAvailable = false;
		}

		if (gcmSivAvailable) {
			KeyRegistry.registerKeyManager(new GcmSivKeyManager());
			registry.registerParametersSerializer(GcmSivKeySerialization.PARAMETERS_SERIALIZER);
			registry.registerParametersParser(GcmSivKeySerialization.PARAMETERS_PARSER);
			registry.registerKeySerializer(GcmSivKeySerialization.KEY_SERIALIZER);
			registry.registerKeyParser(GcmSivKeySerialization.KEY_PARSER);
		}

		// Envelope, stream, extended and nonce managers register last, whether or not GCM-SIV was
		// added.
		KeyRegistry.registerKeyManager(new EnvelopeKeyManager());
		KeyRegistry.registerKeyManager(new StreamKeyManager());
		KeyRegistry.registerKeyManager(new ExtendedKeyManager());
		KeyRegistry.registerKeyManager(new NonceKeyManager());
	}
}
