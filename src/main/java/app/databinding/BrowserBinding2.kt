package app.databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.beldato.screencastforandroid.ui.view.ColorCircleView
import com.google.android.material.checkbox.MaterialCheckBox

/** The views of fragment_interface (interface settings page) that InterfaceSettingsFragment uses. */
class BrowserBinding2(
    val rootView: NestedScrollView,
    val cbFragmentSettingsAutoStartStop: MaterialCheckBox,
    val cbFragmentSettingsHtmlButtons: MaterialCheckBox,
    val cbFragmentSettingsHtmlPressStart: MaterialCheckBox,
    val cbFragmentSettingsKeepAwake: MaterialCheckBox,
    val cbFragmentSettingsNotifySlowConnections: MaterialCheckBox,
    val cbFragmentSettingsStartOnBoot: MaterialCheckBox,
    val cbFragmentSettingsStopOnSleep: MaterialCheckBox,
    val clFragmentSettingsAutoStartStop: ConstraintLayout,
    val clFragmentSettingsHtmlBackColor: ConstraintLayout,
    val clFragmentSettingsHtmlButtons: ConstraintLayout,
    val clFragmentSettingsHtmlPressStart: ConstraintLayout,
    val clFragmentSettingsKeepAwake: ConstraintLayout,
    val clFragmentSettingsNotification: ConstraintLayout,
    val clFragmentSettingsNotifySlowConnections: ConstraintLayout,
    val clFragmentSettingsStartOnBoot: ConstraintLayout,
    val clFragmentSettingsStopOnSleep: ConstraintLayout,
    val notifyPremiumCheck: ImageView,
    val vFragmentSettingsAutoStartStop: View,
    val vFragmentSettingsHtmlBackColor: ColorCircleView,
    val vFragmentSettingsNotification: View,
)
