/*
 * Robolectric tests of the settings area. The first test opens the settings page from the third
 * tab, which hides the bottom bar. Each card there must open a YinsiFragment whose page_text
 * equals that card's string resource, and back returns to settings. The close button then leads to
 * DashboardFragment with the bar shown again. The second test opens the policy and agreement texts
 * from the dialog that a launch without agreement raises.
 */
package com.gallabex.yayun

import android.view.View
import android.widget.TextView
import com.gallabex.yayun.page2.DashboardFragment
import com.gallabex.yayun.page2.SettingFragment
import com.gallabex.yayun.page2.YinsiFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppDriver() {
    private fun pageText() = find<TextView>(R.id.page_text).text.toString()

    @Test
    fun eachCardOpensItsTextAndCloseReturnsToTheLibrary() {
        launch()
        tab(2)
        tap(R.id.button_setting)
        assertTrue(page() is SettingFragment)
        assertEquals(View.GONE, find<View>(R.id.bottomBar).visibility)
        // Each pair is a card id and the string resource its page must show; all three cards lead
        // to the same fragment class.
        for ((card, text) in listOf(R.id.yinsi_card to R.string.yinsi_text, R.id.xieyi_card to R.string.xieyi_text,
                R.id.fankui_card to R.string.fankui_text)) {
            tap(card)
            assertTrue(page() is YinsiFragment)
            assertEquals(activity.getString(text), pageText())
            assertEquals(View.GONE, find<View>(R.id.bottomBar).visibility)
            // Back has to land on SettingFragment again, because the next pair's card is tapped
            // there.
            activity.onBackPressed()
            idle()
        }
        tap(R.id.third_close_button2)
        assertTrue(page() is DashboardFragment)
        assertEquals(View.VISIBLE, find<View>(R.id.bottomBar).visibility)
    }

    @Test
    fun privacyDialogOpensThePolicyAndTheAgreement() {
        for ((link, text) in listOf(R.id.YinSi to R.string.yinsi_text, R.id.YongHu to R.string.xieyi_text)) {
            // Every link gets its own launch without agreement, so getLatestDialog() returns that
            // launch's dialog; after back, isShowing() must be true again.
            launch(agreed = false)
            ShadowDialog.getLatestDialog().findViewById<View>(link).performClick()
            idle()
            assertEquals(activity.getString(text), pageText())
            activity.onBackPressed()
            idle()
            assertTrue(activity.isShowing())
        }
    }
}
