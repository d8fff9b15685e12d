/*
 * Shows the device's images and image folders, which come from an activity-scoped FilesViewModel,
 * and switches between loading and result views as its state flow emits. onCreate copies the saved
 * grid/list mode into MainActivity.gridOrListView and starts collecting imagesState. Each Success
 * rebuilds both adapters through setUp and setUpFolders. onViewCreated starts the fetch and wires
 * the top-bar clicks, the observers and the back callback. Folder and image taps write their
 * selection into SharedDataViewModel before navigating, or ask MainActivity to show its devices
 * dialog when no device is connected.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.connect.setThrottledClickListener
import app.databinding.FragmentImagesBinding
import app.model.FolderData
import app.model.ImageData
import app.ui.actions.ConnectionStateObserver2
import app.ui.actions.DiscountBadgeObserver
import app.ui.actions.ImagesConnectAction
import app.ui.actions.ImagesFilterDialogAction
import app.ui.actions.ImagesFolderClickAction
import app.ui.actions.ImagesFragmentBase
import app.ui.actions.ImagesInterstitialAction
import app.ui.actions.ImagesPlayerObserver
import app.ui.actions.ImagesRefreshAction
import app.ui.actions.ImagesRefreshAction2
import app.ui.actions.ImagesSearchAction
import app.ui.actions.ImagesViewImagesAction
import app.ui.actions.ToggleGridListAction
import app.ui.listeners.FolderAdapter
import app.ui.listeners.ImageListAdapter
import app.ads.InterstitialHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.files.FilesViewModel
import com.beldato.screencastforandroid.data.shared.SharedDataViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity
import state.ImageState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ImagesFragment : ImagesFragmentBase(),
    ImageListAdapter.ImageActionListener, FolderAdapter.FolderClickListener {

    /**
     * Assigned in onCreateView. setUp and setUpFolders check isInitialized, but the state
     * collector uses it directly and relies on whenStarted running only after the view exists.
     */
    lateinit var binding: FragmentImagesBinding

    /**
     * A new adapter is built on every successful load, so any reference kept from an earlier load
     * points at the previous list.
     */
    @JvmField var imagesAdapter: ImageListAdapter?=null
    private var foldersAdapter: FolderAdapter?=null
    @JvmField var sharedPrefUtils: SharedPrefUtils?=null

    companion object {

        /**
         * Kept in the companion object, so one list is shared by every instance of this fragment
         * and outlives any single view.
         */
        var pendingImages: ArrayList<ImageData?> = ArrayList()

        /**
         * Read in onViewCreated to pick the connected or disconnected icon, so a change made while
         * the view is shown appears only when the view is rebuilt.
         */
        @JvmField var connected=false
        /**
         * These are static LiveData that start at false. Because LiveData keeps its last value, a
         * value set while no view exists is delivered to the next view's observer as soon as it
         * registers.
         */
        @JvmField var permissionGranted = MutableLiveData(false)
        @JvmField var permissionDenied = MutableLiveData(false)


        /**
         * The event is always logged. The interstitial flow runs only while the fragment is
         * attached; with no activity, nothing follows the log.
         */
        fun handleBackClick(fragment: ImagesFragment) {
            fragment.logEvent("images_screen_bck_clk")
            fragment.activity?.let {
                InterstitialHelper.showAndLoadInterstitial(
                    it,
                    ImagesInterstitialAction(fragment)
                )
            }

        }



    }

    // Define the ViewModel variable but don't initialize it yet
    @JvmField var filesViewModel: FilesViewModel? = null

    private val lazyFilesViewModel: FilesViewModel by viewModels()

    @JvmField var sharedDataViewModel: SharedDataViewModel?=null
    @JvmField var bottomSheetDialog: BottomSheetDialog? = null
    @JvmField var secondBottomSheetDialog: BottomSheetDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i("FRAGMENT_LOGS", "onCreate: Images")
        activity?.let { activity ->
            this.sharedPrefUtils = SharedPrefUtils(activity)

        }
        // Relies on the activity being attached in onCreate; without it sharedPrefUtils stays null
        // and this line throws. The saved mode is copied into MainActivity.gridOrListView before any
        // list is built, so setUp and setUpFolders pick the right layout.
        MainActivity.gridOrListView = sharedPrefUtils!!.gridOrListView
        activity?.let {

            // Both view models are scoped to the activity, so values written to them here can be
            // read by other fragments that fetch them from the same activity.
            filesViewModel =
                ViewModelProvider(it).get(FilesViewModel::class.java)

            sharedDataViewModel = ViewModelProvider(it)[SharedDataViewModel::class.java]
        } // Initialize the ViewModel instance here



        // Launched in onCreate, but whenStarted suspends the block until the fragment reaches
        // STARTED and pauses it below that. By then onCreateView has set binding.
        lifecycleScope.launch {

            whenStarted {

                // Throws if the activity was missing in onCreate or if imagesState is null.
                // collectLatest cancels an unfinished handler when a newer state arrives.
                filesViewModel?.imagesState!!.collectLatest {




                    // Any state other than these two leaves the views exactly as they were.
                    when (it) {
                        is ImageState.Loading -> {
                            Log.i("IMAGES_LOG", "fetching: ")
                            // INVISIBLE keeps the lists' space in the layout while the progress
                            // bars show, so the layout does not jump when the results arrive.
                            binding.rvFiles.visibility = View.INVISIBLE
                            binding.rvFolders.visibility = View.INVISIBLE
                            binding.rvNoFiles.visibility = View.GONE
                            binding.pbFiles.visibility = View.VISIBLE
                            binding.pbFolders.visibility = View.VISIBLE


                        }

                        is ImageState.Success -> {
                            Log.i("IMAGES_LOG", "fetched: ")
                            binding.rvFiles.visibility = View.VISIBLE
                            binding.rvFolders.visibility = View.VISIBLE
                            binding.pbFiles.visibility = View.GONE
                            binding.pbFolders.visibility = View.GONE

                            // The first half of the pair holds the images and the second holds the
                            // folders. Each is copied into a new mutable list before the adapters
                            // get it.
                            setUp(it.data.first.toMutableList())
                            setUpFolders(it.data.second.toMutableList())
                        }

                    }
                }



            }


        }

    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        binding = FragmentImagesBinding.inflate(layoutInflater)

        return binding.root
    }



    /**
     * An empty list shows the placeholder and builds no adapter. Otherwise mode 1 uses a vertical
     * LinearLayoutManager, and mode 2 uses a GridLayoutManager with one span, which also gives a
     * single column. Any other mode value leaves the previous adapter in place. For example, 12
     * images set the header to the images string followed by " (12)".
     */
    fun setUp(images: MutableList<ImageData>) {
        Log.i("FRAGMENT_LOGS", "setUp: ${images.size}")
        if (::binding.isInitialized) binding.let {
            if (images.isEmpty()) {
                it.rvNoFiles.visibility = View.VISIBLE
                it.rvFiles.visibility = View.GONE
                it.tvNoFiles.text = getString(R.string.no_images_found)
                // Only the placeholder drawable needs a context. The visibility and text changes
                // above happen even when the fragment is detached.
                context?.let { c->
                    binding.noIV.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.noiiv))
                }


            } else {
                it.rvNoFiles.visibility = View.GONE
                it.rvFiles.visibility = View.VISIBLE
                activity?.let { a->
                    when (MainActivity.gridOrListView) {
                        1 -> {
                            imagesAdapter = ImageListAdapter(a,images)
                            binding.tvFiles.text =
                                resources.getString(R.string.images) + " (" + images.size + ")"
                            binding.rvFiles.layoutManager = LinearLayoutManager(a)
                            binding.rvFiles.adapter = imagesAdapter
                            imagesAdapter?.listener = this
                        }

                        2 -> {
                            imagesAdapter = ImageListAdapter(a, images)
                            binding.tvFiles.text =
                                resources.getString(R.string.images) + " (" + images.size + ")"
                            // A span count of 1 puts each cell on its own row.
                            binding.rvFiles.layoutManager = GridLayoutManager(a, 1)
                            binding.rvFiles.adapter = imagesAdapter
                            imagesAdapter?.listener = this
                        }



                    }                }

            }
        }

    }


    /**
     * Mode 1 stacks the folders vertically and mode 2 lays them out in one horizontal row. There
     * is no empty-state branch, so an empty list still gets an adapter, with the header ending in
     * " (0)".
     */
    fun setUpFolders(folders: MutableList<FolderData>) {
        if (::binding.isInitialized) binding.let {
            activity?.let { a2->
                when (MainActivity.gridOrListView) {
                    1 -> {
                        foldersAdapter = FolderAdapter(a2, folders)
                        binding.tvFolders.text =
                            resources.getString(R.string.folders) + " (" + folders.size + ")"
                        binding.rvFolders.layoutManager = LinearLayoutManager(a2)
                        foldersAdapter?.folderClickListener = this
                        binding.rvFolders.adapter = foldersAdapter
                    }

                    2 -> {
                        foldersAdapter = FolderAdapter(a2, folders)
                        binding.tvFolders.text =
                            resources.getString(R.string.folders) + " (" + folders.size + ")"
                        binding.rvFolders.layoutManager = LinearLayoutManager(a2, LinearLayoutManager.HORIZONTAL,false)
                        foldersAdapter?.folderClickListener = this
                        binding.rvFolders.adapter = foldersAdapter
                    }

                }


            }

        }

    }

    override fun onFolderSelected(folderName: String) {
        logEvent("images_screen_folder_clk")
        // Matching is exact string equality on folderName, so names differing only in case fall
        // into separate folders.
        val list = filesViewModel!!.images.filter { image ->

            image.folderName == folderName
        }
        Log.i("SIZE_LOG","onFolderClick Size: ${filesViewModel!!.images.size}")

        // A fresh ArrayList replaces the earlier selection instead of adding to it.
        sharedDataViewModel?.pendingDeviceItems = ArrayList()
        sharedDataViewModel?.pendingDeviceItems?.addAll(
            list
        )

        val navController = findNavController()

        // Navigation runs only from this destination. A second quick tap after navigating would
        // otherwise ask for an action the new destination lacks, and the Navigation component
        // throws IllegalArgumentException in that case.
        if (navController.currentDestination?.id == R.id.imagesFragment) {
            navController.navigate(R.id.action_imagesFragment_to_mediaListFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {

            // Runs on every view creation, including a return from the back stack. Each run sends
            // the state back through Loading, which hides the lists until Success arrives.
            filesViewModel?.fetchImages(it)
        }

        binding.topBarFiles.titleText.text=resources.getString(R.string.images)

        ConnectedDeviceState.connectState=2


        MainActivity.consentLiveData.observe(
            viewLifecycleOwner,
            ConnectionStateObserver2(this)
        )



        activity?.let {   ya->
            if (ya is MainActivity) {
                // The callback is registered with the view's lifecycle owner, so it is removed
                // when this view is destroyed and each new view adds its own.
                ya.onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {

                            handleBackClick(this@ImagesFragment)

                        }
                    }
                )
            }
        }
        activity?.let {
            if (connected)binding.topBarFiles.ivCD.setImageDrawable(ContextCompat.getDrawable(it,R.drawable.connectediv))else binding.topBarFiles.ivCD.setImageDrawable(ContextCompat.getDrawable(it,R.drawable.disconnectediv))
        }

        activity?.let {
            // The saved mode is copied into MainActivity.gridOrListView again and paired with its
            // top-bar icon. A null sharedPrefUtils or a value other than 1 or 2 leaves both
            // unchanged.
            when(sharedPrefUtils?.gridOrListView){
                1->{
                    MainActivity.gridOrListView=1
                    binding.topBarFiles.ivGrid.setImageDrawable(ContextCompat.getDrawable(it,R.drawable.gridiv))
                }
                2->{
                    MainActivity.gridOrListView=2
                    binding.topBarFiles.ivGrid.setImageDrawable(ContextCompat.getDrawable(it,R.drawable.listiv))
                }
            }
        }
        permissionGranted.observe(viewLifecycleOwner, ImagesPlayerObserver(this, 0))
        permissionDenied.observe(viewLifecycleOwner,DiscountBadgeObserver(this, 0))
        // Every control goes through setThrottledClickListener, and each action object receives
        // this fragment as its only argument.
        setThrottledClickListener(
            binding.topBarFiles.ivGrid,
            ToggleGridListAction(this)
        )
        setThrottledClickListener(
            binding.topBarFiles.topBarBack,
            ImagesRefreshAction2(this)
        )
        setThrottledClickListener(
            binding.tvViewAll,
            ImagesFolderClickAction(this)
        )
        setThrottledClickListener(
            binding.tvViewAll1,
            ImagesViewImagesAction(this)
        )
        setThrottledClickListener(
            binding.topBarFiles.ivCD,
            ImagesConnectAction(this)
        )
        setThrottledClickListener(
            binding.btnRefresh,
            ImagesRefreshAction(this)
        )
        setThrottledClickListener(
            binding.topBarFiles.ivFilter,
            ImagesFilterDialogAction(this)
        )

        setThrottledClickListener(
        binding.topBarFiles.ivSearch,
        ImagesSearchAction(this)
        )

        logScreenView("images_screen")
    }





    override fun onImageQueued(image: ImageData) {
        logEvent("images_screen_image_clk") // Fire once at the start
        // When connected, the full unfiltered image list goes into pendingFilterItems, and the
        // tapped image is passed as its position in that list.
        if (ConnectedDeviceState.connected) {


            sharedDataViewModel?.pendingFilterItems = ArrayList()

            sharedDataViewModel?.pendingFilterItems?.addAll(
                filesViewModel!!.images
            )





            val navController = findNavController()

            if (navController.currentDestination?.id == R.id.imagesFragment) {

                val bundle = bundleOf(
                    "selected" to filesViewModel!!.images.indexOf(image)
                )

                navController.navigate(R.id.action_imagesFragment_to_imagePlayerFragment, bundle)
            }
        } else {
            // This does nothing when the fragment is detached or the host activity is not a
            // MainActivity.
            activity?.let {mainactiv->

                (mainactiv as? MainActivity)?.showDevicesDialog()


            }

        }


    }

    override fun onImageRemoved(imageFile: ImageData) {
        // Removes only the first equal occurrence. Only filesViewModel.images changes here, and no
        // adapter is notified in this method.
        if (filesViewModel!!.images.contains(imageFile)) {
            filesViewModel!!.images.remove(imageFile)

        }
    }

}
