package org.NorneFen.UoR.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.NorneFen.UoR.data.model.BottomLink;
import org.NorneFen.UoR.data.model.ResourcesLink;
import org.NorneFen.UoR.data.model.RusuLink;
import org.NorneFen.UoR.data.model.SponsorsLink;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A disk-backed cache of links used by the app. Links are read from the
 * disk cache, falling back to the asset bundle included with the app.
 * It also silently attempts to fetch an updated set of links in the
 * background, updating what is returned, as well as the disk cache.
 */
public final class LinkCache {
    // head singleton
    private static LinkCache instance = null;

    // link metadata regarding fetch status
    boolean fetching;

    // the actual link data, structured into four ArrayLists
    public ArrayList resourceLinks;
    public ArrayList rusuLinks;
    public ArrayList sponsorLinks;
    public ArrayList bottomLinks;

    /**
     * Loads text from the disk cache, falling back to the bundled asset, parses it, and only then
     * starts a background refresh that may replace the lists.
     */
    private LinkCache(Context c) {
        // attempt to read from the disk cache first
        String jsonFile = null;
        try {
            // openFileInput throws FileNotFoundException, an IOException, when no cache has been
            // written yet, which sends loading to the asset.
            jsonFile = readCache(c);
        } catch (IOException e) {
            try {
                jsonFile = readAsset(c);
            } catch (IOException f) {
                // ignore
            }
        }

        // if the disk cache failed, try the asset
        if (jsonFile == null) {
            // jsonFile is null here only if the cache read failed and the asset read in the catch
            // above also threw.
            try {
                jsonFile = readAsset(c);
            } catch (IOException f) {
                // ignore
            }
        }
 
        // now we parse our link data.
        try {
            // A cache that does not parse, such as one cut short, falls back to the asset.
            parseLinks(jsonFile); 
        } catch (JSONException e) {
            try {
                parseLinks(readAsset(c));
            } catch (IOException | JSONException f) {
                // ignore
            }
        }

        // now that the easy parts are done, let's try to fetch the newest
        // links asynchronously.
        fetchInBackground(c);
    }

    // singleton accessor
    public synchronized static LinkCache getInstance(Context c) {
        // synchronized, so at most one instance is built. The context is only used on the first
        // call; later calls ignore it.
        if (instance == null)
            instance = new LinkCache(c);
        return instance;
    }

    /**
     * Silently tries to fetch the list of new links in a background thread,
     * parsing and storing the result in the global cache.
     *
     * Will not fetch again if fetch is already in process.
     */
    private synchronized void fetchInBackground(Context c) {
        // if a fetch is already in progress, don't try again
        if (fetching) return;

        // fetch links in background
        new Thread(new LinksFetcher(this, c)).start();
    }

    /**
     * Reads the disk cache as a string.
     */
    private static String readCache(Context c) throws IOException {
        FileInputStream fs = c.openFileInput("cache.json");
        BufferedReader reader = new BufferedReader(new InputStreamReader(fs));

        String line;
        StringBuilder buffer = new StringBuilder();
        // readLine strips line endings and '\n' adds one back per line, so "a\r\nb" becomes
        // "a\nb\n".
        while ((line = reader.readLine()) != null)
            buffer.append(line).append('\n');
        reader.close();

        return buffer.toString();
    }

    /**
     * Reads the asset bundle file as a string. This exists as a fallback
     * in case the disk cache is missing/unavailable.
     */
    private static String readAsset(Context c) throws IOException {
        InputStream fs = c.getAssets().open("unirdg.json");
        // Reads until the end of the asset, which may come in several reads, up to this size.
        int count = 500000;
    	byte[] buf = new byte[count];
        int size = 0;
        int read;
        while (size < count && (read = fs.read(buf, size, count - size)) != -1)
            size += read;
        fs.close();
        // Decodes with the platform default charset.
        return new String(buf, 0, size);
    }

    /**
     * Parse a JSON link object into the link cache.
     *
     * @param linksTxt JSON-formatted link blob from the API or disk cache
     *
     * @throws JSONException In case of an invalid JSON blob
     */
    public void parseLinks(String linksTxt) throws JSONException {
        // The new lists are filled aside and replace the public ones only once every section has
        // parsed, so a parse that throws keeps the old lists, and a caller holding an old list
        // keeps the old data.
        JSONObject links = new JSONObject(linksTxt);

        // allocate array lists for our link sections
        ArrayList resourceLinks = new ArrayList();
        ArrayList rusuLinks = new ArrayList();
        ArrayList sponsorLinks = new ArrayList();
        ArrayList bottomLinks = new ArrayList();

        // fetch and parse resource links
        JSONArray jsonResourceLinks = links
            .getJSONObject("primary_section")
            .getJSONArray("resources");

        // Each entry must have all seven keys. getString throws JSONException on any missing key,
        // which ends the whole parse.
        for (int i = 0; i < jsonResourceLinks.length(); ++i) {
            JSONObject current = jsonResourceLinks.getJSONObject(i);
            ResourcesLink link = new ResourcesLink(
                current.getString("type"),
                current.getString("name"),
                current.getString("subtitle"),
                current.getString("alert_text"),
                current.getString("url"),
                current.getString("url_scheme"),
                current.getString("weight")
            );

            // add to list
            resourceLinks.add(link);
        }
        
        // fetch and parse rusu links
        JSONArray jsonRusuLinks = links
            .getJSONObject("primary_section")
            .getJSONArray("rusu");

        // Same seven-key rule as resources. Read from the same primary_section object.
        for (int i = 0; i < jsonRusuLinks.length(); ++i) {
            JSONObject current = jsonRusuLinks.getJSONObject(i);
            RusuLink link = new RusuLink(
                current.getString("type"),
                current.getString("name"),
                current.getString("subtitle"),
                current.getString("alert_text"),
                current.getString("url"),
                current.getString("url_scheme"),
                current.getString("weight")
            );

            // add to list
            rusuLinks.add(link);
        }

        // fetch and parse sponsor links
        JSONArray jsonSponsorLinks = links
            .getJSONObject("secondary_section")
            .getJSONArray("sponsors");

        // Sponsors come from secondary_section, not primary_section.
        for (int i = 0; i < jsonSponsorLinks.length(); ++i) {
            JSONObject current = jsonSponsorLinks.getJSONObject(i);
            SponsorsLink link = new SponsorsLink(
                current.getString("type"),
                current.getString("name"),
                current.getString("subtitle"),
                current.getString("alert_text"),
                current.getString("url"),
                current.getString("url_scheme"),
                current.getString("weight")
            );

            // add to list
            sponsorLinks.add(link);
        }

        // fetch and parse bottom links
        JSONArray jsonBottomLinks = links
            .getJSONObject("bottom_section")
            .getJSONArray("links");

        // Bottom links come from the "links" array of bottom_section.
        for (int i = 0; i < jsonBottomLinks.length(); ++i) {
            JSONObject current = jsonBottomLinks.getJSONObject(i);
            BottomLink link = new BottomLink(
                current.getString("type"),
                current.getString("name"),
                current.getString("subtitle"),
                current.getString("alert_text"),
                current.getString("url"),
                current.getString("url_scheme"),
                current.getString("weight")
            );

            // add to list
            bottomLinks.add(link);
        }

        this.resourceLinks = resourceLinks;
        this.rusuLinks = rusuLinks;
        this.sponsorLinks = sponsorLinks;
        this.bottomLinks = bottomLinks;
    }
}
