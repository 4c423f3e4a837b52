/*
 * Finds the library for the running OS inside a zip archive bundled as the classpath resource
 * /native, writes it to a temporary file and loads it with System.load. The entry looked up is the
 * platform folder plus that platform's library file name, so on 64-bit Linux it is
 * linux64/libforeign.so. The platform string from detectPlatform drives both the entry name and
 * the temp file suffix, so the three platform switches must stay in step.
 */
package xyz.solrolio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NativeLoader {
    private static final String LIB_NAME = "foreign";
    private static final String LIB_ZIP_PATH = "/native";

    public static void loadLibrary() throws IOException {
        String platform = detectPlatform();
        String libFileName = mapLibraryName(LIB_NAME, platform);
        String libPathInZip = platform + "/" + libFileName;
        try (InputStream zipStream = NativeLoader.class.getResourceAsStream(LIB_ZIP_PATH)) {
            try (ZipInputStream zis = new ZipInputStream(zipStream)) {
                ZipEntry entry;
                // Entries are scanned in archive order; the first whose name matches exactly is
                // used, and the method returns right after loading it.
                while ((entry = zis.getNextEntry()) != null) {
                    if (entry.getName().equals(libPathInZip)) {
                        Path tempLibFile = Files.createTempFile("lib_" + LIB_NAME, getLibSuffix(platform));
                        tempLibFile.toFile().deleteOnExit();

                        try (OutputStream out = Files.newOutputStream(tempLibFile)) {
                            byte[] buffer = new byte[4096];
                            int len;
                            // Reads only the current entry's bytes, stopping at that entry's end.
                            while ((len = zis.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        }
                        System.load(tempLibFile.toAbsolutePath().toString());
                        return;
                    }
                }
            }
        }
        // Reached when the archive holds no entry with the expected name.
        throw new IOException("This build is broken! Please contact CTF admins.");
    }

    private static String detectPlatform() {
        String os = System.getProperty("os.name").toLowerCase();
        String arch = System.getProperty("os.arch");

        // Checks run in this order, so any OS name containing "win" is matched first; for Linux,
        // an arch such as amd64 maps to linux64, while x86 maps to linux32.
        if (os.contains("win")) return "win32";
        if (os.contains("mac")) return "macos";
        if (os.contains("nux") || os.contains("nix")) {
            return arch.contains("64") ? "linux64" : "linux32";
        }
        throw new UnsupportedOperationException("Unsupported Platform: " + os);
    }

    private static String mapLibraryName(String libBaseName, String platform) {
        switch (platform) {
            case "win32": return libBaseName + ".dll";
            case "macos": return "lib" + libBaseName + ".dylib";
            case "linux64":
            case "linux32": return "lib" + libBaseName + ".so";
            default: throw new IllegalArgumentException("Unknown platform: " + platform);
        }
    }

    private static String getLibSuffix(String platform) {
        switch (platform) {
            case "win32": return ".dll";
            case "macos": return ".dylib";
            case "linux64":
            case "linux32": return ".so";
            default: return "";
        }
    }
}
