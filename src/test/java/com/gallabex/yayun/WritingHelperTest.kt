/*
 * Robolectric tests of the writing helper on tab 1. ask fills the theme, picks fixed spinner
 * positions and taps search. The request then goes through the JVM proxy settings to the StandIns
 * chat server, whose streamed Markdown the MarkdownIt stub renders to HTML, read back through
 * shadowOf. Tests cover a good reply, a blank theme, and a proxy port with no listener; the @After
 * hook restores the proxy settings between tests.
 */
package com.gallabex.yayun

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.gallabex.muban.page1.ChuangzuoFragment
import com.gallabex.muban.page1.PigaiFragment
import com.github.privomex.markdown.MarkdownIt
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standins.StandIns

@RunWith(RobolectricTestRunner::class)
class WritingHelperTest : AppDriver() {
    /**
     * Resets the proxy properties after each test, since unreachableServerShowsRequestFailed
     * replaces https.proxyPort.
     */
    @After
    fun pointBack() = StandIns.pointAt()

    private fun ask(theme: String) {
        launch()
        tab(1)
        type(R.id.theme_input, theme)
        // Positions 1 and 2 are what the expected prompt expects: 用现代诗的风格 and 押i 韵.
        find<Spinner>(R.id.style_spinner).setSelection(1)
        find<Spinner>(R.id.rhyme_spinner).setSelection(2)
        tap(R.id.search_button)
    }

    /**
     * The HTML the MarkdownIt stub last loaded, or null when nothing has been rendered.
     */
    private fun shownHtml() = shadowOf(find<MarkdownIt>(R.id.markdown_view)).lastLoadDataWithBaseURL?.data

    @Test
    fun themeStyleAndRhymeComeBackAsRenderedMarkdown() {
        ask("秋夜")
        assertTrue(page() is PigaiFragment)
        val prompt = "请以「秋夜」为主题，用现代诗的风格，押i 韵，给我写作灵感"
        // ChatModel ends its reply with the bullet list, so the closing </ul> shows that the whole
        // stream has been rendered.
        waitUntil("the reply") { shownHtml()?.contains("</ul>") == true }
        // clone() reads a copy, leaving the recorded body buffer unread.
        val sent = StandIns.requests.first { it.path == "/api/v3/chat/completions" }.body.clone().readUtf8()
        assertTrue(sent, sent.contains("\"content\": \"$prompt\""))
        val html = shownHtml()!!
        // ChatModel splits the prompt at 「，」, so 请以「秋夜」为主题 becomes the heading and each later
        // clause becomes a bold list item.
        assertTrue(html, html.startsWith("<h1>灵感：请以「秋夜」为主题</h1>"))
        assertTrue(html, html.contains("<li><strong>用现代诗的风格</strong>"))
        assertTrue(html, html.contains("<li><strong>押i 韵</strong>"))

        // Moves the main looper clock on 11 seconds, so that posts delayed up to then run before
        // the visibility checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(View.GONE, find<View>(R.id.loading_indicator).visibility)
        assertEquals(View.GONE, find<View>(R.id.loading_text).visibility)
        assertEquals(View.VISIBLE, find<View>(R.id.markdown_view).visibility)
    }

    @Test
    fun emptyThemeIsRefused() {
        ask(" ")
        assertEquals("需要输入主题", ShadowToast.getTextOfLatestToast())
        assertTrue(page() is ChuangzuoFragment)
    }

    @Test
    fun unreachableServerShowsRequestFailed() {
        // ServerSocket(0) takes a free port and closes it at once, so https traffic is sent to a
        // port where nothing listens.
        System.setProperty("https.proxyPort", ServerSocket(0).use { it.localPort }.toString())
        ask("秋夜")
        waitUntil("the failure") { find<TextView>(R.id.loading_text).text.startsWith("Request failed") }
        // A failed request must leave nothing rendered in the Markdown view.
        assertNull(shownHtml())
    }
}
