/*
 * Binds a list of PoetryData to item rows, each showing the matched word, the line it comes from,
 * and the poem title with the poet's name. Each row gets a rounded background color that cycles
 * through a fixed palette by position, applied to two of its views.
 */
package com.gallabex.muban.page1

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.yayun.R

class PoetryAdapter(private val poetries: List<PoetryData>) : RecyclerView.Adapter<PoetryAdapter.ViewHolder>() {
    // 粉嫩马卡龙配色
    val macaronColors = intArrayOf(
        Color.parseColor("#FFB0B1"), // 淡粉色
        Color.parseColor("#A3B1E5"), // 淡紫色
        Color.parseColor("#AEC3AA"), // 淡绿色
        Color.parseColor("#B0D8EC")  // 天蓝色
    )
    // ViewHolder 类
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val lineTextView: TextView = view.findViewById(R.id.lineTextView)
        val nameTextView: TextView = view.findViewById(R.id.nameTextView)
        val additionalInfoTextView: TextView = view.findViewById(R.id.additionalInfoTextView)
        val colorText:TextView=view.findViewById(R.id.textView8)
    }

    // 创建 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.content_item, parent, false)
        return ViewHolder(view)
    }

    // 返回数据大小
    override fun getItemCount(): Int = poetries.size

    // 绑定数据
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list passed to the constructor is used directly, so changes to it show only after
        // the adapter is notified.
        val poetryData = poetries[position]

        // 绑定数据到视图
        holder.lineTextView.text = poetryData.lyric_word
        holder.nameTextView.text = poetryData.poetry_line
        // Shown as 《poem title》 followed by the poet's name.
        holder.additionalInfoTextView.text = "《${poetryData.poetry_name}》 ${poetryData.poet_name}"

        // 按位置循环应用背景色
        val color = macaronColors[position % macaronColors.size]
        // Each of the two views gets its own drawable with the same color and a 16f corner radius,
        // rather than one instance shared by both.
        val drawable = GradientDrawable()
        drawable.cornerRadius = 16f // 圆角弧度
        drawable.setColor(color)
        holder.colorText.background=drawable
        val lineDrawable = GradientDrawable()
        lineDrawable.cornerRadius = 16f // 圆角弧度
        lineDrawable.setColor(color)
        holder.lineTextView.background = lineDrawable
        // White text is set on every bind so the word stays readable on the colored background.
        holder.lineTextView.setTextColor(Color.WHITE)
    }
}
