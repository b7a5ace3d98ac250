package app.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.exqoo.court.R
import com.talberio.DataBinderMapperImpl
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingLayoutsTest {
    private val inflater: LayoutInflater
        get() = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        )

    @Test
    fun mapperRefusesViewTaggedForAnotherLayout() {
        val view = inflater.inflate(R.layout.include_action_bar, null)
        val refused = runCatching {
            DataBinderMapperImpl().getDataBinder(null, view, R.layout.activity_about)
        }.exceptionOrNull()
        assertTrue(refused is IllegalArgumentException)
        assertTrue(refused!!.message!!.contains("layout/include_action_bar_0"))
    }

    @Test
    fun bindingWithIncludedLayoutBindsBothLevels() {
        val binding = DataBindingUtil.inflate<PlatformTabBinding>(
            inflater, R.layout.activity_help_center, null, false
        )
        assertTrue(binding is PlatformTabBindingImpl)
        assertNotNull(binding.tabLayoutPlatformTb)
        assertNotNull(binding.platformViewpager)
        val bar = binding.includeActionBar
        assertTrue(bar is IncludeActionBarBinding)
        assertSame(bar, DataBindingUtil.getBinding<IncludeActionBarBinding>(bar.root))
        assertSame(binding.root, bar.root.parent)
        bar.setChecked(true)
        binding.executePendingBindings()
        assertTrue(bar.itemCheckIv.visibility == View.VISIBLE && !binding.hasPendingBindings())
    }
}
