package com.gallabex.yayun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** The pay screen: says what paying unlocks. There is no billing SDK in the app, so it calls none. */
class PayFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_text_page, container, false)
        view.findViewById<TextView>(R.id.page_title).text = "开通会员"
        view.findViewById<TextView>(R.id.page_text).setText(R.string.pay_text)
        return view
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).hideBottomNavigationView()
    }
}
