/*
 * Truncates a Date to the start of its UTC day.
 */
package io.beltarix.ts.utils

import java.util.Date

object DateUtils {

    fun getDateMidNightUTC( input: Date ) : Date{
        val time = input.time
        // For example, 90,000,000 ms minus (90,000,000 % 86,400,000 = 3,600,000) gives 86,400,000,
        // which is midnight of day two.
        return Date(time - time%(24* 60 * 60 * 1000))
    }


}
