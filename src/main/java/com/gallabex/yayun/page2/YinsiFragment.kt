/*
 * Picks a pair of string resources, title and text, by the "canshu" argument and shows them in
 * fragment_text_page, hiding the bottom bar on start. "xieyi" and "fankui" pick their own pair.
 * Any other value, or no argument, gives the yinsi pair, which is the pair MainActivity's "yinsi"
 * link gets.
 */
package com.gallabex.yayun.page2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallabex.yayun.MainActivity
import com.gallabex.yayun.R

/** Shows the privacy policy, the user agreement or the feedback text, as "canshu" names it. */
class YinsiFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_text_page, container, false)
        // The else branch covers both a null argument and any unknown value.
        val (title, text) = when (arguments?.getString("canshu")) {
            "xieyi" -> R.string.xieyi to R.string.xieyi_text
            "fankui" -> R.string.fankui to R.string.fankui_text
            else -> R.string.yinsi to R.string.yinsi_text
        }
        view.findViewById<TextView>(R.id.page_title).setText(title)
        view.findViewById<TextView>(R.id.page_text).setText(text)
        return view
    }

    /**
     * Hidden on every start. Pages such as ChuangzuoFragment show the bar again in their own
     * onStart.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).hideBottomNavigationView()
    }
}
