/*
 * Builds service components from the singleton component; service() records the service and
 * returns this builder so calls can chain.
 */
package app.injection;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;

public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
  public final SingletonComponentImpl singletonImpl;

  public Service service;

  public ServiceComponentBuilder(SingletonComponentImpl singletonImpl) {
    this.singletonImpl = singletonImpl;
  }

  @Override
  public final ServiceComponentBuilder service(Service service) {
    // A later call overwrites the earlier service, so only the last one is kept.
    this.service = service;
    return this;
  }

  // No service of the app is injected, so its component binds nothing.
  @Override
  public final ServiceComponent build() {
    return new ServiceComponent() {};
  }
}
