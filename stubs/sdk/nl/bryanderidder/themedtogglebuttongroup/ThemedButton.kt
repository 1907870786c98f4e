/*
 * A centred, padded text view whose selection state sets fixed background and text colours.
 */
package nl.bryanderidder.themedtogglebuttongroup

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** Stand-in for the themed-toggle-button-group library's button: a word, coloured when selected. */
class ThemedButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        setPadding(0, 24, 0, 24)
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setBackgroundColor(Color.parseColor(if (selected) "#3949AB" else "#E0E0E0"))
        setTextColor(if (selected) Color.WHITE else Color.BLACK)
    }
}
