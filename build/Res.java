/*
 * Turns the unpacked AARs' resources and the app's own resources into a resource APK, R sources
 * and symbol files built by aapt, and skips all work when a stamp of input paths and modification
 * times is unchanged. main runs the steps in a fixed order: it reads the public attr list and
 * every AAR's macros, copies each AAR's res through filterRes, runs aapt, then rewrites the
 * generated R.java files with patchR. The static publicAttrs, macros and dropped carry state
 * between these steps. Filtering records in dropped the android attrs it strips from styleables,
 * and patching reads them back. Any failure prints a message and exits with status 1.
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Builds the Android resources with Debian's aapt (API 29), see android-build.md section 4.
 * Usage: java build/Res.java <projectDir> <android-all.jar>
 * Reads <projectDir>/target/aars/<one unpacked AAR per folder>, src/main/res and src/main/AndroidManifest.xml.
 * Writes target/res-filtered/<aar>/, target/generated-sources/r, target/res.apk, target/r-txt and
 * target/test-classes/com/android/tools/test_config.properties.
 */
public class Res {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.zalritro.games2020";
    /**
     * Matches an API qualifier followed by a dash or the end of the name: values-v31 gives 31,
     * values-night-v30 gives 30 and mipmap-anydpi-v26 gives 26.
     */
    static final Pattern HIGH_API = Pattern.compile("-v(\\d+)(-|$)");
    static final Pattern MACRO_REF = Pattern.compile("@macro/(\\w+)");

    static Set<String> publicAttrs;                       // android attrs public in API 29
    /**
     * Maps a macro name to its text across all AARs; an AAR later in sorted order overwrites a
     * macro of the same name.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * Filled by filterValues and read by androidAttrIds and patchR; while it is empty, no R.java
     * is rewritten.
     */
    static final Map<String, Set<String>> dropped = new TreeMap<>(); // styleable -> dropped android attrs

    public static void main(String[] args) throws Exception {
        if (args.length != 2) fail("usage: java build/Res.java <projectDir> <android-all.jar>");
        Path project = Path.of(args[0]).toAbsolutePath().normalize(), androidAll = Path.of(args[1]);
        Path target = project.resolve("target"), aars = target.resolve("aars");
        Path appRes = project.resolve("src/main/res"), manifest = project.resolve("src/main/AndroidManifest.xml");
        Path genR = target.resolve("generated-sources/r"), apk = target.resolve("res.apk");
        Path filtered = target.resolve("res-filtered"), stampFile = target.resolve("res.stamp");
        // Runs before the up-to-date check, so the properties file is restored even when nothing
        // else is rebuilt.
        writeTestConfig(target, apk, manifest);

        // Sorted, so the stamp and the order of the -S directories are the same on every run.
        List<Path> aarDirs = Files.isDirectory(aars) ? list(aars).filter(Files::isDirectory).sorted().toList() : List.of();
        String stamp = stamp(aarDirs, appRes, manifest, androidAll);
        if (Files.exists(apk) && Files.isDirectory(genR) && Files.exists(stampFile)
                && Files.readString(stampFile).equals(stamp)) {
            System.out.println("Res: resources up to date");
            return;
        }
        // Removed before any work starts, so a run that fails midway is never taken as current.
        Files.deleteIfExists(stampFile);
        publicAttrs = publicAttrs(target.resolve("android-public-attrs.txt"));
        // Every AAR's macros are collected before any res is filtered, so a macro defined in one
        // AAR can be expanded in any other.
        for (Path aar : aarDirs) collectMacros(aar.resolve("res"));
        deleteTree(filtered);
        // -m writes R.java under package folders in -J, --auto-add-overlay accepts resources found
        // only in later -S directories, and --output-text-symbols writes R.txt into r-txt.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK, "-J", genR.toString(),
                "-F", apk.toString(), "--output-text-symbols", target.resolve("r-txt").toString()));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        Set<String> extra = new TreeSet<>();
        for (Path aar : aarDirs) {
            Path out = filtered.resolve(aar.getFileName().toString());
            // An AAR whose res yielded nothing adds no -S. The app's res, when present, comes
            // first.
            if (Files.isDirectory(aar.resolve("res")) && filterRes(aar.resolve("res"), out))
                cmd.addAll(List.of("-S", out.toString()));
            Path rTxt = aar.resolve("R.txt");
            // Only AARs with a non-empty R.txt get an R class, under the package their manifest
            // declares.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) extra.add(parse(aar.resolve("AndroidManifest.xml"))
                    .getDocumentElement().getAttribute("package"));
        }
        extra.remove(APP_PACKAGE);
        // A manifest without a package attribute yields an empty string, which is removed here.
        extra.remove("");
        if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));

        // Cleared so that R.java files of libraries no longer present do not remain.
        deleteTree(genR);
        Files.createDirectories(genR);
        Files.createDirectories(target.resolve("r-txt"));
        // Deleted so a failed aapt run leaves no apk, and the up-to-date check requires one.
        Files.deleteIfExists(apk);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so aapt cannot block on a full pipe; it is
        // printed only on failure.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.print(output);
            fail("Res: aapt failed");
        }
        // The android-all jar is loaded only if some attr was dropped.
        Map<String, Integer> ids = androidAttrIds(androidAll);
        try (Stream<Path> s = Files.walk(genR)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).toList()) patchR(r, ids);
        }
        Files.writeString(stampFile, stamp);
        System.out.println("Res: aapt linked " + aarDirs.size() + " libraries, R for " + (extra.size() + 1) + " packages, "
                + dropped.size() + " styleables patched");
    }

    // ---- inputs, outputs --------------------------------------------------------------------------

    static String stamp(List<Path> aarDirs, Path appRes, Path manifest, Path androidAll) throws IOException {
        // Each AAR adds its folder name with the mtimes of its manifest and R.txt, so other
        // changes inside an AAR show only through those two files. Each app res file adds its
        // relative path and mtime, so added and removed files count too.
        StringBuilder sb = new StringBuilder("android-all ").append(androidAll.toAbsolutePath()).append('\n');
        for (Path aar : aarDirs) sb.append("aar ").append(aar.getFileName()).append(' ')
                .append(mtime(aar.resolve("AndroidManifest.xml"))).append(' ').append(mtime(aar.resolve("R.txt")))
                .append('\n');
        if (Files.isDirectory(appRes)) try (Stream<Path> s = Files.walk(appRes)) {
            for (Path f : s.filter(Files::isRegularFile).sorted().toList())
                sb.append("res ").append(appRes.relativize(f)).append(' ').append(mtime(f)).append('\n');
        }
        return sb.append("manifest ").append(mtime(manifest)).append('\n').toString();
    }

    static long mtime(Path f) throws IOException {
        // A missing file counts as 0, so if it appears later the stamp changes.
        return Files.exists(f) ? Files.getLastModifiedTime(f).toMillis() : 0;
    }

    static void writeTestConfig(Path target, Path apk, Path manifest) throws IOException {
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        String text = "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n";
        Files.createDirectories(f.getParent());
        // Rewritten only when the text differs; otherwise the file's mtime is left alone.
        if (!Files.exists(f) || !Files.readString(f).equals(text)) Files.writeString(f, text);
    }

    /** Names of the attrs framework-res.apk makes public, cached in a text file. */
    static Set<String> publicAttrs(Path cache) throws Exception {
        // aapt runs only when the cache file is missing; deleting the file forces a refresh.
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
            // Only spec lines whose flags value is exactly 0x40000000 are taken.
            Pattern spec = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000");
            List<String> names = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    Matcher m = spec.matcher(line);
                    if (m.find()) names.add(m.group(1));
                }
            }
            // An empty list fails the build, so an empty cache is never written.
            if (p.waitFor() != 0 || names.isEmpty()) fail("Res: cannot list public attrs of " + FRAMEWORK);
            Files.createDirectories(cache.getParent());
            Files.write(cache, names);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    /** android.R.attr.* of the android-all jar (it knows attrs newer than API 29, e.g. lStar). */
    static Map<String, Integer> androidAttrIds(Path jar) throws Exception {
        Map<String, Integer> ids = new HashMap<>();
        if (dropped.isEmpty()) return ids;
        if (!Files.exists(jar)) fail("Res: android-all jar not found: " + jar);
        // With a null parent, android.R$attr comes only from the jar and not from this tool's
        // class path. The int value of each public static field is read by reflection.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{jar.toUri().toURL()}, null)) {
            for (var f : Class.forName("android.R$attr", true, cl).getFields()) ids.put(f.getName(), f.getInt(null));
        }
        return ids;
    }

    // ---- filtering the AARs' res --------------------------------------------------------------------

    static void collectMacros(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        for (Path dir : list(res).filter(d -> d.getFileName().toString().startsWith("values")).toList())
            for (Path f : list(dir).filter(f -> f.toString().endsWith(".xml")).toList()) {
                String text = Files.readString(f);
                // A quick text check: a file with no macro is never parsed.
                if (!text.contains("<macro")) continue;
                NodeList nl = parse(f).getElementsByTagName("macro");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    macros.put(e.getAttribute("name"), e.getTextContent().trim());
                }
            }
    }

    /** Copies res to out, filtered for API-29 aapt; returns whether anything was written. */
    static boolean filterRes(Path res, Path out) throws Exception {
        boolean any = false;
        // Example: values-v30 and drawable-v31 are skipped whole, while values-v29 and layout are
        // processed.
        for (Path dir : list(res).filter(Files::isDirectory).sorted().toList()) {
            String name = dir.getFileName().toString();
            Matcher m = HIGH_API.matcher(name);
            if (m.find() && Integer.parseInt(m.group(1)) >= 30) continue;
            for (Path f : list(dir).filter(Files::isRegularFile).toList()) {
                Path to = out.resolve(name).resolve(f.getFileName().toString());
                Files.createDirectories(to.getParent());
                any = true;
                // Non-XML files and everything under raw are copied byte for byte.
                if (!f.toString().endsWith(".xml") || name.startsWith("raw")) {
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                Document doc = parse(f);
                // values files get element rewrites; all other XML goes through the attribute
                // filter.
                if (name.startsWith("values")) filterValues(doc);
                else filterXml(doc.getDocumentElement());
                write(doc, to);
            }
        }
        return any;
    }

    static void filterValues(Document doc) {
        Element root = doc.getDocumentElement();
        // children returns a separate list, so removing from root during the loop does not disturb
        // the iteration.
        for (Element e : children(root)) {
            String tag = e.getTagName(), name = e.getAttribute("name");
            if (tag.equals("macro")) root.removeChild(e);
            else if (tag.equals("id")) rename(e, "item").setAttribute("type", "id");
            else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = rename(e, "item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
            } else if (tag.equals("declare-styleable")) {
                for (Element attr : children(e)) {
                    String an = attr.getAttribute("name");
                    if (!attr.getTagName().equals("attr") || !an.startsWith("android:")) continue;
                    // An android attr that the framework does not make public is removed and
                    // recorded under the styleable's name, for patchR to restore.
                    if (!publicAttrs.contains(an.substring(8))) {
                        e.removeChild(attr);
                        dropped.computeIfAbsent(name, k -> new TreeSet<>()).add(an.substring(8));
                    } else {
                        // A public android attr is reduced to a bare reference: its format and all
                        // child nodes are stripped.
                        attr.removeAttribute("format");
                        while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
                    }
                }
            } else if (tag.equals("style")) {
                for (Element item : children(e)) {
                    String in = item.getAttribute("name");
                    // Style items that name non-public android attrs are dropped and not recorded.
                    if (in.startsWith("android:") && !publicAttrs.contains(in.substring(8))) e.removeChild(item);
                }
            }
        }
        expandMacros(root);
    }

    /** Expands @macro/x in element text and attribute values below root. */
    static void expandMacros(Node node) {
        if (node instanceof Text t && t.getData().contains("@macro/")) t.setData(expand(t.getData()));
        if (node instanceof Element e) {
            NamedNodeMap attrs = e.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr a = (Attr) attrs.item(i);
                if (a.getValue().contains("@macro/")) a.setValue(expand(a.getValue()));
            }
        }
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) expandMacros(c);
    }

    static String expand(String value) {
        // Up to 10 passes resolve nested macros. If a is @macro/b and b is @string/x, then
        // @macro/a becomes @string/x after two passes; anything still unresolved after 10 passes
        // stays as it is.
        for (int depth = 0; depth < 10 && value.contains("@macro/"); depth++)
            value = MACRO_REF.matcher(value).replaceAll(m -> {
                String v = macros.get(m.group(1));
                if (v == null) throw new IllegalStateException("Res: unknown macro " + m.group());
                // quoteReplacement keeps any $ and backslashes in the macro text literal.
                return Matcher.quoteReplacement(v);
            });
        return value;
    }

    /** Layouts, colors, drawables...: drop non-public android:X attributes, make @id/x forward ids. */
    static void filterXml(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards, because removing an attribute shifts the indices of those after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // Each attribute gets at most one change, so an @id value that also contains a macro
            // reference is not expanded.
            if (ANDROID_NS.equals(a.getNamespaceURI()) && !publicAttrs.contains(a.getLocalName()))
                e.removeAttributeNode(a);
            else if (a.getValue().startsWith("@id/")) a.setValue("@+id/" + a.getValue().substring(4));
            else if (a.getValue().contains("@macro/")) a.setValue(expand(a.getValue()));
        }
        // Child elements are handled first, then the direct text nodes of this element get macro
        // expansion.
        for (Element c : children(e)) filterXml(c);
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Text t && t.getData().contains("@macro/")) t.setData(expand(t.getData()));
    }

    // ---- patching R.java -------------------------------------------------------------------------

    static final Pattern ARRAY = Pattern.compile("(public static final int\\[\\] (\\w+) = \\{)([^}]*)(\\};)");
    static final Pattern INDEX = Pattern.compile("(public static (?:final )?int (\\w+) ?= ?)(\\d+);");

    /** Puts the dropped android:X attrs back into the styleables of one aapt-generated R.java. */
    static void patchR(Path file, Map<String, Integer> ids) throws IOException {
        String src = Files.readString(file);
        // Only text from the styleable class onward is scanned; everything before it is copied
        // unchanged.
        int start = src.indexOf("public static final class styleable {");
        if (start < 0 || dropped.isEmpty()) return;
        StringBuilder out = new StringBuilder(src.substring(0, start));
        String body = src.substring(start);
        // chunks: each begins at an int[] declaration; index constants follow their own array
        Matcher am = ARRAY.matcher(body);
        List<int[]> arrays = new ArrayList<>();
        while (am.find()) arrays.add(new int[]{am.start(), am.end()});
        int pos = 0;
        for (int k = 0; k < arrays.size(); k++) {
            int[] a = arrays.get(k);
            int chunkEnd = k + 1 < arrays.size() ? arrays.get(k + 1)[0] : body.length();
            am = ARRAY.matcher(body.substring(a[0], a[1]));
            am.matches();
            String name = am.group(2);
            Set<String> add = dropped.get(name);
            // Arrays of styleables with nothing dropped stay as they are; the copy from pos takes
            // them along with the next patched chunk or with the tail.
            if (add == null) continue;
            out.append(body, pos, a[0]);
            List<Integer> old = new ArrayList<>();
            for (String v : am.group(3).split(",")) if (!v.isBlank()) old.add(Integer.decode(v.trim()));
            List<Integer> values = new ArrayList<>(old);
            for (String attr : add) {
                // A dropped attr must exist in android-all, or the build stops.
                if (!ids.containsKey(attr)) fail("Res: android.R.attr." + attr + " not in android-all");
                values.add(ids.get(attr));
            }
            // Example: old ids 0x7f010001 and 0x7f010002, plus a dropped attr with id 0x01010100,
            // sort to 0x01010100, 0x7f010001, 0x7f010002. Old indices 0 and 1 become 1 and 2, and
            // the new constant gets 0.
            values.sort(Integer::compareUnsigned);  // ids are sorted; indices follow the ids
            // Each index constant named after this styleable is remapped: its old index finds the
            // old id, and that id's new position becomes the value.
            String rest = INDEX.matcher(body.substring(a[1], chunkEnd)).replaceAll(m -> m.group(2).startsWith(name + "_")
                    ? m.group(1) + values.indexOf(old.get(Integer.parseInt(m.group(3)))) + ";" : m.group());
            out.append(am.group(1)).append(values.stream().map(v -> String.format("0x%08x", v))
                    .collect(Collectors.joining(", "))).append(am.group(4)).append('\n');
            // The new index constants are named styleable_android_attr and placed right after the
            // array.
            for (String attr : add) out.append("        public static final int ").append(name).append("_android_")
                    .append(attr).append(" = ").append(values.indexOf(ids.get(attr))).append(";\n");
            out.append(rest);
            pos = chunkEnd;
        }
        out.append(body.substring(pos));
        Files.writeString(file, out.toString());
    }

    // ---- small helpers ----------------------------------------------------------------------------

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the getNamespaceURI and getLocalName checks in
        // filterXml.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document doc, Path to) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(doc), new StreamResult(to.toFile()));
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element ce) l.add(ce);
        return l;
    }

    static Element rename(Element e, String tag) {
        return (Element) e.getOwnerDocument().renameNode(e, e.getNamespaceURI(), tag);
    }

    static Stream<Path> list(Path dir) throws IOException {
        // Collects the directory listing and closes it before returning, so callers need not close
        // the stream.
        try (Stream<Path> s = Files.list(dir)) { return s.toList().stream(); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    static void fail(String message) {
        System.err.println(message);
        System.exit(1);
    }
}
