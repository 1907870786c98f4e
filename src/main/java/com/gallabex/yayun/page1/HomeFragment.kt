/*
 * Builds the home screen where the user types up to four characters, picks a mode from a toggle
 * group and opens yayunFragment with both. A paid flag is read from SharePayed when the view is
 * created, and a background HTTP check may then update it. The search button checks the input
 * first. Users who have not paid get five navigations, counted in the app_settings preferences,
 * and are sent to payFragment after that. A banner ad, with this fragment as its listener, loads
 * only when the flag was false as the view was built.
 */
package com.gallabex.yayun.page1

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.gallabex.yayun.MainActivity
import com.gallabex.yayun.R
import com.gallabex.yayun.SharePayed
import com.gallabex.yayun.databinding.FragmentHomeBinding
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.bryanderidder.themedtogglebuttongroup.ThemedToggleButtonGroup
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

class HomeFragment : Fragment(), UnifiedBannerADListener {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    private lateinit var homeViewModel: HomeViewModel
    private var bannerView: UnifiedBannerView? = null
    /**
     * Written by the IO coroutine and read by the search button handler, so a click may see either
     * the stored value or the network result.
     */
    var payed: Boolean = false
    /**
     * Stays empty until a toggle button is selected, and the empty string is passed on as the
     * mode.
     */
    private var selectedMode: String = ""

    private val compileKey = "COMPILE_COUNT"
    /**
     * Lazy, so the activity is only needed the first time the click handler reads or writes the
     * counter.
     */
    private val sharedPreferences by lazy { requireActivity().getSharedPreferences("app_settings", Context.MODE_PRIVATE) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val shared= SharePayed.getString("payed", requireContext())
        // A null or blank stored value both count as unpaid.
        payed=!shared.isNullOrBlank()

        // The blocking execute call runs on the IO dispatcher, off the main thread. The result
        // only changes payed, and IO or JSON errors are dropped, which leaves the value read from
        // storage in place.
        CoroutineScope(Dispatchers.IO).launch {
            val url = "http://payment-check.example/panduanzhifu/yayun3.php?channel=huawei"
            val client = OkHttpClient()

            try{
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Unexpected code $response")
                    val result = response.body?.string()
                    Log.d("aaa",result.toString())
                    val obj=JSONObject(result)
                    val strss=obj.getString("status")
                    // A "payed" status stores "1" and then reads it back. Any other status
                    // re-reads what was stored before, so an earlier paid flag is kept.
                    if(strss=="payed"){
                        SharePayed.putString("payed", "1", requireContext())
                        val shared= SharePayed.getString("payed", requireContext())
                        Log.d("aaa",shared.toString())
                        if (shared.isNullOrBlank()) {
                            Log.d("aaa", "没付费")
                            payed=false
                        }else{
                            Log.d("aaa", "付费了")
                            payed=true
                        }
                    }else{
                        val shared= SharePayed.getString("payed", requireContext())
                        Log.d("aaa",shared.toString())
                        if (shared.isNullOrBlank()) {
                            Log.d("aaa", "没付费")
                            payed=false
                        }else{
                            Log.d("aaa", "付费了")
                            payed=true
                        }
                    }


                }
            } catch (e: IOException) {

            } catch (e: JSONException) {

            }
        }

        homeViewModel.text.observe(viewLifecycleOwner) { }

        val searchLayout = root.findViewById<ConstraintLayout>(R.id.search_layout)
        searchLayout.setOnClickListener { view -> hideKeyboard(view) }

        val searchBox = root.findViewById<EditText>(R.id.search_box)




        val searchButton = root.findViewById<Button>(R.id.search_button)
        searchButton.setOnClickListener {
            val canshu = searchBox.text.toString().trim()
            when {
                canshu.isEmpty() -> {
                    Toast.makeText(context, "需要输入内容", Toast.LENGTH_SHORT).show()
                }
                // Length is taken after trimming, so "  abcd  " passes and "abcde" shows the limit
                // toast.
                canshu.length > 4 -> {
                    Toast.makeText(context, "最多只能输入4个文字", Toast.LENGTH_SHORT).show()
                }
                payed -> {
                    navigateToYayunFragment(canshu)
                }
                else -> {
                    // The counter survives restarts. Stored counts 0 to 4 allow navigation and
                    // raise the count, so after five searches it is 5 and the sixth press goes to
                    // payFragment.
                    val count = sharedPreferences.getInt(compileKey, 0)
                    if (count < 5) {
                        sharedPreferences.edit().putInt(compileKey, count + 1).apply()
                        navigateToYayunFragment(canshu)
                    } else {
                        findNavController().navigate(R.id.payFragment)
                    }
                }
            }
        }

        // 获取 ToggleButtonGroup
        val modeToggleButtonGroup = root.findViewById<ThemedToggleButtonGroup>(R.id.modeToggleButtonGroup)

        // 设置按钮监听器
        modeToggleButtonGroup.setOnSelectListener { button ->
            selectedMode = when (button.id) {
                R.id.danya -> "单押"
                R.id.shuangya -> "双押"
                R.id.sanya -> "三押"
                R.id.quanya -> "全押"
                else -> ""
            }
        }

        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)

        val adContainer: FrameLayout = root.findViewById(R.id.adContainer)
        adContainer.addView(bannerView)
        // Uses the flag known at this moment, so a later network result neither loads nor removes
        // the banner.
        if(!payed){
            bannerView?.loadAD()
        }

        return root
    }

    private fun navigateToYayunFragment(canshu: String) {
        val bundle = Bundle().apply {
            putString("canshu", canshu)
            putString("selectedMode", selectedMode)  // 将选中的模式传递
        }
        findNavController().navigate(R.id.yayunFragment, bundle)
        // Falls back to a new, unattached View when nothing in the activity has focus.
        val view = activity?.currentFocus ?: View(activity)
        hideKeyboard(view)
    }

    /**
     * The banner is destroyed along with the view, and its reference is cleared so the next
     * onCreateView builds a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        bannerView?.destroy()
        bannerView = null
    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Requires the host activity to be MainActivity. The bottom navigation is hidden, then shown
     * again whenever isShowing() returns false.
     */
    override fun onStart() {
        super.onStart()
        // 隐藏 BottomNavigationView
        (activity as MainActivity).hideBottomNavigationView()
        if (!(activity as MainActivity).isShowing()) {
            (activity as MainActivity).showBottomNavigationView()
        }
    }

    /**
     * Assumes the SDK always passes a non-null error.
     */
    override fun onNoAD(adError: AdError?) {
        Log.d("guanggao",adError!!.errorMsg.toString())
    }

    override fun onADLeftApplication() {
        Log.i(ContentValues.TAG, "onADLeftApplication")
    }

    fun onADOpenOverlay() {
        Log.i(ContentValues.TAG, "onADOpenOverlay")
    }

    fun onADCloseOverlay() {
        Log.i(ContentValues.TAG, "onADCloseOverlay")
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
