package display

import com.github.gzuliyujiang.wheelview.contract.TextProvider

/** An item that gives the name it is shown under (a picker wheel shows it as its text). */
interface DisplayNameProvider : TextProvider {
    fun displayName(): String

    override fun provideText(): String = displayName()
}
