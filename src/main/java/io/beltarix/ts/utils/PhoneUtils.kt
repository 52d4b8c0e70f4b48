/*
 * Sends SMS through Twilio and builds four-digit verification codes. sendSMS normalizes only the
 * recipient number, returns the Twilio message SID, and wraps any failure in a 500-status
 * T4HBaseException.
 */
package io.beltarix.ts.utils

import com.twilio.Twilio
import com.twilio.rest.api.v2010.account.Message
import com.twilio.type.PhoneNumber

import io.beltarix.ts.exception.T4HBaseException
import io.beltarix.ts.exception.T4HExceptionConstant.SMS_SENDING_FAILED

import java.security.SecureRandom
import javax.servlet.http.HttpServletResponse

object PhoneUtils {

    fun sendSMS(from: String, to: String, messageBody: String, accountSid: String, authToken: String): String {

        try {
            // Twilio.init stores the credentials globally, so every call resets the client that
            // all threads share.
            Twilio.init(accountSid, authToken)

            // The sender number is passed through exactly as given.
            val message = Message
                    .creator(PhoneNumber(normalizePhoneNumber(to)),
                            PhoneNumber(from),
                            messageBody).create()

            return message.sid

        } catch (e: Exception) {
            // A failure without a message takes the code's own description.
            throw T4HBaseException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, SMS_SENDING_FAILED.code, e.message ?: SMS_SENDING_FAILED.desc, e)
        }
    }

    fun generateVerificationCode(): String{

        // four-digit code in 1000..9999
        val code = SecureRandom().nextInt(9000) + 1000
        return code.toString()

    }

    /**
     * Rewrites a leading international "00" as "+", so "0044…" becomes "+44…". Any other input is
     * returned unchanged.
     */
    fun normalizePhoneNumber(phone: String): String{

        var phoneNumber = phone
        if (phone.startsWith("00"))
            phoneNumber = phone.replaceFirst("00","+")
        return phoneNumber

    }

}
