/*
 * Declares the start and stop calls a component implements.
 */
package app.lifecycle2;

public interface Lifecycle2 {
	void start();

	void stop();
}
