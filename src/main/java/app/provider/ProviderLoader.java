/*
 * Returns an iterator over one provider, a new PreHandlerExceptionHandler, held in a fixed-size
 * list. Any Throwable while creating it is rethrown as ServiceConfigurationError with its message
 * and cause.
 */
package app.provider;

import app.mainthread.PreHandlerExceptionHandler;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * Loads statically registered implementations of {@link ServiceProvider}.
 */
public final class ProviderLoader {
  public static Iterator<ServiceProvider> createProviderIterator() {
    try {
      return Arrays.asList((ServiceProvider) new PreHandlerExceptionHandler()).iterator();
    } catch (Throwable t) {
      throw new ServiceConfigurationError(t.getMessage(), t);
    }
  }
}
