/*
 * A base for configurations built from a self-typed Builder. The constructor takes the builder's
 * two ConfigData objects and two option builders by reference, so later changes made through the
 * builder show in the holder.
 */
package app.config2;

import app.capture.ConfigData;

/** Holds two configurations and two option builders taken from a {@link Builder}. */
public abstract class ConfigHolder {
  /**
   * Starts false and is not set by the constructor.
   */
  public boolean enabled = false;
  public ConfigData mainConfig;
  public app.options.OptionsBase.Builder mainOptions;
  public ConfigData secondaryConfig;
  public app.options.OptionsBase.Builder secondaryOptions;

  public ConfigHolder(final Builder builder) {
    mainConfig = builder.mainConfig;
    secondaryConfig = builder.secondaryConfig;
    mainOptions = builder.mainOptions;
    secondaryOptions = builder.secondaryOptions;
  }

  public abstract static class Builder<
      T extends ConfigHolder.Builder<T>> {

    public ConfigData mainConfig = new ConfigData();
    public ConfigData secondaryConfig = new ConfigData();
    public app.options.OptionsBase.Builder mainOptions = new app.options.OptionsBase.Builder();
    public app.options.OptionsBase.Builder secondaryOptions = new app.options.OptionsBase.Builder();
  }

}
