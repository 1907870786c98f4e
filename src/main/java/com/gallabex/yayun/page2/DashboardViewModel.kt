/*
 * Holds a fixed dashboard string in LiveData, exposed read-only as text over a private
 * MutableLiveData.
 */
package com.gallabex.yayun.page2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DashboardViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
