/*
 * Holds a screen style's title; the type argument is not stored.
 */
package app.callscreen.model

class ScreenTypeItem(title: String, type: Int) {
    lateinit var title: String

    init {
        this.title = title
    }
}
