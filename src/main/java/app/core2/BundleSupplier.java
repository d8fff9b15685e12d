/*
 * On each get call, supplies a WorkerBinding that pairs the shared background executor with a
 * worker taken from the second provider.
 */
package app.core2;

public final class BundleSupplier implements ObjectSupplier {
   public final DependencyProvider first;
   public final DependencyProvider second;

   @Override
   public final Object get() {
      AdExecutor executor = AdExecutors.background;
      // Fails fast if the background executor has not been set.
      checks.Checks.checkNotNull(executor);
      Worker worker = ((WorkerProvider)this.second).get();
      return new WorkerBinding(executor, worker);
   }

   public BundleSupplier(DependencyProvider second) {
      DefaultProvider provider = defaults.Defaults.PROVIDER;
      this.first = provider;
      this.second = second;
   }
}
