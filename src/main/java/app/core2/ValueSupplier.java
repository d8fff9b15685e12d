package app.core2;

/**
 * Returns the held value as it is, which may be null.
 */
public final class ValueSupplier implements ObjectSupplier {
	public final ProvidedValue holder;

	public ValueSupplier(ProvidedValue holder) {
		this.holder = holder;
	}

	@Override
	public final Object get() {
		return this.holder.value;
	}
}
