/*
 * Plays a script from the "steps" system property, starting without privacy agreement so the
 * dialog is part of the first screen. Each step splits into a verb and an argument and is played,
 * then the main looper gets 200 ms. Any activity the step started is built and becomes the screen
 * to print until "back" drops it. After each step it lays out the showing dialog and the top
 * window at 1080×2400 and prints the shown texts, inputs, markdown, pictures and any new toast.
 */
package com.gallabex.yayun

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.github.privomex.markdown.MarkdownIt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The app's start here (README): launches MainActivity under Robolectric against the stand-in
 * servers, plays the steps of -Dsteps (";"-separated: tap:<id or text>, type:<id>=<text>,
 * pick:<id>=<index>, back, wait:<seconds>) and prints what the screen shows after each.
 * Not part of the test run (pom.xml excludes it).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart : AppDriver() {
    /**
     * An activity started by a step; null while MainActivity is on top.
     */
    private var reader: Activity? = null
    /**
     * Toasts already printed, so each toast prints once.
     */
    private var toasts = 0

    @Test
    fun start() {
        launch(agreed = false)
        show("start")
        // A missing property gives no steps, and blanks between ";" are dropped: "tap:danya;
        // ;back" plays two steps.
        for (step in System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            // limit = 2 keeps any further ":" in the argument; "back" has no ":" and gets "".
            val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            // An unknown verb does nothing, but the step is still idled and printed.
            when (verb) {
                "tap" -> view(arg).performClick()
                "type" -> (view(arg.substringBefore("=")) as EditText).setText(arg.substringAfter("="))
                "pick" -> (view(arg.substringBefore("=")) as Spinner).setSelection(arg.substringAfter("=").toInt())
                "back" -> reader?.let { reader = null } ?: activity.onBackPressed()
                "wait" -> repeat(arg.toInt() * 20) { Thread.sleep(25); idle() }
            }
            idle(200)
            // nextStartedActivity hands each intent out once, so each started activity is built
            // once.
            shadowOf(activity).nextStartedActivity?.let {
                reader = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
            }
            show(step)
        }
    }

    private fun roots(): List<View> {
        // A showing dialog comes first, so its views are searched and printed before the window
        // under it.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val top = reader ?: activity
        return listOfNotNull(dialog?.window?.decorView, top.window.decorView)
    }

    /** A view by id name, else the shown view whose text is arg (or the clickable view holding it). */
    private fun view(arg: String): View {
        // getIdentifier returns 0 when no id has this name; then only text matching is tried.
        val id = activity.resources.getIdentifier(arg, "id", activity.packageName)
        for (root in roots()) {
            (if (id != 0) root.findViewById<View>(id) else null)?.let { return it }
            // Climbs from the matching text to its first clickable ancestor, so a label inside a
            // row or button clicks that row or button.
            shown(root).firstOrNull { it is TextView && it.text.toString() == arg }?.let { text ->
                return generateSequence(text) { it.parent as? View }.firstOrNull { it.isClickable } ?: text
            }
        }
        error("nothing on screen is called $arg")
    }

    /**
     * Preorder; a view that is not shown hides its whole subtree.
     */
    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun show(step: String) {
        println("=== after: $step")
        ShadowToast.shownToastCount().takeIf { it > toasts }?.let {
            toasts = it
            println("  [toast] " + ShadowToast.getTextOfLatestToast())
        }
        for (root in roots()) {
            // Without a measure and layout pass, RecyclerViews create no rows, so their items
            // could not be printed.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            for (view in shown(root)) {
                // EditText is tested before TextView because every EditText is also a TextView.
                when (view) {
                    is MarkdownIt -> println("  [markdown] " + shadowOf(view).lastLoadDataWithBaseURL?.data)
                    is EditText -> println("  [input] " + view.text.ifEmpty { "(${view.hint})" })
                    is TextView -> if (view.text.isNotBlank()) {
                        println((if (view.isSelected) "  [selected] " else "  ") + view.text.toString().replace("\n", "\n  "))
                    }
                    is ImageView -> if (view.drawable != null) println("  [picture]")
                }
            }
        }
    }
}
