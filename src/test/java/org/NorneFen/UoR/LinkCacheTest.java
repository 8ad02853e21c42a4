/*
 * Checks that LinkCache takes its link lists from cache.json when that file exists and from the
 * bundled asset otherwise. It also checks that a failed fetch or a failing parseLinks call leaves
 * both the cache file and the current list objects untouched. Each test points the API with apiAt
 * and resets the process-wide instance with forgetStores.
 */
package org.NorneFen.UoR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.NorneFen.UoR.data.LinkCache;
import org.NorneFen.UoR.data.model.ResourcesLink;
import org.NorneFen.UoR.data.model.SponsorsLink;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.UniServer;

public class LinkCacheTest extends UniAppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Casts the first entry of the raw sponsor list; an empty list makes this throw.
     */
    static String firstSponsor(LinkCache cache) {
        return ((SponsorsLink) cache.sponsorLinks.get(0)).name;
    }

    @Test
    public void linksComeFromTheCacheElseTheAssetAndAFailedFetchKeepsThem() throws Exception {
        File cacheFile = new File(app.getFilesDir(), "cache.json");
        // The test expects nothing to answer on port 1, so the first sponsor must come from the
        // asset and no cache file gets written.
        apiAt(1);
        assertEquals("Campus Shop", firstSponsor(LinkCache.getInstance(app)));
        // Waiting for any log line under the tag gives the background fetch time to end before the
        // file check.
        waitUntil(() -> !ShadowLog.getLogsForTag("unirdg").isEmpty());
        assertFalse(cacheFile.exists());

        File folder = Files.createTempDirectory("api").toFile();
        new File(folder, "api/v1").mkdirs();
        // A JSON document cut off after its first bracket, which cannot parse.
        Files.write(new File(folder, "api/v1/links.json").toPath(), "{\"primary_section\": [".getBytes());
        UniServer badApi = new UniServer(0, folder);
        apiAt(badApi.getPort());
        // The seeded cache's first sponsor is Bookshop, unlike the asset's Campus Shop, so the
        // result shows which source was read.
        Files.copy(new File("src/test/resources/server/api/v1/links.json").toPath(), cacheFile.toPath());
        ShadowLog.reset();
        // A fresh singleton reads the seeded file, and the reset log keeps the wait below from
        // matching old lines.
        forgetStores();
        LinkCache cache = LinkCache.getInstance(app);
        waitUntil(() -> !ShadowLog.getLogsForTag("unirdg").isEmpty());
        assertEquals("Bookshop", firstSponsor(cache));
        assertEquals(Files.readString(new File("src/test/resources/server/api/v1/links.json").toPath()),
                Files.readString(cacheFile.toPath()));
        badApi.stop();
    }

    @Test
    public void parseLinksKeepsTheOldListsOnBadJsonOrAMissingSection() throws Exception {
        apiAt(1);
        LinkCache cache = LinkCache.getInstance(app);
        ArrayList sponsors = cache.sponsorLinks;

        // assertSame checks identity: a failing parse must keep the existing list objects, not
        // replace them.
        assertThrows(JSONException.class, () -> cache.parseLinks("not json"));
        assertSame(sponsors, cache.sponsorLinks);
        String link = "{\"type\":\"url\",\"name\":\"Library\",\"subtitle\":\"\",\"alert_text\":\"\",\"url\":\"u\","
                + "\"url_scheme\":\"\",\"weight\":\"1\"}";
        ArrayList resources = cache.resourceLinks;
        ArrayList bottom = cache.bottomLinks;
        // Without bottom_section the parse throws even though the first two sections are complete,
        // and none of the three lists is replaced.
        assertThrows(JSONException.class, () -> cache.parseLinks("{\"primary_section\":{\"resources\":[" + link
                + "],\"rusu\":[]},\"secondary_section\":{\"sponsors\":[]}}"));
        assertSame(resources, cache.resourceLinks);
        assertSame(sponsors, cache.sponsorLinks);
        assertSame(bottom, cache.bottomLinks);
        cache.parseLinks("{\"primary_section\":{\"resources\":[" + link + "],\"rusu\":[]},"
                + "\"secondary_section\":{\"sponsors\":[]},\"bottom_section\":{\"links\":[]}}");
        assertEquals("Library", ((ResourcesLink) cache.resourceLinks.get(0)).name);
        // A resource holding only its type fails to parse, and the one-entry list from the good
        // parse survives.
        assertThrows(JSONException.class, () -> cache.parseLinks(
                "{\"primary_section\":{\"resources\":[{\"type\":\"url\"}]}}"));
        assertEquals(1, cache.resourceLinks.size());
    }
}
