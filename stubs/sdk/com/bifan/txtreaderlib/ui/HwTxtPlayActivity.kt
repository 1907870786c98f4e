/*
 * Shows the whole file named by the FilePath extra in one scrolling TextView.
 */
package com.bifan.txtreaderlib.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import java.io.File

/** Stand-in for the TxtReader library's reader: a page that shows the whole text of one file. */
class HwTxtPlayActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textView = TextView(this)
        textView.setPadding(40, 40, 40, 40)
        textView.textSize = 16f
        textView.text = File(intent.getStringExtra(FILE_PATH)!!).readText()
        setContentView(ScrollView(this).apply { addView(textView) })
    }

    companion object {
        private const val FILE_PATH = "FilePath"

        @JvmStatic
        fun loadTxtFile(context: Context?, path: String) {
            context?.startActivity(Intent(context, HwTxtPlayActivity::class.java).putExtra(FILE_PATH, path))
        }
    }
}
