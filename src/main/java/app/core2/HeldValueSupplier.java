package app.core2;

/**
 * Returns the held value as it is, which may be null.
 */
public final class HeldValueSupplier implements ObjectSupplier {
	public final ProvidedValue holder;

	public HeldValueSupplier(ProvidedValue holder) {
		this.holder = holder;
	}

	@Override
	public final Object get() {
		return this.holder.value;
	}
}
