// Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AAR libraries that
// maven-dependency-plugin listed, puts their classes on the class path, and links the app's and
// the libraries' resources with Debian's aapt2 into R classes and target/resources.ap_.
// Usage: java build/Android.java <basedir> <target> <framework-res.apk>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Order matters: library AARs are unpacked and compiled first, then the app's resources are
 * compiled and a single aapt2 link runs, and the test config written last points at that link's
 * output.
 */
public class Android {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String frameworkRes = args[2];
        // Compiled flat archives of libraries are kept here between runs and reused while they
        // exist.
        Path aapt = Files.createDirectories(target.resolve("aapt"));
        // --auto-add-overlay lets a later -R archive add resources, not only override ones defined
        // earlier; -I supplies the framework's android: resources.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "--auto-add-overlay", "-I", frameworkRes,
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString()));
        List<String> packages = new ArrayList<>();
        List<Path> aars = aars(target.resolve("aars-main.txt"));
        Collections.reverse(aars); // the list gives dependents first; for aapt2 the last -R wins
        for (Path aar : aars) {
            Path dir = unpack(aar, target.resolve("aars"), target.resolve("classes"));
            Path res = dir.resolve("res");
            // An AAR with no res folder, or an empty one, still has its classes extracted by
            // unpack but gives aapt2 nothing to compile or link.
            if (!Files.isDirectory(res) || Files.list(res).findAny().isEmpty()) continue;
            Path flat = aapt.resolve(dir.getFileName() + ".zip");
            // The compiled archive is keyed only by the AAR's file name, so a stale archive of
            // that name is reused as is.
            if (!Files.exists(flat)) run("aapt2", "compile", "--dir", res.toString(), "-o", flat.toString());
            link.addAll(List.of("-R", flat.toString()));
            Path rTxt = dir.resolve("R.txt");
            // Only libraries with a non-empty R.txt get their manifest package in
            // --extra-packages, so aapt2 also writes an R class in that package.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        // Test AARs only add classes to test-classes; their stamp name differs, so an AAR on both
        // lists is extracted for each.
        for (Path aar : aars(target.resolve("aars-test.txt"))) unpack(aar, target.resolve("aars"), target.resolve("test-classes"));

        Path appFlat = aapt.resolve("app.zip");
        // The app is compiled every run and added after all libraries, so its resources win.
        run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appFlat.toString());
        link.addAll(List.of("-R", appFlat.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) link.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // Packages are joined with colons, e.g. "a.b:c.d".
        if (!packages.isEmpty()) link.addAll(List.of("--extra-packages", String.join(":", packages)));
        Path apk = target.resolve("resources.ap_");
        link.addAll(List.of("--java", target.resolve("generated-sources/r").toString(), "-o", apk.toString()));
        run(link.toArray(new String[0]));

        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools")).resolve("test_config.properties");
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + apk.toAbsolutePath() + "\n");
    }

    /** The AAR files of a dependency:list output file, in its order. */
    static List<Path> aars(Path list) throws IOException {
        List<Path> result = new ArrayList<>();
        if (!Files.exists(list)) return result;
        for (String line : Files.readAllLines(list)) {
            // From "g:a:aar:1.0:compile:/repo/a.aar" the first token is kept, and the text after
            // ":" before "/" gives /repo/a.aar; lines without ":aar:" or such a path are dropped.
            line = line.trim().split(" ")[0];
            int slash = line.indexOf(":/");
            if (line.contains(":aar:") && slash > 0) result.add(Paths.get(line.substring(slash + 1)));
        }
        return result;
    }

    /** Unzips an AAR once, and extracts its classes.jar and libs/*.jar into classes. */
    static Path unpack(Path aar, Path into, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        // The stamp carries the destination folder's name and is created last, so an interrupted
        // unpack is redone next run.
        Path dir = into.resolve(name), stamp = dir.resolve(".unpacked-" + classes.getFileName());
        if (Files.exists(stamp)) return dir;
        unzip(aar, dir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
            libs.forEach(jars::add);
        }
        for (Path jar : jars) unzip(jar, classes);
        Files.createFile(stamp);
        return dir;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries that normalize outside dir are skipped, as are jar manifests, which
                // would otherwise overwrite one another in classes.
                if (!out.startsWith(dir) || e.getName().startsWith("META-INF/") && e.getName().endsWith("MANIFEST.MF")) continue;
                if (e.isDirectory()) Files.createDirectories(out);
                else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // The first package="..." in the raw text is taken; the XML is not parsed.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    static void run(String... command) throws IOException, InterruptedException {
        // inheritIO shows the tool's output in the build log; a non-zero exit fails the build with
        // the full command.
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", command));
    }
}
