/*
 * Prepares library code and resources before compilation. Main-scope AARs are jetified, unpacked,
 * merged into target/classes and their res folders patched. Test-only AARs only add classes to
 * target/test-classes. The first loop fills resDirs and packages, which the single aapt call then
 * consumes. That call yields R sources and an apk whose path is written for Robolectric.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by maven-antrun-plugin (Java source-file mode) in generate-sources.
 * Maven copies the AARs to target/aars/{main,test}; this step runs Jetifier over the ones built
 * against the old support library, unpacks each AAR, puts its classes on the compile (or test)
 * class path, and runs Debian's aapt over the app's resources and every AAR's, which writes R
 * for the app and for each library package and target/resources.ap_ for Robolectric.
 * Arguments: the project folder, the framework-res.apk to compile against.
 */
public class AndroidResources {
    /**
     * Captures the first package="..." attribute in a manifest; that name is passed to aapt so it
     * also writes an R class in that package.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches only a self-closing <id name="..."/>, with optional whitespace before the slash; the
     * name is group 1 and is reused by the replacement.
     */
    private static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");

    /**
     * args[0] is the project folder and args[1] the framework apk given to aapt as -I; fewer
     * arguments throw ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar");
        // Clearing the unpack folder first keeps files of an AAR no longer in the dependencies
        // from being reused; target/classes itself is not cleared here.
        deleteTree(unpacked);
        List<File> main = list(target.resolve("aars/main"));
        // File names of the main AARs, used to skip the same files in the test folder so their
        // classes are not extracted a second time.
        Set<String> mainNames = new TreeSet<>();
        for (File aar : main) {
            mainNames.add(aar.getName());
        }
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (File aar : main) {
            Path dir = unpacked.resolve(aar.getName());
            // Each AAR, jetified or original, is unpacked into a folder named after its file, so
            // resDirs gets one res folder per library.
            unzip(jetify(aar, target.resolve("jetified")), dir);
            extractClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // The id rewrite edits the unpacked copy in place and must happen before the
                // folder is handed to aapt.
                rewriteIds(res);
                resDirs.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // Only libraries with a present, non-empty R.txt add their package to
            // --extra-packages, and only then is their manifest read.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        // Test-only AARs are neither jetified nor given to aapt; only their classes are extracted.
        for (File aar : list(target.resolve("aars/test"))) {
            if (!mainNames.contains(aar.getName())) {
                Path dir = unpacked.resolve("test").resolve(aar.getName());
                unzip(aar, dir);
                extractClasses(dir, target.resolve("test-classes"));
            }
        }

        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        Path apk = target.resolve("resources.ap_");
        // The app's own res is the first -S, and aapt gives the first match precedence, so app
        // resources override library ones; --auto-add-overlay lets later folders add new names.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString(), "-I", args[1],
                "-J", rOut.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", packages)));
        // inheritIO shows aapt's output on the build console, and a nonzero exit stops the build
        // before the properties file is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Robolectric reads the app's compiled resources, manifest and assets from this apk.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\n");
    }

    /**
     * A missing folder makes listFiles return null, giving an empty list; sorting by path keeps
     * unpack and -S order stable between runs.
     */
    private static List<File> list(Path dir) {
        File[] files = dir.toFile().listFiles((d, name) -> name.endsWith(".aar"));
        List<File> out = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(out);
        return out;
    }

    /** AndroidX libraries need nothing; the others are rewritten where they use the support library. */
    private static File jetify(File aar, Path outDir) throws IOException {
        // The check is on the file name only, e.g. androidx.core-1.0.aar is returned unchanged.
        if (aar.getName().startsWith("androidx.")) {
            return aar;
        }
        Files.createDirectories(outDir);
        File out = outDir.resolve(aar.getName()).toFile();
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null);
        processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, true);
        // When Jetifier writes no output file, the original AAR is used instead.
        return out.exists() ? out : aar;
    }

    /** Puts the AAR's classes.jar and libs/*.jar contents into the class folder. */
    private static void extractClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        // Because unzip replaces existing files, a class found in several jars ends up as the copy
        // from the last jar unpacked.
        jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                unzip(jar.toFile(), classes);
            }
        }
    }

    /** aapt v1 expects <item type="id"> where some libraries write <id>. */
    private static void rewriteIds(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only .xml files whose folder name starts with values, such as values or values-v21,
            // are scanned.
            for (Path xml : (Iterable<Path>) s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(xml, StandardCharsets.UTF_8);
                // E.g. <id name="title" /> becomes <item type="id" name="title"/>.
                String fixed = ID.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) {
                    Files.writeString(xml, fixed, StandardCharsets.UTF_8);
                }
            }
        }
    }

    private static void unzip(File zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // Module descriptors and META-INF entries are skipped so library manifests and
                // signatures do not land in the class folders.
                if (name.equals("module-info.class") || name.startsWith("META-INF/")) {
                    continue;
                }
                Path out = dir.resolve(name);
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Files.copy reads only up to the end of the current entry of the
                    // ZipInputStream.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                // Reverse path order lists children before their parent, so each folder is already
                // empty when it is deleted.
                for (Path p : (Iterable<Path>) s.sorted(Collections.reverseOrder())::iterator) {
                    Files.delete(p);
                }
            }
        }
    }
}
