package com.gallabex.yayun

import android.content.Context

/** Small values kept in the app's SharedPreferences; a non-blank "payed" means the user has paid. */
object SharePayed {
    private const val FILE_NAME = "share_payed"

    fun getString(key: String, context: Context): String? =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null)

    fun putString(key: String, value: String, context: Context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
