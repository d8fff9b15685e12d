/*
 * Static helpers gathered on one class: classpath URL discovery, character and string case
 * conversion, US date-time patterns, access to Android cursors, Binder and settings, descriptor
 * and annotation lookups, Koin scope resolution and small set builders, plus a readColor
 * implementation of ValueParser. The classpath helpers chain together: collectClassPathUrls
 * recurses up to the root loader, uses findUrlClassPathField for loaders that are not
 * URLClassLoaders, and falls back to listResourceUrls when reflection throws. toLowerAsciiString
 * builds on toLowerAsciiChar. The class has no instance fields; getKoinScope and
 * updateAdDebugLogging read global state.
 */
package app.util;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Binder;
import android.provider.Settings;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import adsutil.AdDebugLogUpdater;
import bridge.BridgeTarget;
import classpath.PathComparator;
import classpath.ResourcesIndexer;
import collections.ArrayOperations;
import collections.CollectionOperations;
import collections.CollectionSizes;
import collections.EmptySet;
import collections.IntIterator;
import collections.MutableCollectionOperations;
import collections.SetOperations;
import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;
import descriptors.DeclarationDescriptor;
import descriptors.ModuleDescriptor;
import descriptors.PackageFragmentDescriptor;
import futures.FutureLogging;
import headers.HeaderOperations;
import ipc.IdentityCall;
import json.JsonParseException;
import json.JsonReader;
import koin.ScopeComponent;
import koinandroid.KoinOwner;
import koinandroid.ScopeOwner;
import koincore.KoinInstance;
import koinglobal.KoinGlobals;
import koinscope.KoinScope;
import lookup.NoLookupLocation;
import names.FqName;
import parsers.ValueParser;
import ranges.IntProgression;
import ranges.IntProgressionIterator;
import ranges.IntRange;
import reflectjava.AnnotationWrapper;
import reflectjava.ClassIds;
import request.RequestBuilder;
import scopes.MemberScope;
import shared.AdDebugState;
import shared.AdFlags;
import shared.AdFuture;
import shared.AdLog;
import shared.KoinApplication;
import text.JvmStringOperations;
import text.StringOperations;
import values.StringWrapper;

/**
 * Has no instance fields, so sharedInstance, secondInstance and new instances all behave alike.
 */
public class KoinContext implements ValueParser {
    public static final KoinContext sharedInstance = new KoinContext();
    public static final KoinContext secondInstance = new KoinContext();

    public KoinContext() {

    }

    /**
     * Resolves the parent first, so URLs come from the whole loader chain up to the root; a null
     * parent contributes the empty set.
     */
    public static final Set collectClassPathUrls(ClassLoader classLoader) {
        ClassLoader parent = classLoader.getParent();
        Set parentUrls = parent != null ? collectClassPathUrls(parent) : EmptySet.INSTANCE;

        if (classLoader instanceof URLClassLoader) {
            URL[] urls = ((URLClassLoader) classLoader).getURLs();
            return SetOperations.plus(CollectionOperations.toSet(ArrayOperations.asList(urls)), parentUrls);
        } else {
            List urlList;
            try {
                // Attempt to retrieve URLs using reflection
                Field ucpField = findUrlClassPathField(classLoader.getClass());
                if (ucpField != null) {
                    ucpField.setAccessible(true);
                    Object parentUcp = ucpField.get(classLoader);
                    if (parentUcp != null) {
                        Method getUrlsMethod = parentUcp.getClass().getMethod("getURLs");
                        if (getUrlsMethod != null) {
                            getUrlsMethod.setAccessible(true);
                            URL[] urLs = (URL[]) getUrlsMethod.invoke(parentUcp);
                            urlList = urLs != null ? ArrayOperations.toList(urLs) : null;
                        } else {
                            urlList = null;
                        }
                    } else {
                        urlList = null;
                    }
                } else {
                    urlList = null;
                }
            } catch (Throwable ignored) {
                // Fall back to listResourceUrls if reflection fails
                try {
                    // A second failure is swallowed as well, so this method never fails on a
                    // loader whose URLs cannot be read.
                    urlList = listResourceUrls(classLoader);
                } catch (Throwable ignored2) {
                    urlList = null;
                }
            }

            if (urlList == null) {
                return parentUrls;
            } else {
                return SetOperations.plus(parentUrls, urlList);
            }
        }
    }

    /**
     * Checks only fields declared on each class, matching the name "ucp" and a type whose simple
     * name is URLClassPath, then walks up the superclass chain; returns null once it passes
     * Object.
     */
    public static final Field findUrlClassPathField(Class clazz) {
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if ("ucp".equals(field.getName()) && "URLClassPath".equals(field.getType().getSimpleName())) {
                return field;
            }
        }

        Class superclass = clazz.getSuperclass();
        if (superclass != null) {
            Field superclassField = findUrlClassPathField(superclass);
            if (superclassField != null) {
                return superclassField;
            }
        }

        return null;
    }

    /**
     * Finds the classpath roots of a loader that exposes no URLs: asks the loader for each package
     * directory of every indexed class, then keeps one URL per archive or location.
     */
    public static final List listResourceUrls(ClassLoader classLoader) throws IOException {
        ResourcesIndexer resourcesIndexer = new ResourcesIndexer(classLoader);

        // Resources Indexer
        List<String> classNames = resourcesIndexer.listClassNames();

        // Turn class names into resource paths
        List<String> packagePathNames = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(classNames, 10));
        for (String className : classNames) {
            // E.g. class name "a.b.C" becomes the path "a/b/C".
            String packageName = JvmStringOperations.replace(className, '.', '/');
            packagePathNames.add(packageName);
        }

        // Every parent path of each resource path, e.g. "a/b/c" => "a", "a/b", "a/b/c"
        Set<String> uniquePackageNames = new HashSet<>();
        for (String packagePath : packagePathNames) {
            List<String> elements = StringOperations.split(packagePath, new char[]{'/'});
            IntProgression range = new IntRange(1, elements.size());
            List<String> subPackages = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(range, 10));
            IntIterator iterator = range.iterator();
            while (((IntProgressionIterator) iterator).hasNext) {
                subPackages.add(CollectionOperations.joinToString(elements.subList(0, iterator.nextInt()), "/", null, null, null, 62));
            }
            // The full path is appended again even though the last prefix already equals it; the
            // HashSet drops the duplicate.
            List<String> list = CollectionOperations.plus(subPackages, packagePath);
            MutableCollectionOperations.addAll(uniquePackageNames, list);
        }

        // Sort the collected paths and add the root path
        List<String> packagePathsWithParent = CollectionOperations.plus(CollectionOperations.sortedWith(uniquePackageNames, new PathComparator<>()), "");

        // Discover all package paths by URL
        List<URL> urlList = new ArrayList<>();
        for (String packagePath : packagePathsWithParent) {
            // A path can resolve in several jars or directories, so each lookup may add many URLs.
            Enumeration<URL> resources = classLoader.getResources(packagePath);
            if (resources != null) {
                MutableCollectionOperations.addAll(urlList, Collections.list(resources));
            }
        }

        // Removes duplicated entries
        Set<String> uniqueUrls = new HashSet<>();
        List<URL> uniqueUrlList = new ArrayList<>();
        for (URL url : urlList) {
            String path = url.getPath();
            // Entries are keyed on the path before '!', so e.g. "file:/x.jar!/a" and
            // "file:/x.jar!/a/b" both key as "file:/x.jar" and only the first URL found for that
            // jar is kept.
            if (uniqueUrls.add(StringOperations.substringBefore(path, '!'))) {
                uniqueUrlList.add(url);
            }
        }

        return uniqueUrlList;
    }

    /**
     * Accepts 2 to 36 inclusive and returns the radix unchanged, e.g. 16 returns 16; 1 or 37
     * throws IllegalArgumentException naming the radix and the range.
     */
    public static final int checkRadix(int radix) {
        if (!new IntRange(2, 36).contains(radix)) {
            StringBuilder sb = androidx.appcompat.widget.s0_2.b("radix ", radix, " was not in valid range ");
            sb.append(new IntRange(2, 36));
            throw new IllegalArgumentException(sb.toString());
        }
        return radix;
    }

    /**
     * 'A' to 'Z' (65 to 90) move up by 32, e.g. 'G' (71) becomes 'g' (103). Other ASCII stays as
     * it is, and characters at or above 128 go through Character.toLowerCase, so 'É' also becomes
     * 'é'.
     */
    public static final char toLowerAsciiChar(char char1) {
        if (65 <= char1 && char1 < 91) {
            return (char) (char1 + 32);
        }
        else {
            return (char1 < 0 || char1 >= 128) ? Character.toLowerCase(char1) : char1;
        }
    }

    public static final StringWrapper toStringWrapper(String str) {
        return new StringWrapper(str);
    }

    /**
     * Throws NullPointerException on every call, whatever the arguments.
     */
    public static final void throwUnsupported(BridgeTarget receiver, int unused) {
        throw new NullPointerException();
    }

    /**
     * The style codes follow the DateFormat constants FULL=0, LONG=1, MEDIUM=2 and SHORT=3. The
     * pattern is the date part, a space, then the time part, in Locale.US; e.g. (2, 3) gives "MMM
     * d, yyyy h:mm a". Time styles 0 and 1 give the same pattern, and any code outside 0 to 3
     * throws.
     */
    public static DateFormat createDateTimeFormat(int style, int timeStyle) {
        StringBuilder pattern = new StringBuilder();

        String datePattern;
        switch (style) {
            case 0: datePattern = "EEEE, MMMM d, yyyy"; break;
            case 1: datePattern = "MMMM d, yyyy";       break;
            case 2: datePattern = "MMM d, yyyy";        break;
            case 3: datePattern = "M/d/yy";             break;
            default: throw new IllegalArgumentException(androidx.activity.p.a("Unknown DateFormat style: ", style));
        }
        pattern.append(datePattern).append(" ");

        String timePattern;
        switch (timeStyle) {
            case 0: timePattern = "h:mm:ss a z"; break;
            case 1: timePattern = "h:mm:ss a z"; break;
            case 2: timePattern = "h:mm:ss a";   break;
            case 3: timePattern = "h:mm a";      break;
            default: throw new IllegalArgumentException(androidx.activity.p.a("Unknown DateFormat style: ", timeStyle));
        }
        pattern.append(timePattern);

        SimpleDateFormat format = new SimpleDateFormat(pattern.toString(), Locale.US);
        return format;
    }

    @Override
    public Object readColor(JsonReader jsonReader, float scale) throws JsonParseException {
        double alpha = 1.0d;
        boolean isArray = jsonReader.peek() == 1;

        if (isArray) {
            jsonReader.beginArray();
        }
        double red = jsonReader.nextDouble();
        double green = jsonReader.nextDouble();
        double blue = jsonReader.nextDouble();
        // Alpha is read only when the next token matches the number code tested here, otherwise it
        // stays 1.0.
        if (jsonReader.peek() == 7) {
            alpha = jsonReader.nextDouble();
        }
        if (isArray) {
            jsonReader.endArray();
        }

        // Components given in the 0..1 range are scaled to 0..255
        if (red <= 1.0d && green <= 1.0d && blue <= 1.0d) {
            red *= 255.0d;
            green *= 255.0d;
            blue *= 255.0d;
            if (alpha <= 1.0d) {
                alpha *= 255.0d;
            }
        }
        // Color.argb is passed unclamped values, so inputs above 255 are not capped here.
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

    public static final boolean isWhitespaceOrSpace(char ch) {
        // Combines both checks, so characters such as the no-break space U+00A0, which isSpaceChar
        // accepts but isWhitespace rejects, also count.
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    public static final boolean charsEqualIgnoreCase(char char1, char char2, boolean ignoreCase) {
        if (char1 == char2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }

        // Compares the upper-case forms, then the lower case of those, to cover letters whose
        // upper and lower mappings do not round-trip; e.g. 'a' and 'A' match at the first step.
        char1 = Character.toUpperCase(char1);
        char2 = Character.toUpperCase(char2);
        boolean equalIgnoreCase = (char1 == char2 || Character.toLowerCase(char1) == Character.toLowerCase(char2));
        return equalIgnoreCase;
    }

    /**
     * Returns null for the root name. It first looks the short name up in the parent package's
     * scope, then treats the parent as a class and searches its inner classes. E.g. for "a.b.C.D"
     * the package a.b.C holds no D, so "a.b.C" is resolved as a class and D is found among its
     * inner classes; each recursion shortens the name until it reaches the root.
     */
    public static final ClassDescriptor findClassByFqName(ModuleDescriptor module, FqName fqName) {
        NoLookupLocation location = NoLookupLocation.FROM_BUILTINS;
        if (fqName.isRoot()) {
            return null;
        }

        FqName parent = fqName.parent();
        MemberScope memberScope = module.getPackage(parent).getMemberScope();
        ClassifierDescriptor classifier = memberScope.getContributedClassifier(fqName.shortName(), location);
        ClassDescriptor asClass = classifier instanceof ClassDescriptor ? (ClassDescriptor) classifier : null;
        if (asClass != null) {
            return asClass;
        } else {
            // Look the name up as a nested class of the parent
            ClassDescriptor parentClass = findClassByFqName(module, fqName.parent());
            MemberScope parentMemberScope = parentClass == null ? null : parentClass.getUnsubstitutedInnerClassesScope();
            ClassifierDescriptor parentClassifier = parentMemberScope == null ? null : parentMemberScope.getContributedClassifier(fqName.shortName(), location);
            return parentClassifier instanceof ClassDescriptor ? (ClassDescriptor) parentClassifier : null;
        }
    }

    /**
     * Walks up the containers and returns the one that sits directly inside a package fragment, if
     * that one is a classifier. E.g. for a method in Outer.Inner: Inner's container is Outer,
     * which is not a package, so the walk repeats from Inner and stops at Outer. Returns null for
     * a package fragment or a declaration with no container.
     */
    public static final ClassifierDescriptor findNearestClassDescriptor(DeclarationDescriptor descriptor) {
        DeclarationDescriptor container = descriptor.getContainingDeclaration();
        if (container == null) {
            return null;
        }
        else if (descriptor instanceof PackageFragmentDescriptor) {
            return null;
        }
        else if (container.getContainingDeclaration() instanceof PackageFragmentDescriptor) {
            return container instanceof ClassifierDescriptor ? (ClassifierDescriptor) container : null;
        } else {
            return findNearestClassDescriptor(container);
        }
    }

    /**
     * Returns a wrapper for the first annotation whose class fully qualified name equals fqName,
     * or null if none match or the array is empty.
     */
    public static final AnnotationWrapper findAnnotation(Annotation[] annotations, FqName fqName) {
        for (Annotation annotation : annotations) {
            if (Objects.equals(ClassIds.classIdOf(JvmClasses.javaClass(JvmClasses.annotationClass(annotation))).asSingleFqName(), fqName)) {
                return new AnnotationWrapper(annotation);
            }
        }
        return null;
    }

    public static final List wrapAnnotations(Annotation[] annotations) {
        // Wraps every annotation in array order, so the list has the same length as the array.
        ArrayList list = new ArrayList<>(annotations.length);
        for (Annotation annotation : annotations) {
            list.add(new AnnotationWrapper(annotation));
        }
        return list;
    }

    public static int getColumnIndex(Cursor cursor, String name) {
        // Cursor.getColumnIndex returns -1 for an unknown name. The second lookup throws
        // IllegalArgumentException when the quoted name is missing too.
        int columnIndex = cursor.getColumnIndex(name);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        // Fall back to the backtick-quoted column name
        return cursor.getColumnIndexOrThrow("`" + name + "`");
    }

    /**
     * Checks in this order: the component's own scope, then a scope owner's scope, then the root
     * scope of an owner's Koin application; only after that does it use the global application. It
     * throws IllegalStateException if that has not been started.
     */
    public static final KoinScope getKoinScope(ComponentCallbacks callbacks) {
        if (callbacks instanceof ScopeComponent) {
            return ((ScopeComponent) callbacks).getScope();
        } else if (callbacks instanceof ScopeOwner) {
            return ((ScopeOwner) callbacks).getScope();
        } else if (callbacks instanceof KoinOwner) {
            return ((KoinInstance) ((KoinOwner) callbacks).getKoinApplication().koin).rootScope;
        }
        KoinApplication application = KoinGlobals.application;
        if (application == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return ((KoinInstance) application.koin).rootScope;
    }

    // Lowercases ASCII letters only, returning the same instance when nothing changes
    public static final String toLowerAsciiString(String str) {
        int length = str.length();
        int firstIndex = -1;
        for (int i = 0; i < length; i++) {
            char ch = str.charAt(i);
            // toLowerAsciiChar also lowers characters at or above 128, so non-ASCII capitals such
            // as 'Ä' change here as well.
            if (toLowerAsciiChar(ch) != ch) {
                firstIndex = i;
                break;
            }
        }
        if (firstIndex == -1) {
            return str;
        }
        // The unchanged prefix is copied as it is, and the rest is lowered character by character;
        // e.g. "abC" finds index 2, copies "ab", then appends "c".
        StringBuilder builder = new StringBuilder(str.length());
        builder.append(str, 0, firstIndex);
        int lastIndex = StringOperations.lastIndex(str);
        for (int i = firstIndex; i <= lastIndex; i++) {
            builder.append(toLowerAsciiChar(str.charAt(i)));
        }
        return builder.toString();
    }

    /**
     * Makes one call with the current Binder identity. Only a SecurityException leads to a second
     * call with the identity cleared. Other exceptions from the first call, and any exception from
     * the retry, reach the caller.
     */
    public static Object callWithClearedIdentity(IdentityCall call) {
        Object result;
        try {
            result = call.call();
        } catch (SecurityException e) {
            // Retry with the caller's identity cleared
            long token = Binder.clearCallingIdentity();
            try {
                result = call.call();
            } finally {
                // Restoring in finally means later Binder calls on this thread run as the original
                // caller even if the retry throws.
                Binder.restoreCallingIdentity(token);
            }
        }
        return result;
    }

    // Uppercases ASCII letters only, returning the same instance when nothing changes
    public static String toUpperAsciiString(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char ch = str.charAt(i);
            // Once the first lower-case ASCII letter is found, the scan goes on from that index
            // over a char copy. XOR with 0x20 clears the case bit, e.g. 'q' (0x71) becomes 'Q'
            // (0x51); non-ASCII characters are left as they are.
            if (ch >= 'a' && ch <= 'z') {
                char[] chars = str.toCharArray();
                for (; i < length; i++) {
                    char c = chars[i];
                    if (c >= 'a' && c <= 'z') {
                        chars[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return str;
    }

    /**
     * Starts an update of ad debug logging only when three things hold: the debug logging flag is
     * on, the device's developer settings are enabled, and the shared state reports logging as not
     * yet enabled.
     */
    public static void updateAdDebugLogging(Context context) {
        Object lock = AdDebugState.lock;
        boolean flagEnabled = (Boolean) AdFlags.debugLoggingFlag.get();
        boolean developerMode = false;
        if (flagEnabled) {
            try {
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    developerMode = true;
                }
            } catch (Exception e) {
                AdLog.error("Fail to determine debug setting.", e);
            }
        }
        if (!developerMode) {
            return;
        }
        boolean loggingEnabled;
        // AdDebugState.enabled is read under its lock so the check sees the latest value written
        // by other threads.
        synchronized (AdDebugState.lock) {
            loggingEnabled = AdDebugState.enabled;
        }
        if (!loggingEnabled) {
            AdFuture future = new AdDebugLogUpdater(context).updateEnablement();
            AdLog.info("Updating ad debug logging enablement.");
            // The update runs asynchronously; the attached logger reports its outcome under the
            // given label.
            FutureLogging.attachLogger(future, "AdDebugLogUpdater.updateEnablement");
        }
    }

    public static final void addHeader(RequestBuilder builder, String name, String value) {
        HeaderOperations.appendWithDefaults(builder.getHeaders(), name, value, false, 4, null);
    }

    public static final Set singletonSet(Object element) {
        // Collections.singleton gives an immutable set holding exactly this element.
        Set set = Collections.singleton(element);
        return set;
    }

    public static final Set setOf(Object... elements) {
        // Calling it with no arguments returns the shared EmptySet.INSTANCE; otherwise the
        // elements go through ArrayOperations.toSet.
        return elements.length > 0 ? ArrayOperations.toSet(elements) : EmptySet.INSTANCE;
    }
}
