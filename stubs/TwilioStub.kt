// Stand-in for Twilio's REST API: an HttpClient for the Twilio SDK that answers the SDK's
// message create call (POST .../Accounts/{AccountSid}/Messages.json) in memory.
package io.beltarix.ts.stubs

import com.google.gson.Gson
import com.twilio.http.HttpClient
import com.twilio.http.HttpMethod
import com.twilio.http.Request
import com.twilio.http.Response
import java.util.UUID

class TwilioStub : HttpClient() {

    val messages = mutableListOf<Map<String, String?>>()

    /**
     * Credentials on the request are never checked here, while Twilio answers 401 for a wrong
     * account SID or token.
     */
    override fun makeRequest(request: Request): Response {
        val accountSid = Regex(".*/Accounts/([^/]+)/Messages\\.json").matchEntire(request.url)?.groupValues?.get(1)
        if (request.method != HttpMethod.POST || accountSid == null) {
            return error(20404, "The requested resource ${request.url} was not found", 404)
        }
        val params = request.postParams.mapValues { it.value.firstOrNull() }
        val to = params["To"].orEmpty()
        if (!to.matches(Regex("\\+\\d+"))) {
            return error(21211, "The 'To' number $to is not a valid phone number.", 400)
        }
        val message = mapOf(
                "sid" to "SM" + UUID.randomUUID().toString().replace("-", ""),
                "account_sid" to accountSid,
                "to" to to,
                "from" to params["From"],
                "body" to params["Body"],
                "status" to "queued")
        synchronized(messages) { messages.add(message) }
        return Response(Gson().toJson(message), 201)
    }

    private fun error(code: Int, message: String, status: Int) =
            Response(Gson().toJson(mapOf("code" to code, "message" to message, "status" to status)), status)
}
