// Build tool: resolves the Android libraries listed in build/libraries.txt with Maven's own resolver
// (run with ${maven.home}/lib/* on the class path), lets the highest version win, aligns families, then
// unpacks each AAR into target/aars/ and extracts all library classes into target/lib-classes
// (main) and target/test-classes (test only). See shared/android-build.md section 1.
// Usage: java -cp "$MAVEN_HOME/lib/*" build/Deps.java <projectDir> <localRepo> offline=<true|false>
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.zip.*;
import org.apache.maven.repository.internal.MavenRepositorySystemUtils;
import org.apache.maven.wagon.Wagon;
import org.apache.maven.wagon.providers.http.HttpWagon;
import org.eclipse.aether.*;
import org.eclipse.aether.artifact.*;
import org.eclipse.aether.connector.basic.BasicRepositoryConnectorFactory;
import org.eclipse.aether.graph.*;
import org.eclipse.aether.impl.DefaultServiceLocator;
import org.eclipse.aether.repository.*;
import org.eclipse.aether.resolution.*;
import org.eclipse.aether.spi.connector.RepositoryConnectorFactory;
import org.eclipse.aether.spi.connector.transport.TransporterFactory;
import org.eclipse.aether.transport.wagon.*;
import org.eclipse.aether.util.version.GenericVersionScheme;
import org.eclipse.aether.version.*;

public class Deps {
    /**
     * The Maven resolver's generic ordering, used by every comparison in cmp. It compares segment
     * by segment as numbers, so 1.10.0 sorts above 1.9.2.
     */
    static final VersionScheme SCHEME = new GenericVersionScheme();
    /**
     * system, session and repos are set once by init and read by descriptor and fetch, so init
     * must run before any resolution.
     */
    static RepositorySystem system;
    static RepositorySystemSession session;
    static List<RemoteRepository> repos;
    /**
     * Set when fetch finds no file for a library; it keeps the stamp from being written, so the
     * next run retries.
     */
    static boolean incomplete;

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]);
        Path list = project.resolve("build/libraries.txt");
        Path target = project.resolve("target");
        Path stamp = target.resolve("deps.stamp");
        // The stamp is the SHA-1 of libraries.txt, so only edits to that list start a new
        // resolution. A run counts as current only if lib-classes also still exists.
        String hash = hex(MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(list)));
        if (Files.exists(stamp) && Files.readString(stamp).equals(hash) && Files.isDirectory(target.resolve("lib-classes"))) {
            System.out.println("[deps] up to date");
            return;
        }
        // Only the exact text offline=true makes the session offline; any other text leaves it
        // online.
        init(args[1], args[2].equals("offline=true"));

        List<String[]> roots = new ArrayList<>();
        Map<String, String> managed = new HashMap<>();
        Set<String> aligned = new HashSet<>();
        for (String line : Files.readAllLines(list)) {
            // Text after # is dropped. The first whitespace-separated word picks bom or align, and
            // any other word is the scope of the library named in the second word.
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            String[] p = line.split("\\s+");
            switch (p[0]) {
                case "bom" -> {
                    // A bom line needs full group:artifact:version coordinates. All BOMs are read
                    // before resolution starts, so their place in the file does not matter.
                    for (Dependency d : descriptor(p[1]).getManagedDependencies())
                        managed.put(ga(d.getArtifact()), d.getArtifact().getVersion());
                }
                // align takes a group id; each resolved artifact whose group equals it later gets
                // the group's highest version.
                case "align" -> aligned.add(p[1]);
                // p[0] is main for main scope, and any other word means test-only; p[1] holds the
                // coordinates.
                default -> roots.add(p);
            }
        }
        // Resolve versions to a fixed point: highest requested version wins, aligned groups share their highest.
        Map<String, String> chosen = new HashMap<>();
        Map<String, Boolean> mainScope = new LinkedHashMap<>();
        // Each round starts from the previous round's choice, so versions only rise. The loop
        // stops when a round changes nothing, or after 20 rounds.
        for (int round = 0; round < 20; round++) {
            Map<String, String> requested = new HashMap<>(chosen);
            mainScope.clear();
            for (String[] r : roots) {
                String coords = r[1];
                String[] c = coords.split(":");
                // Coordinates without a version take the BOM's version; a root with neither fails
                // the build.
                String v = c.length > 2 ? c[2] : managed.get(c[0] + ":" + c[1]);
                if (v == null) throw new IllegalStateException("no version for " + coords);
                walk(c[0] + ":" + c[1], v, r[0].equals("main"), requested, chosen, mainScope, managed);
            }
            // Example: with align g, a request for g:a at 1.2 and one for g:b at 1.4 both end at
            // 1.4.
            for (String g : aligned) {
                String max = null;
                for (String ga : requested.keySet())
                    if (ga.startsWith(g + ":") && (max == null || cmp(requested.get(ga), max) > 0)) max = requested.get(ga);
                if (max != null)
                    for (String ga : requested.keySet()) if (ga.startsWith(g + ":")) requested.put(ga, max);
            }
            if (requested.equals(chosen)) break;
            chosen = requested;
        }
        Path aars = target.resolve("aars"), libs = target.resolve("lib-classes"), classes = target.resolve("classes"),
                tests = target.resolve("test-classes");
        // Only aars and lib-classes are cleared; extraction into classes and test-classes
        // overwrites files of the same name.
        deleteTree(aars);
        deleteTree(libs);
        for (Map.Entry<String, Boolean> e : mainScope.entrySet()) {
            String ga = e.getKey(), v = chosen.get(ga);
            File file = fetch(ga, v);
            if (file == null) continue;
            // Main libraries go to both lib-classes and classes; test-only libraries go only to
            // test-classes.
            List<Path> outs = e.getValue() ? List.of(libs, classes) : List.of(tests);
            System.out.println("[deps] " + ga + ":" + v + (e.getValue() ? "" : " (test)") + " " + file.getName());
            if (file.getName().endsWith(".aar")) {
                Path dir = aars.resolve(ga.replace(':', '_'));
                unzip(new FileInputStream(file), dir, null);
                try (DirectoryStream<Path> jars = Files.newDirectoryStream(dir, "*.jar")) {
                    for (Path j : jars) extractJar(j, outs);
                }
                Path libsDir = dir.resolve("libs");
                if (Files.isDirectory(libsDir))
                    try (DirectoryStream<Path> jars = Files.newDirectoryStream(libsDir, "*.jar")) {
                        for (Path j : jars) extractJar(j, outs);
                    }
            } else {
                extractJar(file.toPath(), outs);
            }
        }
        // When an artifact is missing, the stamp stays unwritten, so the next run resolves again
        // instead of reporting up to date.
        if (!incomplete) Files.writeString(stamp, hash);
    }

    /**
     * Breadth-first walk from one root. It raises requested to the highest version seen for each
     * group:artifact and records scope, where main wins over test. Children are read from the POM
     * of the version chosen in the previous round, or of this round's request if none was chosen
     * yet, which is why main iterates to a fixed point.
     */
    static void walk(String ga, String version, boolean main, Map<String, String> requested, Map<String, String> chosen,
                     Map<String, Boolean> scope, Map<String, String> managed) throws Exception {
        Deque<Object[]> queue = new ArrayDeque<>();
        // Each queue entry holds group:artifact, the raw version text and the exclusions inherited
        // along its path.
        queue.add(new Object[]{ga, version, Set.of()});
        while (!queue.isEmpty()) {
            Object[] n = queue.poll();
            String g = (String) n[0];
            String v = fixed((String) n[1]);
            // Kotlin stdlib and reflect artifacts never enter requested or scope, so they are
            // neither fetched nor walked.
            if (skipped(g)) continue;
            if (!requested.containsKey(g) || cmp(v, requested.get(g)) > 0) requested.put(g, v);
            Boolean seen = scope.get(g);
            // A node is expanded again only when it was first seen test-only and is now reached
            // from a main root, so the main flag can spread to its children. Every other revisit
            // is skipped, which also ends cycles.
            if (seen != null && (seen || !main)) continue;
            scope.put(g, main || (seen != null && seen));
            String use = chosen.getOrDefault(g, requested.get(g));
            @SuppressWarnings("unchecked") Set<String> excl = (Set<String>) n[2];
            for (Dependency d : descriptor(g + ":" + use).getDependencies()) {
                String s = d.getScope();
                // Optional dependencies are dropped, and so are scopes other than empty, compile
                // and runtime, such as test, provided and system.
                if (d.isOptional() || !(s.isEmpty() || s.equals("compile") || s.equals("runtime"))) continue;
                String dga = ga(d.getArtifact());
                // An exclusion whose artifact is * is stored as group:*, which this wildcard check
                // matches.
                if (excl.contains(dga) || excl.contains(d.getArtifact().getGroupId() + ":*")) continue;
                Set<String> childExcl = new HashSet<>(excl);
                for (Exclusion x : d.getExclusions()) childExcl.add(x.getGroupId() + ":" + x.getArtifactId());
                String dv = d.getArtifact().getVersion();
                if (dv == null || dv.isEmpty()) dv = managed.get(dga);
                queue.add(new Object[]{dga, dv, childExcl});
            }
        }
    }

    /**
     * Matches by prefix, so every artifact id that starts with kotlin-stdlib is skipped.
     */
    static boolean skipped(String ga) {
        return ga.startsWith("org.jetbrains.kotlin:kotlin-stdlib") || ga.equals("org.jetbrains.kotlin:kotlin-reflect");
    }

    /**
     * Keeps the text before the first comma or closing bracket: [1.2,2.0) gives 1.2 and [1.5]
     * gives 1.5. Plain versions pass through unchanged.
     */
    static String fixed(String v) {
        if (v.startsWith("[") || v.startsWith("(")) return v.substring(1).split("[,\\])]")[0].trim();
        return v;
    }

    static int cmp(String a, String b) {
        try {
            return SCHEME.parseVersion(a).compareTo(SCHEME.parseVersion(b));
        } catch (InvalidVersionSpecificationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * POM descriptors keyed by group:artifact:version, so each version is read only once across
     * all rounds.
     */
    static Map<String, ArtifactDescriptorResult> cache = new HashMap<>();

    static ArtifactDescriptorResult descriptor(String coords) throws Exception {
        ArtifactDescriptorResult r = cache.get(coords);
        if (r == null) {
            String[] c = coords.split(":");
            ArtifactDescriptorRequest req = new ArtifactDescriptorRequest(new DefaultArtifact(c[0], c[1], "pom", c[2]), repos, null);
            r = system.readArtifactDescriptor(session, req);
            cache.put(coords, r);
        }
        return r;
    }

    // The library's file by its POM's packaging; Kotlin multiplatform root metadata jars are left out.
    static File fetch(String ga, String v) throws Exception {
        String[] c = ga.split(":");
        File pom = system.resolveArtifact(session, new ArtifactRequest(new DefaultArtifact(c[0], c[1], "pom", v), repos, null))
                .getArtifact().getFile();
        String text = Files.readString(pom.toPath());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<packaging>\\s*(\\w+)\\s*</packaging>").matcher(text);
        // A POM without a packaging element counts as jar, as in Maven.
        String packaging = m.find() ? m.group(1) : "jar";
        // A pom-packaged library has no file to extract; this returns null without marking the
        // build incomplete.
        if (packaging.equals("pom")) return null;
        // The declared packaging is tried first and the other extension second, so a library whose
        // declared file is missing can still resolve.
        List<String> exts = packaging.equals("aar") ? List.of("aar", "jar") : List.of("jar", "aar");
        for (String ext : exts) {
            try {
                File f = system.resolveArtifact(session, new ArtifactRequest(new DefaultArtifact(c[0], c[1], ext, v), repos, null))
                        .getArtifact().getFile();
                if (ext.equals("jar")) {
                    try (ZipFile z = new ZipFile(f)) {
                        if (z.getEntry("META-INF/kotlin-project-structure-metadata.json") != null) return null;
                    }
                }
                return f;
            } catch (ArtifactResolutionException e) {
                // try the other packaging
            }
        }
        System.out.println("[deps] no artifact for " + ga + ":" + v);
        incomplete = true;
        return null;
    }

    static void extractJar(Path jar, List<Path> outs) throws IOException {
        for (Path out : outs)
            unzip(Files.newInputStream(jar), out, name -> name.endsWith(".class") || !name.startsWith("META-INF/")
                    || name.startsWith("META-INF/services/") || name.endsWith(".kotlin_module"));
    }

    /**
     * A null keep unpacks everything. With a filter, module-info.class, multi-release
     * META-INF/versions/ entries and signature files are dropped as well. For example, extractJar
     * keeps a/B.class, res/x.png and META-INF/services/x, and drops META-INF/MANIFEST.MF.
     */
    static void unzip(InputStream in, Path dir, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory() || name.contains("..")) continue;
                if (keep != null && (!keep.test(name) || name.equals("module-info.class")
                        || name.startsWith("META-INF/versions/") || name.matches("META-INF/.*\\.(SF|RSA|DSA|EC)"))) continue;
                Path p = dir.resolve(name);
                // A second guard: any entry whose resolved path falls outside dir is skipped.
                if (!p.normalize().startsWith(dir.normalize())) continue;
                Files.createDirectories(p.getParent());
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Deepest paths come first, so files are deleted before their directories; a failed
     * File.delete is ignored.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }

    static String ga(Artifact a) {
        return a.getGroupId() + ":" + a.getArtifactId();
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        // %02x gives two digits for each byte; for example, -1 becomes ff.
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static void init(String localRepo, boolean offline) throws Exception {
        DefaultServiceLocator locator = MavenRepositorySystemUtils.newServiceLocator();
        locator.addService(RepositoryConnectorFactory.class, BasicRepositoryConnectorFactory.class);
        locator.addService(TransporterFactory.class, WagonTransporterFactory.class);
        // Every role hint gets a fresh HttpWagon, and release does nothing; the configurator below
        // ignores any configuration.
        locator.setServices(WagonProvider.class, new WagonProvider() {
            public Wagon lookup(String roleHint) {
                return new HttpWagon();
            }

            public void release(Wagon wagon) {
            }
        });
        locator.setServices(WagonConfigurator.class, (wagon, configuration) -> { });
        system = locator.getService(RepositorySystem.class);
        DefaultRepositorySystemSession s = MavenRepositorySystemUtils.newSession();
        s.setLocalRepositoryManager(system.newLocalRepositoryManager(s, new LocalRepository(localRepo)));
        s.setOffline(offline);
        // A checksum mismatch gives a warning instead of failing the download.
        s.setChecksumPolicy(RepositoryPolicy.CHECKSUM_POLICY_WARN);
        session = s;
        // The central repository as Maven's super POM names it.
        String superPom;
        try (InputStream in = Deps.class.getClassLoader().getResourceAsStream("org/apache/maven/model/pom-4.0.0.xml")) {
            superPom = new String(in.readAllBytes());
        }
        // The first url element in Maven's bundled super POM is taken as central's address, and it
        // is the only remote repository used.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<url>(.*?)</url>").matcher(superPom);
        m.find();
        repos = List.of(new RemoteRepository.Builder("central", "default", m.group(1).trim()).build());
    }
}
