package com.pingan.anydoor.library.hfcache.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The offline H5 package: a page url maps onto a file of the unpacked package, and a package is
 * unpacked into its folder only when every entry stays inside it.
 */
public class OfflineCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] zip(String... nameAndText) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (int i = 0; i < nameAndText.length; i += 2) {
            zip.putNextEntry(new ZipEntry(nameAndText[i]));
            zip.write(nameAndText[i + 1].getBytes("UTF-8"));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    @Test
    public void pageUrlMapsOntoPackageFile() {
        String url = "https://res.host.example/web/anydoor_h5_main/index.html?appId=1#/home";
        String path = ManifestTools.trimDomain(ManifestTools.trimParams(ManifestTools.trimHTTPHeader(url)));
        assertEquals("web/anydoor_h5_main/index.html", path);
        assertEquals("https://res.host.example/", ManifestTools.getDomain(ManifestTools.trimParams(url)));
        assertEquals("https://res.host.example/web/anydoor_h5_main/index.html#/home",
                ManifestTools.trimParamsWithoutPound(url));
    }

    @Test
    public void packageUnpacksInPlaceAndIsReadable() throws Exception {
        File dest = new File(tmp.getRoot(), "plugin");
        assertTrue(NativeStorageManager.unzipInputStreamWithRename(
                new ByteArrayInputStream(zip("web/index.html", "<html>ok</html>")), dest.getAbsolutePath()));
        assertEquals("<html>ok</html>",
                NativeStorageManager.getStringFromFile(new File(dest, "web/index.html").getAbsolutePath()));
        assertFalse(new File(dest.getAbsolutePath() + ".tmp").exists());
        assertEquals("", NativeStorageManager.getStringFromFile(new File(dest, "missing.html").getAbsolutePath()));
    }

    @Test
    public void entryLeavingTheFolderRefusesThePackage() throws Exception {
        File dest = new File(tmp.getRoot(), "plugin");
        assertTrue(NativeStorageManager.unzipInputStreamWithRename(
                new ByteArrayInputStream(zip("index.html", "old")), dest.getAbsolutePath()));
        assertFalse(NativeStorageManager.unzipInputStreamWithRename(
                new ByteArrayInputStream(zip("index.html", "new", "../evil.txt", "x")), dest.getAbsolutePath()));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        // the package that was there stays
        assertEquals("old", NativeStorageManager.getStringFromFile(new File(dest, "index.html").getAbsolutePath()));
    }
}
