/*
 * Checks in the background whether the app's store listing shows a newer version than the one
 * passed in, and reports the result with the changelog to a callback. onPreExecute notifies the
 * callback on the UI thread. doInBackground downloads the listing page for the package name given
 * as the first execute argument and scans it line by line with two regular expressions.
 * onPostExecute hands back the result, the version found and the changelog. Any network or read
 * failure is swallowed and reported as no update.
 */
package com.tormedor.coolphone.manager;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class VersionCheckTask extends AsyncTask<String,Void,Boolean> {

    private static final String TAG = VersionCheckTask.class.getSimpleName();

    private String currentVersion;
    /**
     * Written on the worker thread and read in onPostExecute. It stays null if the request fails
     * before the default is set, and the callback then gets null.
     */
    private volatile String latestVersion;
    /**
     * Null unless at least one changelog block was matched.
     */
    private volatile String changeLog;

    private VersionCheckCallback callback;

    public VersionCheckTask(VersionCheckCallback callback, String currentVersion) {
        this.callback = callback;
        this.currentVersion = currentVersion;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        boolean needUpdate = false;

        // The package name must be the first argument; it fills the %1$s slot of the URL format.
        String packageName = params[0];

        // The system property "coolphone.store.url" may point the check at another page (the local
        // store page stand-in); without it the store's own URL is used.
        String urlOfAppFromPlayStore = String.format( Locale.US, System.getProperty( "coolphone.store.url", "https://play.google.com/store/apps/details?id=%1$s&hl=en" ), packageName );

        final HttpPost request = new HttpPost( urlOfAppFromPlayStore );
        final AndroidHttpClient httpClient = android.net.http.AndroidHttpClient.newInstance( "android" );
        final HttpParams httpParameters = httpClient.getParams();
        // Reads time out after 10 s and connecting after 5 s. Either timeout surfaces as an
        // IOException and ends the check with no update.
        HttpConnectionParams.setSoTimeout( httpParameters, 10000 );
        HttpConnectionParams.setConnectionTimeout( httpParameters, 5000 );

        HttpResponse response;

        BufferedReader reader = null;
        try {

            response = httpClient.execute( request );

            reader = new BufferedReader( new InputStreamReader( response.getEntity().getContent() ) );
            String line = "";

            // Captures the digits and dots after the softwareVersion key and skips quotes, colons
            // or spaces in between, e.g. "softwareVersion">1.2.3 yields 1.2.3.
            final String inputVersionRegEx = "\"softwareVersion\"\\W*([\\d\\.]+)";
            Pattern inputVersionPattern = Pattern.compile( inputVersionRegEx );

            // Non-greedy, so each recent-change block on a line is captured separately. Matching
            // runs on one line at a time, so a block spanning lines is not found.
            final String inputChangelogRegEx = "\"recent-change\">(.*?)</div>";
            final int flag = Pattern.CASE_INSENSITIVE | Pattern.MULTILINE;
            final Pattern inputChangelogPattern = Pattern.compile( inputChangelogRegEx, flag );

            boolean isChangelogFound = false, isVersionFound = false;

            //set default value
            latestVersion = "0";
            StringBuilder changelogOut = new StringBuilder();

            while (((line = reader.readLine()) != null) ) {
	            Matcher matcher = inputVersionPattern.matcher(line);
	            // A version line ends the scan at once if changelog text was already seen;
	            // otherwise the flag lets the scan stop as soon as changelog text follows.
	            if( matcher.find() ) {                    
	                latestVersion = matcher.group( 1 );
	                if( isChangelogFound == true ){
	                    break;
	                } else {
	                    isVersionFound = true;
	                }
	            }

	            matcher = inputChangelogPattern.matcher(line);
	            // Every changelog match on the line is appended, each followed by a newline.
	            while( matcher.find() ) {
	                String changelogItem = matcher.group( 1 );
	                changelogOut.append( changelogItem ).append("\n");
	                isChangelogFound = true;
	            }
	            // Stops reading once both have appeared, so the rest of the page is skipped.
	            if(isChangelogFound == true && isVersionFound == true){
	                break;
	            }
            }

            // If no version was found, latestVersion stays "0", which never compares newer than
            // anything, so no update is reported.
            if( compareVersions( latestVersion, currentVersion ) > 0 ) {

                needUpdate = true;
            }

            if( changelogOut.length() > 0 ) {
                changeLog = changelogOut.toString();
            }
        } catch (ClientProtocolException ex) {

        } catch (IOException ex) {

        } finally {
            // The reader and the client are closed on every path, including failures.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
            httpClient.close();
        }

        return needUpdate;
    }

    /**
     * Compares dotted versions part by part as numbers, so 1.10 is newer than 1.9. A missing part,
     * or one without leading digits, counts as 0.
     */
    private static int compareVersions( String a, String b ) {
        String[] aParts = a.split( "\\." ), bParts = b.split( "\\." );
        for( int i = 0; i < Math.max( aParts.length, bParts.length ); i++ ) {
            // Example: "1.10" against "1.9" ties on 1, then 10 beats 9. "2.0" against "2" ties,
            // because the missing part counts as 0.
            int result = Long.compare( versionPart( aParts, i ), versionPart( bParts, i ) );
            if( result != 0 ) {
                return result;
            }
        }
        return 0;
    }

    private static long versionPart( String[] parts, int i ) {
        // E.g. "3-rc1" keeps only 3, since everything from the first non-digit is cut.
        String digits = i < parts.length ? parts[i].replaceFirst( "\\D.*", "" ) : "";
        return digits.isEmpty() ? 0 : Long.parseLong( digits );
    }

    @Override
    protected void onPostExecute(final Boolean needUpdate) {
        super.onPostExecute(needUpdate);
        // Runs on the UI thread after the worker finishes. changeLog may be null, and
        // latestVersion may be null or "0" when nothing was found.
        if (callback != null) {
            callback.onCheckFinished(needUpdate, latestVersion, currentVersion, changeLog);
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        if (callback != null) {
            callback.onCheckStart();
        }
    }

}
