/*
 * Formats epoch milliseconds as text and parses text back to milliseconds, using the pattern the
 * caller gives, the default locale and the local time zone. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package storage

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 时间格式化与解析，使用本地时区 */
object DateUtils {

  private const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"

  /** 将毫秒时间按指定格式输出 */
  fun format(timeMillis: Long, pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))

  /**
   * Of the format variants, only this one has a default pattern.
   */
  fun formatDate(timeMillis: Long, pattern: String = DEFAULT_PATTERN): String =
    format(timeMillis, pattern)

  fun formatDateWithPattern(timeMillis: Long, pattern: String): String = format(timeMillis, pattern)

  fun formatTime(timeMillis: Long, pattern: String): String = format(timeMillis, pattern)

  /** 按指定格式解析时间文本为毫秒；为空或无法解析时返回 0 */
  fun parse(text: String?, pattern: String): Long {
    if (text.isNullOrEmpty()) return 0L
    // A failed parse also gives 0, so callers cannot tell it apart from the epoch itself.
    return try {
      SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.time ?: 0L
    } catch (e: ParseException) {
      0L
    }
  }

  fun parseDate(text: String?, pattern: String): Long = parse(text, pattern)

  fun parseTimeMillis(text: String?, pattern: String): Long = parse(text, pattern)
}
