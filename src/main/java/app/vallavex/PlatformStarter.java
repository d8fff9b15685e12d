/*
 * Makes sure a PlatformRuntime exists, starts it, and records the outcome in
 * CymeRenPlatform.state. When no runtime is set, it builds a DefaultRuntimeFactory by reflection
 * from the StartupConfig, stores the runtime that factory creates and initializes it. Start is
 * tried up to three times: success sets state 3 and posts event 1, and a third failure sets state
 * 1 and posts event 3.
 */
package app.vallavex;

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;

import app.platform.DefaultRuntimeFactory;
import app.platform.PlatformRuntime;
import app.platform.RuntimeConfig;
import app.platform.RuntimeFactory;
import app.platform.StartupConfig;

import app.platformutil.BackgroundRunner;
import app.platformutil.Log2;

/**
 * Creates the platform runtime if there is none yet and starts it, trying up to three times.
 */
public final class PlatformStarter
    implements Runnable {

  public final CymeRenPlatform platformHost;
  public final StartupConfig config;

  public PlatformStarter(final CymeRenPlatform platformHost, final StartupConfig config) {
    this.platformHost = platformHost;
    this.config = config;
  }

  @Override
  public final void run() {
    Log2.prepare();
    CymeRenPlatform platform = platformHost;
    StartupConfig config = this.config;
    PlatformRuntime runtime = PlatformRuntime.getInstance();

    int retryCount = 0;

    if (runtime == null) {
      synchronized (PlatformRuntime.class) {
        RuntimeFactory factory;
        try {
          factory = (RuntimeFactory) DefaultRuntimeFactory.class
              .getDeclaredConstructor(RuntimeConfig.class).newInstance(config);
        } catch (InstantiationException | IllegalAccessException | ClassCastException
            | SecurityException | NoSuchMethodException | InvocationTargetException e) {
          // Any reflective failure, including an exception thrown by the constructor, ends the
          // task before any start is tried.
          throw new IllegalArgumentException("Could not load default Cymeren SDK Implementation.", e);
        }
        synchronized (PlatformRuntime.class) {
          // The null check above is made outside this lock, so this check throws if another thread
          // stored a runtime first.
          if (PlatformRuntime.instance != null) {
            throw new InvalidParameterException("Platform already initialized!!");
          }
          (PlatformRuntime.instance = factory.createRuntime()).initialize(factory);
        }
      }
    }

    // Try starting the runtime up to three times.
    while (retryCount < 3) {
      retryCount++;
      try {
        PlatformRuntime.getInstance().start();

        synchronized (platform.lock) {

          platform.state = 3;
          CymeRenPlatform.dispatchToListeners(platform);
        }

      } catch (Exception e) {
        Log2.error("CymeRenPlatform",
            ((("Could not start Platform Manager on retry: " + retryCount))), e)
        ;

        // For example, failures on tries 1 and 2 continue the loop, while a failure on try 3 falls
        // through to set state 1 and notify. The break ends the loop after either outcome.
        if (retryCount < 3) {
          continue;
        }
        synchronized (platform.lock) {
          platform.state = 1;
          synchronized (platform) {
            BackgroundRunner.submit("CymeRenPlatform_callbk",
                platform.new CallbackNotifier(3, 1));
          }
        }
      }
      break;
    }

  }
}
