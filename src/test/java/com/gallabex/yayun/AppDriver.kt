package com.gallabex.yayun

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import java.time.Duration
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandIns

/** Starts the app under Robolectric, against the stand-in servers, and taps and types as a user. */
abstract class AppDriver {
    lateinit var activity: MainActivity

    @Before
    fun startStandIns() {
        StandIns.start()
        StandIns.requests.clear()
    }

    fun launch(agreed: Boolean = true, paid: Boolean = false): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        if (agreed) SharePayed.putString("privacy_agreed", "1", context)
        if (paid) SharePayed.putString("payed", "1", context)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Lets the main looper and the network threads run until the condition holds. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(400) {
            idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    fun page(): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    fun <T : View> find(id: Int): T = activity.findViewById(id)

    fun tap(id: Int) {
        find<View>(id).performClick()
        idle()
    }

    fun type(id: Int, text: String) = find<TextView>(id).setText(text)

    /** Taps the bottom bar's tab for that menu item's position. */
    fun tab(index: Int) {
        find<android.view.ViewGroup>(R.id.bottomBar).getChildAt(index).performClick()
        idle()
    }
}
