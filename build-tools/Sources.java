/*
 * Copies every file under src to the same relative path under out unless the exclusion list names
 * it, then deletes the files in out that were neither copied nor kept. A copy counts as current
 * when its size and modification time match the source, and COPY_ATTRIBUTES carries the time over,
 * so an unchanged file is never rewritten.
 */
import java.io.IOException;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.stream.*;

/**
 * Mirrors src/main/java into the build's source directory, less the files named in build-excluded.txt
 * (one project-relative path a line, then its reason after " # "; blank lines and lines starting with # are skipped).
 * Unchanged files keep their copy (and its time stamp), so Kotlin's incremental compile sees only real changes.
 *
 * Run with `java build-tools/Sources.java src=<src/main/java> out=<dir> excluded=<build-excluded.txt>`.
 */
public class Sources {
    public static void main(String[] args) throws IOException {
        Map<String, String> opt = new HashMap<>();
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        Path src = Paths.get(opt.get("src")), out = Paths.get(opt.get("out")), list = Paths.get(opt.get("excluded"));
        // Excluded paths are resolved against the folder of the list file, so a line
        // "src/main/java/Foo.kt # reason" in /p/build-excluded.txt names /p/src/main/java/Foo.kt.
        Path base = list.toAbsolutePath().getParent();
        Set<Path> excluded = new HashSet<>();
        for (String line : Files.readAllLines(list)) {
            String l = line.trim();
            if (l.isEmpty() || l.startsWith("#")) continue;
            int hash = l.indexOf(" # ");
            Path p = base.resolve(hash < 0 ? l : l.substring(0, hash).trim()).normalize();
            // A listed path that does not exist stops the run, so entries that no longer match a
            // file come to light.
            if (!Files.exists(p)) throw new IllegalStateException("build-excluded.txt names a missing file: " + l);
            excluded.add(p);
        }
        Set<Path> wanted = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Compared as an absolute, normalized path, the same form as the excluded entries
                // built from the absolute base.
                if (excluded.contains(f.toAbsolutePath().normalize())) continue;
                Path to = out.resolve(src.relativize(f));
                wanted.add(to);
                FileTime t = Files.getLastModifiedTime(f);
                if (Files.exists(to) && Files.size(to) == Files.size(f) && Files.getLastModifiedTime(to).equals(t)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        if (Files.isDirectory(out)) try (Stream<Path> s = Files.walk(out)) {
            // Files from earlier runs that are now excluded or deleted in src are removed here;
            // empty directories remain.
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(f)) Files.delete(f);
        }
        System.out.println("[Sources] " + wanted.size() + " files built, " + excluded.size() + " left out (build-excluded.txt)");
    }
}
