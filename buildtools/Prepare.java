// Build step (run by exec-maven-plugin in generate-sources): puts the classes of every AAR on the class path,
// links src/main/res with the AARs' res through Debian's aapt, writes R for the app and for each AAR package,
// and the test_config.properties that hands the compiled resources to Robolectric.
// An AAR built on the old android.support library (and not on androidx) is jetified first.
// Usage: java -cp <jetifier class path> Prepare.java <basedir> <target dir> <aapt> <framework-res.apk>

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Everything runs from main in one pass; base and target hold the first two arguments as absolute
 * paths, and every file this step writes is resolved under target.
 */
public class Prepare {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        // aapt is the executable to run, and framework is the platform APK passed to it with -I so
        // that @android: references resolve during linking.
        String aapt = args[2], framework = args[3];
        Path aarDir = target.resolve("aar");
        List<Path> resDirs = new ArrayList<>();
        // Maps each AAR's manifest package to its R.txt. LinkedHashMap keeps the order the AARs
        // were listed in, and a later AAR with the same package replaces the earlier R.txt.
        Map<String, Path> rTxtByPackage = new LinkedHashMap<>();
        // Shared by both lists, so an AAR named in both aars.txt and test-aars.txt is handled
        // once, under the main list that runs first; its classes go to classes and its resources
        // are linked.
        Set<String> seen = new HashSet<>();
        // Each pair is a file of AAR paths and the class directory under target that receives
        // their classes.
        for (String[] list : new String[][]{{"aars.txt", "classes"}, {"test-aars.txt", "test-classes"}}) {
            Path file = target.resolve(list[0]);
            if (!Files.exists(file)) continue;
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) continue;
            // Paths are joined with the platform path separator, ':' on Linux and ';' on Windows.
            for (String aar : text.split(File.pathSeparator)) {
                if (!seen.add(aar)) continue;
                // Strips only a trailing .aar, so /repo/foo-1.2.aar gives the directory
                // aar/foo-1.2.
                String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
                Path out = aarDir.resolve(name);
                // The .done marker is created only after extraction and the resource fixes finish,
                // so an interrupted run leaves no marker and the AAR is extracted again next time.
                if (!Files.exists(out.resolve(".done"))) {
                    Path from = Paths.get(aar);
                    // A support-library AAR is rewritten to target/jetified/<name>.aar with
                    // Jetifier's default config, and that copy is the one extracted.
                    if (supportOnly(from)) {
                        Path to = target.resolve("jetified").resolve(name + ".aar");
                        Files.createDirectories(to.getParent());
                        Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null,
                                TimestampsPolicy.Companion.getKEEP_PREVIOUS())
                                .transform2(Collections.singleton(new FileMapping(from.toFile(), to.toFile())), true, false);
                        from = to;
                    }
                    // A null filter extracts every file entry.
                    unzip(from, out, null);
                    fixResources(out.resolve("res"));
                    Files.createFile(out.resolve(".done"));
                }
                // target/classes for the main list, target/test-classes for the test list.
                Path classes = target.resolve(list[1]);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                if (Files.isDirectory(out.resolve("libs"))) {
                    try (DirectoryStream<Path> ds = Files.newDirectoryStream(out.resolve("libs"), "*.jar")) {
                        for (Path p : ds) jars.add(p);
                    }
                }
                // This stamp lives in the class directory, apart from .done, so if that directory
                // is wiped the jars are copied again without re-extracting the AAR.
                Path stamp = classes.resolve(".aar-" + name);
                if (!Files.exists(stamp)) {
                    // Only .class entries are taken, and module-info.class is skipped at any path;
                    // a same-named class from a later jar overwrites the earlier one.
                    for (Path jar : jars) unzip(jar, classes, n -> n.endsWith(".class") && !n.endsWith("module-info.class"));
                    // Needed when no jar wrote anything, since createFile below does not create
                    // the parent directory.
                    Files.createDirectories(classes);
                    Files.createFile(stamp);
                }
                // Only main AARs add resource directories and R classes; test AARs contribute
                // classes alone.
                if (list[1].equals("classes")) {
                    if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
                    if (Files.exists(out.resolve("R.txt")) && Files.exists(out.resolve("AndroidManifest.xml"))) {
                        String manifest = new String(Files.readAllBytes(out.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8);
                        // Takes the first package attribute in the manifest text; an AAR with no
                        // match gets no R of its own.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (m.find()) rTxtByPackage.put(m.group(1), out.resolve("R.txt"));
                    }
                }
            }
        }

        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // aapt gives precedence to the first -S directory, so the app's res is listed before any
        // AAR res and wins on name clashes. --auto-add-overlay lets resources that exist only in a
        // later directory be added rather than rejected.
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "--custom-package", "com.norleno.gamebox", "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // -J receives the app's R.java under the custom package. --output-text-symbols writes the
        // merged R.txt read below. -F writes the resource package named in the Robolectric config.
        cmd.addAll(Arrays.asList("-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log, and waitFor blocks until aapt exits; any
        // non-zero exit code stops the build here.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The key is resource type plus name and the value is the final id text. For example,
        // 'int[] styleable Foo { 0x7f010001, 0x7f010002 }' splits with limit 4 into int[],
        // styleable, Foo and '{ 0x7f010001, 0x7f010002 }', and is stored under 'styleable Foo'.
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        // Each AAR's R.txt lists the symbols that AAR uses, but its ids come from the AAR's own
        // build. writeR replaces them with the merged ids so that library code finds its resources
        // in resources.ap_.
        for (Map.Entry<String, Path> e : rTxtByPackage.entrySet()) {
            // The app's own R was already written by aapt through -J.
            if (e.getKey().equals("com.norleno.gamebox")) continue;
            writeR(e.getKey(), Files.readAllLines(e.getValue()), values, gen);
        }

        // Written under test-classes at com/android/tools, the class-path location where
        // Robolectric reads test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_custom_package=com.norleno.gamebox"), StandardCharsets.UTF_8);
    }

    /**
     * Builds R.java text for pkg: each symbol line becomes a static field in a nested class named
     * after its resource type.
     */
    static void writeR(String pkg, List<String> lines, Map<String, String> values, Path gen) throws IOException {
        // TreeMap orders the nested classes by name, so the generated file comes out the same on
        // every run.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            // Prefers the merged id; a symbol that the merged R.txt lacks keeps the AAR's own
            // value.
            String value = values.getOrDefault(f[1] + " " + f[2], f[3]);
            // Only int[] stays an array type; every other Java type is written as int.
            String type = f[0].equals("int[]") ? "int[]" : "int";
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("        public static ").append(type).append(' ').append(f[2]).append(" = ")
                    .append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        }
        src.append("}\n");
        // Package a.b.c goes to gen/a/b/c/R.java, beside the app's R.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, src.toString().getBytes(StandardCharsets.UTF_8));
    }

    // aapt v1 rejects a few aapt2-only forms found in AAR resources
    static void fixResources(Path res) throws IOException {
        // AARs without a res directory have nothing to fix.
        if (!Files.isDirectory(res)) return;
        try (java.util.stream.Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                // t starts as the original text, so the file is rewritten below only when a
                // replacement changed it.
                String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8), t = s;
                // The parent directory picks the rules: values, values-v21 and other values*
                // folders get the value fixes, and all other folders get the id-reference fix.
                String dir = f.getParent().getFileName().toString();
                if (dir.startsWith("values")) {
                    // For example, <id name="title" /> becomes <item type="id" name="title"/>.
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // Strips format from attr tags that redeclare an android: attribute, so <attr
                    // name="android:textColor" format="color"/> becomes <attr
                    // name="android:textColor"/>; quoteReplacement keeps any $ or backslash in the
                    // tag literal.
                    Matcher m = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(t);
                    StringBuffer sb = new StringBuffer();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                    t = m.appendTail(sb).toString();
                } else {
                    // Turns every "@id/ reference into "@+id/, which declares the id if no file
                    // defines it.
                    t = t.replace("\"@id/", "\"@+id/");
                }
                if (!t.equals(s)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    // true when the AAR's classes refer to android/support/ but not to androidx/
    static boolean supportOnly(Path aar) throws IOException {
        boolean support = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry jar = zip.getEntry("classes.jar");
            // An AAR without classes.jar is never jetified.
            if (jar == null) return false;
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (!e.getName().endsWith(".class")) continue;
                    // ISO-8859-1 maps each byte to one char, so ASCII class names in the constant
                    // pool can be searched without decoding errors.
                    String s = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                    // One class naming androidx/ ends the scan at once; otherwise every class is
                    // read.
                    if (s.contains("androidx/")) return false;
                    support |= s.contains("android/support/");
                }
            }
        }
        return support;
    }

    /**
     * Decides per entry name whether unzip extracts that entry; the lambda in the class copy step
     * is one such filter.
     */
    interface Filter { boolean take(String name); }

    static void unzip(Path zip, Path out, Filter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped; the parents of each file are created when the
                // file is written.
                if (e.isDirectory() || (filter != null && !filter.take(e.getName()))) continue;
                // normalize folds .. segments, so an entry such as ../x resolves outside out and
                // the check below skips it.
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out)) continue;
                Files.createDirectories(dest.getParent());
                // Copies only the current entry's bytes and overwrites any existing file.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
