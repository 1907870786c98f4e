package standins

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the payment check http://payment-check.example/panduanzhifu/yayun3.php: it always
 * answers unpaid, so only the tests' own code ever sets the paid flag.
 */
object PaymentCheck {
    const val HOST = "payment-check.example"

    fun dispatch(request: RecordedRequest): MockResponse =
        if (request.urlPath == "/panduanzhifu/yayun3.php") {
            MockResponse().setHeader("Content-Type", "application/json").setBody("{\"status\":\"unpaid\"}")
        } else {
            MockResponse().setResponseCode(404)
        }
}
