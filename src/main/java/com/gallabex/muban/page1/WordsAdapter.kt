/*
 * Turns a list of strings into RecyclerView rows, each a TextView built in code rather than
 * inflated: white text on a rounded, filled background, sized to its content with Flexbox layout
 * params. onBindViewHolder only sets the text at the row's position.
 */
package com.gallabex.muban.page1

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

/** Shows each rhyming word as a chip in the Flexbox list. */
class WordsAdapter(private val words: List<String>) : RecyclerView.Adapter<WordsAdapter.ViewHolder>() {
    class ViewHolder(val wordView: TextView) : RecyclerView.ViewHolder(wordView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val chip = TextView(parent.context)
        /**
         * Wrap-content on both axes, so each chip is as wide as its word.
         */
        val params = FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * These margins and the padding below are raw pixels, not dp, so chips look smaller on
         * denser screens.
         */
        params.setMargins(12, 12, 12, 12)
        chip.layoutParams = params
        chip.setPadding(32, 16, 32, 16)
        chip.background = GradientDrawable().apply {
            cornerRadius = 40f
            setColor(Color.parseColor("#A3B1E5"))
        }
        chip.setTextColor(Color.WHITE)
        return ViewHolder(chip)
    }

    override fun getItemCount(): Int = words.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.wordView.text = words[position]
    }
}
