/*
 * Validates a resident ID number by its format, its embedded birth date and, for 18-character
 * numbers, its check character. The input is trimmed and upper-cased first, so a final lower-case
 * x is accepted.
 */
package storage

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** 居民身份证号码校验（GB 11643：18 位含校验码，或 15 位旧号码） */
object IdCardValidator {

  private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
  private const val CHECK_CODES = "10X98765432"

  fun isValid(idCard: String?): Boolean {
    val id = idCard?.trim()?.uppercase(Locale.ROOT) ?: return false
    return when {
      id.length == 18 && id.matches(Regex("\\d{17}[\\dX]")) ->
        isValidDate(id.substring(6, 14)) && checkCode(id) == id[17]
      // A 15-digit number has no check character and carries a two-digit year, which is read as
      // 19xx.
      id.length == 15 && id.matches(Regex("\\d{15}")) -> isValidDate("19" + id.substring(6, 12))
      else -> false
    }
  }

  /** 前 17 位加权求和对 11 取模得到的校验码 */
  private fun checkCode(id: String): Char {
    var sum = 0
    for (i in 0 until 17) {
      sum += (id[i] - '0') * WEIGHTS[i]
    }
    // sum % 11 is between 0 and 10 and indexes CHECK_CODES. For example, a remainder of 2 gives
    // 'X'.
    return CHECK_CODES[sum % 11]
  }

  private fun isValidDate(yyyyMMdd: String): Boolean {
    val format = SimpleDateFormat("yyyyMMdd", Locale.ROOT)
    // Non-lenient parsing rejects impossible dates such as month 13 instead of rolling them over.
    // The next check also rejects dates in the future.
    format.isLenient = false
    return try {
      val date = format.parse(yyyyMMdd)
      date != null && date.time <= System.currentTimeMillis()
    } catch (e: ParseException) {
      false
    }
  }
}
