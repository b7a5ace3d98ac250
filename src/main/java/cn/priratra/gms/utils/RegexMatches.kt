/*
 * Holds regular expressions for user IDs, channel names, host URLs, IP-address URLs and domain
 * names, plus a matches helper that tests a whole string against one of them.
 */
package cn.priratra.gms.utils

import java.util.regex.Pattern

object RegexMatches {

    /**
     * The whole string must be 1 to 64 characters from the listed set; CHANNEL_PATTERN is the same
     * expression.
     */
    const val USERID_PATTERN = "^[a-zA-Z0-9!#\$%&()+-:,;<=>?@^_{}|~,]{1,64}$"

    const val URL_PATTERN = "^https?:\\/\\/(([a-z0-9]+|[a-z0-9]+[a-z0-9\\-_]*[a-z0-9]+)\\.)+([a-z]+)(:\\d+)?$"

    const val CHANNEL_PATTERN = "^[a-zA-Z0-9!#\$%&()+-:,;<=>?@^_{}|~,]{1,64}$"

    const val IP_PATTERN = "^https?:\\/\\/(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])(:\\d+)?$"

    const val DOMAIN_NAME_PATTERN = "^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$"

    const val URL_PATTERN1 = "^(?:(http|https|ftp):\\/\\/)?((?:[\\w-]+\\.)+[a-z0-9]+)((?:\\/[^/?#]*)+)?(\\?[^#]+)?(#.+)?$"

    @JvmStatic
    fun main(args: Array<String>) {
        println("RegexMatches.main "+RegexMatches.matches(URL_PATTERN1, "https://rtc-data-center-dev.vendor.example/gms/v1/collect-logan"))
        println("RegexMatches.main "+RegexMatches.matches(IP_PATTERN, "https://rtc-data-center-dev.vendor.example/gms/v1/collect-logan"))

        println("RegexMatches.main "+RegexMatches.matches(URL_PATTERN1, "https://rtc-data-center.vendor.example/gms/v1/collect-logan"))
        println("RegexMatches.main "+RegexMatches.matches(IP_PATTERN, "https://rtc-data-center.vendor.example/gms/v1/collect-logan"))

        println("RegexMatches.main "+RegexMatches.matches(URL_PATTERN, "https://baidu.com"))
        println("RegexMatches.main "+RegexMatches.matches(URL_PATTERN, "https://rtc-api.vendor.example"))

    }

    /**
     * Pattern.matches compiles the pattern on every call and succeeds only if the entire content
     * matches, not just a substring.
     */
    fun matches(pattern:String, content:String):Boolean{
        return Pattern.matches(pattern, content)
    }

}
