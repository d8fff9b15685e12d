/*
 * Shows a feedback form. onCreateView inflates the layout, looks up each required child view in
 * turn and builds FeedbackBinding from them, or throws naming the first view that is missing.
 * onViewCreated then registers a back-press callback, sets the header title, wires the header back
 * button and attaches click listeners to the submit button and seven checkboxes. The binding
 * exists only between onCreateView and onDestroyView, and onDestroyView removes the callback
 * before clearing it. Each lifecycle step logs an analytics event.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.FeedbackBackPressCallback
import adapters.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.beldato.screencastforandroid.R
import app.databinding.FeedbackBinding
import app.databinding.HeaderBinding
import app.click.ActionClickListener2
import app.click.ClickDispatcher
import app.click.ClickDispatcher2
import app.click.ClickDispatcher3
import app.click.ClickDispatcher4
import app.ui.click.ViewClickHandler
import app.ui.listeners.MultiClickListener
import app.connect.ThrottledClickListener
import app.connect.ViewUtils

class FeedbackFragment : BaseAnalyticsFragment() {
    /**
     * Holds the view binding while the view exists. It is null before onCreateView succeeds and
     * after onDestroyView.
     */
    private var _binding: FeedbackBinding? = null
    /**
     * Any use outside the view's lifetime throws NullPointerException through the !! operator.
     */
    val binding get() = _binding!!
    /**
     * Kept in a field so onDestroyView can disable and remove the same instance that onViewCreated
     * registered.
     */
    private var backPressedCallback: FeedbackBackPressCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the view is returned and the fragment attaches it to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_feedback, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.btn_submit_feedback
        val button = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit_feedback)
        if (button != null) {
            missingId = R.id.checkBox
            val checkBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox)
            if (checkBox != null) {
                missingId = R.id.checkBox1
                val checkBox1 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox1)
                if (checkBox1 != null) {
                    missingId = R.id.checkBox2
                    val checkBox2 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox2)
                    if (checkBox2 != null) {
                        missingId = R.id.checkBox3
                        val checkBox3 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox3)
                        if (checkBox3 != null) {
                            missingId = R.id.checkBox4
                            val checkBox4 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox4)
                            if (checkBox4 != null) {
                                missingId = R.id.checkBox5
                                val checkBox5 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox5)
                                if (checkBox5 != null) {
                                    missingId = R.id.checkBox6
                                    val checkBox6 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox6)
                                    if (checkBox6 != null) {
                                        missingId = R.id.description
                                        val description = ViewBindings.findChildViewById<EditText>(view, R.id.description)
                                        if (description != null) {
                                            missingId = R.id.include
                                            val includeId = ViewBindings.findChildViewById<View>(view, R.id.include)
                                            if (includeId != null) {
                                                // The included header is bound separately. Its
                                                // titleText and backButton are used in
                                                // onViewCreated.
                                                val includeBinding = HeaderBinding.bind(includeId)
                                                missingId = R.id.txt_select_type
                                                // This TextView is only checked for presence and is
                                                // not passed into FeedbackBinding.
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.txt_select_type) != null) {
                                                    // The cast assumes the layout root is a
                                                    // LinearLayoutCompat. Any other root type throws
                                                    // ClassCastException here.
                                                    _binding = FeedbackBinding(
                                                        view as LinearLayoutCompat,
                                                        button,
                                                        checkBox,
                                                        checkBox1,
                                                        checkBox2,
                                                        checkBox3,
                                                        checkBox4,
                                                        checkBox5,
                                                        checkBox6,
                                                        description,
                                                        includeBinding
                                                    )

                                                    logEvent("feedback_on_create_view")
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("feedback_on_destroy_view")
        // The callback is disabled and removed before the binding is cleared. This keeps back
        // presses from reaching a fragment that no longer has a view.
        backPressedCallback?.isEnabled = false
        backPressedCallback?.remove()
        // Dropping the binding releases the view references. Any later binding access throws.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        logEvent("feedback_onpause")
    }

    override fun onResume() {
        super.onResume()
        logEvent("feedback_onresume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new callback is made each time the view is created. The previous one was removed in
        // onDestroyView, so instances do not pile up.
        backPressedCallback = FeedbackBackPressCallback(this)
        activity?.let {
            // The activity is passed as the lifecycle owner, so the dispatcher also drops this
            // callback when the activity is destroyed. If activity is null, no callback is
            // registered.
            it.onBackPressedDispatcher.addCallback(it, backPressedCallback as OnBackPressedCallback)
        }

        logScreenView("feedback_fragment")
        binding.include.titleText.text = getString(R.string.feedback)
        with(binding.include.backButton) {
            setOnClickListener(
                ThrottledClickListener(600L) {
                    logEvent("btn_back_feedback_clicked")
                    val navOptions = this@FeedbackFragment.findNavController().currentDestination
                    // The pop happens only while feedbackFragment is the current destination. If
                    // navigation has already left this screen, a late click does not pop an
                    // unrelated destination.
                    if (navOptions?.id == R.id.feedbackFragment) {
                        this@FeedbackFragment.findNavController().popBackStack()
                    }
                }
            )
        }

        // ViewUtils.attach wraps the submit button, and an ItemAdapter built with this fragment
        // and 4 becomes its click listener.
        ViewUtils.attach(binding.btnSubmitFeedback).setClickListener(ItemAdapter(this, 4))

        // Each checkbox gets its own listener instance, built from this fragment and an integer.
        // What a click does is defined in those listener classes.
        binding.checkBox.setOnClickListener(
            ViewClickHandler(this, 4)
        )
        binding.checkBox1.setOnClickListener(
            ClickDispatcher3(this, 4)
        )
        binding.checkBox2.setOnClickListener(
            ClickDispatcher2(this, 5)
        )
        binding.checkBox3.setOnClickListener(
            ClickDispatcher(this, 5)
        )
        binding.checkBox4.setOnClickListener(
            MultiClickListener(this, 6)
        )
        binding.checkBox5.setOnClickListener(
            ActionClickListener2(this, 3)
        )
        // The seventh checkbox is wired the same way, using ClickDispatcher4 with the argument 3.
        binding.checkBox6.setOnClickListener(
            ClickDispatcher4(this, 3)
        )
    }

    companion object {
        const val ZERO = 0
    }
}
