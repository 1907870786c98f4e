/*
 * Holds one matched poetry line with its poem, poet, matched word and word count.
 */
package com.gallabex.muban.page1

data class PoetryData(
    val poetry_line: String,
    val poet_name: String,
    val lyric_word: String,
    val word_count: Int,
    val poetry_name: String,


)
