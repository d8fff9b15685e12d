/*
 * Records adapter status per key in a Bundle: 1 when started, 2 when succeeded, 3 when failed, a
 * later call overwriting an earlier one. Only these three writes are synchronized; begin, finish
 * and skip leave the bundle untouched, and a failure's value argument is not stored.
 */
package app.core2;

import android.os.Bundle;

public final class BundleFlagValues implements AdapterStatusListener {
	public final Bundle bundle = new Bundle();

	@Override
	public final synchronized void onStarted(String key) {
		this.bundle.putInt(key, 1);
	}

	@Override
	public final synchronized void onFailed(String key, String value) {
		this.bundle.putInt(key, 3);
	}

	@Override
	public final synchronized void onSucceeded(String key) {
		this.bundle.putInt(key, 2);
	}

	@Override
	public final void onBegin() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onSkipped(String key) {
	}
}
