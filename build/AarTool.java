/*
 * Build tool run by exec-maven-plugin (java build/AarTool.java ...).
 *
 * Unpacks the AARs that Maven resolved, puts their classes into the class output folder, rewrites
 * the libraries' res (never the app's) into what Debian's aapt v1 accepts, runs aapt over the
 * app's res with the libraries' res overlaid, and writes R.java for the app and each library
 * package from aapt's R.txt. Each step is skipped while its inputs are unchanged.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AarTool {
    /**
     * Namespace of aapt's inline attr elements; extractInline looks them up by this URI and the
     * local name attr, whatever prefix a file uses.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Command-line options, keyed by each flag with its first two characters cut, so "--work dir"
     * becomes key work with value dir; a flag left out reads as null.
     */
    static Map<String, String> opts = new HashMap<>();
    /**
     * Public framework resources as "type/name", filled only by loadFramework; the res rewriting
     * keeps an android: attribute or style item only when its "attr/name" is here.
     */
    static Set<String> framework = new HashSet<>();
    /**
     * Macro bodies by name from every library's values folders, gathered before any library is
     * rewritten so one library can use another's macro; a later definition of the same name
     * replaces an earlier one.
     */
    static Map<String, String> macros = new HashMap<>();
    /**
     * Log of dropped folders, rewritten files and extracted blocks, saved as sanitize-report.txt
     * once all libraries are rewritten.
     */
    static StringBuilder report = new StringBuilder();

    public static void main(String[] args) throws Exception {
        // Arguments are read as flag-value pairs; a trailing flag without a value is dropped by
        // the i + 1 bound.
        for (int i = 0; i + 1 < args.length; i += 2) {
            opts.put(args[i].substring(2), args[i + 1]);
        }
        List<Path> aars = new ArrayList<>();
        for (String p : opts.getOrDefault("aars", "").split(File.pathSeparator)) {
            if (!p.isBlank()) {
                aars.add(Paths.get(p));
            }
        }
        Path work = Paths.get(opts.get("work"));
        Path classes = Paths.get(opts.get("classes"));
        Files.createDirectories(work);
        Files.createDirectories(classes);
        // The stamp is just the list of AAR paths as text, so it changes when an AAR is added,
        // removed, reordered or moved, but not when a file changes under the same path.
        String stamp = aars.toString();
        Path workStamp = work.resolve("aars.stamp");
        Path classStamp = classes.resolve(".aars.stamp");
        boolean classesOnly = Boolean.parseBoolean(opts.getOrDefault("classes-only", "false"));
        // && binds tighter than ||, so unpacking reruns when the classes stamp differs, or,
        // outside classes-only mode, when the work stamp differs.
        if (!classesOnly && !stamp.equals(read(workStamp)) || !stamp.equals(read(classStamp))) {
            for (Path aar : aars) {
                Path dir = work.resolve(name(aar));
                // The old folder is removed first so files from a previous copy of the AAR don't
                // linger beside the new ones.
                deleteTree(dir);
                unzip(aar, dir);
                // Every AAR's jars go into one classes folder, so a class present in two jars ends
                // up as the last one copied.
                for (Path jar : jarsOf(dir)) {
                    extractClasses(jar, classes);
                }
            }
            if (!classesOnly) {
                loadFramework(work);
                // All macros must be collected before the first sanitize, since values() and xml()
                // inline them from the shared map.
                for (Path aar : aars) {
                    collectMacros(work.resolve(name(aar)).resolve("res"));
                }
                for (Path aar : aars) {
                    Path res = work.resolve(name(aar)).resolve("res");
                    if (Files.isDirectory(res)) {
                        sanitize(res);
                    }
                }
                Files.writeString(work.resolve("sanitize-report.txt"), report);
            }
            // A classes-only run unpacks without rewriting res, so its work stamp is removed to
            // make the next full run unpack and rewrite again.
            if (classesOnly) {
                Files.deleteIfExists(workStamp);
            } else {
                Files.writeString(workStamp, stamp);
            }
            Files.writeString(classStamp, stamp);
        }
        // aapt is called on every full run; it decides for itself, through aapt.stamp, whether
        // anything needs building.
        if (!classesOnly) {
            aapt(aars, work);
        }
    }

    // ---- unpacking ----

    static String name(Path aar) {
        // Folder name for an AAR: "foo-1.2.aar" gives "foo-1.2"; AARs with the same file name
        // share one folder.
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path leaves the target folder are skipped, as are
                // directory entries, since the parent folders are made for each file.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to) || e.isDirectory()) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Copies only the current entry, because the zip stream ends each read at the
                // entry's end.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void extractClasses(Path jar, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directories, the manifest and META-INF .SF files are not copied; other META-INF
                // entries are.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.startsWith("META-INF/") && n.endsWith(".SF")) {
                    continue;
                }
                Path out = to.resolve(n).normalize();
                if (!out.startsWith(to)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- res rewriting for aapt v1 ----

    /** Public resources of the framework that aapt links against: "attr/name", "color/name", ... */
    static void loadFramework(Path work) throws Exception {
        // Lists the resources of the android jar given as --android; stderr is merged so one
        // reader drains all output.
        Process p = new ProcessBuilder("aapt", "dump", "resources", opts.get("android")).redirectErrorStream(true).start();
        // Only spec lines with exactly this flags value count: such a line for android:attr/label
        // adds "attr/label".
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) {
                    framework.add(m.group(1) + "/" + m.group(2));
                }
            }
        }
        // Output is read to its end before waiting, so the process never stalls on a full pipe;
        // its exit status is not checked.
        p.waitFor();
    }

    static void collectMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        // Non-greedy and DOTALL, so several macros per file and bodies spanning lines are each
        // matched; bodies are trimmed.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
        for (Path f : files(res)) {
            // Only files in folders whose name starts with values, such as values or values-night,
            // are searched.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
    }

    static List<Path> files(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Every .xml regular file at any depth under res.
            return s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static void sanitize(Path res) throws Exception {
        try (Stream<Path> s = Files.list(res)) {
            for (Path dir : s.collect(Collectors.toList())) {
                // A -vNN qualifier followed by a dash or the folder name's end: values-v31 and
                // drawable-night-v30 are dropped whole, drawable-v24 stays.
                Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(dir.getFileName().toString());
                if (v.find() && Integer.parseInt(v.group(1)) >= 30) {
                    report.append("dropped ").append(dir).append('\n');
                    deleteTree(dir);
                }
            }
        }
        // Files are listed after the drops, so deleted folders are never read.
        for (Path f : files(res)) {
            String text = Files.readString(f);
            // Folders starting with values get the values rules, all others (layouts, drawables
            // and the like) the attribute rules.
            String out = f.getParent().getFileName().toString().startsWith("values") ? values(text) : xml(text);
            // Writes only when a rule changed something, so untouched files keep their bytes and
            // times.
            if (!out.equals(text)) {
                report.append("rewrote ").append(f).append('\n');
                Files.writeString(f, out);
            }
            // Inline blocks are extracted whether or not the file was rewritten above.
            if (out.contains("aapt:attr")) {
                extractInline(f);
            }
        }
    }

    static String inlineMacros(String text) {
        // Each @macro/name is replaced by the collected body; an unknown name keeps its whole
        // match, so the text stays as it was.
        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static String values(String text) {
        // Macro definitions are removed from the output; their bodies already sit in the macros
        // map.
        text = text.replaceAll("(?s)<macro name=\"[^\"]+\">.*?</macro>", "");
        text = inlineMacros(text);
        // <id name="x"/> and the empty <id name="x"></id> both become <item type="id" name="x"/>.
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A percent dimen such as 50% becomes a dimen item with format fraction.
        text = text.replaceAll("<dimen name=\"([^\"]+)\">([\\d.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // styles: items for framework attrs newer than the framework aapt links against
        text = replace(text, "(?s)\\s*<item name=\"android:(\\w+)\"[^>]*>.*?</item>", m -> framework.contains("attr/" + m.group(1)) ? m.group() : "");
        // framework attrs can only be referenced, never (re)declared
        StringBuilder sb = new StringBuilder();
        // Text outside declare-styleable blocks loses its android: attr declarations; each block
        // instead goes through styleable, which keeps framework ones as references.
        Matcher styleable = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(text);
        int last = 0;
        while (styleable.find()) {
            sb.append(topLevelAndroidAttrs(text.substring(last, styleable.start())));
            sb.append(styleable(styleable.group()));
            last = styleable.end();
        }
        // The tail after the last block, or the whole text when there is none.
        sb.append(topLevelAndroidAttrs(text.substring(last)));
        return sb.toString();
    }

    static String topLevelAndroidAttrs(String text) {
        // Both the self-closing and the bodied form are removed; attrs without the android: prefix
        // are untouched.
        text = text.replaceAll("(?s)<attr\\s[^>]*?name=\"android:\\w+\"[^>]*/>", "");
        return text.replaceAll("(?s)<attr\\s[^>]*?name=\"android:\\w+\"[^>]*>.*?</attr>", "");
    }

    static String styleable(String block) {
        // seen is per block, so the first occurrence of a name in a block wins and repeats vanish
        // with their leading whitespace.
        Set<String> seen = new HashSet<>();
        return replace(block, "(?s)\\s*<attr\\s[^>]*?name=\"([\\w:]+)\"[^>]*?(/>|>.*?</attr>)", m -> {
            String name = m.group(1);
            if (!seen.add(name)) {
                return "";
            }
            if (!name.startsWith("android:")) {
                return m.group();
            }
            // Drops the 8-character "android:" prefix.
            String n = name.substring(8);
            if (framework.contains("attr/" + n)) {
                // A known framework attr shrinks to a bare reference; any format or enum children
                // it had are dropped.
                return "\n        <attr name=\"" + name + "\"/>";
            }
            // lStar, when absent from the framework, becomes a local float attr named
            // android_lStar; any other unknown android: attr is removed.
            return n.equals("lStar") ? "\n        <attr name=\"android_lStar\" format=\"float\"/>" : "";
        });
    }

    static String xml(String text) {
        text = inlineMacros(text);
        // Drops each android:x="..." attribute whose attr/x is not in the framework, together with
        // its leading whitespace.
        text = replace(text, "\\s+android:(\\w+)=\"[^\"]*\"", m -> framework.contains("attr/" + m.group(1)) ? m.group() : "");
        // Every "@id/ reference becomes "@+id/, so an id that is only referenced still gets
        // defined.
        return text.replace("\"@id/", "\"@+id/");
    }

    interface Fn {
        String apply(Matcher m);
    }

    /**
     * Matcher.replaceAll with a callback: quoteReplacement makes $ and backslashes in fn's result
     * literal rather than group references.
     */
    static String replace(String text, String regex, Fn fn) {
        Matcher m = Pattern.compile(regex).matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(fn.apply(m)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** aapt2's inline <aapt:attr name="android:x"> blocks become files of their own. */
    static void extractInline(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(f.toFile());
        String base = f.getFileName().toString().replaceAll("\\.xml$", "");
        // Live list in document order; the last item is handled each time, so a block nested
        // inside another is extracted before the outer one is copied.
        NodeList list = doc.getElementsByTagNameNS(AAPT_NS, "attr");
        int n = 0;
        while (list.getLength() > 0) {
            Element attr = (Element) list.item(list.getLength() - 1);
            Element parent = (Element) attr.getParentNode();
            String attrName = attr.getAttribute("name");
            Element child = null;
            // Only the last element child is kept; text and comments are ignored.
            for (Node c = attr.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c instanceof Element) {
                    child = (Element) c;
                }
            }
            parent.removeChild(attr);
            // An empty block is just removed and uses no number.
            if (child == null) {
                continue;
            }
            // Type from the attr name: android:animation gives animator, a name ending in
            // interpolator gives interpolator, android:fillColor gives color (case ignored),
            // anything else drawable.
            String type = attrName.endsWith("animation") ? "animator" : attrName.endsWith("interpolator") ? "interpolator"
                    : attrName.toLowerCase().endsWith("color") ? "color" : "drawable";
            // Names run per file: ic_x.xml yields ic_x__0, ic_x__1 and so on.
            String resName = base + "__" + n++;
            Document sub = dbf.newDocumentBuilder().newDocument();
            Element root = (Element) sub.importNode(child, true);
            // The extracted root needs its own namespace declarations, since the prefixes were
            // declared on the original file's root.
            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", "http://schemas.android.com/apk/res/android");
            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:app", "http://schemas.android.com/apk/res-auto");
            sub.appendChild(root);
            String folder = f.getParent().getFileName().toString();
            int dash = folder.indexOf('-');
            // The new file keeps the source folder's qualifiers: a block in
            // drawable-night/ic_x.xml goes to color-night when its type is color.
            Path dir = f.getParent().getParent().resolve(type + (dash < 0 ? "" : folder.substring(dash)));
            Files.createDirectories(dir);
            write(sub, dir.resolve(resName + ".xml"));
            String[] qn = attrName.split(":");
            String ns = qn[0].equals("android") ? "http://schemas.android.com/apk/res/android" : "http://schemas.android.com/apk/res-auto";
            // The removed block is replaced by an attribute pointing at the new file, for example
            // android:fillColor="@color/ic_x__0".
            parent.setAttributeNS(ns, attrName, "@" + type + "/" + resName);
            // Re-queried after each change so the count and order follow the edited tree.
            list = doc.getElementsByTagNameNS(AAPT_NS, "attr");
        }
        write(doc, f);
        report.append("extracted ").append(n).append(" inline blocks from ").append(f).append('\n');
    }

    static void write(Document doc, Path to) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream out = Files.newOutputStream(to)) {
            t.transform(new DOMSource(doc), new StreamResult(out));
        }
    }

    // ---- aapt and R ----

    static void aapt(List<Path> aars, Path work) throws Exception {
        Path rjava = work.resolve("_r_java");
        Path rtxt = work.resolve("_r_txt");
        // The command is built in full before the stamp check, as its text is part of the key.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", opts.get("manifest"), "-I", opts.get("android"), "-J", rjava.toString(), "-F", opts.get("apk"),
                "--output-text-symbols", rtxt.toString(),
                "--min-sdk-version", "24", "--target-sdk-version", "34", "--version-code", "1", "--version-name", "1.0"));
        Path appRes = Paths.get(opts.get("res"));
        if (Files.isDirectory(appRes)) {
            // The app's res is the first -S; each library's rewritten res follows in AAR order.
            cmd.addAll(List.of("-S", appRes.toString()));
        }
        Map<String, Path> libraries = new LinkedHashMap<>();
        for (Path aar : aars) {
            Path dir = work.resolve(name(aar));
            if (Files.isDirectory(dir.resolve("res"))) {
                cmd.addAll(List.of("-S", dir.resolve("res").toString()));
            }
            Path txt = dir.resolve("R.txt");
            // A library gets its own R only with a non-empty R.txt and a manifest package
            // different from the app's; putIfAbsent keeps the first AAR for a repeated package.
            if (Files.exists(txt) && Files.size(txt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !m.group(1).equals(opts.get("package"))) {
                    libraries.putIfAbsent(m.group(1), txt);
                }
            }
        }
        // Key: command text plus a digest of the manifest and app res; library res contents enter
        // only through their paths in the command.
        String key = String.join(" ", cmd) + "\n" + digest(Paths.get(opts.get("manifest")), appRes);
        Path stamp = work.resolve("aapt.stamp");
        // Skipped only when the key matches and the apk is still there.
        if (key.equals(read(stamp)) && Files.exists(Paths.get(opts.get("apk")))) {
            return;
        }
        // Old aapt outputs are cleared so no R.java of a removed package survives.
        deleteTree(rjava);
        deleteTree(rtxt);
        Files.createDirectories(rjava);
        Files.createDirectories(rtxt);
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path out = Paths.get(opts.get("r-out"));
        String pkg = opts.get("package");
        // aapt writes the app's R under its package path, for example com.a.b gives
        // com/a/b/R.java.
        Path appR = rjava.resolve(pkg.replace('.', '/')).resolve("R.java");
        writeIfChanged(out.resolve(pkg.replace('.', '/')).resolve("R.java"), Files.readString(appR));
        Map<String, String> all = new HashMap<>();
        for (String line : Files.readAllLines(rtxt.resolve("R.txt"))) {
            // R.txt lines are "javatype type name value"; splitting into at most 4 keeps an int[]
            // value such as "{ 0x1, 0x2 }" whole, and lines are keyed by "type name".
            String[] f = line.split(" ", 4);
            if (f.length == 4) {
                all.put(f[1] + " " + f[2], line);
            }
        }
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            writeIfChanged(out.resolve(lib.getKey().replace('.', '/')).resolve("R.java"), libraryR(lib.getKey(), lib.getValue(), all));
        }
        // Written last, so a failure anywhere above leaves the old stamp and forces a rerun.
        Files.writeString(stamp, key);
    }

    /** The library's own symbols (its R.txt) with the ids the app's link gave them. */
    static String libraryR(String pkg, Path txt, Map<String, String> all) throws IOException {
        // TreeMap orders the nested classes by type name; within a type, lines keep the library
        // R.txt's order.
        TreeMap<String, List<String>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(txt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) {
                continue;
            }
            String linked = all.get(f[1] + " " + f[2]);
            // Symbols the library lists but the app's link did not produce are left out.
            if (linked == null) {
                continue;
            }
            String[] l = linked.split(" ", 4);
            // Java type and value come from the linked line; an int[] value "{ ... }" gets "new
            // int[] " in front to form an array expression.
            byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add("    public static final " + l[0] + " " + l[2] + " = "
                    + (l[0].equals("int[]") ? "new int[] " + l[3] : l[3]) + ";");
        }
        StringBuilder sb = new StringBuilder("/* Generated by build/AarTool.java from aapt's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            e.getValue().forEach(s -> sb.append("  ").append(s).append('\n'));
            sb.append("  }\n");
        }
        return sb.append("}\n").toString();
    }

    // ---- files ----

    static String digest(Path manifest, Path res) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(Files.readAllBytes(manifest));
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.walk(res)) {
                // Files are sorted and each path is hashed before its bytes, so renaming or moving
                // a file changes the digest too.
                for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update(p.toString().getBytes(StandardCharsets.UTF_8));
                    md.update(Files.readAllBytes(p));
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    static void writeIfChanged(Path file, String text) throws IOException {
        // Unchanged text is not rewritten, so the file keeps its modification time.
        if (!text.equals(read(file))) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        }
    }

    static String read(Path p) throws IOException {
        // null for a missing file; it never equals a stamp, so a first run always does the work.
        return Files.exists(p) ? Files.readString(p) : null;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their folder, so each folder is empty when it is
            // deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
