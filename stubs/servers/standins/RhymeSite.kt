/*
 * Answers the rhyme site's routes from in-memory data. dispatch routes by urlPath, and search
 * checks the CSRF pair, then reads the word and the alphabetic[] positions from the form body. It
 * filters the word list and both line lists with rhymes, which compares pinyin finals that final
 * derives via pinyin4j. No state is kept between requests: the token is only compared with the
 * same request's cookie, so any nonempty matching pair passes.
 */
package standins

import com.google.gson.Gson
import java.net.URLDecoder
import java.util.UUID
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the rhyme site http://wanmeiyunjiao.com/: GET / sets a csrf_token cookie, and
 * POST /fuzzy_search_json (its csrfmiddlewaretoken field equal to that cookie, else 403) answers
 * from the words, poetry lines and song lines held here. A candidate rhymes when, its last
 * character aligned to the search word's last, every position named by an alphabetic[] field
 * ("拼音N", N counted from 1 at the start of the search word) has the same pinyin final in both.
 */
class RhymeSite {
    /**
     * One poetry or song line with its title and author; poems and songs share this type.
     */
    private class Line(val line: String, val title: String, val author: String)

    private val words = ("春风 秋风 冲锋 共生 龙腾 红灯 公正 工程 轰鸣 从容 梦中 英雄 天空 彩虹 相逢 笑容 时光 远方 " +
        "故乡 月光 人生 平生 风声 雨声 钟声 心声 长城 光明 风筝 恐龙 星空 海洋 未来 青春 明月 归来").split(" ")
    private val poems = listOf(
        Line("小楼昨夜又东风", "虞美人", "李煜"), Line("桃花依旧笑春风", "题都城南庄", "崔护"),
        Line("夜来风雨声", "春晓", "孟浩然"), Line("润物细无声", "春夜喜雨", "杜甫"),
        Line("春风吹又生", "赋得古原草送别", "白居易"), Line("散入春风满洛城", "春夜洛城闻笛", "李白"),
        Line("野渡无人舟自横", "滁州西涧", "韦应物"), Line("一蓑烟雨任平生", "定风波", "苏轼"),
        Line("是非成败转头空", "临江仙", "杨慎"), Line("心有灵犀一点通", "无题", "李商隐"),
        Line("时鸣春涧中", "鸟鸣涧", "王维"), Line("床前明月光", "静夜思", "李白"),
    )
    private val songs = listOf(
        Line("吹过山岗的是东风", "山岗", "佚名"), Line("街角还亮着那盏红灯", "老街", "佚名"),
        Line("霓虹照亮整片夜空", "城市夜", "佚名"), Line("我们都在追一个梦", "追梦", "佚名"),
        Line("故乡的月光照进窗", "月光", "佚名"), Line("唱给远方的一首歌", "远方", "佚名"),
    )
    /**
     * Toneless readings with ü written as v, so finals compare without tone marks.
     */
    private val format = HanyuPinyinOutputFormat().apply {
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    fun dispatch(request: RecordedRequest): MockResponse = when (request.urlPath) {
        "/" -> MockResponse().addHeader("Set-Cookie", "csrf_token=${UUID.randomUUID()}; Path=/").setBody("ok")
        "/fuzzy_search_json" -> search(request)
        else -> MockResponse().setResponseCode(404)
    }

    private fun search(request: RecordedRequest): MockResponse {
        // Splits the form body at &, drops pieces without =, and decodes both sides. A repeated
        // name stays as several pairs, which the alphabetic[] fields rely on.
        val fields = request.body.clone().readUtf8().split("&").filter { it.contains("=") }.map {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        // The csrf_token value from the Cookie header, or null when the header or that cookie is
        // missing.
        val cookie = request.getHeader("Cookie").orEmpty().split(";").map { it.trim() }
            .firstOrNull { it.startsWith("csrf_token=") }?.removePrefix("csrf_token=")
        val token = fields.firstOrNull { it.first == "csrfmiddlewaretoken" }?.second
        if (cookie.isNullOrEmpty() || token != cookie) return MockResponse().setResponseCode(403).setBody("CSRF")
        val word = fields.firstOrNull { it.first == "search" }?.second.orEmpty()
        // For example, 拼音2 gives 2; a value that is not 拼音 followed by a number makes toInt()
        // throw NumberFormatException.
        val positions = fields.filter { it.first == "alphabetic[]" }.map { it.second.removePrefix("拼音").toInt() }
        // lyric_word is the line's last word.length characters; for example, search 春风 on 小楼昨夜又东风
        // gives 东风.
        fun rows(lines: List<Line>) = lines.filter { rhymes(word, it.line, positions) }.map {
            mapOf("poetry_line" to it.line, "poet_name" to it.author, "poetry_name" to it.title,
                "lyric_word" to it.line.takeLast(word.length), "word_count" to word.length)
        }
        // With no alphabetic[] fields, all() on an empty list is true, so every word but the
        // search word itself matches, and so does every line.
        val body = mapOf(
            "words_res" to words.filter { it != word && rhymes(word, it, positions) },
            "poetery_res" to rows(poems), "song_res" to rows(songs),
        )
        return MockResponse().setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))
    }

    /**
     * Aligns both ends. For word 春风 and n = 2, fromEnd is 0, so 风 is compared with the candidate's
     * last character; n = 1 gives fromEnd 1 and the second-to-last character. A position outside
     * the word, a candidate too short, or a character with no reading fails the match.
     */
    private fun rhymes(word: String, candidate: String, positions: List<Int>) = positions.all { n ->
        val fromEnd = word.length - n
        n >= 1 && fromEnd >= 0 && fromEnd < candidate.length &&
            final(word[n - 1]).let { it != null && it == final(candidate[candidate.length - 1 - fromEnd]) }
    }

    /** The pinyin final of a character: its first reading less the initial (ü written v). */
    private fun final(c: Char): String? {
        val pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)?.firstOrNull() ?: return null
        // Takes the first listed initial that the reading starts with and is longer than. A
        // reading with no listed initial, or one equal to an initial, keeps its whole text as the
        // final.
        val initial = INITIALS.firstOrNull { pinyin.startsWith(it) && pinyin.length > it.length } ?: ""
        val final = pinyin.removePrefix(initial)
        // After j, q, x and y a written u stands for ü. So xue gives ve and yu gives v, matching
        // lve, which the v format gives for ü.
        return if (initial in listOf("j", "q", "x", "y") && final.startsWith("u")) "v" + final.drop(1) else final
    }

    companion object {
        const val HOST = "wanmeiyunjiao.com"
        /**
         * The two-letter initials come first, so zhong loses zh rather than only z.
         */
        private val INITIALS = listOf("zh", "ch", "sh", "b", "p", "m", "f", "d", "t", "n", "l", "g", "k", "h",
            "j", "q", "x", "r", "z", "c", "s", "y", "w")
    }
}
