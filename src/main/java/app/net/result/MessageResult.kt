package app.net.result

/**
 * The constructor takes a load state, an optional message and an optional error; the last two
 * default to null.
 */
class MessageResult(
    state: LoadState?,
    msg: String? = null,
    error: Throwable? = null
)
