package storage

/**
 * Checks a person's name as the identity form takes it: Chinese characters only (a middle dot
 * may join the parts of a transliterated name), at least two characters.
 */
object NameValidator {
    private val chineseName = Regex("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$")

    fun isChineseName(name: String?): Boolean {
        val text = name?.trim() ?: return false
        return text.length >= 2 && chineseName.matches(text)
    }
}
