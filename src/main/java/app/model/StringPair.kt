/*
 * Holds two nullable strings, both fixed at construction.
 */
package app.model

class StringPair(
    val first: String?,
    val second: String?,
)
