package standins

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Stand-in for the chat-model API https://ark.cn-beijing.volces.com/api/v3/chat/completions: reads
 * the JSON body (400 unless it is JSON with messages) and streams, as `data: {...}` lines ending in
 * `data: [DONE]`, a Markdown reply built from the last message's words.
 */
object ChatModel {
    const val HOST = "ark.cn-beijing.volces.com"

    fun dispatch(request: RecordedRequest): MockResponse {
        if (request.path != "/api/v3/chat/completions") return MockResponse().setResponseCode(404)
        val prompt = try {
            val messages = JSONObject(request.body.clone().readUtf8()).getJSONArray("messages")
            messages.getJSONObject(messages.length() - 1).getString("content")
        } catch (e: JSONException) {
            return MockResponse().setResponseCode(400).setBody("{\"error\":\"messages expected\"}")
        }
        val parts = prompt.split(Regex("[，。,.！？!?]")).map { it.trim() }.filter { it.isNotEmpty() }
        val reply = "# 灵感：${parts.firstOrNull().orEmpty()}\n\n" +
            parts.drop(1).joinToString("\n") { "- **$it**：围绕这一点落笔，句尾押同一个韵。" } + "\n"
        val stream = StringBuilder()
        for (chunk in reply.chunked(12)) {
            val delta = JSONObject().put("content", chunk)
            val choices = JSONArray().put(JSONObject().put("delta", delta))
            stream.append("data: ").append(JSONObject().put("choices", choices)).append("\n\n")
        }
        stream.append("data: [DONE]\n\n")
        return MockResponse().setHeader("Content-Type", "text/event-stream").setBody(stream.toString())
    }
}
