/*
 * Defines an abstract Component whose lookups and transport access rest on hooks that subclasses
 * supply. resolve and resolveSet hand the type to hideOptionPanels or updateUndoTint and unwrap
 * the result with get(). requireAcceptor turns a null from getAcceptor into a TransportException.
 * Most other members are abstract or empty open callbacks. The companion holds a shared mutable
 * handler and a reflection check for whether a class can be instantiated.
 */
package app.paint

import android.graphics.Path
import android.graphics.Typeface
import callbacks.CallbackHost
import cast.CastListAdapter
import component.Component
import core.BrushPool
import core.Drawer
import core.LayoutBuilder
import core.Measurer
import core.PathBuilder
import core.Shaper
import core.StyleSet
import events.Event
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.net.SocketAddress
import javax.net.ssl.SSLPeerUnverifiedException
import listeners.RenderListener
import members.Member
import transforms.Transform
import transport.FramedTransport
import transport.TransportException

/**
 * Provides a standard Component implementation.
 */
abstract class Renderer : Component {

    override fun resolve(type: Class<*>): Any? {

        // The safe call means a null from hideOptionPanels yields null here instead of calling
        // get().
        return hideOptionPanels(type)?.get()
    }

    override fun resolveSet(type: Class<*>): Set<Any>? {

        // There is no safe call here, unlike resolve, so the lookup result is dereferenced
        // directly.
        return updateUndoTint(type).get()
    }

    @Throws(TransportException::class)
    open fun requireAcceptor(): FramedTransport {
        // Callers get a non-null transport or an exception, so they never need their own null
        // check on getAcceptor.
        val acceptor = getAcceptor()
            ?: throw TransportException("accept() may not return NULL")

        return acceptor
    }

    abstract fun getLayoutBuilder(): LayoutBuilder?

    abstract fun getStyleSet(): StyleSet?

    abstract fun getMeasurer(): Measurer?

    abstract fun getRenderer(): Drawer?

    abstract fun getShaper(): Shaper?

    abstract fun getPathBuilder(): PathBuilder?

    abstract fun getBrushPool(): BrushPool?

    open fun addMembers(member: Member, collection: Collection<*>) {
        member.setMembers(collection)
    }

    @Throws(TransportException::class)
    abstract fun getAcceptor(): FramedTransport?

    abstract fun removeMember(anchorBIT: Member?)

    open fun onEvent(message: Event?) {}

    abstract fun buildPath(sx: Float, sy: Float, width: Float, height: Float): Path

    abstract fun swapMembers(first: Member, second: Member)

    abstract fun setLabel(label: String?)

    @Throws(IOException::class)
    abstract fun write(chunk: ByteArray, offset: Int, size: Int)

    abstract fun writeBytes(data: ByteArray?, offset: Int, length: Int)

    abstract fun clear()

    abstract fun getPeerAddress(): SocketAddress

    companion object {
        /**
         * Mutable static state shared by every Renderer; with JvmField, Java code sees it as a
         * plain static field.
         */
        @JvmField
        var handler: CallbackHost.Handler? = null

        /**
         * Throws if the type is an interface or an abstract class.
         */
        @JvmStatic
        fun checkInstantiable(type: Class<*>) {
            // The interface test must come first, because reflection also marks interfaces as
            // abstract; otherwise an interface would get the abstract-class message.
            val mods = type.modifiers
            if (Modifier.isInterface(mods)) {
                throw UnsupportedOperationException("Interface can't be instantiated! Interface name: ${type.name}")
            }
            // This is reached only for non-interface types, so a plain abstract class such as
            // Renderer itself throws here, while a concrete class returns normally.
            if (Modifier.isAbstract(mods)) {
                throw UnsupportedOperationException("Abstract class can't be instantiated! Class name: ${type.name}")
            }
        }
    }

    abstract fun release()

    abstract fun applyTypeface(typeface: Typeface, isBold: Boolean)

    open fun onAttach(value: Any?) {}

    open fun onReady() {}

    open fun onMessage(message: CastListAdapter?) {}

    open fun onStart() {}

    abstract fun onStop()

    open fun onDetach() {}

    abstract fun withContext(value: Any?): Renderer

    abstract fun transform(filterFragment: Transform?): Transform

    abstract fun setListener(listener: RenderListener?)

    abstract fun flush()

    abstract fun setLimit(length: Int)

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun createInstance(type: Class<*>?): Any?

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun filterNames(names: List<Any>?, stillTo: String?): List<Any>?
}
