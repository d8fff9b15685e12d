/*
 * Wraps an option configuration for reading and offers a builder that collects options in an
 * editable store. fromConfig seeds a builder from an existing configuration, and build passes the
 * store through OptionStore.copyOf before wrapping it in a new holder.
 */
package app.camera2;

import app.cameraconfig.ConfigReader;
import app.cameraconfig.EditableOptionConfig;
import app.cameraconfig.EditableOptionStore;
import app.cameraconfig.OptionConfig;
import app.cameraconfig.OptionStore;

import app.splash.ConfigBuilder;

/**
 * Read-only camera configuration, created with {@link Builder}.
 */
public class CameraConfigHolder implements ConfigReader {

	public final OptionConfig mOptions;

	public CameraConfigHolder(OptionConfig options) {
		mOptions = options;
	}

	@Override
	public final OptionConfig getConfig() {
		return mOptions;
	}

	/**
	 * Collects options into an editable store and builds a {@link CameraConfigHolder} from them.
	 */
	public static final class Builder
			implements ConfigBuilder<CameraConfigHolder> {

		public final EditableOptionStore mMutableOptionsBundle;

		public Builder() {
			mMutableOptionsBundle = EditableOptionStore.create();
		}

		/**
		 * The given config visits its options with a CompleterResolver that holds the new builder
		 * and the config, and then the builder is returned.
		 */
		public static Builder fromConfig(OptionConfig config) {
			Builder builder = new Builder();
			config.visitOptions(new CompleterResolver(builder, config));
			return builder;
		}

		@Override
		public final EditableOptionConfig getMutableConfig() {
			return mMutableOptionsBundle;
		}

		public final CameraConfigHolder build() {
			return new CameraConfigHolder(OptionStore.copyOf(mMutableOptionsBundle));
		}
	}
}
