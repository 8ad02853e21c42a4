package org.NorneFen.UoR.data;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * A runnable which fetches the latest set of links from the API, parses
 * the result and writes the normalized JSON to the disk cache.
 */
final class LinksFetcher implements Runnable {
    private LinkCache cache;
    private Context context;

    LinksFetcher(LinkCache cache, Context ctx) {
        this.cache = cache;
        this.context = ctx;
    }

    public final void run() {
    	try {
            // The flag is set on the worker thread itself. It is cleared after the catch whether
            // the fetch succeeded or failed.
            cache.fetching = true;

            // open our API endpoint
            URL url = new URL(System.getProperty("uor.api", "https://api.example") + "/api/v1/links.json?platform=android");
            InputStream baseStream = url.openStream();

            // we read it into a string
            BufferedReader reader = new BufferedReader(new InputStreamReader(baseStream, Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();

            // read it all in a big loop
            int c;
            while ((c = reader.read()) != -1)
                builder.append((char) c);

            String stringResponse = builder.toString();
            
            // parse as JSON and switch links over.. normalizes any errors in the
            // input stream before we hit the disk cache.
            stringResponse = new JSONObject(stringResponse).toString();
            // Parsing happens before the write, so a response missing a section throws here and
            // the old cache file is kept.
            LinkCache.getInstance(context).parseLinks(stringResponse);

            // cache to disk, replacing the previous contents
            FileOutputStream fs = context.openFileOutput("cache.json", Context.MODE_PRIVATE);
            fs.write(stringResponse.getBytes());
            fs.close();

            // cleanup
            baseStream.close();
    	} catch (Exception e) {
            // Every failure, network, parse or file write, ends up here and is only logged.
            Log.e("unirdg", String.valueOf(e));
    	}
    	cache.fetching = false;
    }
}
