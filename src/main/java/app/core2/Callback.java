/*
 * Single no-argument hook that implementations run when their work completes.
 */
package app.core2;

public interface Callback {

	void onComplete();
}
