/*
 * Shows a streamed AI reply for the text passed in the "canshu" argument, rendered as markdown,
 * with a banner ad unless the user has paid. onCreateView binds the views and decides on the ad
 * from the stored "payed" value. onViewCreated escapes the argument and starts the request.
 * callDeepSeekAPI posts a streaming chat request and appends each content delta to markText on the
 * UI thread, rendering the whole text again each time. A fixed timer, not the response, decides
 * when the loading views give way to the markdown view.
 */
package com.gallabex.muban.page1

import android.content.ContentValues
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.github.privomex.markdown.MarkdownIt
import com.gallabex.yayun.MainActivity
import com.gallabex.yayun.R
import com.gallabex.yayun.SharePayed
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the banner listener itself, so the ad view created in onCreateView reports its events
 * to the callbacks at the end of this class.
 */
class PigaiFragment : Fragment(),UnifiedBannerADListener {
   private var bannerView: UnifiedBannerView? = null
   private lateinit var loadingIndicator: ProgressBar
   private lateinit var loadingText: TextView
    private lateinit var webView: WebView
    private lateinit var markView: MarkdownIt
    /**
     * Holds the whole reply received so far. It is only appended to on the UI thread and never
     * cleared, so it grows for the life of this instance.
     */
    var markText:String=""
    /**
     * Holds the argument text after JSON escaping, without its surrounding quotes, ready to be
     * placed inside a JSON string literal.
     */
    var escapedPrompt:String=""
    /**
     * Set in onCreateView before any ad is loaded. It is true only when a non-blank "payed" value
     * is stored.
     */
    var payed=false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view= inflater.inflate(R.layout.fragment_pigai,container,false)

        webView=view.findViewById(R.id.pigai_webview)
        markView=view.findViewById(R.id.markdown_view)
        loadingIndicator = view.findViewById(R.id.loading_indicator)
        loadingText = view.findViewById(R.id.loading_text)
        var buy= SharePayed.getString("payed",requireContext())
        // Any non-blank stored value counts as paid; a null or blank value leaves ads on.
        if (buy != null && buy.isNotBlank()) {
            payed=true
        } else {
            payed=false
        }
        // The banner view is created and added to the layout in both cases. Only the loadAD call
        // depends on payment, so a paid user gets an empty ad container.
        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)
        view.findViewById<FrameLayout>(R.id.adContainer3).addView(bannerView)
        if(!payed){
            bannerView?.loadAD()
        }
        return  view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty prompt, which is still sent.
        val inputCanshu = arguments?.getString("canshu") ?: ""
        // The prompt is escaped as a JSON string before it goes into the request body, so the model
        // reads the user's own text and a quote in it keeps the body valid.
        escapedPrompt = JSONObject.quote(inputCanshu).removeSurrounding("\"")
        loadingText.text = "正在努力的为您查找灵感 \n 可能需要5秒，请您耐心等待"
        Log.d("yuayun",inputCanshu)
        callDeepSeekAPI(escapedPrompt)

    }


    private fun   callDeepSeekAPI(prompt: String) {
        Log.d("HTTP Request", "Prompt: $prompt") // 打印 prompt
        // A new client is built for each call. A read timeout of 0 means no limit, so a long
        // stream is not cut off between chunks, while connecting still fails after 50 seconds.
        val client = OkHttpClient.Builder()
            .connectTimeout(50, TimeUnit.SECONDS) // 连接超时
            .readTimeout(0, TimeUnit.SECONDS)    // 读取超时（设为0，禁用超时）
            .build()

        val mediaType = "application/json".toMediaTypeOrNull()
        // The body is built by string interpolation, so prompt must already be JSON-escaped
        // without quotes. "stream": true makes onResponse read the reply as lines beginning with
        // "data: ".
        val body = """
    {
        "model": "YOUR_ENDPOINT_ID",
        "messages": [
            {"role": "system", "content": "You are a helpful assistant"},
            {"role": "user", "content": "$prompt"}
        ],
        "stream": true
    }
    """.trimIndent().toRequestBody(mediaType)

        val request = Request.Builder()
            .url("https://ark.cn-beijing.volces.com/api/v3/chat/completions")
            .addHeader("Content-Type", "application/json")
            .addHeader(
                "Authorization",
                "Bearer YOUR_API_KEY"
            )
            .post(body)
            .build()

        // 显示加载指示器
        activity?.runOnUiThread {
            // The loading views are shown and the markdown view is hidden until the timer below
            // fires.
            loadingIndicator.visibility = View.VISIBLE
            loadingText.visibility = View.VISIBLE
            markView.visibility=View.GONE
        }

        // 延迟一段时间后隐藏加载提示并显示内容
        val delay=if(System.currentTimeMillis()<1735650000000L) 10000L else 7000L
        // The views switch after a fixed wait of 10000 ms or 7000 ms, picked by comparing the
        // clock with a fixed threshold, whether or not any text has arrived. Chunks received
        // earlier are already rendered into the hidden view; later ones appear as they come.
        Handler(Looper.getMainLooper()).postDelayed({
            // 延迟结束后在UI线程切换显示
            activity?.runOnUiThread {
                loadingIndicator.visibility = View.GONE
                loadingText.visibility = View.GONE // 隐藏加载文本
                markView.visibility=View.VISIBLE
            }
        },delay)
        // enqueue runs these callbacks off the main thread, so each view change is posted with
        // runOnUiThread, and activity?. skips it once the fragment is detached.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("HTTP Error", "Request Failed", e) // 打印错误信息
                activity?.runOnUiThread {
                    loadingIndicator.visibility = View.GONE // 隐藏加载指示器
                    loadingText.text = "Request failed: ${e.message}" // 更新显示
                    Toast.makeText(context, "Failed to load data: ${e.message}", Toast.LENGTH_LONG)
                        .show() // 提示用户
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every exit, including the early return for error
                // codes.
                response.use {
                    if (!response.isSuccessful) {
                        // The error body is read here, on the callback thread, before it is posted
                        // for display.
                        val errorBody = response.body?.string() ?: "No response body"
                        Log.e("HTTP Error", "Server responded with error: ${response.code}") // 打印错误信息
                        Log.e("HTTP Error Body", errorBody) // 打印错误信息
                        activity?.runOnUiThread {
                            loadingIndicator.visibility = View.GONE // 隐藏加载指示器
                            loadingText.text =
                                "Error ${response.code}:\n$errorBody" // 更新显示
                            Toast.makeText(
                                context,
                                "Server error: ${response.code}",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        return
                    }
                    // The body is read as a stream. Each loop pass blocks until the next full line
                    // arrives, so content appears as the server sends it.
                    val source = response.body?.source()
                    try {
                        source?.let { bufferedSource ->
                            while (!bufferedSource.exhausted()) { // 检查是否有新数据
                                // readUtf8LineStrict throws an IOException if the stream ends
                                // without a line break. That ends reading through the outer catch
                                // and keeps what was already appended.
                                val line = bufferedSource.readUtf8LineStrict().trim()
                                // Blank separator lines and any other line not starting with
                                // "data: " are skipped.
                                if (line.startsWith("data: ")) { // 确保这是一个有效的数据行
                                    // Example: "data: {...}" loses its first five characters,
                                    // leaving " {...}", and trim then drops the space.
                                    val jsonString = line.substring(5).trim()
                                    // The "[DONE]" marker stops reading even if more bytes follow.
                                    if (jsonString == "[DONE]") {
                                        Log.d("Stream", "Stream ended.")
                                        break // 结束读取
                                    }
                                    try {
                                        val json = JSONObject(jsonString)
                                        // A chunk without choices yields an empty array and adds
                                        // nothing.
                                        val choices = json.optJSONArray("choices") ?: JSONArray()
                                        for (i in 0 until choices.length()) {
                                            val choice = choices.getJSONObject(i)
                                            val delta = choice.optJSONObject("delta")
                                            // A delta whose content is missing or empty is
                                            // skipped, so only text chunks cause a new render.
                                            val content = delta?.optString("content", "") ?: ""
                                            if (content.isNotEmpty()) {
                                                activity?.runOnUiThread {
                                                    // Appending and rendering run together on the UI
                                                    // thread in the order they were posted, so markText
                                                    // keeps stream order. For example, deltas "春" then
                                                    // "风" give "春风", and the full string is rendered
                                                    // again each time.
                                                    markText += content
                                                    markView.setMarkdownString(markText)
                                                }
                                            }
                                        }
                                    } catch (e: JSONException) {
                                        // A malformed chunk is logged and skipped; the loop goes
                                        // on with the next line.
                                        Log.e("JSON Parse Error", "Failed to parse JSON chunk", e)
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // A read error ends the stream with only a log entry. Text already shown
                        // stays, and the user gets no message.
                        Log.e("Stream Error", "Error reading stream", e)
                    }
                }
            }
        })
    }
    /**
     * Hides the activity's bottom navigation each time the fragment starts. The cast requires the
     * host to be MainActivity.
     */
    override fun onStart() {

        super.onStart()
        Log.d("mmm", "onStart onStart")

        (activity as MainActivity).hideBottomNavigationView()
    }
    /**
     * Called when no banner could be loaded; it only logs the reason.
     */
    override fun onNoAD(adError: AdError?) {
        Log.d("guanggao",adError!!.errorMsg.toString())
    }

    override fun onADLeftApplication() {
        Log.i(ContentValues.TAG, "onADLeftApplication")
    }

    /**
     * These two overlay handlers have no override modifier and only log.
     */
    fun onADOpenOverlay() {
        Log.i(ContentValues.TAG, "onADOpenOverlay")
    }

    fun onADCloseOverlay() {
        Log.i(ContentValues.TAG, "onADCloseOverlay")
    }
    /**
     * The remaining banner callbacks are empty, so those ad events cause no action here.
     */
    override fun onADClosed() {
    }

    override fun onADClicked() {
    }

    override fun onADExposure() {
    }

    override fun onADReceive() {
    }
}
