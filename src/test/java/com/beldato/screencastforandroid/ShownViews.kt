package com.beldato.screencastforandroid

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal

/** [v] and the views under it that are shown, depth first, as the tests look at a screen. */
fun shown(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList()
    else listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else emptyList()

/** Every shown view of every window, the top window (a dialog, a popup) first. */
fun shownViews(): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }
    .reversed().flatMap { shown(it) }

/** The shown view with [id], the top window's first. */
fun find(id: Int): View? = shownViews().firstOrNull { it.id == id }
