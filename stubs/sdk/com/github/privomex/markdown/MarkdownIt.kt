package com.github.privomex.markdown

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/**
 * Stand-in for the MarkdownIt view library: commonmark turns the Markdown into HTML, and the view
 * (a WebView) shows it.
 */
class MarkdownIt(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private val parser = Parser.builder().build()
    private val renderer = HtmlRenderer.builder().build()

    fun setMarkdownString(markdown: String) {
        loadDataWithBaseURL(null, renderer.render(parser.parse(markdown)), "text/html", "UTF-8", null)
    }
}
