/*
 * Shows eight book cards, a settings button and a banner ad, and reads the "payed" value through
 * SharePayed in onCreateView to decide whether the user has paid. The first three cards always
 * open a book; the other five open only when payed is true and otherwise navigate to payFragment.
 * Cards one to five copy a bundled text asset into internal storage with
 * copyAssetToInternalStorage and open it in HwTxtPlayActivity, while cards six to eight navigate
 * to pdfFragment with a "title" argument. The banner is attached on every view creation, loaded
 * only for unpaid users and destroyed with the binding in onDestroyView.
 */
package com.gallabex.yayun.page2

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bifan.txtreaderlib.main.TxtConfig
import com.bifan.txtreaderlib.ui.HwTxtPlayActivity
import com.gallabex.yayun.MainActivity
import com.gallabex.yayun.R
import com.gallabex.yayun.SharePayed
import com.gallabex.yayun.databinding.FragmentDashboardBinding
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Registers itself as the banner's listener, so the ad callbacks at the end of the class report on
 * the banner built in onCreateView.
 */
class DashboardFragment : Fragment(), UnifiedBannerADListener {

    /**
     * Nullable so that onDestroyView can release the inflated view hierarchy while the fragment
     * instance itself stays alive.
     */
    private var _binding: FragmentDashboardBinding? = null
    private lateinit var dashboardViewModel: DashboardViewModel
    /**
     * Created anew in each onCreateView and destroyed and nulled in onDestroyView, so each view
     * gets its own banner.
     */
    private var bannerView: UnifiedBannerView? = null
    private lateinit var settingButton: Button
    /**
     * Set only in onCreateView, so the card listeners and the banner use the value read at the
     * last view creation.
     */
    var payed = false


    // 章节
    private lateinit var book1: CardView
    private lateinit var book2: CardView
    private lateinit var book3: CardView
    private lateinit var book4: CardView
    private lateinit var book5: CardView
    private lateinit var book6: CardView
    private lateinit var book7: CardView
    private lateinit var book8: CardView


    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the same DashboardViewModel survives view recreation and
        // configuration changes.
        dashboardViewModel =
            ViewModelProvider(this).get(DashboardViewModel::class.java)

        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        val root: View = binding.root

        dashboardViewModel.text.observe(viewLifecycleOwner) {

        }

        settingButton = root.findViewById(R.id.button_setting)
        settingButton.setOnClickListener {
            // Goes to the settings screen, whose onStart hides the bottom navigation; this
            // fragment's onStart shows it again on return.
            findNavController().navigate(R.id.action_navigation_dashboard_to_settingFragment)
        }

        // 判断有没有支付
        val sharedPrefsHelper = SharePayed
        val name = sharedPrefsHelper.getString("payed", requireContext())
        Log.d("aaa",name.toString())
        // Any non-blank stored string counts as paid; null, an empty string or whitespace only,
        // such as "  ", means unpaid.
        if (name.isNullOrBlank()) {
            Log.d("aaa", "没付费")
            payed = false
        } else {
            Log.d("aaa", "付费了")
            payed = true
        }




        //---------------------章节点击----------------
        book1 = root.findViewById(R.id.book1)
        book2 = root.findViewById(R.id.book2)
        book3 = root.findViewById(R.id.book3)
        book4 = root.findViewById(R.id.book4)
        book5 = root.findViewById(R.id.book5)
        book6 = root.findViewById(R.id.book6)
        book7 = root.findViewById(R.id.book7)
        book8 = root.findViewById(R.id.book8)

        book1.setOnClickListener {
            // Every text card passes false here before opening, so the same setting is written on
            // each tap regardless of earlier changes.
            TxtConfig.saveIsOnVerticalPageMode(it.context, false)
            // The asset is copied again on every tap, replacing any earlier copy of the same name
            // in filesDir; a null result means the copy hit an IOException.
            val file = copyAssetToInternalStorage(
                requireContext(),
                "books/大学诗词写作教程.txt",
                "大学诗词写作教程.txt"
            )
            if (file != null) {
                HwTxtPlayActivity.loadTxtFile(this.context, file.absolutePath)
            } else {
                Toast.makeText(this.context, "Error loading book", Toast.LENGTH_SHORT).show()
            }
        }

        book2.setOnClickListener {
            TxtConfig.saveIsOnVerticalPageMode(it.context, false)
            val file = copyAssetToInternalStorage(
                requireContext(),
                "books/词学通论.txt",
                "词学通论.txt"
            )
            if (file != null) {
                HwTxtPlayActivity.loadTxtFile(this.context, file.absolutePath)
            } else {
                Toast.makeText(this.context, "Error loading book", Toast.LENGTH_SHORT).show()
            }
        }

        book3.setOnClickListener {
            TxtConfig.saveIsOnVerticalPageMode(it.context, false)
            val file = copyAssetToInternalStorage(
                requireContext(),
                "books/后现代诗歌技法十八式.txt",
                "后现代诗歌技法十八式.txt"
            )
            if (file != null) {
                HwTxtPlayActivity.loadTxtFile(this.context, file.absolutePath)
            } else {
                Toast.makeText(this.context, "Error loading book", Toast.LENGTH_SHORT).show()
            }
        }

        book4.setOnClickListener {

            // Paid-only card: when unpaid, the tap goes to payFragment instead of opening the
            // book.
            if (payed) {
                TxtConfig.saveIsOnVerticalPageMode(it.context, false)
                val file = copyAssetToInternalStorage(
                    requireContext(),
                    "books/诗词格律十讲.txt",
                    "诗词格律十讲.txt"
                )
                if (file != null) {
                    HwTxtPlayActivity.loadTxtFile(this.context, file.absolutePath)
                } else {
                    Toast.makeText(this.context, "Error loading book", Toast.LENGTH_SHORT).show()
                }
            } else {
                findNavController().navigate(R.id.payFragment)
            }

        }

        book5.setOnClickListener {
            if (payed ){
                TxtConfig.saveIsOnVerticalPageMode(it.context, false)
                val file = copyAssetToInternalStorage(
                    requireContext(),
                    "books/诗词入门十八讲.txt",
                    "诗词入门十八讲.txt"
                )
                if (file != null) {
                    HwTxtPlayActivity.loadTxtFile(this.context, file.absolutePath)
                } else {
                    Toast.makeText(this.context, "Error loading book", Toast.LENGTH_SHORT).show()
                }
            } else {
                findNavController().navigate(R.id.payFragment)
            }

        }

        // Cards six to eight open pdfFragment rather than the text reader, and the "title" string
        // is the only argument they pass.
        book6.setOnClickListener {
            if (payed) {
                val bundle = Bundle().apply {
                    putString("title", "词学十讲")
                }
                findNavController().navigate(R.id.pdfFragment, bundle)
            } else {
                findNavController().navigate(R.id.payFragment)
            }
        }
        book7.setOnClickListener {
            if (payed) {
                val bundle = Bundle().apply {
                    putString("title", "诗词散论")
                }
                findNavController().navigate(R.id.pdfFragment, bundle)
            } else {
                findNavController().navigate(R.id.payFragment)
            }
        }
        book8.setOnClickListener {
            if (payed) {
                val bundle = Bundle().apply {
                    putString("title", "中国诗学通论")
                }
                findNavController().navigate(R.id.pdfFragment, bundle)
            } else {
                findNavController().navigate(R.id.payFragment)
            }
        }


        // 加广告
        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)
        // The banner is added to the container even when payed is true; loadAD is skipped in that
        // case, so the container holds a view with no ad loaded.
        val bottomContainer = root.findViewById<FrameLayout>(R.id.adContainer4)
        // 将广告条加入到容器中
        bottomContainer.addView(bannerView)
        if (!payed){
            bannerView?.loadAD()
        }



        return root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding and destroying the banner lets the next onCreateView build fresh
        // ones; nulling bannerView turns the safe calls on it into no-ops.
        _binding = null
        bannerView?.destroy()
        bannerView = null
    }


    override fun onStart() {
        super.onStart()
        // The cast requires the host to be MainActivity and throws ClassCastException otherwise;
        // the bottom navigation is shown only when isShowing is false.
        if (!(activity as MainActivity).isShowing) {
            (activity as MainActivity).showBottomNavigationView()
        }
    }



    //----------------txt阅读器------------------------
    fun copyAssetToInternalStorage(context: Context, assetFilePath: String, newFileName: String): File? {
        // Copies the asset at assetFilePath into filesDir under newFileName and returns that File,
        // or prints the stack trace and returns null if opening, reading or writing throws
        // IOException.
        try {
            val inputStream: InputStream = context.assets.open(assetFilePath)
            val outFile = File(context.filesDir, newFileName)  // Use internal files directory
            // Opened without append, so a repeated copy overwrites the previous file instead of
            // growing it.
            val fos = FileOutputStream(outFile)
            val buffer = ByteArray(1024)
            var read: Int
            // Copies up to 1024 bytes per pass until read returns -1 at end of stream; a
            // 2,500-byte asset can arrive as 1024, 1024 and 452 bytes, and only each pass's read
            // count is written.
            while (inputStream.read(buffer).also { read = it } != -1) {
                fos.write(buffer, 0, read)
            }
            inputStream.close()
            // Flushed and closed before the File is returned, so the reader is handed the
            // completed copy.
            fos.flush()
            fos.close()
            return outFile
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    //    ===================广告===========================
    override fun onNoAD(adError: AdError?) {
        // Only logs the message under tag guanggao; no retry is made and the empty banner stays in
        // adContainer4.
        Log.d("guanggao", adError!!.errorMsg.toString())
    }

    override fun onADReceive() {

    }

    override fun onADExposure() {

    }

    override fun onADClosed() {


    }


    override fun onADLeftApplication() {
        Log.i(ContentValues.TAG, "onADLeftApplication")
    }

    override fun onADClicked() {
    }
    fun onADOpenOverlay() {
        Log.i(ContentValues.TAG, "onADOpenOverlay")
    }

    fun onADCloseOverlay() {
        Log.i(ContentValues.TAG, "onADCloseOverlay")
    }


}
