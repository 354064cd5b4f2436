package app.net.result

import app.net.model.ApiData

/**
 * The constructor takes a load state, optional API data and an optional error; the last two
 * default to null.
 */
class DataResult(
        state: LoadState?,
        data: ApiData? = null,
        error: Throwable? = null
)
