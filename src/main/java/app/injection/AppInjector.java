/*
 * Declares the single inject() that HiltBaseApplication.onCreate runs once on the application
 * component.
 */
package app.injection;

public interface AppInjector {
  void inject();
}
