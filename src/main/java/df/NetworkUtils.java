/*
 * Static helpers together with object-pool behaviour. The helpers encode text into a ByteOutput
 * through repeated write heads, dispatch calls on script objects, derive split names from APK file
 * names, look up a site-local address, read types from function, property and value-parameter
 * protos either inline or through a TypeTable, and attach or unwrap type origins. The instance
 * methods form a pool that creates ArrayLists, falls back to a script list, and returns a
 * ReleaseRequest's resource to its pool at most once. The static helpers keep no shared state
 * between calls.
 */
package df;

import android.widget.EditText;

import app.paint.DialogClickListener3;
import app.paint.InetSocketRenderer;
import app.paint.Renderer;

import c0.MessageFormatter;

import app.util.NullChecks;

import cm.FqNames;

import cn.CoroutineImpl;

import ei.TypeUtilities;

import g8.OutputHelper;

import hb.ScriptArgs;
import hb.ScriptContext;
import hb.ScriptFunction;
import hb.ScriptListFactory;
import hb.ScriptReference;
import hb.ScriptScope;
import hb.ScriptValue;

import hj.CharsetEncoding;

import ij.ByteOutput;

import java.io.EOFException;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import jj.Utf8Codec;
import jj.WriteBuffer;

import types.ClassType;
import types.ClassTypeWithOrigin;
import types.InterfaceColorsCoroutine;
import types.RegisterCallbackArgs;
import types.TypeBase;
import types.TypeParameterType;
import types.TypeParameterWithOrigin;

import app.core.CollectionFactory;
import app.core.FlagDefaults;
import app.core.FlagRegistry;

import ok.Container;
import ok.FieldElement;

import ql.FunctionProto;
import ql.PropertyProto;
import ql.Type;
import ql.ValueParamProto;

import sl.TypeTable;

import uk.KnownNames;

import wh.Codec;
import wh.DefaultCodec;

import wm.TextCharsets;

import xk.ClassDescriptor;
import xk.ClassKind;
import xk.ClassifierDescriptor;
import xk.MemberDescriptor;
import xk.Modality;
import xk.TypeParameterDescriptor;

import app.provider.CancelSearchArgs;
import app.provider.Deferred;
import app.provider.DeregisterCallbackArgs;
import app.provider.Publisher;

import app.core2.IllegalTypeException;
import app.core2.Releasable;
import app.core2.ReleaseRequest;

import yl.Classes;

import zj.Continuation;

/**
 * Pool behaviour comes from the instance methods: createInstance, createFallbackValue and release;
 * all other members are static and need no instance.
 */
public final class NetworkUtils implements ObjectPool, CollectionFactory, Releasable {

    public static final NetworkUtils INSTANCE = new NetworkUtils();
    /**
     * A second instance, distinct by identity from INSTANCE but with identical behaviour.
     */
    public static final NetworkUtils ALT_INSTANCE = new NetworkUtils();

    /**
     * Encodes characters from index i up to, but not including, i2 into output. The UTF-8 path
     * lets Utf8Codec fill each write head directly; any other charset goes through a
     * CharsetEncoder and is then flushed in a separate loop.
     */
    public static final void writeEncoded(ByteOutput output, CharSequence charSequence, int i, int i2, Charset charset) {
        NullChecks.checkParameter(output, "<this>");
        NullChecks.checkParameter(charSequence, "text");
        NullChecks.checkParameter(charset, "charset");
        if (charset == TextCharsets.UTF_8) {
            WriteBuffer buffer = OutputHelper.prepareWriteHead(output, 1, null);
            try {
                while (true) {
                    // upper 16 bits: characters consumed, lower 16 bits: bytes written
                    int result = Utf8Codec.encode(buffer.memory, charSequence, i, i2, buffer.offset, buffer.limit);
                    // The cast to short followed by the 0xffff mask reads the upper half as an
                    // unsigned value; for example, result 0x00030005 gives 3 characters consumed
                    // here and 5 bytes written on the next line.
                    int consumed = (short) (result >>> 16) & 0xffff;
                    i += consumed;
                    buffer.setLength((short) (result & 0xffff) & 0xffff);
                    int size;
                    // If no character was consumed but input remains, the current head could not
                    // take the next character, so 8 is passed to prepareWriteHead; any progress
                    // asks for 1, and 0 ends the loop.
                    if (consumed == 0 && i < i2) {
                        size = 8;
                    } else if (i < i2) {
                        size = 1;
                    } else {
                        size = 0;
                    }
                    if (size <= 0) {
                        return;
                    }
                    buffer = OutputHelper.prepareWriteHead(output, size, buffer);
                }
            } finally {
                // Commits the last head even when encoding throws, so the output is never left
                // with an open head.
                output.afterHeadWrite();
            }
        } else {
            CharsetEncoder newEncoder = charset.newEncoder();
            NullChecks.checkExpression(newEncoder, "charset.newEncoder()");
            // An empty or reversed range writes nothing at all, not even an encoder flush.
            if (i < i2) {
                WriteBuffer buffer2 = OutputHelper.prepareWriteHead(output, 1, null);
                try {
                    while (true) {
                        int b = CharsetEncoding.encodeChars(newEncoder, charSequence, i, i2, buffer2);
                        // encodeChars must report a non-negative count of consumed characters;
                        // anything else is treated as a broken state.
                        if (!(b >= 0)) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                        i += b;
                        int i5;
                        // The end of input is checked before progress, so the last chunk ends the
                        // loop even if it consumed nothing new.
                        if (i >= i2) {
                            i5 = 0;
                        } else if (b == 0) {
                            i5 = 8;
                        } else {
                            i5 = 1;
                        }
                        if (i5 <= 0) {
                            break;
                        }
                        buffer2 = OutputHelper.prepareWriteHead(output, i5, buffer2);
                    }
                } finally {
                    output.afterHeadWrite();
                }
                // Second phase: completeEncoding flushes the encoder's remaining state and returns
                // true once done; until then i6 stays positive and another head of size 1 is
                // requested.
                WriteBuffer buffer3 = OutputHelper.prepareWriteHead(output, 1, null);
                int i6 = 1;
                try {
                    while (true) {
                        if (CharsetEncoding.completeEncoding(newEncoder, buffer3)) {
                            i6 = 0;
                        } else {
                            i6++;
                        }
                        if (!(i6 > 0)) {
                            break;
                        }
                        buffer3 = OutputHelper.prepareWriteHead(output, 1, buffer3);
                    }
                } finally {
                    output.afterHeadWrite();
                }
            }
        }
    }


    /**
     * Encodes the whole sequence, from index 0 to its length, as UTF-8.
     */
    public static void writeUtf8(ByteOutput output, CharSequence charSequence) {
        writeEncoded(output, charSequence, 0, charSequence.length(), TextCharsets.UTF_8);
    }


    /**
     * scriptValue must be a ScriptReference, or the cast throws. A named property of the context
     * is called if it is a ScriptFunction and rejected otherwise; the only name handled without a
     * property is the built-in hasOwnProperty.
     */
    public static ScriptValue callFunction(ScriptContext scriptContext, ScriptValue scriptValue, ScriptScope scriptScope, List list) {
        ScriptReference scriptReference = (ScriptReference) scriptValue;
        if (scriptContext.hasProperty(scriptReference.name)) {
            ScriptValue property = scriptContext.getProperty(scriptReference.name);
            if (property instanceof ScriptFunction) {
                return ((ScriptFunction) property).call(scriptScope, list);
            }
            throw new IllegalArgumentException(String.format("%s is not a function", scriptReference.name));
        } else if ("hasOwnProperty".equals(scriptReference.name)) {
            ScriptArgs.checkArgCount("hasOwnProperty", 1, list);
            // hasOwnProperty takes exactly one argument, evaluates it in the scope and checks its
            // string form as a property name; the argument list must be an ArrayList because of
            // the cast.
            return scriptContext.hasProperty(scriptScope.evaluate((ScriptValue) ((ArrayList) list).get(0)).getString()) ? ScriptValue.TRUE : ScriptValue.FALSE;
        } else {
            throw new IllegalArgumentException(String.format("Object has no function %s", scriptReference.name));
        }
    }


    /**
     * Maps an APK file name to a split name, e.g. "base-master.apk" gives "", "base-xxhdpi.apk"
     * gives "config.xxhdpi", "feature-xxhdpi.apk" gives "feature.config.xxhdpi", and
     * "feature-master_2.apk" gives "feature".
     */
    public static String getSplitName(File file) {
        if (!file.getName().endsWith(".apk")) {
            throw new IllegalArgumentException("Non-apk found in splits directory.");
        }
        // Removes the first ".apk" together with an optional "_digits" suffix right before it, so
        // "name_2.apk" becomes "name".
        String replaceFirst = file.getName().replaceFirst("(_\\d+)?\\.apk", "");
        if (!replaceFirst.equals("base-master") && !replaceFirst.equals("base-main")) {
            if (!replaceFirst.startsWith("base-")) {
                return replaceFirst.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "");
            }
            return replaceFirst.replace("base-", "config.");
        }
        return "";
    }


    /**
     * Returns the host address of the first address, in interface enumeration order, that is
     * site-local and neither loopback nor link-local; returns null if there is none or if the
     * lookup throws, after printing the stack trace.
     */
    public static final String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nextElement = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = nextElement.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement2 = inetAddresses.nextElement();
                    if (!nextElement2.isLinkLocalAddress() && !nextElement2.isLoopbackAddress() && nextElement2.isSiteLocalAddress()) {
                        return nextElement2.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns a new list of the container's FieldElement entries in iteration order; it is empty
     * when none match.
     */
    public static final Collection filterFields(Container container) {
        NullChecks.checkParameter(container, "<this>");
        Iterable elements = container.getElements();
        Collection arrayList = new ArrayList();
        for (Object obj : elements) {
            if (obj instanceof FieldElement) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }


    /**
     * A continuation that is not a CoroutineImpl gets a new Deferred with mode 1. A CoroutineImpl
     * hands back its reusable Deferred only when it has one and resetForReuse succeeds; otherwise
     * a new Deferred with mode 2 is made.
     */
    public static final Deferred toSafeType(Continuation continuation) {
        Deferred deferred;
        return !(continuation instanceof CoroutineImpl)
                ? new Deferred(continuation, 1)
                : ((deferred = ((CoroutineImpl) continuation).claimReusable()) == null || !deferred.resetForReuse())
                        ? new Deferred(continuation, 2)
                        : deferred;
    }


    /**
     * True only for a type whose declaration is a type parameter whose representative upper bound
     * passes isInlineTypeLike; together with that method this follows chains of bounds such as T
     * bounded by U bounded by a special class.
     */
    public static final boolean hasFunctionReceiver(TypeBase typeBase) {
        ClassifierDescriptor d = typeBase.getConstructor().getDeclaration();
        TypeParameterDescriptor typeParameter = d instanceof TypeParameterDescriptor ? (TypeParameterDescriptor) d : null;
        if (typeParameter == null) {
            return false;
        }
        return isInlineTypeLike(TypeUtilities.getRepresentativeUpperBound(typeParameter));
    }


    /**
     * An inline expandedType takes precedence; otherwise flag bit 512 means expandedTypeId indexes
     * the type table; with neither, the type has no expansion and null is returned.
     */
    public static final Type getExpandedType(Type type, TypeTable typeTable) {
        NullChecks.checkParameter(type, "<this>");
        NullChecks.checkParameter(typeTable, "typeTable");
        if (type.hasExpandedType()) {
            return type.expandedType;
        }
        if ((type.flags & 512) == 512) {
            return typeTable.get(type.expandedTypeId);
        }
        return null;
    }


    /**
     * Declared to return Void so callers can use it in expressions, but it never returns normally:
     * it always throws an EOFException naming the expected byte count.
     */
    public static final Void throwPrematureEof(int i) {
        try {
            throw new EOFException(MessageFormatter.fmt0("Premature end of stream: expected ", i, " bytes"));
        } catch (Throwable e) {
            // rethrow sends the checked EOFException out unchanged without a throws clause.
            throw rethrow(e);
        }
    }


    /**
     * A receiver given inline wins over one given by id into the type table; null means the
     * function has no receiver.
     */
    public static final Type getReceiverType(FunctionProto functionProto, TypeTable typeTable) {
        NullChecks.checkParameter(functionProto, "<this>");
        NullChecks.checkParameter(typeTable, "typeTable");
        if (functionProto.hasReceiverType()) {
            return functionProto.receiverType;
        }
        if (functionProto.hasReceiverTypeId()) {
            return typeTable.get(functionProto.receiverTypeId);
        }
        return null;
    }


    /**
     * True for a special class other than Any, or, through hasFunctionReceiver, for a type
     * parameter bounded by such a type.
     */
    public static final boolean isInlineTypeLike(TypeBase typeBase) {
        ClassifierDescriptor d = typeBase.getConstructor().getDeclaration();
        boolean isSpecialClass = d != null && Classes.isSpecialClass(d) && !NullChecks.areEqual(FqNames.fqNameOf((ClassDescriptor) d), KnownNames.ANY_NAME);
        return isSpecialClass || hasFunctionReceiver(typeBase);
    }


    public static final Type getReturnType(FunctionProto functionProto, TypeTable typeTable) {
        NullChecks.checkParameter(functionProto, "<this>");
        NullChecks.checkParameter(typeTable, "typeTable");
        if (functionProto.hasReturnType()) {
            Type returnType = functionProto.returnType;
            NullChecks.checkExpression(returnType, "returnType");
            return returnType;
        }
        // Flag bit 16 marks that returnTypeId is set; a function with neither form is malformed
        // and throws.
        if ((functionProto.flags & 16) == 16) {
            return typeTable.get(functionProto.returnTypeId);
        }
        throw new IllegalStateException("No returnType in ProtoBuf.Function".toString());
    }


    public static final Type getPropertyReturnType(PropertyProto propertyProto, TypeTable typeTable) {
        NullChecks.checkParameter(propertyProto, "<this>");
        NullChecks.checkParameter(typeTable, "typeTable");
        if (propertyProto.hasReturnType()) {
            Type returnType = propertyProto.returnType;
            NullChecks.checkExpression(returnType, "returnType");
            return returnType;
        }
        // Same lookup as for functions: bit 16 of the property flags marks returnTypeId, and a
        // property with neither form throws.
        if ((propertyProto.flags & 16) == 16) {
            return typeTable.get(propertyProto.returnTypeId);
        }
        throw new IllegalStateException("No returnType in ProtoBuf.Property".toString());
    }


    /**
     * Inet addresses and Unix-domain addresses get distinct renderers. The Unix-domain case is
     * matched by class name, so the class need not exist when this compiles; any other address
     * type throws.
     */
    public static final Renderer wrapSocketAddress(SocketAddress socketAddress) {
        if (socketAddress instanceof InetSocketAddress) {
            return new InetSocketRenderer((InetSocketAddress) socketAddress);
        } else if (NullChecks.areEqual(socketAddress.getClass().getName(), "java.net.UnixDomainSocketAddress")) {
            return new DialogClickListener3(socketAddress);
        } else {
            throw new IllegalStateException("Unknown socket address type".toString());
        }
    }


    public static final Type getValueParameterType(ValueParamProto valueParamProto, TypeTable typeTable) {
        NullChecks.checkParameter(typeTable, "typeTable");
        if (valueParamProto.hasType()) {
            Type type = valueParamProto.type;
            NullChecks.checkExpression(type, "type");
            return type;
        }
        // For value parameters bit 8 marks typeId; valueParamProto itself is not null-checked, so
        // null fails on first use.
        if ((valueParamProto.flags & 8) == 8) {
            return typeTable.get(valueParamProto.typeId);
        }
        throw new IllegalStateException("No type in ProtoBuf.ValueParameter".toString());
    }


    /**
     * An abbreviated type that is an InterfaceColorsCoroutine is first replaced by its origin,
     * recursively. A null or equal typeBase returns the type unchanged, and only ClassType and
     * TypeParameterType can be wrapped; any other type throws IllegalTypeException.
     */
    public static final RegisterCallbackArgs withOrigin(RegisterCallbackArgs abbreviatedType, TypeBase typeBase) {
        NullChecks.checkParameter(abbreviatedType, "<this>");
        if (abbreviatedType instanceof InterfaceColorsCoroutine) {
            return withOrigin(((InterfaceColorsCoroutine) abbreviatedType).getOrigin(), typeBase);
        }
        if (typeBase == null || NullChecks.areEqual(typeBase, abbreviatedType)) {
            return abbreviatedType;
        }
        if (abbreviatedType instanceof ClassType) {
            return new ClassTypeWithOrigin((ClassType) abbreviatedType, typeBase);
        }
        if (abbreviatedType instanceof TypeParameterType) {
            return new TypeParameterWithOrigin((TypeParameterType) abbreviatedType, typeBase);
        }
        throw new IllegalTypeException();
    }

    /**
     * Fallback value for this pool is a list from the current ScriptListFactory instance.
     */
    @Override
    public Object createFallbackValue() {
        FlagRegistry registry = FlagDefaults.CURRENT;
        return ScriptListFactory.INSTANCE.getInstance().createList();
    }

    /**
     * Bytes are signed, so continuation bytes 0x80 to 0xBF fall in -128 to -65 and give false,
     * while ASCII and lead bytes give true; for example, 0xC3 is -61 and gives true, and 0xA9 is
     * -87 and gives false.
     */
    public static boolean isUtf8LeadByte(byte b) {
        return b > -65;
    }

    public static Codec createDefaultCodec() {
        return new DefaultCodec(8);
    }

    /**
     * The message is formatted only when the check fails, so passing arguments costs nothing on
     * success.
     */
    public static void require(boolean z, String str, Object... objArr) {
        if (!z) {
            throw new IllegalStateException(String.format(str, objArr));
        }
    }

    /**
     * publisher must be a Deferred, or the cast throws; the listener registered here wraps
     * cancelSearchArgs and runs when the Deferred is cancelled.
     */
    public static final void collectTo(Publisher publisher, CancelSearchArgs cancelSearchArgs) {
        ((Deferred) publisher).invokeOnCancellation(new DeregisterCallbackArgs(cancelSearchArgs));
    }

    /**
     * Returns null for any type that is not an InterfaceColorsCoroutine.
     */
    public static final TypeBase unwrapDelegate(TypeBase typeBase) {
        NullChecks.checkParameter(typeBase, "<this>");
        return typeBase instanceof InterfaceColorsCoroutine ? ((InterfaceColorsCoroutine) typeBase).getDelegate() : null;
    }

    /**
     * True when the receiver is present in either form, inline or by type-table id.
     */
    public static final boolean hasPropertyReceiver(FunctionProto functionProto) {
        NullChecks.checkParameter(functionProto, "<this>");
        return functionProto.hasReceiverType() || functionProto.hasReceiverTypeId();
    }

    /**
     * Same test as hasPropertyReceiver, applied to a property: true when its receiver is present
     * inline or by id.
     */
    public static final boolean isTopLevel(PropertyProto propertyProto) {
        NullChecks.checkParameter(propertyProto, "<this>");
        return propertyProto.hasReceiverType() || propertyProto.hasReceiverTypeId();
    }

    /**
     * The origin is unwrapped to its delegate first; when it has none, the delegate is null and
     * withOrigin returns the abbreviated type unchanged.
     */
    public static final RegisterCallbackArgs withOriginFrom(RegisterCallbackArgs abbreviatedType, TypeBase typeBase) {
        NullChecks.checkParameter(abbreviatedType, "<this>");
        NullChecks.checkParameter(typeBase, "origin");
        return withOrigin(abbreviatedType, unwrapDelegate(typeBase));
    }

    /**
     * Input type 0 is InputType.TYPE_NULL, so this is true for any field that accepts some kind of
     * input.
     */
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }

    /**
     * Enum classes are excluded even when their modality is FINAL.
     */
    public static final boolean isFinalClass(ClassDescriptor classDescriptor) {
        NullChecks.checkParameter(classDescriptor, "<this>");
        return classDescriptor.getModality() == Modality.FINAL && classDescriptor.getKind() != ClassKind.ENUM_CLASS;
    }

    /**
     * True exactly when the descriptor has no owner.
     */
    public static final boolean isUnderlyingTypeAlias(MemberDescriptor memberDescriptor) {
        NullChecks.checkParameter(memberDescriptor, "<this>");
        return memberDescriptor.getOwner() == null;
    }

    @Override
    public Object createInstance() {
        return new ArrayList();
    }

    /**
     * The released flag makes repeated calls harmless. It is set only after pool.release returns,
     * so if that call throws, the flag stays false and a later call tries again.
     */
    @Override
    public void release(Object obj) {
        ReleaseRequest releaseRequest = (ReleaseRequest) obj;
        if (!releaseRequest.released) {
            releaseRequest.pool.release(releaseRequest.resource);
            releaseRequest.released = true;
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T { throw (T) e; }
}
