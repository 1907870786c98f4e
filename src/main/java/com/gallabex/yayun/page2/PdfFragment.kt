/*
 * Copies the asset books/<title>.pdf into filesDir, opens the copy with the platform PdfRenderer
 * and shows one page at a time in pdf_page. The prev and next buttons step pageIndex. If any
 * opening step fails, the error is logged, renderer stays null, page_text shows a cannot-open line
 * and the buttons do nothing. The renderer belongs to the view and is closed in onDestroyView.
 */
package com.gallabex.yayun.page2

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallabex.yayun.MainActivity
import com.gallabex.yayun.R
import java.io.File

/** Shows the PDF book books/<title>.pdf named by the "title" argument, one page at a time. */
class PdfFragment : Fragment() {
    private var renderer: PdfRenderer? = null
    private var pageIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pdf, container, false)
        val title = arguments?.getString("title") ?: ""
        view.findViewById<TextView>(R.id.page_title).text = title
        // fails for a missing book, and where the platform's renderer cannot run (as under Robolectric)
        renderer = runCatching {
            // PdfRenderer needs a seekable file descriptor, not an asset stream, so the book is
            // first copied to a real file, overwriting it on each view creation.
            val file = File(requireContext().filesDir, "$title.pdf")
            requireContext().assets.open("books/$title.pdf").use { input -> file.outputStream().use { input.copyTo(it) } }
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
        }.onFailure { Log.e("PdfFragment", "cannot open $title", it) }.getOrNull()
        if (renderer == null) view.findViewById<TextView>(R.id.page_text).text = "无法打开：$title"
        // showPage ignores out-of-range indexes, so prev on the first page and next on the last
        // page do nothing.
        view.findViewById<View>(R.id.pdf_prev).setOnClickListener { showPage(view, pageIndex - 1) }
        view.findViewById<View>(R.id.pdf_next).setOnClickListener { showPage(view, pageIndex + 1) }
        // With no renderer this returns at once, leaving the cannot-open text in place.
        showPage(view, 0)
        return view
    }

    private fun showPage(view: View, index: Int) {
        val pdf = renderer ?: return
        // For pageCount 3, only 0, 1 and 2 pass; -1 or 3 return without changing pageIndex.
        if (index !in 0 until pdf.pageCount) return
        pageIndex = index
        // use closes the page, which has to happen before PdfRenderer will open another.
        pdf.openPage(index).use { page ->
            val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
            // render paints only the page content, so the bitmap is filled white first to keep
            // empty areas from being transparent.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            view.findViewById<ImageView>(R.id.pdf_page).setImageBitmap(bitmap)
        }
        // One-based for display: index 0 of 12 pages shows "1 / 12".
        view.findViewById<TextView>(R.id.page_text).text = "${index + 1} / ${pdf.pageCount}"
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).hideBottomNavigationView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closing the renderer also closes the file descriptor it was given.
        renderer?.close()
        renderer = null
    }
}
