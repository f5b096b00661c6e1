package app.json

import org.json.JSONException
import org.json.JSONObject

/** The value of [key], or null when it is missing or not an int. */
fun JSONObject.getIntOrNull(key: String): Int? = try {
    getInt(key)
} catch (e: JSONException) {
    null
}

/** The value of [key], or null when it is missing. */
fun JSONObject.getStringOrNull(key: String): String? = try {
    getString(key)
} catch (e: JSONException) {
    null
}
