/*
 * Shows three setting cards and a close button, and hides MainActivity's bottom navigation in
 * onStart while this screen is visible.
 */
package com.gallabex.yayun.page2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.yayun.MainActivity
import com.gallabex.yayun.R

class SettingFragment : Fragment() {
    private lateinit var yinsiCardView: CardView
    private lateinit var xieyiCardView: CardView
    private lateinit var fankuiCardView: CardView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are looked up with findViewById on the inflated layout and no binding is kept, so
        // nothing has to be cleared in onDestroyView.
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        yinsiCardView = view.findViewById(R.id.yinsi_card)
        xieyiCardView = view.findViewById(R.id.xieyi_card)
        fankuiCardView = view.findViewById(R.id.fankui_card)

        // All three cards navigate to the same yinsiFragment destination and differ only in the
        // "canshu" string they pass: "yinsi", "xieyi" or "fankui".
        yinsiCardView.setOnClickListener {
            val bundle = Bundle().apply {
                putString("canshu", "yinsi")
            }
            Log.d("mmm", "yinsi")
            findNavController().navigate(R.id.yinsiFragment, bundle)
        }
        xieyiCardView.setOnClickListener {
            val bundle = Bundle().apply {
                putString("canshu", "xieyi")
            }
            findNavController().navigate(R.id.yinsiFragment, bundle)
        }
        fankuiCardView.setOnClickListener {
            val bundle = Bundle().apply {
                putString("canshu", "fankui")
            }
            findNavController().navigate(R.id.yinsiFragment, bundle)
        }


        // 全部关闭
        view.findViewById<Button>(R.id.third_close_button2).setOnClickListener {
            // Leaves through the activity's back handling rather than a navigation action.
            requireActivity().onBackPressed()
        }



        return view
    }

    /**
     * Hides the bottom navigation on every start, and the cast requires a MainActivity host;
     * DashboardFragment.onStart shows the navigation again when isShowing is false.
     */
    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        (activity as MainActivity).hideBottomNavigationView()
    }


}
