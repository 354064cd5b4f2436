/*
 * Callback reporting a load's outcome through one of two no-argument hooks, one for failure and
 * one for success.
 */
package app.callbacks;

public interface AdLoader {
    void onFailed();
    void onSuccess();
}
