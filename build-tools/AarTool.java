/*
 * Prepares Android libraries and resources for a Maven build without the Android plugin, in one
 * pass through main. main parses key=value options into the shared opt map, names each resolved
 * AAR, extracts it once per stamp, and copies its class files into an output directory whose
 * marker files record what was unpacked. Resources of the AARs and of the app are rewritten by
 * fixResources, using the attribute set from frameworkAttrs, before aapt runs, and aapt only runs
 * when the input fingerprint has changed. Generated R classes pass through syncTree so unchanged
 * files keep their times, and the properties file for Robolectric is written last.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Poor man's Android Gradle Plugin for a plain Maven build (run with `java AarTool.java`, JDK 11+).
 *
 * 1. extracts every AAR that Maven resolved (lists written by maven-dependency-plugin:build-classpath)
 *    into target/aar/NAME/ and unzips its classes.jar (+ libs/*.jar) into target/classes
 *    (test-only AARs, e.g. androidx.test:monitor from Robolectric, into target/test-classes),
 * 2. rewrites what aapt v1 (Debian's aapt, Android 10) cannot read in AAR resources built by aapt2,
 * 3. runs aapt to make the app's R.java and resources.ap_, and writes R.java for each AAR package with just the
 *    symbols of its R.txt (values from the app's table), as the Android Gradle Plugin does,
 * 4. writes com/android/tools/test_config.properties so that Robolectric finds manifest + resources.
 *
 * Arguments are key=value pairs, see main().
 */
public class AarTool {
    /**
     * Shared by every method that calls arg or reads an optional key, so main must fill it before
     * any of them runs; a repeated key keeps its last value.
     */
    static Map<String, String> opt = new HashMap<>();

    /**
     * Lookup for a required option: a missing key stops the run with an exception naming it, while
     * optional keys are read with getOrDefault instead.
     */
    static String arg(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
        return v;
    }

    public static void main(String[] args) throws Exception {
        // The key is the text before the first '=' and the value is everything after it, so
        // aapt=/opt/a=b gives key aapt and value /opt/a=b; every argument must contain '='.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        Path work = Paths.get(arg("work"));
        // Highest -vNN qualifier kept in resources; it is also part of each AAR stamp, so changing
        // it re-extracts every AAR.
        int maxApi = Integer.parseInt(opt.getOrDefault("maxApi", "29"));
        // An AAR counts as main when it appears in this list; every other entry of allAars is
        // treated as test-only and goes to the test output.
        List<Path> mainAars = readList(arg("mainAars"));
        List<Path> allAars = readList(arg("allAars"));
        Files.createDirectories(work);

        List<String> resDirs = new ArrayList<>();
        Map<String, Path> libRTxt = new LinkedHashMap<>(); // AAR package -> its R.txt (symbols it uses)
        // a directory name per AAR: groupId tail + artifactId-version, e.g. appcompat.appcompat-1.3.1
        Map<Path, String> nameOf = new LinkedHashMap<>();
        // Directory names already taken; on a clash '_' is appended until the name is unique, so
        // the second AAR called x becomes x_ and the earlier one in allAars keeps x.
        Set<String> names = new HashSet<>();
        Map<Path, Set<String>> liveMarkers = new HashMap<>(); // output dir -> names of AARs unpacked there
        for (Path aar : allAars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            // In a Maven repository layout group/artifact/version/file.aar, going three parents up
            // from the file reaches the last directory of the group.
            Path group = aar.toAbsolutePath().getParent().getParent().getParent();
            if (group != null) name = group.getFileName() + "." + name;
            while (!names.add(name)) name = name + "_";
            nameOf.put(aar, name);
            // Records which AAR names should own a marker in each output directory, so the cleanup
            // loop below can tell which existing markers are stale.
            liveMarkers.computeIfAbsent(Paths.get(arg(mainAars.contains(aar) ? "classes" : "testClasses")), k -> new HashSet<>()).add(name);
        }
        // first remove the classes of AARs that left the set or changed (version change, removed dependency)
        for (String dirArg : List.of("classes", "testClasses")) {
            Path out = Paths.get(arg(dirArg)), markers = out.resolve("META-INF/aar-tool");
            // Without a marker directory nothing was unpacked there, or the output was cleaned, so
            // there is nothing to remove.
            if (!Files.isDirectory(markers)) continue;
            // A marker left by an AAR that is no longer listed, or that moved between main and
            // test, is missing from this set, so its unpacked files are deleted before anything
            // new is unpacked.
            Set<String> live = liveMarkers.getOrDefault(out, Set.of());
            try (Stream<Path> st = Files.list(markers)) {
                // The listing is collected first because removeUnpacked deletes markers from the
                // directory being listed.
                for (Path m : st.collect(Collectors.toList()))
                    if (!live.contains(m.getFileName().toString())) removeUnpacked(out, m);
            }
        }
        for (Path aar : allAars) {
            boolean isMain = mainAars.contains(aar);
            String name = nameOf.get(aar);
            Path dir = work.resolve(name);
            // Any change to the path, size, modification time, maxApi or the trailing tag gives a
            // new stamp and a fresh extraction; maxApi is part of it because fixResources deletes
            // -vNN directories above it.
            String stamp = aar.toAbsolutePath() + "|" + Files.size(aar) + "|" + Files.getLastModifiedTime(aar).toMillis() + "|" + maxApi + "|v4";
            Path stampFile = dir.resolve(".stamp");
            if (!Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp)) {
                // The old extraction is deleted first so that files the new AAR lacks do not
                // linger.
                deleteTree(dir);
                unzip(aar, dir);
                // The rewrites run once on the fresh copy; while the stamp matches, the extracted
                // files are not touched again.
                fixResources(dir.resolve("res"), maxApi, frameworkAttrs(work));
                // Written only after unzip and fixResources succeed, so an interrupted run leaves
                // no stamp and the extraction is redone next time.
                Files.writeString(stampFile, stamp);
            }
            // classes onto the class path: unpacked into the output directory
            Path classesOut = Paths.get(arg(isMain ? "classes" : "testClasses"));
            List<Path> jars = new ArrayList<>();
            // classes.jar comes first and the libs jars follow in sorted order; a later jar
            // overwrites an entry of the same name written by an earlier one.
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            // marker inside the output dir (gone with it on `mvn clean`): the AAR's stamp + the files it unpacked
            Path marker = classesOut.resolve("META-INF/aar-tool/" + name);
            // The first line of the marker is the stamp; if it differs, the previous version's
            // files are removed before the new ones are unpacked, so classes dropped by the new
            // version disappear.
            if (!Files.exists(marker) || !Files.readAllLines(marker).get(0).equals(stamp)) {
                removeUnpacked(classesOut, marker);
                List<String> files = new ArrayList<>();
                files.add(stamp);
                // unzipClasses appends every entry it writes to files, after the stamp line, and
                // removeUnpacked later reads exactly these lines back.
                for (Path jar : jars) unzipClasses(jar, classesOut, files);
                Files.createDirectories(marker.getParent());
                // Written only after all jars are unpacked, so a failure leaves the old marker or
                // none, and the next run tries again.
                Files.write(marker, files);
            }

            // Test-only AARs stop here: their resources and R.txt stay out of aapt and out of the
            // generated R classes.
            if (!isMain) continue;
            Path res = dir.resolve("res");
            // A res directory with no entries is left out of the -S list.
            if (Files.isDirectory(res)) try (Stream<Path> st = Files.list(res)) { if (st.findAny().isPresent()) resDirs.add(res.toString()); }
            Path rtxt = dir.resolve("R.txt");
            // putIfAbsent keeps the first AAR in list order for a given package, and an empty
            // R.txt is skipped.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) libRTxt.putIfAbsent(manifestPackage(dir.resolve("AndroidManifest.xml")), rtxt);
        }

        // the app's own res/, copied so that it can be fixed like the AARs' (aapt v1 has no res/navigation:
        // navigation graphs become xml resources; R.navigation is added back to R.java below)
        Path appRes = work.resolve("_app/res");
        // Deletes all of _app, including the manifest copy written further down, so files removed
        // from the app's res do not survive in the copy.
        deleteTree(appRes.getParent());
        Set<String> navigationNames = copyAppRes(Paths.get(arg("res")), appRes);
        // The copy is remade every run and rewritten like the AARs, so the project's own res
        // directory is never modified.
        fixResources(appRes, maxApi, frameworkAttrs(work));

        // ids referenced as @id/x (not @+id/x): aapt2 accepts forward references, aapt v1 wants them declared.
        Set<String> ids = new TreeSet<>();
        List<Path> allRes = new ArrayList<>();
        allRes.add(appRes);
        for (String r : resDirs) allRes.add(Paths.get(r));
        // Only the @id/ form matches: in @+id/x a '+' stands between '@' and id, and in
        // @android:id/x a ':' precedes id, so neither is collected.
        Pattern idRef = Pattern.compile("@id/([A-Za-z0-9_.]+)");
        // Only the app copy and the main AAR resources are scanned; test-only AARs are not in
        // allRes.
        for (Path r : allRes) {
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = idRef.matcher(Files.readString(f, StandardCharsets.UTF_8));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        Path idsRes = work.resolve("_ids/res");
        Files.createDirectories(idsRes.resolve("values"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The TreeSet gives a sorted list without duplicates, so the generated file is identical
        // whenever the references are, and the fingerprint below stays the same.
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("values/ids.xml"), sb.append("</resources>\n").toString());

        // aapt (v1) package: the app's R.java + R.txt (all symbols), and the resource APK for Robolectric.
        // (aapt's own --extra-packages would write the whole table into every library's R.java: ~90 MB of source.)
        // the manifest too loses framework attributes newer than API 29 (e.g. android:enableOnBackInvokedCallback)
        Path manifest = appRes.getParent().resolve("AndroidManifest.xml").toAbsolutePath();
        Set<String> fw = frameworkAttrs(work);
        // Removes each android:NAME="..." attribute, together with its leading whitespace, whose
        // NAME is not in the framework set; known attributes stay as written.
        Files.writeString(manifest, replace(Files.readString(Paths.get(arg("manifest")), StandardCharsets.UTF_8),
                XML_ANDROID_ATTRIBUTE, mr -> fw.contains(mr.group(1)) ? mr.group(0) : ""), StandardCharsets.UTF_8);
        Path gen = Paths.get(arg("gen"));
        Path apk = Paths.get(arg("apk")).toAbsolutePath();
        Path aaptOut = work.resolve("_aapt");
        Path symbols = aaptOut.resolve("symbols");
        // The executable defaults to aapt on the PATH and can be set with aapt=; aapt is given the
        // filtered manifest copy, not the manifest argument.
        List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors", "-M", manifest.toString(),
                "-I", arg("framework"), "-J", aaptOut.resolve("java").toString(), "-F", apk.toString(),
                "--output-text-symbols", symbols.toString()));
        // The resource directories go in a fixed order: the app copy, then the main AARs in list
        // order, then the generated ids; through the command line this order is also part of the
        // fingerprint.
        cmd.add("-S"); cmd.add(appRes.toString());
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.add("-S"); cmd.add(idsRes.toString());
        Path assets = Paths.get(opt.getOrDefault("assets", "src/main/assets"));
        // Assets are passed only when the directory exists; the default path is relative to the
        // working directory.
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Read from the filtered copy, which still has its package attribute, because only
        // android:-prefixed attributes are removed.
        String appPackage = manifestPackage(manifest);

        // inputs fingerprint: command line + every file under the res dirs, manifest, assets
        StringBuilder fp = new StringBuilder(String.join(" ", cmd)).append('\n');
        // Each regular file is listed with its path and Arrays.hashCode of its bytes, walked in
        // sorted order, so the same inputs give the same text.
        List<Path> inputs = new ArrayList<>();
        inputs.add(manifest);
        for (String r : resDirs) inputs.add(Paths.get(r));
        inputs.add(appRes); inputs.add(idsRes); inputs.add(assets);
        for (Path in : inputs) {
            // Missing inputs, such as an absent assets directory, are skipped instead of failing.
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                    fp.append(f).append(' ').append(Arrays.hashCode(Files.readAllBytes(f))).append('\n');
            }
        }
        // The package-to-R.txt map, printed with its paths, makes a change in which R.txt files
        // are used rerun aapt even when no resource file changed.
        fp.append(libRTxt).append('\n');
        Path fpFile = aaptOut.resolve("inputs.txt");
        // Besides a matching fingerprint, the APK and the gen directory must still exist, so
        // deleting either of them forces a rebuild.
        boolean upToDate = Files.exists(fpFile) && Files.readString(fpFile).contentEquals(fp) && Files.exists(apk)
                && Files.isDirectory(gen);
        if (!upToDate) {
            // Clearing _aapt also deletes inputs.txt, so a run that fails from here on leaves no
            // fingerprint and the next run compiles again.
            deleteTree(aaptOut);
            Files.createDirectories(symbols);
            Files.createDirectories(aaptOut.resolve("java"));
            // Written before aapt runs so that the failure message below can point to it.
            Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
            if (!Files.isRegularFile(Paths.get(arg("framework"))))
                fail("no " + arg("framework") + ": apt-get install aapt android-framework-res (build.sh does)");
            Process p;
            try {
                p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            } catch (IOException e) {
                fail("cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install aapt android-framework-res (build.sh does)");
                // fail ends the JVM, but the compiler cannot know that, so this return is needed
                // for p to count as assigned.
                return;
            }
            // All output is read before waitFor, so a full pipe cannot stall aapt while this
            // thread waits for it to exit.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = p.waitFor();
            if (rc != 0) {
                System.err.println(out);
                fail("aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt"));
            }
            // R.java for each AAR package: only the symbols of its R.txt, with the app's final values
            Map<String, String> values = new HashMap<>();
            // Example line "int[] styleable Foo { 0x7f010000, 0x0101000e }": a split with limit 4
            // gives the type, the class, the name and the whole brace list, stored under the key
            // "styleable Foo".
            for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
                String[] t = line.split(" ", 4);
                if (t.length == 4) values.put(t[1] + " " + t[2], t[3]);
            }
            Path newGen = aaptOut.resolve("gen");
            // aapt wrote the app's R.java under its package path in the java output; it is copied
            // from there into the new gen tree.
            Path appR = aaptOut.resolve("java").resolve(appPackage.replace('.', '/') + "/R.java");
            Files.createDirectories(newGen.resolve(appPackage.replace('.', '/')));
            Files.copy(appR, newGen.resolve(appPackage.replace('.', '/') + "/R.java"));
            if (!navigationNames.isEmpty()) addNavigationClass(newGen.resolve(appPackage.replace('.', '/') + "/R.java"), navigationNames);
            int missing = 0;
            for (Map.Entry<String, Path> lib : libRTxt.entrySet()) {
                // A library with the app's own package is skipped, because writeLibraryR would
                // overwrite the app's R.java, which already holds every symbol.
                if (lib.getKey().equals(appPackage)) continue;
                missing += writeLibraryR(lib.getKey(), lib.getValue(), values, newGen);
            }
            // Generated into _aapt/gen first and then synced, so R.java files whose text did not
            // change keep their times in gen.
            syncTree(newGen, gen);
            // The fingerprint is saved only after every step before it has succeeded.
            Files.writeString(fpFile, fp);
            System.out.println("[aar-tool] aapt: " + libRTxt.size() + " library R classes" + (missing == 0 ? ""
                    : "; " + missing + " symbols of their R.txt are not in the table (resources of older dependency"
                    + " versions, or only in dropped -vNN dirs): set to 0"));
        }

        // Robolectric's build-system API (read by org.robolectric.internal.DefaultManifestFactory)
        Path testConfig = Paths.get(arg("testConfig"));
        Files.createDirectories(testConfig.getParent());
        // Rewritten on every run; android_merged_manifest names the manifest argument itself,
        // while aapt was given the filtered copy.
        Files.writeString(testConfig,
                "android_merged_manifest=" + Paths.get(arg("manifest")).toAbsolutePath() + "\n" +
                "android_resource_apk=" + apk + "\n" +
                "android_custom_package=" + appPackage + "\n");
        System.out.println("[aar-tool] " + allAars.size() + " AARs (" + mainAars.size() + " main), " + ids.size()
                + " declared ids, " + (upToDate ? "resources up to date" : "resources compiled") + " -> " + apk);
    }

    /** Copies res/, renaming navigation[-qualifiers] to xml[-qualifiers] and @navigation/ to @xml/. */
    static Set<String> copyAppRes(Path from, Path to) throws IOException {
        Set<String> navigationNames = new TreeSet<>();
        Files.createDirectories(to);
        // With no res directory the target is still created, empty, and the returned set is empty.
        if (!Files.isDirectory(from)) return navigationNames;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = from.relativize(f);
                // The first path element is the resource type directory, for example
                // navigation-land, which becomes xml-land; other directories keep their names.
                String dir = rel.getName(0).toString();
                if (dir.equals("navigation") || dir.startsWith("navigation-")) {
                    dir = "xml" + dir.substring("navigation".length());
                    String file = rel.getFileName().toString();
                    // The resource name is the file name up to its last '.', so nav_graph.xml adds
                    // nav_graph.
                    navigationNames.add(file.substring(0, file.lastIndexOf('.')));
                }
                // Everything below the type directory keeps its relative path.
                Path out = to.resolve(dir).resolve(rel.subpath(1, rel.getNameCount()).toString());
                Files.createDirectories(out.getParent());
                if (f.toString().endsWith(".xml")) {
                    // Every XML file, not only the navigation graphs, has its @navigation/
                    // references turned into @xml/.
                    Files.writeString(out, Files.readString(f, StandardCharsets.UTF_8).replace("@navigation/", "@xml/"), StandardCharsets.UTF_8);
                } else {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return navigationNames;
    }

    /** Adds R.navigation.NAME (= R.xml.NAME) to the app's R.java, as aapt2 would have it. */
    static void addNavigationClass(Path rJava, Set<String> names) throws IOException {
        String r = Files.readString(rJava);
        StringBuilder sb = new StringBuilder("    public static final class navigation {\n");
        // With names {main} this emits "public static final int main=xml.main;", which takes the
        // value of R.xml.main, the field aapt generated for the renamed graph.
        for (String n : names) sb.append("        public static final int ").append(n).append("=xml.").append(n).append(";\n");
        sb.append("    }\n");
        // The last '}' closes class R, so the new nested class is inserted inside it.
        int end = r.lastIndexOf('}');
        Files.writeString(rJava, r.substring(0, end) + sb + r.substring(end));
    }

    /** Writes PACKAGE.R with the symbols listed in the library's R.txt; returns how many had no value. */
    static int writeLibraryR(String pkg, Path rTxt, Map<String, String> values, Path genRoot) throws IOException {
        // The TreeMap sorts the nested classes by name, so the output is stable across runs and
        // syncTree leaves it untouched when nothing changed.
        Map<String, StringBuilder> classes = new TreeMap<>();
        int missing = 0;
        for (String line : Files.readAllLines(rTxt)) {
            String[] t = line.split(" ", 4);
            if (t.length < 4) continue;
            // The lookup into the app table uses only the class and the name; the type and the
            // library's own value in R.txt are not part of the key.
            String v = values.get(t[1] + " " + t[2]);
            if (v == null) {
                missing++;
                // Without a table value, an array becomes an empty array, a styleable index keeps
                // the library's own value from R.txt, and anything else becomes 0.
                v = t[0].equals("int[]") ? "{ }" : (t[1].equals("styleable") ? t[3] : "0");
            }
            // Example: "int string app_name V0" with app table value V1 produces "public static
            // final int app_name = V1;" inside class string.
            String javaType = t[0].equals("int[]") ? "int[]" : "int";
            classes.computeIfAbsent(t[1], k -> new StringBuilder())
                    .append("        public static final ").append(javaType).append(' ').append(t[2]).append(" = ")
                    .append(t[0].equals("int[]") ? "new int[] " + v : v).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* generated by AarTool from R.txt and the app's symbol table */\n");
        sb.append("package ").append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        for (Map.Entry<String, StringBuilder> c : classes.entrySet())
            sb.append("    public static final class ").append(c.getKey()).append(" {\n        private ").append(c.getKey())
              .append("() {}\n").append(c.getValue()).append("    }\n");
        sb.append("}\n");
        // Written under the package path in genRoot, so androidx.core becomes
        // androidx/core/R.java.
        Path out = genRoot.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb);
        return missing;
    }

    /** Makes DEST equal to SRC, rewriting only files whose content changed (keeps mtimes for the compilers). */
    static void syncTree(Path src, Path dest) throws IOException {
        Set<Path> keep = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = src.relativize(f), out = dest.resolve(rel.toString());
                keep.add(out);
                // Files that are equal byte for byte are left alone, so their modification time
                // stays and the compilers see no change.
                if (Files.exists(out) && Arrays.equals(Files.readAllBytes(out), Files.readAllBytes(f))) continue;
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Any file in dest that src did not produce is deleted; directories are left in place,
        // even when empty.
        if (Files.exists(dest)) try (Stream<Path> s = Files.walk(dest)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!keep.contains(f)) Files.delete(f);
        }
    }

    /**
     * Prints the message and ends the JVM with status 1; it never returns to its caller.
     */
    static void fail(String message) {
        System.err.println("[aar-tool] ERROR: " + message);
        System.exit(1);
    }

    /**
     * The file holds paths joined by the platform path separator; entries are trimmed and only
     * those ending in .aar are kept, so jars in the same list are ignored, and an empty file gives
     * an empty list.
     */
    static List<Path> readList(String file) throws IOException {
        String s = Files.readString(Paths.get(file)).trim();
        if (s.isEmpty()) return new ArrayList<>();
        return Arrays.stream(s.split(Pattern.quote(File.pathSeparator))).map(String::trim)
                .filter(x -> x.endsWith(".aar")).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * Takes the first package="..." found by a regular expression over the raw text rather than an
     * XML parser, and throws IOException when there is none.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package attribute in " + manifest);
        return m.group(1);
    }

    /**
     * The trailing API-level qualifier of a directory name: values-v31 matches with 31,
     * values-night-v30 with 30, and values-land does not match.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /**
     * <id name="x"/> becomes <item type="id" name="x"/>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]*)\"\\s*/>");
    /**
     * The two patterns cover both attribute orders; each match stops before the end of the tag, so
     * the replacement removes only the format and keeps the rest of the tag.
     */
    static final Pattern ANDROID_ATTR_FORMAT1 = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]*)\"");
    static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("<attr\\s+name=\"(android:[^\"]*)\"\\s+format=\"[^\"]*\"");
    /**
     * A dimen holding a percentage such as 50% or -10%p, which is rewritten as an item with
     * fraction format.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]*)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>");

    /**
     * Leading whitespace is part of the match, so removing a macro also removes its indentation.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>");
    /**
     * Matches only items whose value is plain text without child elements; when the attribute is
     * unknown, the whole element is removed along with its indentation.
     */
    static final Pattern STYLE_ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>");
    /**
     * Whitespace must come before the attribute, so the prefix cannot match inside another name,
     * and the removal takes that whitespace with it.
     */
    static final Pattern XML_ANDROID_ATTRIBUTE = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");
    static final String ANY_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction";

    /**
     * aapt2 -> aapt v1: rewrite what aapt v1 rejects, and drop what needs a framework newer than the one it links
     * against (API 29): resource directories with -vNN, NN > maxApi; framework attributes it does not know.
     */
    static void fixResources(Path res, int maxApi, Set<String> fwAttrs) throws IOException {
        // A library without a res directory is left alone.
        if (!Files.isDirectory(res)) return;
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        // Macro definitions from all values files share this map; a later definition of the same
        // name replaces an earlier one.
        Map<String, String> macros = new HashMap<>();
        Map<Path, String> texts = new LinkedHashMap<>();
        for (Path d : dirs) {
            Matcher m = VERSION_QUALIFIER.matcher(d.getFileName().toString());
            // Example with maxApi 29: values-v30 is deleted and skipped, while values-v29 is kept.
            if (m.find() && Integer.parseInt(m.group(1)) > maxApi) { deleteTree(d); continue; }
            // Every values directory, qualified or not, gets the values rewrites; other
            // directories only lose unknown android: attributes.
            boolean values = d.getFileName().toString().startsWith("values");
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String t = Files.readString(f, StandardCharsets.UTF_8);
                    if (values) {
                        // <macro> (aapt2 only): inlined below
                        Matcher mm = MACRO.matcher(t);
                        while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
                        t = MACRO.matcher(t).replaceAll("");
                        t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                        t = ANDROID_ATTR_FORMAT1.matcher(t).replaceAll("<attr name=\"$1\"");
                        t = ANDROID_ATTR_FORMAT2.matcher(t).replaceAll("<attr name=\"$1\"");
                        t = PERCENT_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                        // newer framework attr in a declare-styleable: a local stand-in whose R.styleable field has
                        // the same name (Foo_android_lStar), never set, so code sees "absent" as on API 29
                        t = replace(t, STYLEABLE_ANDROID_ATTR, mr -> fwAttrs.contains(mr.group(1)) ? mr.group(0)
                                : "<attr name=\"android_" + mr.group(1) + "\" format=\"" + ANY_FORMAT + "\"/>");
                        t = replace(t, STYLE_ANDROID_ITEM, mr -> fwAttrs.contains(mr.group(1)) ? mr.group(0) : "");
                    } else {
                        t = replace(t, XML_ANDROID_ATTRIBUTE, mr -> fwAttrs.contains(mr.group(1)) ? mr.group(0) : "");
                    }
                    texts.put(f, t);
                }
            }
        }
        // Five rounds resolve macros that refer to other macros up to five levels deep; a
        // reference to an unknown macro is left as it is.
        for (int i = 0; i < 5; i++)
            for (Map.Entry<String, String> e : macros.entrySet())
                e.setValue(replace(e.getValue(), MACRO_REF, mr -> macros.getOrDefault(mr.group(1), mr.group(0))));
        // Expansion waits until every file has been read, because a macro may be used in a file
        // listed before the one that defines it.
        for (Map.Entry<Path, String> e : texts.entrySet()) {
            String t = e.getValue();
            if (!macros.isEmpty()) t = replace(t, MACRO_REF, mr -> macros.getOrDefault(mr.group(1), mr.group(0)));
            // Only files whose text changed are written back.
            if (!t.equals(Files.readString(e.getKey(), StandardCharsets.UTF_8))) Files.writeString(e.getKey(), t, StandardCharsets.UTF_8);
        }
    }

    /**
     * quoteReplacement makes '$' and '\' in the returned text literal, so a macro value containing
     * $1 is inserted as it is instead of being read as a group reference.
     */
    static String replace(String text, Pattern p, java.util.function.Function<MatchResult, String> f) {
        return p.matcher(text).replaceAll(mr -> Matcher.quoteReplacement(f.apply(mr)));
    }

    /**
     * Null until the first frameworkAttrs call, then kept for the rest of the run, so the
     * framework is dumped at most once per JVM.
     */
    static Set<String> fwAttrsCache;

    /** Public android:attr names of the framework-res.apk that aapt links against (cached in the work dir). */
    static Set<String> frameworkAttrs(Path work) throws IOException, InterruptedException {
        if (fwAttrsCache != null) return fwAttrsCache;
        Path fw = Paths.get(arg("framework"));
        if (!Files.isRegularFile(fw)) fail("no " + fw + ": apt-get install aapt android-framework-res (build.sh does)");
        Path cache = work.resolve("_framework-attrs.txt");
        // Built from the path, size and modification time of the framework file; the cache file
        // holds this key on its first line and one attribute name on each line after it.
        String key = fw.toAbsolutePath() + "|" + Files.size(fw) + "|" + Files.getLastModifiedTime(fw).toMillis();
        if (Files.exists(cache)) {
            List<String> lines = Files.readAllLines(cache);
            if (!lines.isEmpty() && lines.get(0).equals(key)) return fwAttrsCache = new HashSet<>(lines.subList(1, lines.size()));
        }
        Process p;
        try {
            p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", fw.toString()).redirectErrorStream(true).start();
        } catch (IOException e) {
            fail("cannot run aapt (" + e.getMessage() + "): apt-get install aapt android-framework-res (build.sh does)");
            return null;
        }
        Set<String> attrs = new TreeSet<>();
        // Collects the attribute name from each dump line of exactly this form; the TreeSet keeps
        // the cache file sorted.
        Matcher m = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+): flags=0x40000000")
                .matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) attrs.add(m.group(1));
        // An empty set would make every android: attribute count as unknown and be stripped, so it
        // stops the run just like a failed exit.
        if (p.waitFor() != 0 || attrs.isEmpty()) fail("aapt dump resources " + fw + " failed");
        List<String> lines = new ArrayList<>(); lines.add(key); lines.addAll(attrs);
        // The key line goes first so the next run can compare it before using the names.
        Files.write(cache, lines);
        return fwAttrsCache = attrs;
    }

    /**
     * Extracts every entry into dest, overwriting existing files; entries whose normalized path
     * lies outside dest, such as ../x, are skipped.
     */
    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Deletes the files that MARKER says were unpacked into DIR, then the marker. */
    static void removeUnpacked(Path dir, Path marker) throws IOException {
        if (!Files.exists(marker)) return;
        List<String> lines = Files.readAllLines(marker);
        // The first line is the stamp and is skipped; files that are already gone are ignored, and
        // directories stay.
        for (String f : lines.subList(1, lines.size())) Files.deleteIfExists(dir.resolve(f));
        Files.delete(marker);
    }

    /** Unzips the entries of a jar (except its manifest) into DEST, recording their paths in FILES. */
    static void unzipClasses(Path jar, Path dest, List<String> files) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // MANIFEST.MF is skipped so that jars unpacked into the same output do not
                // overwrite each other's manifest.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                // The raw entry name is recorded, relative to dest, for removeUnpacked to resolve
                // later.
                files.add(e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts a/b before a, so each directory is emptied before it is deleted;
            // a missing path is left as a no-op.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
