@file:JvmName("SettingsLaunch")

package app.settings.coroutines

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] in [owner]'s lifecycle scope; the settings pages' Java click handlers start their saves with it. */
fun launchIn(owner: LifecycleOwner, block: suspend () -> Unit): Job = owner.lifecycleScope.launch { block() }
