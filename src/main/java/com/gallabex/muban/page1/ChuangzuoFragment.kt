/*
 * Builds a writing prompt from the typed theme and the two spinners' current items, then navigates
 * to pigaiFragment with it as the "canshu" string; a blank theme only shows a toast. It also
 * places a banner view in adContainer2 and loads an ad only while SharePayed holds no non-blank
 * "payed" value. The banner is torn down with the view. On start it shows MainActivity's bottom
 * bar unless the privacy dialog is up.
 */
package com.gallabex.muban.page1

import android.content.ContentValues
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.yayun.MainActivity
import com.gallabex.yayun.R
import com.gallabex.yayun.SharePayed
import com.gallabex.yayun.databinding.FragmentChuangzuoBinding
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

/** The create tab: a theme, a style and a rhyme make one prompt for PigaiFragment. */
class ChuangzuoFragment : Fragment(), UnifiedBannerADListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentChuangzuoBinding? = null
    private val binding get() = _binding!!
    private var bannerView: UnifiedBannerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChuangzuoBinding.inflate(inflater, container, false)

        binding.searchButton.setOnClickListener {
            // Trimmed, so a theme of only spaces counts as empty.
            val theme = binding.themeInput.text.toString().trim()
            if (theme.isEmpty()) {
                Toast.makeText(context, "需要输入主题", Toast.LENGTH_SHORT).show()
            } else {
                val prompt = "请以「$theme」为主题，用${binding.styleSpinner.selectedItem}的风格，" +
                    "押${binding.rhymeSpinner.selectedItem}，给我写作灵感"
                val bundle = Bundle().apply { putString("canshu", prompt) }
                findNavController().navigate(R.id.pigaiFragment, bundle)
            }
        }

        // The banner is added to the container on every view creation, whether or not an ad is
        // then loaded.
        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)
        binding.adContainer2.addView(bannerView)
        // An absent or blank "payed" value both count as unpaid.
        if (SharePayed.getString("payed", requireContext()).isNullOrBlank()) {
            bannerView?.loadAD()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are dropped here so the next onCreateView starts with a fresh binding and banner.
        _binding = null
        bannerView?.destroy()
        bannerView = null
    }

    override fun onStart() {
        super.onStart()
        // The cast requires the host to be MainActivity; while its privacy dialog shows, the bar
        // stays hidden.
        if (!(activity as MainActivity).isShowing) {
            (activity as MainActivity).showBottomNavigationView()
        }
    }

    override fun onNoAD(adError: AdError?) {
        Log.d("guanggao", adError!!.errorMsg.toString())
    }

    override fun onADLeftApplication() {
        Log.i(ContentValues.TAG, "onADLeftApplication")
    }

    override fun onADClicked() {
    }

    override fun onADExposure() {
    }

    override fun onADReceive() {
    }

    override fun onADClosed() {
    }
}
