/*
 * Shared reflection data: a parameter type array holding only Bundle, and a map from NavArgs
 * classes to methods so they can be reused.
 */
package app.reflect

import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.navigation.NavArgs
import java.lang.reflect.Method
import kotlin.reflect.KClass

object ReflectCache {
    @JvmField
    val bundleParamTypes = arrayOf(Bundle::class.java)
    @JvmField
    val methodCache = ArrayMap<KClass<out NavArgs>, Method>()
}
