/*
 * Reads and writes the app's settings in one private SharedPreferences file named funk_pref. A
 * single shared instance comes from getInstance, and init creates it early. Each property maps to
 * one fixed key, and every write commits synchronously before returning.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PrefsManager(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("funk_pref", Context.MODE_PRIVATE)

    val isPressPowerToActiveCall: Boolean
        get() = prefs.getBoolean("Key_PressPowerToActiveCall", false)

    val isShakeToReceiveCall: Boolean
        get() = prefs.getBoolean("Key_ShakeToReceiveCall", false)

    /**
     * When nothing is stored, the default "" is returned.
     */
    val curName: String
        get() = prefs.getString("key_Curname", "").toString()

    /**
     * commit() writes to disk before returning and yields true on success, and this method returns
     * that result.
     */
    fun setCurrentCallerName(name: String) = prefs.edit().putString("key_Curname", name).commit()

    val curPhone: String
        get() = prefs.getString("key_CurPhone", "").toString()

    fun setCurrentCallerPhone(phone: String) = prefs.edit().putString("key_CurPhone", phone).commit()

    /**
     * -1 is returned until a style has been saved, so callers can tell "never chosen" apart from
     * style 0.
     */
    var curScreenStyle: Int
        get() = prefs.getInt("key_CurScreenStyle", -1)
        set(value) {
            prefs.edit().run {
                putInt("key_CurScreenStyle", value)
                commit()
            }
        }

    var imagePath: String
        get() = prefs.getString("key_ImagePath", "").toString()
        set(value) {
            prefs.edit().putString("key_ImagePath", value).commit()
        }

    var ringtonePath: String
        get() = prefs.getString("key_RingTonePath", "").toString()
        set(value) {
            prefs.edit().putString("key_RingTonePath", value).commit()
        }

    val isVibration: Boolean
        get() = prefs.getBoolean("key_Vibration", false)

    /**
     * As with curScreenStyle, -1 means no ring time has been saved yet.
     */
    var ringTime: Int
        get() = prefs.getInt("key_Ringtime", -1)
        set(value) {
            prefs.edit().run {
                putInt("key_Ringtime", value)
                commit()
            }
        }

    fun getFlag(key: String) = prefs.getBoolean(key, false)

    /**
     * value must not be null: the !! throws a NullPointerException before anything is written.
     */
    fun setFlag(key: String, value: Boolean?) {
        prefs.edit().run {
            putBoolean(key, value!!)
            commit()
        }
    }

    /**
     * Builds the key from the index, so index 3 stores under "Key_showCase_3" and can be read back
     * with getFlag("Key_showCase_3").
     */
    fun setShowCase(index: Int, value: Boolean) = setFlag("Key_showCase_$index", value)

    companion object {

        var instance: PrefsManager? = null

        @JvmStatic
        fun getInstance(context: Context): PrefsManager {
            if (instance == null) instance = PrefsManager(context)
            return instance!!
        }

        @JvmStatic
        fun init(context: Context) {
            getInstance(context)
        }
    }
}
