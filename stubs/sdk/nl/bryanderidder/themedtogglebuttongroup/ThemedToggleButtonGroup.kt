package nl.bryanderidder.themedtogglebuttongroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Stand-in for the themed-toggle-button-group library: a row of ThemedButtons, one selected at a
 * time; the select listener gets the button tapped.
 */
class ThemedToggleButtonGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var listener: ((ThemedButton) -> Unit)? = null

    fun setOnSelectListener(listener: (ThemedButton) -> Unit) {
        this.listener = listener
    }

    override fun generateLayoutParams(attrs: AttributeSet?) = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener {
            for (i in 0 until childCount) getChildAt(i).isSelected = getChildAt(i) == child
            listener?.invoke(child as ThemedButton)
        }
    }
}
