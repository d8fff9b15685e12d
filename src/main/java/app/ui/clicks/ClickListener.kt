/*
 * Turns a view click into one screen's action: the branch chosen by id casts target and runs work
 * such as starting a purchase, logging an analytics event, dismissing a sheet, switching the file
 * list layout, copying or sharing an address, or stopping a service. Several branches read or
 * write shared values held outside the target, such as MainActivity.gridOrListView and
 * ConnectedDeviceState.retryCount, so their effect depends on that state at click time. Nothing is
 * kept between clicks, and the listener holds a strong reference to target for as long as the view
 * keeps the listener.
 */
package app.ui.clicks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.billing.PremiumFragment1
import com.beldato.screencastforandroid.billing.PremiumFragment5
import com.beldato.screencastforandroid.melraDex.FaceCamService
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.FilesFragment
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew
import com.beldato.screencastforandroid.ui.fragments.StreamFragment
import com.beldato.screencastforandroid.ui.fragments.VideosFragment
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment
import app.ads.InterstitialHelper
import app.connect.NetworkUtils
import app.ui.actions.HomeToStreamAction
import app.connect.ConnectedDeviceState
import app.click.PremiumState
import app.settings.coroutines.AdvancedFragment
import app.settings.coroutines.BrowserImageFragment
import app.settings.coroutines.InterfaceSettingsFragment
import app.settings.coroutines.SecuritySettingsFragment

/**
 * One listener class serves many screens. id selects the branch, and target must be the matching
 * type or the cast throws ClassCastException. Any id outside 1..12 falls to the last branch.
 */
class ClickListener(private val target: Any, private val id: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            1 -> {
                (target as PremiumFragment1).run {
                    // The plan is selected first; the event is logged only when the host activity
                    // is a MainActivity, otherwise it is skipped without error.
                    selectYearlyPlan()

                    (activity as? MainActivity)?.logEvent("premium_yearly_clk")
                }
            }

            2 -> {
                val premium5 = (target as PremiumFragment5)
                val activity = premium5.activity

                Log.i("PREMIUM_TAG", "initEvents: Continue with ${premium5.selectedPlan}")

                // Purchases start only while the fragment has an activity, and selectedPlan must
                // equal one of the three exact, case-sensitive strings below; any other value
                // starts nothing, yet the click event at the end is still logged.
                activity?.let {

                    if (premium5.selectedPlan == "Lifetime") {
                        PremiumState.purchaseLifetime(it)
                    } else {
                        if (premium5.selectedPlan == "Monthly") {
                            // Monthly passes the plan string as a second argument, while Yearly
                            // calls the one-argument form.
                            PremiumState.purchaseSubscription(it, premium5.selectedPlan)
                        } else if (premium5.selectedPlan == "Yearly") {
                            PremiumState.purchaseSubscription(it)
                        }
                    }
                }

                (premium5.activity as? MainActivity)?.logEvent("premium_buy_premium_clk")

            }


            3 -> {

                (target as FaceCamService).run {
                    // Passing true also removes the foreground notification before the system is
                    // asked to stop the service; the Intent uses the service itself as its
                    // Context.
                    stopForeground(true)
                    stopService(Intent(this, FaceCamService::class.java))
                }

            }

            4 -> {
                (target as FilesFragment).run {
                    // Only 1 and 2 are handled, so any other stored value makes the click do
                    // nothing. The new value is read back from sharedPrefUtils rather than
                    // assigned, and the !! throws NullPointerException when sharedPrefUtils is
                    // null, because the setter call was then skipped too.
                    if (MainActivity.gridOrListView == 1) {
                        sharedPrefUtils?.setGridOrListView(2)
                        MainActivity.gridOrListView = sharedPrefUtils?.getGridOrListView()!!
                        activity?.let {
                            binding.topBarFiles.ivGrid.setImageDrawable(
                                ContextCompat.getDrawable(it, R.drawable.listiv)
                            )
                        }
                        // retryCount picks the list to rebuild: 1 videos, 2 images, 3 audios. Other
                        // values rebuild nothing, though the icon has already changed.
                        if (ConnectedDeviceState.retryCount == 1) {
                            showVideos()
                        } else if (ConnectedDeviceState.retryCount == 2) {
                            showImages()
                        } else if (ConnectedDeviceState.retryCount == 3) {
                            showAudios()
                        }

                    } else if (MainActivity.gridOrListView == 2) {
                        // Same steps as the branch above, switching from 2 back to 1 and showing
                        // the grid icon instead of the list icon.
                        sharedPrefUtils?.setGridOrListView(1)
                        MainActivity.gridOrListView = sharedPrefUtils?.getGridOrListView()!!
                        activity?.let {
                            binding.topBarFiles.ivGrid.setImageDrawable(
                                ContextCompat.getDrawable(it, R.drawable.gridiv)
                            )
                        }
                        if (ConnectedDeviceState.retryCount == 1) {
                            showVideos()
                        } else if (ConnectedDeviceState.retryCount == 2) {
                            showImages()
                        } else if (ConnectedDeviceState.retryCount == 3) {
                            showAudios()
                        }
                    }
                }
            }

            5 -> {
                (target as HomeFragmentUpdated).run {
                    logEvent("home_screen_cast_to_pc_click")
                    activity?.let {
                        // HomeToStreamAction wraps this fragment and goes to InterstitialHelper
                        // together with the activity; a detached fragment skips this call,
                        // although the event has already been logged.
                        InterstitialHelper.showAndLoadInterstitial(
                            it, HomeToStreamAction(this@run)
                        )
                    }
                }
            }

            6 -> {
                (target as ImagePlayerFragmentNew).run {
                    logEvent("disconnect_dialog_cancel_clk")
                    // If no bottom sheet is showing, bottomSheet is null and only the event is
                    // logged.
                    bottomSheet?.dismiss()
                }
            }

            7 -> {
                (target as StreamFragment).run {
                    logEvent("browser_home_share_ip")
                    // requireActivity throws IllegalStateException when the fragment is detached,
                    // and ipAddress!! throws NullPointerException when no address has been set.
                    NetworkUtils.shareText(
                        requireActivity(),
                        ipAddress!!
                    )
                }
            }

            8 -> {
                (target as VideosFragment).run {
                    logEvent("sorting_dialog_cancel_clk")
                    filterSheet?.dismiss()
                }
            }

            9 -> {
                (target as PlayerFragment).run {
                    logEvent("step3_player_copy")
                    activity?.let {
                        val clipboard: ClipboardManager =
                            it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(
                            "Ip Address", binding.txtRecentAddr.text.toString()
                        )
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            10 -> {
                (target as AdvancedFragment).run {
                    logEvent("browser_advance_use_wifi")
                    // Tapping checkFour through performClick runs the checkbox's own listener and
                    // checked-state change, so the setting logic is not repeated here.
                    binding.checkFour.performClick()
                }
            }

            11 -> {
                (target as BrowserImageFragment).run {
                    logEvent("browser_image_jpeg_quality")
                    if (!qualityLocked) {
                        showJpegQualitySheet()
                    } else {
                        // When the option is locked, premiumCheckState is set to the same value
                        // passed to showPremiumDialog before the dialog opens.
                        premiumCheckState = 3
                        showPremiumDialog(3)
                    }
                }
            }

            12 -> {
                (target as InterfaceSettingsFragment).run {
                    logEvent("browser_interface_web_press")
                    // The toggle is a suspend call launched in the view's lifecycle scope: the
                    // click returns at once, and the work is cancelled if the view is destroyed
                    // first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        settingsStore.toggleBasicHtmlPressStart()
                    }
                }
            }

            else -> {
                (target as SecuritySettingsFragment).run {
                    logEvent("browser_security_hide_pin")
                    // As in the advanced-settings branch, performClick lets the checkbox's own
                    // listener apply the change.
                    binding.cbFragmentSettingsHidePinOnStart.performClick()
                }
            }
        }
    }
}
