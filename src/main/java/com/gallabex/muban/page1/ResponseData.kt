package com.gallabex.muban.page1

/** The rhyme site's answer to fuzzy_search_json, under the JSON's own names. */
data class ResponseData(
    val words_res: List<String>,
    val poetery_res: List<PoetryData>,
    val song_res: List<PoetryData>,
)

/** Song lines have the shape of poetry lines, so they show through the same cards. */
typealias SongAdapter = PoetryAdapter
