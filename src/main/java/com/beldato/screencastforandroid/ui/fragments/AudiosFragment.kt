/*
 * Shows the device's audio files and their folders, and sends a tap either to the audio player or
 * to the media list. onCreate collects audiosState from the activity-scoped FilesViewModel,
 * swapping progress bars for lists and rebuilding both adapters on each Success. onViewCreated
 * starts the fetch that feeds that flow and wires the top bar, back handling and permission
 * observers. The companion fields and MainActivity.gridOrListView are shared static state, so they
 * outlive this fragment and are read by the update methods on every emission.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.ui.listeners.AudioListAdapter
import app.ui.listeners.FolderAdapter
import app.ads.InterstitialHelper
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.files.FilesViewModel
import com.beldato.screencastforandroid.data.shared.SharedDataViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.databinding.FragmentAudiosBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.model.AudioData
import app.model.FolderData
import app.click.LiveDataObserver
import app.ui.actions.AudiosConnectAction
import app.ui.actions.AudiosFilterClickAction
import app.ui.actions.AudiosFragmentBase
import app.ui.actions.AudiosGridToggleAction
import app.ui.actions.AudiosInterstitialAction
import app.ui.actions.AudiosRefreshAction
import app.ui.actions.AudiosRefreshClick
import app.ui.actions.AudiosSearchClick
import app.ui.actions.AudiosSelectAction
import app.ui.actions.AudiosTvObserver
import app.ui.actions.AudiosViewFoldersAction
import app.ui.actions.MultiFragmentObserver
import state.AudioState
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.connect.setThrottledClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The fragment is the click target for both adapters, which call back into onFolderSelected,
 * onAudioQueued and onAudioRemoved.
 */
class AudiosFragment : AudiosFragmentBase(), FolderAdapter.FolderClickListener, AudioListAdapter.AudioActionListener {

    lateinit var binding: FragmentAudiosBinding
    @JvmField var audiosAdapter: AudioListAdapter? = null
    private var foldersAdapter: FolderAdapter? = null
    @JvmField var sharedPrefUtils: SharedPrefUtils? = null
    @JvmField var sharedDataViewModel: SharedDataViewModel? = null

    private val scopedFilesViewModel: FilesViewModel by viewModels()
    /**
     * Obtained from the activity's ViewModelProvider in onCreate, so the audio list and state it
     * holds are shared with anything else that asks that activity for a FilesViewModel.
     */
    @JvmField var filesViewModel: FilesViewModel? = null

    @JvmField var optionsBottomSheet: BottomSheetDialog? = null
    @JvmField var secondaryBottomSheet: BottomSheetDialog? = null

    companion object {
        @JvmField var isConnected = false
        @JvmField var permissionGranted = MutableLiveData(false)
        @JvmField var permissionDenied = MutableLiveData(false)
        /**
         * Lives in the companion, so selections build up across visits to this screen and across
         * fragment instances; onAudioQueued adds to it but never clears it.
         */
        @JvmField var selectedAudios: ArrayList<AudioData> = ArrayList()

        @JvmStatic
        fun onBackClicked(fragment: AudiosFragment) {
            fragment.logEvent("audios_screen_bck_clk")
            fragment.activity?.let { act ->
                InterstitialHelper.showAndLoadInterstitial(act, AudiosInterstitialAction(fragment))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("FRAGMENT_LOGS", "onCreate: Audios")
        activity?.let { act ->
            sharedPrefUtils = SharedPrefUtils(act)
        }
        // The stored mode is converted to Int and copied into MainActivity.gridOrListView before
        // any update runs, so the first lists are built with the saved layout.
        MainActivity.gridOrListView = sharedPrefUtils!!.gridOrListView.toInt()
        activity?.let { act ->
            filesViewModel = ViewModelProvider(act)[FilesViewModel::class.java]
            sharedDataViewModel = ViewModelProvider(act)[SharedDataViewModel::class.java]
        }

        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED, which comes after
            // onCreateView, so binding is already inflated when the Loading branch uses it
            // directly.
            whenStarted {
                // collectLatest cancels handling of an older state when a newer one arrives, so
                // only the latest Success rebuilds the adapters.
                filesViewModel?.audiosState!!.collectLatest { res ->
                    when (res) {
                        is AudioState.Loading -> {
                            Log.i("AUDIOS_LOG", "fetching: ")
                            // INVISIBLE rather than GONE keeps the lists' space in the layout
                            // while the progress bars show.
                            binding.rvFiles.visibility = View.INVISIBLE
                            binding.rvFolders.visibility = View.INVISIBLE
                            binding.rvNoFiles.visibility = View.GONE
                            binding.pbFiles.visibility = View.VISIBLE
                            binding.pbFolders.visibility = View.VISIBLE
                        }
                        is AudioState.Success -> {
                            Log.i("AUDIOS_LOG", "fetched: ")
                            binding.rvFiles.visibility = View.VISIBLE
                            binding.rvFolders.visibility = View.VISIBLE
                            binding.pbFiles.visibility = View.GONE
                            binding.pbFolders.visibility = View.GONE
                            // data is a pair: first holds the audio files and second the folders;
                            // each is copied into a mutable list for the adapters.
                            updateAudiosFiles(res.data.first.toMutableList())
                            updateAudioFolders(res.data.second.toMutableList())
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAudiosBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time the view is created; its result comes back through the audiosState flow
        // collected in onCreate, not through a return value.
        activity?.let { filesViewModel?.fetchAudios(it) }

        binding.topBarFiles.titleText.text = resources.getString(R.string.audios)

        ConnectedDeviceState.connectState = 2

        MainActivity.consentLiveData.observe(viewLifecycleOwner, MultiFragmentObserver(this, 0))
        activity?.let { act ->
            if (act is MainActivity) {
                // Registered against the view's lifecycle, so the callback is removed when this
                // view is destroyed; the newest one added runs first.
                act.onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            onBackClicked(this@AudiosFragment)
                        }
                    }
                )
            }
        }
        // The icon reflects the companion isConnected flag only at view creation; nothing in this
        // class refreshes it later.
        activity?.let { act ->
            if (isConnected) binding.topBarFiles.ivCD.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.connectediv))
            else binding.topBarFiles.ivCD.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.disconnectediv))
        }
        activity?.let {
            // Values other than 1 or 2, or a missing SharedPrefUtils, match no branch, so the icon
            // and MainActivity.gridOrListView stay unchanged.
            when (sharedPrefUtils?.gridOrListView?.toInt()) {
                2 -> {
                    MainActivity.gridOrListView = 2
                    binding.topBarFiles.ivGrid.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.listiv))
                }
                1 -> {
                    MainActivity.gridOrListView = 1
                    binding.topBarFiles.ivGrid.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.gridiv))
                }
            }
        }
        // Both observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are added again on the next onViewCreated.
        permissionGranted.observe(viewLifecycleOwner, AudiosTvObserver(this, 0))
        permissionDenied.observe(viewLifecycleOwner, LiveDataObserver(this, 1))

        // Each action receives this fragment and does its work through it; the throttled listener
        // limits repeated taps.
        binding.topBarFiles.ivGrid.setThrottledClickListener(AudiosGridToggleAction(this))
        binding.topBarFiles.topBarBack.setThrottledClickListener(AudiosRefreshAction(this))
        binding.tvViewAll.setThrottledClickListener(AudiosViewFoldersAction(this))
        binding.tvViewAll1.setThrottledClickListener(AudiosSelectAction(this))
        binding.topBarFiles.ivCD.setThrottledClickListener(AudiosConnectAction(this))
        binding.topBarFiles.ivFilter.setThrottledClickListener(AudiosFilterClickAction(this))
        binding.topBarFiles.ivSearch.setThrottledClickListener(AudiosSearchClick(this))

        binding.btnRefresh.setThrottledClickListener(AudiosRefreshClick(this))

        logScreenView("audios_screen")

    }

    /**
     * Works only while a device is connected; otherwise the hosting MainActivity is asked to show
     * its device dialog.
     */
    override fun onAudioQueued(audio: AudioData) {
        logEvent("audios_screen_audio_clk")
        if (ConnectedDeviceState.connected) {
            // Both branches add the audio only if it is not already present, so the list holds no
            // duplicates. Example: with [A, B] selected, tapping A passes index 0 and tapping C
            // appends it and passes index 2.
            if (selectedAudios.isEmpty()) {
                selectedAudios.add(audio)
            } else if (!selectedAudios.contains(audio)) {
                selectedAudios.add(audio)
            }
            // Navigation runs only while this fragment is still the current destination, because a
            // second tap after leaving would ask the controller for an action that does not exist
            // from the new destination.
            if (findNavController().currentDestination?.id == R.id.audiosFragment)
                findNavController().navigate(R.id.action_audiosFragment_to_audioPlayerFragment,
                    bundleOf("selected" to selectedAudios.indexOf(audio)))
        } else activity?.let { if (it is MainActivity) it.showDevicesDialog() }
    }

    /**
     * Removes the first equal entry from the view model's list only; the adapter and
     * selectedAudios are not updated here.
     */
    override fun onAudioRemoved(audio: AudioData) {
        if (filesViewModel?.audios!!.contains(audio)) {
            filesViewModel?.audios!!.remove(audio)
        }
    }

    /**
     * Replaces pendingMediaItems with a new list of audios whose folderName equals the tapped name
     * exactly, then opens the media list, even when the filter matched nothing.
     */
    override fun onFolderSelected(folderName: String) {
        logEvent("audios_screen_folder_clk")
        Log.i("SIZE_LOG", "onFolderClick Size: ${filesViewModel?.audios!!.size}")
        sharedDataViewModel?.pendingMediaItems = ArrayList()
        sharedDataViewModel?.pendingMediaItems?.addAll(
            filesViewModel?.audios!!
                .filter { it.folderName == folderName }
                .toMutableList()
        )
        if (findNavController().currentDestination?.id == R.id.audiosFragment)
            findNavController().navigate(R.id.action_audiosFragment_to_mediaListFragment)
    }

    /**
     * The isInitialized guard skips all work when an emission arrives before the view is inflated.
     */
    private fun updateAudiosFiles(list: MutableList<AudioData>) {
        if (this::binding.isInitialized) {
            // An empty list shows the placeholder with its message and image in place of the file
            // list.
            if (list.isEmpty()) {
                binding.rvNoFiles.visibility = View.VISIBLE
                binding.rvFiles.visibility = View.GONE
                binding.tvNoFiles.text = getString(R.string.no_audios_found)
                context?.let { binding.noIV.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.noaiv)) }
            } else {
                binding.rvFiles.visibility = View.VISIBLE
                binding.rvNoFiles.visibility = View.GONE
                activity?.let { act ->
                    // 1 = list layout, 2 = grid layout
                    when (MainActivity.gridOrListView) {
                        1 -> {
                            audiosAdapter = AudioListAdapter(act, list)
                            val mediaCount = list.size
                            val mediaList = resources.getString(R.string.audios)
                            // The title joins the label with the count; for 12 files it reads as
                            // the audios label followed by "(12)".
                            binding.tvFiles.text = "$mediaList ($mediaCount)"
                            binding.rvFiles.layoutManager = LinearLayoutManager(act)
                            binding.rvFiles.adapter = audiosAdapter
                            audiosAdapter?.listener = this@AudiosFragment
                        }
                        2 -> {
                            audiosAdapter = AudioListAdapter(act, list)
                            val mediaCount = list.size
                            val mediaList = resources.getString(R.string.audios)
                            binding.tvFiles.text = "$mediaList ($mediaCount)"
                            // A span count of 1 gives a single column, so grid mode lays rows out
                            // like the list mode.
                            binding.rvFiles.layoutManager = GridLayoutManager(act, 1)
                            binding.rvFiles.adapter = audiosAdapter
                            audiosAdapter?.listener = this@AudiosFragment
                        }
                    }
                }
            }
        }
    }

    /**
     * There is no empty-state branch here, so an empty result gives an empty folder list titled
     * with a count of 0.
     */
    private fun updateAudioFolders(list: MutableList<FolderData>) {
        if (this::binding.isInitialized) {
            activity?.let { act ->
                when (MainActivity.gridOrListView) {
                    1 -> {
                        foldersAdapter = FolderAdapter(act, list)
                        val mediaCount = list.size
                        val mediaList = resources.getString(R.string.folders)
                        binding.tvFolders.text = "$mediaList ($mediaCount)"
                        binding.rvFolders.layoutManager = LinearLayoutManager(act)
                        foldersAdapter?.folderClickListener = this@AudiosFragment
                        binding.rvFolders.adapter = foldersAdapter
                    }
                    2 -> {
                        foldersAdapter = FolderAdapter(act, list)
                        val mediaCount = list.size
                        val mediaList = resources.getString(R.string.folders)
                        binding.tvFolders.text = "$mediaList ($mediaCount)"
                        // Grid mode shows folders in one horizontal row, while list mode stacks
                        // them vertically.
                        binding.rvFolders.layoutManager = LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false)
                        foldersAdapter?.folderClickListener = this@AudiosFragment
                        binding.rvFolders.adapter = foldersAdapter
                    }
                }
            }
        }
    }


}
