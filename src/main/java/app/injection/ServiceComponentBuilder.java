package app.injection;

/**
 * Builder for service-level components; it only carries the singleton component.
 */
public final class ServiceComponentBuilder implements hh.b_2 {
  public final SingletonComponentImpl singletonImpl;

  public ServiceComponentBuilder(SingletonComponentImpl singletonImpl) {
    this.singletonImpl = singletonImpl;
  }

}
