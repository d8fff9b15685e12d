/*
 * Supplies the holder's value field as read at each get call, so later changes to it are seen.
 */
package app.core2;

public final class FieldSupplier implements ObjectSupplier {
   public final ValueHolder source;

   public FieldSupplier(ValueHolder source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      return this.source.value;
   }
}
