/*
 * Exercises the Home search against local servers. Mode buttons, the search box and the search
 * button lead to YayunFragment, whose three result lists are read back as row texts. Other tests
 * cover: refusing empty or over-four-character words; a 500 page or an empty answer ending in a
 * failure toast; the limit that sends an unpaid user's sixth search to PayFragment; no limit for
 * paid users; and the alphabetic[] fields each mode sends. sentPositions reads recorded POST
 * bodies to /fuzzy_search_json, so it sees only searches that reached the server.
 */
package com.gallabex.yayun

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.muban.page1.PoetryAdapter
import com.gallabex.muban.page1.WordsAdapter
import com.gallabex.muban.page1.YayunFragment
import com.gallabex.yayun.page1.HomeFragment
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standins.StandIns
import standins.urlPath

@RunWith(RobolectricTestRunner::class)
class RhymeSearchTest : AppDriver() {
    /**
     * The mode is tapped before typing so the toggle is set when the search runs; null keeps the
     * current mode.
     */
    private fun search(word: String, mode: Int? = null) {
        mode?.let { tap(it) }
        type(R.id.search_box, word)
        tap(R.id.search_button)
    }

    /** The texts of a result list, each row's views' texts joined. */
    private fun rows(id: Int): List<String> {
        // A fixed 1080×4000 layout makes the RecyclerView create rows for as many items as fit, so
        // childCount counts them.
        val list = find<RecyclerView>(id)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /**
     * Depth-first and space-joined, with non-text views giving "". For example, a poetry row
     * yields "东风 小楼昨夜又东风 《虞美人》 李煜".
     */
    private fun texts(view: View): String = when (view) {
        is ViewGroup -> (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }.trim()
        is android.widget.TextView -> view.text.toString()
        else -> ""
    }

    /** The alphabetic[] fields of each search for one of these words that the rhyme site received. */
    private fun sentPositions(vararg words: String): List<List<String>> = StandIns.requests
        .filter { it.urlPath == "/fuzzy_search_json" }
        .map { r -> r.body.clone().readUtf8().split("&").map { URLDecoder.decode(it, "UTF-8") } }
        .filter { fields -> fields.any { it.removePrefix("search=") in words } }
        .map { fields -> fields.filter { it.startsWith("alphabetic[]=") }.map { it.substringAfter("=") } }

    @Test
    fun doubleRhymeSearchFillsTheThreeListsAndTheToggleSwitchesThem() {
        launch()
        search("东风", R.id.shuangya)
        assertTrue(page() is YayunFragment)
        // The song list gets its adapter once results arrive, so this waits for that.
        waitUntil("results") { find<RecyclerView>(R.id.songRecyclerView).adapter != null }
        assertTrue(find<RecyclerView>(R.id.wordsRecyclerView).adapter is WordsAdapter)
        assertTrue(find<RecyclerView>(R.id.poetryRecyclerView).adapter is PoetryAdapter)
        assertEquals(listOf("冲锋", "共生", "龙腾", "红灯", "公正", "工程", "钟声"), rows(R.id.wordsRecyclerView))
        assertEquals(listOf("东风 小楼昨夜又东风 《虞美人》 李煜"), rows(R.id.poetryRecyclerView))
        assertEquals(listOf("东风 吹过山岗的是东风 《山岗》 佚名", "红灯 街角还亮着那盏红灯 《老街》 佚名"),
            rows(R.id.songRecyclerView))
        // Unpaid user: the first child of adContainer1 holds one view.
        assertEquals(1, find<ViewGroup>(R.id.adContainer1).let { (it.getChildAt(0) as ViewGroup).childCount })
        // the token page was closed, so the search went out on its connection
        assertEquals(1, StandIns.requests.last { it.urlPath == "/fuzzy_search_json" }.sequenceNumber)

        assertEquals(View.VISIBLE, find<View>(R.id.wordsRecyclerView).visibility)
        // Each button shows its own list and hides the one shown before.
        tap(R.id.poetryBtn)
        assertEquals(View.GONE, find<View>(R.id.wordsRecyclerView).visibility)
        assertEquals(View.VISIBLE, find<View>(R.id.poetryRecyclerView).visibility)
        tap(R.id.songBtn)
        assertEquals(View.GONE, find<View>(R.id.poetryRecyclerView).visibility)
        assertEquals(View.VISIBLE, find<View>(R.id.songRecyclerView).visibility)
    }

    @Test
    fun emptyAndTooLongWordsAreRefused() {
        launch()
        search("")
        assertEquals("需要输入内容", ShadowToast.getTextOfLatestToast())
        search("春风十里路")
        assertEquals("最多只能输入4个文字", ShadowToast.getTextOfLatestToast())
        assertTrue(page() is HomeFragment)
    }

    @Test
    fun anErrorPageOrAnEmptyAnswerIsShownAsAFailedSearch() {
        launch(paid = true)
        // The first POST gets a 500 with an HTML body and the second an empty 200. Every GET gets
        // a csrf_token cookie.
        val answers = LinkedBlockingQueue(listOf(MockResponse().setResponseCode(500).setBody("<h1>Server Error</h1>"), MockResponse()))
        MockWebServer().use { site ->
            site.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = if (request.method == "POST") answers.poll()
                    else MockResponse().addHeader("Set-Cookie", "csrf_token=t1; Path=/")
            }
            // Points the app's proxied HTTP at this server, so both answers come from this
            // dispatcher.
            System.setProperty("http.proxyPort", site.port.toString())
            for (i in 1..2) {
                search("东风")
                // Each failed search adds one toast, so the i-th search waits for count i.
                waitUntil("failure $i") { ShadowToast.shownToastCount() == i }
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith("搜索失败"))
                activity.onBackPressed()
                idle()
            }
        }
    }

    @Test
    fun unpaidUsersSixthSearchOpensThePayScreen() {
        launch()
        // Five unpaid searches reach YayunFragment; the sixth is checked without waiting for any
        // result.
        repeat(5) {
            search("东风")
            assertTrue(page() is YayunFragment)
            activity.onBackPressed()
            idle()
        }
        search("东风")
        assertTrue(page() is PayFragment)
    }

    @Test
    fun paidUserSearchesPastFiveWithNoBanner() {
        launch(paid = true)
        // Paid user: the banner holder under adContainer stays empty.
        assertEquals(0, (find<ViewGroup>(R.id.adContainer).getChildAt(0) as ViewGroup).childCount)
        repeat(6) {
            search("东风")
            assertTrue(page() is YayunFragment)
            activity.onBackPressed()
            idle()
        }
    }

    @Test
    fun eachModeSendsItsPositions() {
        launch(paid = true)
        // null keeps the starting mode, then each mode button follows, all on the four-character
        // word.
        listOf(null, R.id.danya, R.id.shuangya, R.id.sanya, R.id.quanya).forEachIndexed { i, mode ->
            search("春风十里", mode)
            // Waits until this search is recorded at the server, counting every matching request
            // so far.
            waitUntil("search ${i + 1}") { sentPositions("春风十里").size == i + 1 }
            activity.onBackPressed()
            idle()
        }
        // With one character, shuangya sends only "拼音1", against "拼音3", "拼音4" for the
        // four-character word.
        search("风", R.id.shuangya)
        waitUntil("search 6") { sentPositions("春风十里", "风").size == 6 }
        assertEquals(listOf(listOf("拼音4"), listOf("拼音4"), listOf("拼音3", "拼音4"), listOf("拼音2", "拼音3", "拼音4"),
            listOf("拼音1", "拼音2", "拼音3", "拼音4"), listOf("拼音1")), sentPositions("春风十里", "风"))
    }
}
