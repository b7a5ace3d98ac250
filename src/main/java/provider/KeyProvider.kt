package provider

import com.github.gzuliyujiang.wheelview.contract.TextProvider

/** An item that gives the text it is sorted and grouped by (a picker wheel shows it as its text). */
interface KeyProvider : TextProvider {
    fun sortKey(): String

    override fun provideText(): String = sortKey()
}
