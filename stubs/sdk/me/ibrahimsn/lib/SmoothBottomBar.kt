/*
 * Draws one equal-width tab per menu item. A tap navigates single-top and pops back to the start
 * destination, and each destination change recolours the tab that matches it.
 */
package me.ibrahimsn.lib

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Stand-in for the SmoothBottomBar library: one tab a menu item; a tab opens the destination of
 * its item's id, and the tab of the current destination is drawn selected.
 */
class SmoothBottomBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        setBackgroundColor(Color.WHITE)
    }

    fun setupWithNavController(menu: Menu, navController: NavController) {
        removeAllViews()
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val tab = TextView(context)
            tab.text = item.title
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener {
                val options = NavOptions.Builder().setLaunchSingleTop(true)
                    .setPopUpTo(navController.graph.startDestination, false).build()
                navController.navigate(item.itemId, null, options)
            }
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            for (i in 0 until childCount) {
                val tab = getChildAt(i) as TextView
                tab.isSelected = menu.getItem(i).itemId == destination.id
                tab.setBackgroundColor(if (tab.isSelected) Color.parseColor("#C2185B") else Color.TRANSPARENT)
                tab.setTextColor(if (tab.isSelected) Color.WHITE else Color.DKGRAY)
            }
        }
    }
}
