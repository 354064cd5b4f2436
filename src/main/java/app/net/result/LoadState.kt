/*
 * Load phases for initial, refreshed and paged loading, their two success forms, error and idle.
 */
package app.net.result

enum class LoadState {
    LOADING,
    REFRESH,
    LOADING_MORE,
    SUCCESS,
    SUCCESS_MORE,
    ERROR,
    IDLE
}
