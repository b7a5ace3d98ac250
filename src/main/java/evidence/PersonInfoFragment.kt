/*
 * Shows the signed-in user's profile summary and a menu of settings rows, and routes taps on those
 * rows. initView fills the title, a masked account, the short name and the selected platform name,
 * and registers this fragment as the click listener for the rows. onResume reads idCard and
 * realName again and switches the verification badge between its verified and unverified styles.
 * onClick dispatches by view id to start an activity, call the host NavigationListener, or open
 * the logout confirmation, which dismisses, syncs, finishes tracked activities and starts the
 * login screen.
 */
package evidence

import android.content.Intent
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import tracker.ActivityTracker
import app.binding.CourtDetailBinding2
import storage.DensityUtils
import app.meeting.control.DataStoreUtils
import app.meeting.control.ForegroundTracker
import listener.NavigationListener
import app.util2.startActivityWithExtras
import app.viewmodel.SettingsViewModel
import com.talberio.model.PlatformEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.AboutActivity
import com.talberio.view.ui.activity.AddressListActivity
import com.talberio.view.ui.activity.BehaviorExceptionActivity
import com.talberio.view.ui.activity.FeedBackNewActivity
import com.talberio.view.ui.activity.HelpCenterActivity
import com.talberio.view.ui.activity.LoginCodeNewActivity
import com.talberio.view.ui.activity.PersonInfoActivity
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import com.squareup.moshi.Moshi

class PersonInfoFragment: BaseBindingFragment5<CourtDetailBinding2>(), View.OnClickListener {

    /**
     * Must be assigned before initView runs whenever "finalSelectSystem" holds a value, or reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var moshi: Moshi
    private val viewModel: SettingsViewModel by viewModels()


    override fun onLazyLoad() {
    }

    override fun onResume() {
        super.onResume()
        // Tracking is posted 100 ms later and runs only if the binding and timeText exist at
        // resume time; requireActivity inside the lambda throws if the fragment is detached by
        // then.
        binding?.timeText?.postDelayed({
            ForegroundTracker.track(requireActivity())
        }, 100)
        val idCard = DataStoreUtils.readValue("idCard", "")
        val realName = DataStoreUtils.readValue("realName", "")
        binding?.setPageTitle(realName)
        // A null or empty idCard counts as unverified: warning colors and a visible avatarImage,
        // otherwise success colors and a hidden avatarImage.
        if (TextUtils.isEmpty(idCard)) {
            binding?.timeText?.setText(R.string.authed_not)
            binding?.timeText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_E37318))
            binding?.timeText?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_FFF1E9))
            binding?.avatarImage?.visibility = View.VISIBLE
        } else {
            // Keeps the last two characters of the trimmed name, e.g. "张小明" shows "小明", while a
            // name of two or fewer characters, including empty, shows as is.
            val nameTwo = realName?.trim()
            if (nameTwo != null) {
                if (nameTwo.length > 2) {
                    binding?.priceText?.setText(nameTwo.substring(nameTwo.length - 2, nameTwo.length))
                } else {
                    binding?.priceText?.setText(nameTwo)
                }
            }
            binding?.timeText?.setText(R.string.authed)
            binding?.timeText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_2BA471))
            binding?.timeText?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_E3F9E9))
            binding?.avatarImage?.visibility = View.GONE
        }
    }

    override fun initView() {
        binding?.apply {
            val realName = DataStoreUtils.readValue("realName", "")
            setPageTitle(realName)
            // Masks characters 3 to 6, so "13812345678" becomes "138****5678"; replaceRange needs
            // at least 7 characters, and a shorter or missing account throws
            // IndexOutOfBoundsException.
            val loginAccount = (DataStoreUtils.readValue("loginAccount", "") ?: "").replaceRange(3, 7, "****")
            setPageSubtitle(loginAccount)
            // Same last-two-characters rule as onResume, so the short name appears before the
            // first resume too.
            val nameTwo2 = realName?.trim()
            if (nameTwo2 != null) {
                if (nameTwo2.length > 2) {
                    priceText.setText(nameTwo2.substring(nameTwo2.length - 2, nameTwo2.length))
                } else {
                    priceText.setText(nameTwo2)
                }
            }
            val selectSystem = DataStoreUtils.readValue("finalSelectSystem", "")
            // The stored value is JSON for a PlatformEntity; if fromJson yields null the text is
            // cleared, and invalid JSON makes Moshi throw.
            if (!selectSystem.isNullOrEmpty() && !TextUtils.isEmpty(selectSystem)) {
                val adapter = moshi.adapter(PlatformEntity::class.java)
                val platformEntity = adapter.fromJson(selectSystem)
                contentText.text = platformEntity?.name
            }
            rootLayout.setOnClickListener(this@PersonInfoFragment)
            arrowImage.setOnClickListener(this@PersonInfoFragment)
            titleText.setOnClickListener(this@PersonInfoFragment)
            footerText.setOnClickListener(this@PersonInfoFragment)
            subtitleText.setOnClickListener(this@PersonInfoFragment)
            nameText.setOnClickListener(this@PersonInfoFragment)
            label4Text.setOnClickListener(this@PersonInfoFragment)
            label2Text.setOnClickListener(this@PersonInfoFragment)
            label1Text.setOnClickListener(this@PersonInfoFragment)
            // Without the V2 address feature the separator is set to 120 dp converted to pixels,
            // and subtitleText and leftView are hidden.
            if (!CloudUtil.isAddressVersionV2()) {
                val layoutParams = separatorView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = DensityUtils.dp2px(120f)
                separatorView.layoutParams = layoutParams
                subtitleText.isVisible = false
                leftView.isVisible = false
            }
        }
    }

    /**
     * Logout only happens through the listener passed to the dialog; closing the dialog any other
     * way leaves the session as it is.
     */
    private fun showLogoutDialog() {
        val sweetDialog = SweetDialog(requireContext())
        sweetDialog.setTitle("确定退出登录？")
        sweetDialog.setButtonClickListener {
            logoutAndNavigateToLogin(sweetDialog, this@PersonInfoFragment, it)
        }
        sweetDialog.show()
    }

    /**
     * Steps run in order: close the dialog, start the data sync, finish every tracked activity,
     * then open the login screen in a new task.
     */
    private fun logoutAndNavigateToLogin(
        sweetDialog: SweetDialog, fragment: PersonInfoFragment, it: View?
    ) {
        sweetDialog.dismiss()
        CloudUtil.launchDataSync()
        ActivityTracker.instance.finishAll()
        val intent = Intent(fragment.requireContext(), LoginCodeNewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.startActivity(intent)
    }

    /**
     * A null view or an id that matches no branch does nothing.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.person_top_layout -> {
                context?.startActivityWithExtras(PersonInfoActivity::class.java, *arrayOf())
            }
            R.id.help_tv -> {
                context?.startActivityWithExtras(HelpCenterActivity::class.java, *arrayOf())
            }
            R.id.about_tv -> {
                context?.startActivityWithExtras(AboutActivity::class.java, *arrayOf())
            }
            R.id.feedback_new_tv -> {
                context?.startActivityWithExtras(FeedBackNewActivity::class.java, *arrayOf())
            }
            R.id.switch_platform_tv -> {
                val activity = activity
                // Both host actions only run when the hosting activity implements
                // NavigationListener; otherwise the tap is ignored.
                if (activity is NavigationListener) {
                    activity.openSystemSelect()
                }
            }
            R.id.scan_iv -> {
                val activity = activity
                if (activity is NavigationListener) {
                    activity.showPermissionTip(1)
                }
            }
            R.id.address_manage_tv -> {
                val activity = requireActivity()
                // The stored login account is passed unmasked under "AddressPhone", with
                // "FromPerson" set to true.
                activity.startActivityWithExtras(
                    AddressListActivity::class.java,
                    "FromPerson" to true,
                    "AddressPhone" to DataStoreUtils.readValue("loginAccount", "")
                )
            }
            R.id.behavior_exception_tv -> {
                val activity = requireActivity()
                // The same unmasked account is passed under the key "phone".
                activity.startActivityWithExtras(
                    BehaviorExceptionActivity::class.java,
                    "phone" to DataStoreUtils.readValue("loginAccount", "")
                )
            }

            R.id.logout_tv -> {
                showLogoutDialog()
            }
        }
    }

    /**
     * Names the layout resource that backs this fragment's binding.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_person_info
    }
}
