/*
 * Reads one top-level property of a JSON object as a string.
 */
package io.beltarix.ts.utils

import com.google.gson.JsonParser

object GsonUtils {

    fun getJsonResultPropertyValue(jsonResult: String, property: String): String?{

        try {
            val jelement = JsonParser().parse(jsonResult)
            val jobject = jelement.asJsonObject
            // A missing key gives null here, and asString then throws. The catch turns that, along
            // with non-object JSON and non-primitive values, into a null result.
            val element = jobject.get(property)

            return element.asString
        }catch (e: Exception){
            return null
        }

    }

}
