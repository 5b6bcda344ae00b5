/*
 * Prepares an Android build without the Android Gradle plugin. main stores its first two arguments
 * in the static base and target paths. It then copies the sources, unpacks the AARs, mends their
 * values files and writes an ids file. Next it runs one aapt call, and last it writes library R
 * classes and the R2 copies. The steps pass data only through files under target: aapt's R.txt
 * feeds the merged maps, and the R.java files in generated-sources/aapt are what the R2 step
 * reads. So each R2 package must get an R.java there, either from aapt or from writeLibraryR, or
 * the read at the end throws.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (generate-sources), with no dependencies of its own:
 * 1. copies the sources that are in the build (src/main/java and stubs/, less the files that README.md lists
 *    under "Files left out of the build") to target/src-included, which both compilers read;
 * 2. unpacks the AARs that copy-dependencies put in target/aar/{main,test}: their classes go to
 *    target/classes or target/test-classes, their res/ is mended for Debian's aapt 1;
 * 3. runs aapt once over the app's res and the libraries' res: R for the app package and the module packages;
 * 4. writes R for each library package (its own R.txt symbols, the merged values) and ButterKnife's R2.
 * Library classes that still name support-library types get Jetifier's mapping to androidx (JETIFIER below).
 * Arguments: basedir builddir extraPackages(colon separated) r2Packages(colon separated) [tryIn (comma separated prefixes)]
 */
public class AndroidPrep {
    /**
     * Assigned at the start of main. Every helper resolves its paths against these two fields, so
     * the helpers can only run after main has set them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        String extra = args[2];
        // An empty r2 argument splits into one empty package name, which the R2 loop skips.
        List<String> r2 = Arrays.asList(args[3].split(":"));
        copySources(args.length > 4 ? Arrays.asList(args[4].split(",")) : Collections.emptyList());
        // This is the scratch folder for unpacked AARs. It is emptied on each run so that a
        // removed AAR leaves no res, assets or R.txt behind.
        Path x = target.resolve("aar/x");
        deleteTree(x);
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        // Sorted by package. merge keeps the first R.txt found for a package, and since AARs are
        // read in file-name order, the first file by name wins.
        Map<String, Path> libRtxt = new TreeMap<>();
        for (String scope : new String[] {"main", "test"}) {
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            Path list = target.resolve("aar/classes-" + scope + ".lst");
            if (Files.exists(list)) {
                // The list holds the files that the last run unzipped into this scope's classes
                // folder. Deleting them first means classes of an AAR that is no longer present do
                // not linger. When the scope folder is missing, the deletion still happens but the
                // old list stays.
                for (String f : Files.readAllLines(list)) Files.deleteIfExists(classes.resolve(f));
            }
            List<String> written = new ArrayList<>();
            Path dir = target.resolve("aar/" + scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                // Sorted so the order is repeatable: when two AARs hold the same class file, the
                // later one overwrites the earlier (REPLACE_EXISTING).
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = x.resolve(name);
                unzip(aar, out);
                Path cj = out.resolve("classes.jar");
                if (Files.exists(cj)) {
                    List<String> files = unzipClasses(cj, classes);
                    // Only classes.jar classes are jetified. Jars under libs/ are copied as they
                    // are.
                    for (String w : files) if (w.endsWith(".class")) jetify(classes.resolve(w));
                    written.addAll(files);
                }
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                            written.addAll(unzipClasses(j, classes));
                        }
                    }
                }
                // Only main-scope AARs contribute resources, assets and R symbols; test AARs give
                // classes only.
                if (scope.equals("main")) {
                    if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
                    if (Files.isDirectory(out.resolve("assets"))) assetDirs.add(out.resolve("assets"));
                    Path rtxt = out.resolve("R.txt");
                    // An empty R.txt is skipped, as is a library whose manifest yields no package.
                    if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                        String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                        if (pkg != null) libRtxt.merge(pkg, rtxt, (a, b) -> a);
                    }
                }
            }
            Files.createDirectories(list.getParent());
            // Written even when empty, so the next run deletes exactly what this run produced,
            // .kotlin_module files included.
            Files.write(list, written);
        }
        // This must run before writeIds and aapt, because it rewrites the unpacked values files in
        // place.
        fixResources(resDirs);
        Path ids = target.resolve("android/ids-res");
        writeIds(ids, resDirs);
        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path android = target.resolve("android");
        Files.createDirectories(android);
        // With -m, aapt creates package folders under -J. The -S order puts the app's res first,
        // then the libraries' res, then the generated ids. aapt takes the first match from left to
        // right, so the app's resources override a library's.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--max-res-version", "29", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("-S"); cmd.add(ids.resolve("res").toString());
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // --extra-packages writes the same R again for each colon-separated package.
        // --output-text-symbols writes R.txt into target/android, and that file is read below.
        cmd.addAll(Arrays.asList("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(),
                "--extra-packages", extra, "--output-text-symbols", android.toString(),
                "-F", android.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so aapt cannot block on a full pipe. The
        // overlay warnings and blank lines are dropped from what is printed.
        String outText = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        for (String line : outText.split("\n")) {
            if (!line.contains("nothing matches overlay file") && !line.trim().isEmpty()) System.out.println("aapt: " + line);
        }
        // The output is printed first, so a failing run still shows aapt's messages before the
        // exception.
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
        Map<String, String> merged = new HashMap<>();
        Map<String, String> mergedArrays = new HashMap<>();
        for (String line : Files.readAllLines(android.resolve("R.txt"))) {
            // A line reads type-of-value, resource type, name, value. The limit of 4 keeps an
            // array value with its spaces in t[3]. For example, "int id toolbar 0x7f0a0001" stores
            // "id toolbar" -> "0x7f0a0001", and "int[] styleable Foo { 0x1, 0x2 }" goes to
            // mergedArrays under "styleable Foo".
            String[] t = line.split(" ", 4);
            if (t.length < 4) continue;
            (t[0].equals("int[]") ? mergedArrays : merged).put(t[1] + " " + t[2], t[3]);
        }
        // The packages aapt already wrote an R for through --extra-packages.
        Set<String> own = new HashSet<>(Arrays.asList(extra.split(":")));
        for (Map.Entry<String, Path> e : libRtxt.entrySet()) {
            // the app's packages, and library packages whose R the project commits itself, get no library R
            if (own.contains(e.getKey())
                    || Files.exists(target.resolve("src-included").resolve(e.getKey().replace('.', '/')).resolve("R.java"))) continue;
            writeLibraryR(gen, e.getKey(), e.getValue(), merged, mergedArrays);
        }
        for (String pkg : r2) {
            if (pkg.isEmpty()) continue;
            // Must exist: readAllBytes throws when neither aapt nor writeLibraryR wrote R.java for
            // this package.
            Path r = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            String s = new String(Files.readAllBytes(r), StandardCharsets.UTF_8);
            // R2 is a text copy of R with only the class name changed, so its values equal R's.
            s = s.replace("public final class R {", "public final class R2 {");
            Files.write(r.resolveSibling("R2.java"), s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Sources in the build: src/main/java and stubs/, less the files README.md names as left out. */
    static void copySources(List<String> tryIn) throws IOException {
        Set<String> out = new HashSet<>();
        boolean in = false;
        // A "## " heading switches the section on or off. Only "- src/" lines inside the section
        // count, so files under stubs/ cannot be left out this way.
        for (String line : Files.readAllLines(base.resolve("README.md"))) {
            if (line.startsWith("## ")) in = line.startsWith("## Files left out of the build");
            else if (in && line.startsWith("- src/")) out.add(line.substring(2).split("[ :]")[0].trim());
        }
        Path dest = target.resolve("src-included");
        deleteTree(dest);
        int n = 0;
        for (String root : new String[] {"src/main/java", "stubs"}) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(r)) {
                files = s.filter(Files::isRegularFile).filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt"))
                        .collect(Collectors.toList());
            }
            for (Path f : files) {
                String rel = base.relativize(f).toString().replace('\\', '/');
                // remove both tests whether the file is listed and marks the entry as found. A
                // listed file is still copied when it starts with one of the tryIn prefixes; "-"
                // never matches.
                if (out.remove(rel) && tryIn.stream().noneMatch(t -> !t.equals("-") && rel.startsWith(t))) continue;
                // Paths are made relative to their root, so src/main/java and stubs merge into one
                // tree. A stub and a source file at the same relative path make Files.copy throw,
                // because nothing replaces an existing file.
                Path d = dest.resolve(r.relativize(f));
                Files.createDirectories(d.getParent());
                Files.copy(f, d);
                n++;
            }
        }
        // Entries left in the set are README paths that matched no file under either root.
        if (!out.isEmpty()) throw new IllegalStateException("README lists files that are not there: " + out);
        System.out.println("AndroidPrep: " + n + " source files in the build");
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path d = out.resolve(e.getName()).normalize();
                // After normalize, an entry name that resolves outside out (for example, one with
                // "../") is skipped.
                if (!d.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(d); continue; }
                Files.createDirectories(d.getParent());
                Files.copy(in, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<String> unzipClasses(Path jar, Path classes) throws IOException {
        List<String> written = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Only .class and .kotlin_module entries are kept. Multi-release versions and
                // module-info are skipped.
                if (e.isDirectory() || !(n.endsWith(".class") || n.endsWith(".kotlin_module")) || n.startsWith("META-INF/versions")
                        || n.endsWith("module-info.class")) continue;
                Path d = classes.resolve(n);
                Files.createDirectories(d.getParent());
                Files.copy(in, d, StandardCopyOption.REPLACE_EXISTING);
                written.add(n);
            }
        }
        // The names are relative to the classes folder; main writes them to the cleanup list.
        return written;
    }

    /** Jetifier's mapping for the support types that served library classes still name (arouter-api 1.5.2). */
    static final String[][] JETIFIER = {
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    };

    /** Rewrites the class file's constant-pool strings that name a mapped support type. */
    static void jetify(Path file) throws IOException {
        byte[] bytes = Files.readAllBytes(file);
        // ISO_8859_1 maps each byte to one char, so this is a byte search. A class that never
        // names the prefix is left untouched.
        if (!new String(bytes, StandardCharsets.ISO_8859_1).contains("android/support/v4/app/")) return;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bytes.length + 64);
        DataOutputStream out = new DataOutputStream(buf);
        // Magic number, then minor and major version.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // Pool entries are numbered 1 to count-1, which is why i starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    // Tag 1 is a CONSTANT_Utf8 entry. readUTF and writeUTF use the same
                    // two-byte-length modified UTF-8 as class files, and writeUTF recomputes the
                    // length.
                    String text = in.readUTF();
                    String mapped = text;
                    // The lookahead maps only whole type names.
                    // "Landroid/support/v4/app/Fragment;" becomes
                    // "Landroidx/fragment/app/Fragment;", while a longer name that starts with the
                    // same prefix, such as ".../FragmentActivity", is left alone.
                    for (String[] m : JETIFIER) mapped = mapped.replaceAll(Pattern.quote(m[0]) + "(?=[;<$]|$)", m[1]);
                    changed |= !mapped.equals(text);
                    out.writeUTF(mapped);
                    continue;
                // Long and Double take 8 bytes and two pool slots, hence the extra i++.
                case 5: case 6: size = 8; i++; break;
                // The 4-byte entries: Integer, Float, the three member refs, NameAndType, Dynamic
                // and InvokeDynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                // MethodHandle: one reference-kind byte plus a two-byte index.
                case 15: size = 3; break;
                default: size = 2;
            }
            byte[] b = new byte[size];
            in.readFully(b);
            out.write(b);
        }
        // When nothing was mapped, the file stays as it was on disk.
        if (!changed) return;
        // Everything after the pool refers to entries by index, and the indexes are unchanged, so
        // it is copied byte for byte. available() gives the bytes left in the array.
        byte[] rest = new byte[in.available()];
        in.readFully(rest);
        out.write(rest);
        Files.write(file, buf.toByteArray());
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Uses the first package="..." anywhere in the manifest text. It gives null when there is
        // none, and then the library's R.txt is not used.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Group 1 holds the tag's attributes. Group 3 is the body, or null for a self-closing attr.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\s+([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");

    /** The libraries' values for aapt 1: ids as items, each attr's format defined once, framework attrs without format. */
    static void fixResources(List<Path> resDirs) throws IOException {
        // Shared across all libraries and files, so the first definition of an attr, in AAR then
        // file-name order, is the one kept.
        Set<String> defined = new HashSet<>();
        for (Path res : resDirs) {
            List<Path> values;
            try (Stream<Path> s = Files.walk(res)) {
                // Matches values, values-v21 and any other folder whose name starts with values.
                values = s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
                        .sorted().collect(Collectors.toList());
            }
            for (Path v : values) {
                String s = new String(Files.readAllBytes(v), StandardCharsets.UTF_8);
                // Turns <id name="x"/> into <item type="id" name="x"/>.
                String o = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                StringBuffer sb = new StringBuffer();
                Matcher st = STYLEABLE.matcher(o);
                while (st.find()) {
                    Set<String> seen = new HashSet<>();
                    StringBuffer inner = new StringBuffer();
                    Matcher a = ATTR.matcher(st.group(2));
                    while (a.find()) {
                        String name = attrName(a.group(1));
                        String rep;
                        // Inside one styleable a repeated name is dropped, and an android: attr
                        // becomes a bare reference. A definition already made elsewhere becomes a
                        // reference too. For example, a second library's <attr name="a"
                        // format="string"/> turns into <attr name="a"/>.
                        if (!seen.add(name)) rep = "";
                        else if (name.startsWith("android:")) rep = "<attr name=\"" + name + "\"/>";
                        else if (isDefinition(a) && !defined.add(name)) rep = "<attr name=\"" + name + "\"/>";
                        else rep = a.group(0);
                        a.appendReplacement(inner, Matcher.quoteReplacement(rep));
                    }
                    a.appendTail(inner);
                    st.appendReplacement(sb, Matcher.quoteReplacement(st.group(1) + inner + st.group(3)));
                }
                st.appendTail(sb);
                o = sb.toString();
                // top-level attrs: the first definition stays, later ones go
                sb = new StringBuffer();
                Matcher a = ATTR.matcher(o);
                while (a.find()) {
                    // Styleable members were handled above; they are found here by position and
                    // kept as they are.
                    if (insideStyleable(o, a.start())) { a.appendReplacement(sb, Matcher.quoteReplacement(a.group(0))); continue; }
                    String name = attrName(a.group(1));
                    String rep = a.group(0);
                    // At top level, a repeated definition is removed. A bare reference is removed
                    // too once the name has a definition; android: attrs are kept.
                    if (!name.startsWith("android:") && isDefinition(a) && !defined.add(name)) rep = "";
                    else if (!name.startsWith("android:") && !isDefinition(a)) rep = defined.contains(name) ? "" : rep;
                    a.appendReplacement(sb, Matcher.quoteReplacement(rep));
                }
                a.appendTail(sb);
                o = sb.toString();
                // Only changed files are rewritten.
                if (!o.equals(s)) Files.write(v, o.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static boolean insideStyleable(String s, int pos) {
        // pos is inside a styleable when the last opening tag before it comes after the last
        // closing tag.
        int open = s.lastIndexOf("<declare-styleable", pos);
        return open >= 0 && s.lastIndexOf("</declare-styleable>", pos) < open;
    }

    static String attrName(String attrs) {
        Matcher m = NAME.matcher(attrs);
        // An attr without a name gives "", so all nameless attrs share one entry in the sets.
        return m.find() ? m.group(1) : "";
    }

    static boolean isDefinition(Matcher a) {
        // An attr counts as a definition when it has a format or child elements such as enum or
        // flag.
        return a.group(1).contains("format=") || (a.group(3) != null && a.group(3).contains("<"));
    }

    /** Every id a layout or value names, declared once so that forward references resolve. */
    static void writeIds(Path ids, List<Path> resDirs) throws IOException {
        // A TreeSet removes duplicates and sorts the names, so the file comes out the same each
        // run.
        Set<String> names = new TreeSet<>();
        // Catches both @id/x and @+id/x, including names with dots.
        Pattern p = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        List<Path> roots = new ArrayList<>(resDirs);
        // The app's own res is scanned along with every library's.
        roots.add(base.resolve("src/main/res"));
        for (Path res : roots) {
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(q -> q.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = p.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                    while (m.find()) names.add(m.group(1));
                }
            }
        }
        Path values = ids.resolve("res/values");
        Files.createDirectories(values);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String n : names) sb.append("  <item type=\"id\" name=\"").append(n).append("\"/>\n");
        sb.append("</resources>\n");
        Files.write(values.resolve("ids.xml"), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void writeLibraryR(Path gen, String pkg, Path rtxt, Map<String, String> merged, Map<String, String> mergedArrays)
            throws IOException {
        // A TreeMap, so the nested type classes come out sorted by type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        // Only the symbols this library's R.txt lists are written, with the values from aapt's
        // merged table. A symbol missing from that table is left out.
        for (String line : Files.readAllLines(rtxt)) {
            String[] t = line.split(" ", 4);
            if (t.length < 4) continue;
            String key = t[1] + " " + t[2];
            StringBuilder sb = types.computeIfAbsent(t[1], k -> new StringBuilder());
            if (t[0].equals("int[]")) {
                String v = mergedArrays.get(key);
                if (v != null) sb.append("    public static int[] ").append(t[2]).append(" = ").append(v).append(";\n");
            } else {
                String v = merged.get(key);
                if (v != null) sb.append("    public static int ").append(t[2]).append(" = ").append(v).append(";\n");
            }
        }
        StringBuilder out = new StringBuilder("/* Written by tools/AndroidPrep.java from the library's R.txt and the merged table. */\n");
        out.append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            out.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        }
        out.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.write(f, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their folders. A path that does not exist is
            // skipped.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
