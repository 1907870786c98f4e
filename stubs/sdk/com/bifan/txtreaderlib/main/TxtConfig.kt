package com.bifan.txtreaderlib.main

import android.content.Context

/** Stand-in for the TxtReader library's settings: keeps the page mode in SharedPreferences. */
object TxtConfig {
    @JvmStatic
    fun saveIsOnVerticalPageMode(context: Context, isOnVerticalPageMode: Boolean) {
        context.getSharedPreferences("txt_config", Context.MODE_PRIVATE).edit()
            .putBoolean("vertical_page_mode", isOnVerticalPageMode).apply()
    }
}
