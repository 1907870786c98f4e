/*
 * Robolectric tests of the app shell. The first launch without agreement shows a dialog and hides
 * the bottom bar, and but_ok dismisses it and shows the bar. A second launch then shows no dialog,
 * and tabs 0, 1 and 2 reach HomeFragment, ChuangzuoFragment and DashboardFragment. but_return
 * instead leaves the activity finishing.
 */
package com.gallabex.yayun

import android.view.View
import com.gallabex.muban.page1.ChuangzuoFragment
import com.gallabex.yayun.page1.HomeFragment
import com.gallabex.yayun.page2.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShellTest : AppDriver() {
    @Test
    fun firstStartAsksForAgreementThenTheTabsReachTheirPages() {
        launch(agreed = false)
        assertTrue(activity.isShowing())
        assertEquals(View.GONE, find<View>(R.id.bottomBar).visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.but_ok).performClick()
        idle()
        assertFalse(activity.isShowing())
        assertEquals(View.VISIBLE, find<View>(R.id.bottomBar).visibility)

        // Launching again with agreed = false must show no dialog, so the acceptance from the
        // first launch has to outlast a relaunch.
        launch(agreed = false)
        assertFalse(activity.isShowing())
        assertTrue(page() is HomeFragment)
        tab(1)
        assertTrue(page() is ChuangzuoFragment)
        tab(2)
        assertTrue(page() is DashboardFragment)
        assertEquals(View.VISIBLE, find<View>(R.id.bottomBar).visibility)
        tab(0)
        assertTrue(page() is HomeFragment)
    }

    @Test
    fun refusingTheAgreementLeavesTheApp() {
        launch(agreed = false)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.but_return).performClick()
        // Checked right after the click, with no idle() in between.
        assertTrue(activity.isFinishing)
    }
}
