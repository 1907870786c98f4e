/*
 * Checks the book list on the third tab. A free text book opens the reader with its text. Books 4
 * and 8 send an unpaid user to PayFragment and start no activity. A paid user opens book 5 in the
 * reader and book 7 as PdfFragment titled with the book's name. readerText checks that a tap
 * started HwTxtPlayActivity and builds that activity from the intent to read its text. A last test
 * expects null when DashboardFragment copies an asset that does not exist.
 */
package com.gallabex.yayun

import android.widget.ScrollView
import android.widget.TextView
import com.bifan.txtreaderlib.ui.HwTxtPlayActivity
import com.gallabex.yayun.page2.DashboardFragment
import com.gallabex.yayun.page2.PdfFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryTest : AppDriver() {
    /** Taps a book and returns the text that the reader it opened shows. */
    private fun readerText(book: Int): String {
        tap(book)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HwTxtPlayActivity::class.java.name, intent.component!!.className)
        val reader = Robolectric.buildActivity(HwTxtPlayActivity::class.java, intent).setup().get()
        // Expects the reader's content view to hold a ScrollView whose first child is the TextView
        // with the book's text.
        val scroll = reader.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ScrollView
        return (scroll.getChildAt(0) as TextView).text.toString()
    }

    @Test
    fun freeBookOpensTheReaderWithItsText() {
        launch()
        // The third child of the bottom bar.
        tab(2)
        assertTrue(readerText(R.id.book2).startsWith("词学通论\n"))
    }

    @Test
    fun unpaidUserGetsThePayScreenForPaidBooks() {
        launch()
        for (book in listOf(R.id.book4, R.id.book8)) {
            // Reselected each time because the previous tap left PayFragment on screen.
            tab(2)
            tap(book)
            assertTrue(page() is PayFragment)
            assertTrue(shadowOf(activity).nextStartedActivity == null)
        }
    }

    @Test
    fun paidUserOpensPaidTextAndPdfBooks() {
        launch(paid = true)
        tab(2)
        assertTrue(readerText(R.id.book5).startsWith("诗词入门十八讲\n"))
        tap(R.id.book7)
        val pdf = page()
        assertTrue(pdf is PdfFragment)
        assertEquals("诗词散论", pdf.requireView().findViewById<TextView>(R.id.page_title).text.toString())
        // Printed, not asserted: page_text holds either a page counter or the cannot-open line.
        println("PDF page: " + pdf.requireView().findViewById<TextView>(R.id.page_text).text)
    }

    @Test
    fun copyOfAMissingAssetIsNull() {
        launch()
        tab(2)
        val dashboard = page() as DashboardFragment
        assertNull(dashboard.copyAssetToInternalStorage(activity, "books/没有这本书.txt", "x.txt"))
    }
}
