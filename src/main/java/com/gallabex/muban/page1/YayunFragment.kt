/*
 * Shows rhyme search results for a query and a rhyme mode passed in as fragment arguments, in
 * three switchable lists of words, poetry and songs. Once the view exists, a GET to the site root
 * reads a csrf_token cookie, then a form POST sends that token, the query and a set of
 * alphabetic[] fields picked by the mode. The JSON answer is parsed with Gson into ResponseData,
 * and its three result lists get adapters on the UI thread. A banner ad is added to the page and
 * loaded only when no paid marker is stored, and starting the fragment hides the host's bottom
 * navigation.
 */
package com.gallabex.muban.page1

import android.content.ContentValues
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.gallabex.yayun.MainActivity
import com.gallabex.yayun.R
import com.gallabex.yayun.SharePayed
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import java.io.IOException
import nl.bryanderidder.themedtogglebuttongroup.ThemedToggleButtonGroup
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * A simple [Fragment] subclass.
 */
class YayunFragment : Fragment(), UnifiedBannerADListener {
    /**
     * Shared by the token request and the search request, so both calls go through the same
     * client.
     */
    private val client = OkHttpClient()
    private var bannerView: UnifiedBannerView? = null
/**
 * Set in onCreateView from stored data and read there to decide whether the banner loads.
 */
var payed=false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become empty strings, so an empty mode falls into the single-rhyme
        // branch of performSearch.
        val canshu = arguments?.getString("canshu") ?: ""
        val selectedMode = arguments?.getString("selectedMode") ?: ""
        // Runs after onCreateView, so the three RecyclerViews already exist when results arrive.
        fetchCsrfTokenAndSearch(canshu, selectedMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_yayun, container, false)
        val toggleGroup = view.findViewById<ThemedToggleButtonGroup>(R.id.contentToggleGroup)
        val wordsRecyclerView = view.findViewById<RecyclerView>(R.id.wordsRecyclerView)
        val poetryRecyclerView = view.findViewById<RecyclerView>(R.id.poetryRecyclerView)
        val songRecyclerView = view.findViewById<RecyclerView>(R.id.songRecyclerView)
        // Any non-blank value stored under "payed" counts as paid, while null or blank counts as
        // not paid.
        val currentUserName = SharePayed.getString("payed",requireContext())
        payed = !currentUserName.isNullOrBlank()
        // 初始时只显示 words_res
        wordsRecyclerView.visibility = View.VISIBLE
        // Only one of the three lists is visible at a time, both here and in every toggle branch.
        poetryRecyclerView.visibility = View.GONE
        songRecyclerView.visibility = View.GONE

        // 设置切换按钮的点击监听器
        toggleGroup.setOnSelectListener { button ->
            when (button.id) {
                R.id.wordsBtn -> {
                    wordsRecyclerView.visibility = View.VISIBLE
                    poetryRecyclerView.visibility = View.GONE
                    songRecyclerView.visibility = View.GONE
                }
                R.id.poetryBtn -> {
                    wordsRecyclerView.visibility = View.GONE
                    poetryRecyclerView.visibility = View.VISIBLE
                    songRecyclerView.visibility = View.GONE
                }
                R.id.songBtn -> {
                    wordsRecyclerView.visibility = View.GONE
                    poetryRecyclerView.visibility = View.GONE
                    songRecyclerView.visibility = View.VISIBLE
                }
            }
        }
// 1. 创建 BannerView
        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)

// 2. 将 adContainer 添加到您的页面中
        val adContainer = view.findViewById<FrameLayout>(R.id.adContainer1)
        // The banner view is always added to the container, but it loads an ad only in the unpaid
        // case below.
        adContainer.addView(bannerView)

// 3. 调用 load 方法加载广告
        if (!payed){
            bannerView?.loadAD()
        }


        return view
    }

    private fun fetchCsrfTokenAndSearch(canshu: String, selectedMode: String) {
        val request = Request.Builder()
            .url("http://wanmeiyunjiao.com/")
            .build()

        // OkHttp calls back on a background thread, so any UI work in these callbacks has to be
        // posted with runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // If the fragment is no longer attached, activity is null and the error is dropped
                // without a toast.
                activity?.let { it.runOnUiThread { Toast.makeText(it, "搜索失败：${e.message}", Toast.LENGTH_LONG).show() } }
            }

            override fun onResponse(call: Call, response: Response) {
                // The response is closed once the headers are read, because only the cookies are
                // needed from it.
                val cookie = response.use { it.headers("Set-Cookie") }

                var csrfToken = ""
                for (element in cookie) {
                    if (element.startsWith("csrf_token=")) {
                        // For a header such as "csrf_token=abc; Path=/", splitting on ";" keeps
                        // "csrf_token=abc", and removing the prefix leaves "abc".
                        csrfToken = element.split(";")[0].removePrefix("csrf_token=")
                        break
                    }
                }


                // When no csrf_token cookie comes back, the search never starts and no message is
                // shown.
                if (csrfToken.isNotEmpty()) {
                    performSearch(canshu, selectedMode, csrfToken)

                    Log.d("YayunFragment", csrfToken)
                }
            }
        })
    }

    /**
     * Builds the form fields from the query length and the mode, and does nothing when lengths
     * fall outside the handled cases.
     */
    private fun performSearch(canshu: String, selectedMode: String, csrfToken: String) {
        val formBuilder = FormBody.Builder()
            .add("csrfmiddlewaretoken", csrfToken)
            .add("search", canshu)

        when (selectedMode) {
            "单押", "" -> {
                val length = canshu.length
                // For example, a two-character query adds the single field "拼音2", while an empty
                // query or one of five or more characters adds none.
                if (length in 1..4) {
                    formBuilder.add("alphabetic[]", "拼音${canshu.length}")
                }
            }

            "双押" -> {
                // For queries of two to four characters this sends the last two positions, so a
                // length of 3 gives "拼音2" and "拼音3".
                when (canshu.length) {
                    1 -> formBuilder.add("alphabetic[]", "拼音1")
                    2 -> {
                        formBuilder.add("alphabetic[]", "拼音1")
                        formBuilder.add("alphabetic[]", "拼音2")
                    }
                    3 -> {
                        formBuilder.add("alphabetic[]", "拼音2")
                        formBuilder.add("alphabetic[]", "拼音3")
                    }
                    4 -> {
                        formBuilder.add("alphabetic[]", "拼音3")
                        formBuilder.add("alphabetic[]", "拼音4")
                    }
                }
            }
            "三押" -> {
                // Up to three characters sends every position, and at four characters it sends the
                // last three, "拼音2" to "拼音4".
                when (canshu.length) {
                    1 -> formBuilder.add("alphabetic[]", "拼音1")
                    2 -> {
                        formBuilder.add("alphabetic[]", "拼音1")
                        formBuilder.add("alphabetic[]", "拼音2")
                    }
                    3 -> {
                        formBuilder.add("alphabetic[]", "拼音1")
                        formBuilder.add("alphabetic[]", "拼音2")
                        formBuilder.add("alphabetic[]", "拼音3")
                    }
                    4 -> {
                        formBuilder.add("alphabetic[]", "拼音2")
                        formBuilder.add("alphabetic[]", "拼音3")
                        formBuilder.add("alphabetic[]", "拼音4")
                    }
                }
            }
            "全押" -> {
                // This mode has no length limit, so five characters send "拼音1" through "拼音5", and
                // an empty query sends no field.
                for (i in 1..canshu.length) {
                    formBuilder.add("alphabetic[]", "拼音$i")
                }
            }
        }

        val body = formBuilder.build()

        val request = Request.Builder()
            .url("http://wanmeiyunjiao.com/fuzzy_search_json")
            .post(body)
            .addHeader("Cookie", "csrf_token=$csrfToken; csrftoken=$csrfToken")
            .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.159 Safari/537.36")
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                activity?.let { it.runOnUiThread { Toast.makeText(it, "搜索失败：${e.message}", Toast.LENGTH_LONG).show() } }
            }

            override fun onResponse(call: Call, response: Response) {
                // A response with no body ends the callback without any toast or UI change.
                response.body?.use { responseBody ->
                    val jsonData = responseBody.string()
                    val gson = Gson()
                    // Malformed JSON is turned into null so that the check below reports it as a
                    // failed search.
                    val data = try {
                        gson.fromJson(jsonData, ResponseData::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    // An error page or an empty body is shown as a failed search, not as empty lists.
                    if (!response.isSuccessful || data == null) {
                        // Calling onFailure here reuses the toast path, and the return leaves
                        // onResponse so the UI is left as it was.
                        onFailure(call, IOException("无法读取结果（HTTP ${response.code}）"))
                        return
                    }

                    // 更新 UI
                    activity?.runOnUiThread {
                        // The view is looked up again at posting time, because it may have been
                        // destroyed while the request ran, and then each update is skipped.
                        val wordsRecyclerView = view?.findViewById<RecyclerView>(R.id.wordsRecyclerView)
                        // The flex layout wraps the word items into rows instead of one item per
                        // line.
                        val layoutManager = FlexboxLayoutManager(context)
                        layoutManager.flexDirection = FlexDirection.ROW // 设置内容水平排列
                        layoutManager.justifyContent = JustifyContent.FLEX_START // 设置内容从左至右排列
                        // Every readable answer installs a fresh layout manager and adapters,
                        // replacing any earlier results.
                        wordsRecyclerView?.layoutManager = layoutManager
                        wordsRecyclerView?.adapter = WordsAdapter(data.words_res)

                        val poetryRecyclerView = view?.findViewById<RecyclerView>(R.id.poetryRecyclerView)
                        val songRecyclerView = view?.findViewById<RecyclerView>(R.id.songRecyclerView)

                        poetryRecyclerView?.layoutManager = LinearLayoutManager(context)
                        songRecyclerView?.layoutManager = LinearLayoutManager(context)

                        val poetryAdapter = PoetryAdapter(data.poetery_res)  // 使用PoetryAdapter
                        val songAdapter = SongAdapter(data.song_res)  // 使用SongAdapter

                        poetryRecyclerView?.adapter = poetryAdapter
                        songRecyclerView?.adapter = songAdapter
                    }

                    // Logged only after a successful parse, since failed parses return earlier.
                    Log.d("YayunFragment", "Response: $jsonData")
                }
            }
        })
    }

    /**
     * The host activity must be MainActivity, because the cast below is unchecked.
     */
    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")

        (activity as MainActivity).hideBottomNavigationView()
    }


    override fun onNoAD(adError: AdError?) {
        // Called when the banner fails to load, and it only logs the error message.
        Log.d("guanggao",adError!!.errorMsg.toString())
    }

    override fun onADReceive() {

    }

    override fun onADExposure() {

    }

    override fun onADClicked() {

    }

    /**
     * The other banner callbacks are left empty, so clicks, exposure and closing change nothing in
     * this fragment.
     */
    override fun onADLeftApplication() {
        Log.i(ContentValues.TAG, "onADLeftApplication")
    }

    override fun onADClosed() {

    }
    fun onADOpenOverlay() {
        Log.i(ContentValues.TAG, "onADOpenOverlay")
    }
    fun onADCloseOverlay() {
        Log.i(ContentValues.TAG, "onADCloseOverlay")

    }
}
