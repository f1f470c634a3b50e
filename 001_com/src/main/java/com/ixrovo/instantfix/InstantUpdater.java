/*
 * Runs a server-driven patch update cycle in three stages, each handed to a host-supplied updater:
 * startUpdateCheck asks the host to query the server, onPatchInfoReceived decrypts and validates
 * the profile the host got back, and onPatchDownloaded checks the downloaded file's salted MD5
 * before passing it to InstantLoaderManager to upgrade. The stages share static state. The
 * updating flag blocks a new cycle while one is in flight, and branches that end a cycle reset it.
 * serverPatchInfo carries the validated profile from the info stage to the download stage.
 * nextCheckTime and ttlSeconds throttle unforced checks. The callbacks must come in order, since a
 * download result without a validated profile is rejected.
 */
package com.ixrovo.instantfix;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstantUpdater {

    /**
     * Holds the fields of the decrypted patchProfile; -1 and null mean not set, and parse only
     * returns an instance once status, appId, appVersion, patchVersion and ttl are all present.
     */
    private static class ServerPatchInfo {
        public int status = 0;
        public long appId = -1;
        public long appVersion = -1;
        public long patchVersion = -1;
        public long ttl = 0;
        public String url = null;
        public String md5 = null;
        public String type = null;
        public String ext = null;

        /**
         * Decodes two layers: an outer JSON with stat and a content array, whose first element's
         * value holds the encrypted profile, then an inner JSON whose patchProfile object is
         * copied field by field. The stat field is only checked for presence, and its value is
         * never read. Returns null for empty input, any missing required field, failed decryption
         * or any thrown exception.
         */
        @Nullable
        static ServerPatchInfo parse(String response) {
            if (TextUtils.isEmpty(response)) {
                return null;
            }
            try {
                JSONObject root = new JSONObject(response);

                if (root.isNull("stat")) {
                    InstantLogger.warn("Instant_Patch", "The [stat] filed is null");
                    return null;
                }
                if (!root.has("content")) {
                    InstantLogger.warn("Instant_Patch", "The [content] filed is null");
                    return null;
                }
                JSONArray contentArray = root.getJSONArray("content");
                // Only the first content element is read; any further elements are ignored.
                if (contentArray.length() == 0 || contentArray.isNull(0)) {
                    InstantLogger.warn("Instant_Patch", "The [content] filed array is empty");
                    return null;
                }
                JSONObject contentObj = contentArray.getJSONObject(0);
                if (contentObj.isNull("value")) {
                    InstantLogger.warn("Instant_Patch", "The [content--value] filed is null");
                    return null;
                }
                String value = contentObj.getString("value");
                // The value is Base64 of the encrypted patch profile json
                String patchProfile = SecureHelper.decryptMessage(Base64.decode(value, 0));
                // decryptMessage returns null when decryption fails, and isEmpty treats null as
                // empty, so a bad ciphertext ends here instead of throwing.
                if (TextUtils.isEmpty(patchProfile)) {
                    InstantLogger.warn("Instant_Patch", "The [content--value] decrypt failed");
                    return null;
                }
                InstantLogger.debug("Instant_Patch", "patchProfile value is" + patchProfile);

                JSONObject root2 = new JSONObject(patchProfile);
                if (root2.isNull("patchProfile")) {
                    InstantLogger.warn("Instant_Patch", "The [content--value--patchProfile] filed is null");
                    return null;
                }
                JSONObject patchProfileObj = root2.getJSONObject("patchProfile");
                // Created before the required-field checks, but returned only if all of them pass.
                ServerPatchInfo serverPathInfo = new ServerPatchInfo();
                if (patchProfileObj.isNull("status")) {
                    InstantLogger.warn("Instant_Patch", "The [patchProfile--status] filed is null");
                    return null;
                }
                // getInt and getLong throw JSONException when the value isn't numeric, which the
                // catch below turns into a null result.
                serverPathInfo.status = patchProfileObj.getInt("status");
                if (patchProfileObj.isNull("appId")) {
                    InstantLogger.warn("Instant_Patch", "The [patchProfile--appId] filed is null");
                    return null;
                }
                serverPathInfo.appId = patchProfileObj.getLong("appId");
                if (patchProfileObj.isNull("appVersion")) {
                    InstantLogger.warn("Instant_Patch", "The [patchProfile--appId] filed is null");
                    return null;
                }
                serverPathInfo.appVersion = patchProfileObj.getLong("appVersion");
                if (patchProfileObj.isNull("patchVersion")) {
                    InstantLogger.warn("Instant_Patch", "The [patchProfile--patchVersion] filed is null");
                    return null;
                }
                serverPathInfo.patchVersion = patchProfileObj.getLong("patchVersion");

                if (patchProfileObj.isNull("ttl")) {
                    InstantLogger.warn("Instant_Patch", "The [patchProfile--ttl] filed is null");
                    return null;
                }
                serverPathInfo.ttl = patchProfileObj.getLong("ttl");

                // Optional fields stay null when absent; handleUpdateInfo rejects a null url, md5
                // or type only for status 200.
                if (!patchProfileObj.isNull("url")) {
                    serverPathInfo.url = patchProfileObj.getString("url");
                }
                if (!patchProfileObj.isNull("md5")) {
                    serverPathInfo.md5 = patchProfileObj.getString("md5");
                }
                if (!patchProfileObj.isNull("type")) {
                    serverPathInfo.type = patchProfileObj.getString("type");
                }
                if (!patchProfileObj.isNull("ext")) {
                    serverPathInfo.ext = patchProfileObj.getString("ext");
                }
                return serverPathInfo;
            } catch (JSONException e) {
                InstantLogger.error("Instant_Patch", "Failed to parse the json caused by JSONException");
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                InstantLogger.error("Instant_Patch", "Failed to parse the json caused by Exception");
                ThrowableExtension.printStackTrace(e);
            }
            return null;
        }
    }


    /**
     * Null until setHostUpdater is called; without it a check ends at once and no server query
     * happens.
     */
    private static AbstractHostUpdater hostUpdater = null;

    /**
     * Epoch milliseconds before which unforced checks are skipped; the initial 0 lets the first
     * unforced check pass.
     */
    private static long nextCheckTime = 0;

    /**
     * Last non-negative ttl from the server, reused when a response carries a negative ttl.
     */
    private static long ttlSeconds = 0;

    /**
     * Set by handleUpdateInfo and read by handleDownloadedFile; cleared at the start of each check
     * so that a profile from an earlier cycle can't be used.
     */
    private static ServerPatchInfo serverPatchInfo;

    /**
     * True from the moment the host is asked to query the server until the cycle ends in one of
     * the handlers.
     */
    private static AtomicBoolean updating = new AtomicBoolean(false);


    /** The host's side of the update: it asks its server for the patch profile and downloads the patch. */
    public static void setHostUpdater(AbstractHostUpdater updater) {
        hostUpdater = updater;
    }

    /**
     * Unforced check that respects the throttle set from the server's ttl.
     */
    public static void checkUpdate() {
        startUpdateCheck(false);
    }

    /**
     * Gates run in order: the loader must be initialized and idle, the check time must be reached
     * unless forceCheck is true, and no cycle may be in flight. forceCheck skips only the time
     * gate.
     */
    public static void startUpdateCheck(boolean forceCheck) {
        try {
            InstantLogger.debug("Instant_Patch", "Check instant patch update!");
            if (!InstantLoaderManager.isInitialized() || InstantLoaderManager.isLoading()) {
                InstantLogger.debug("Instant_Patch", "Current in init/load process!");
                return;
            }

            if (!forceCheck && !isCheckTimeReached()) {
                return;
            }

            if (updating.get()) {
                InstantLogger.debug("Instant_Patch", "Current in update process....");
                return;
            }
            serverPatchInfo = null;

            // -1 tells the host that no patch is applied yet; otherwise it gets the applied
            // patch's version.
            long patchVersion = -1;
            InstantPatchInfo patchInfo = InstantLoaderManager.getAppliedPatch();
            if (patchInfo != null) {
                patchVersion = patchInfo.getPatchVersion();
            }
            // Set before handing off, so a repeated check while the host's request is pending
            // returns at the in-flight gate.
            updating.set(true);
            if (hostUpdater != null) {
                InstantLogger.debug("Instant_Patch", "Ask host to check the patch update from server.");
                hostUpdater.updateHostVersion(InstantPatchEnv.hostContext, patchVersion);
            } else {
                InstantLogger.warn("Instant_Patch", "Can't get the patch update from server! Should set the host updater object");
                updating.set(false);
            }
        } catch (Exception e) {
            InstantLogger.warn("Instant_Patch", "Exccption in checkUpdate");
            ThrowableExtension.printStackTrace(e);
            updating.set(false);
        }

    }

    /**
     * Host callback after the server query. result is the raw server response. A failure flag or
     * any exception thrown while handling the result ends the cycle.
     */
    public static void onPatchInfoReceived(boolean isSucc, String result) {

        if (isSucc) {
            try {
                handleUpdateInfo(result);
            } catch (Exception e) {
                InstantLogger.error("Instant_Patch", "Exception when handle patch update result");
                ThrowableExtension.printStackTrace(e);
                updating.set(false);
            }
        } else {
            InstantLogger.warn("Instant_Patch", "Host failed to check the patch update.");
            updating.set(false);
        }
    }

    /**
     * Host callback after the download; filepath is the downloaded file, which is checked against
     * the stored profile.
     */
    public static void onPatchDownloaded(boolean isSucc, File filepath) {

        if (isSucc) {
            try {
                handleDownloadedFile(filepath);
            } catch (Exception e) {
                InstantLogger.error("Instant_Patch", "Exception when handle patch download");
                ThrowableExtension.printStackTrace(e);
                updating.set(false);
            }

        } else {
            InstantLogger.warn("Instant_Patch", "Host failed to download the patch file.");
            updating.set(false);
        }
    }


    /**
     * Parses the response, applies its ttl, then acts on status. Only status 200 with a valid
     * profile for this host keeps the cycle going, by asking the host to download.
     */
    private static void handleUpdateInfo(String response) {
        InstantLogger.debug("Instant_Patch", "Handle Update patch info result");
        if (!InstantLoaderManager.isInitialized()) {
            InstantLogger.warn("Instant_Patch", "InstantLoaderManager have not init!");
            updating.set(false);
            return;
        }

        if (TextUtils.isEmpty(response)) {
            InstantLogger.warn("Instant_Patch", "The server response error!");
            updating.set(false);
            return;
        }

        serverPatchInfo = ServerPatchInfo.parse(response);

        if (serverPatchInfo == null) {
            InstantLogger.warn("Instant_Patch", "Failed to parse the update info from server");
            updating.set(false);
            return;
        }

        // The ttl is applied for any parsed response, whatever its status, so even a no-update
        // reply sets the next check time; for example a ttl of 3600 allows the next unforced check
        // an hour from now.
        updateCheckTime(serverPatchInfo.ttl);

        // The log messages name the statuses: 200 means an update is available, 410 no update, 400
        // disable and 420 gray disable. Only 400 also disables the current patch, and any status
        // other than 200 ends the cycle.
        switch (serverPatchInfo.status) {
            case 200:
                InstantLogger.debug("Instant_Patch", "The server return STATUS_HAVE_UPDATE");
                // The url is needed for the host download, and the md5 for verifying the file
                // afterwards.
                if (TextUtils.isEmpty(serverPatchInfo.url) || TextUtils.isEmpty(serverPatchInfo.md5)) {
                    InstantLogger.error("Instant_Patch", "The patch md5 or url is empty!");
                    updating.set(false);
                    return;
                }

                // isJarExtension accepts only the exact type "jar".
                if (!PatchUtils.isJarExtension(serverPatchInfo.type)) {
                    InstantLogger.error("Instant_Patch", "The patch type is invalid!");
                    updating.set(false);
                    return;
                }

                // A patch is bound to one exact host id and host version; any mismatch is
                // rejected.
                if (serverPatchInfo.appId != InstantPatchEnv.hostId ||
                        serverPatchInfo.appVersion != InstantPatchEnv.hostVersion) {
                    InstantLogger.error("Instant_Patch", "The patch is not used for this host version!");
                    updating.set(false);
                    return;
                }

                if (serverPatchInfo.patchVersion <= 0) {
                    InstantLogger.error("Instant_Patch", "The patch version is invalid!");
                    updating.set(false);
                    return;
                }

                InstantPatchInfo appliedPatch = InstantLoaderManager.getAppliedPatch();
                if (appliedPatch != null) {
                    // An equal or lower version is rejected; for example, with patch 3 applied, a
                    // server patch 3 is refused and patch 4 is downloaded.
                    if (appliedPatch.getPatchVersion() >= serverPatchInfo.patchVersion) {
                        InstantLogger.error("Instant_Patch", "The patch is not newest version!");
                        updating.set(false);
                        return;
                    }
                }
                // The flag is left set here, because the cycle continues until the host reports
                // the download through onPatchDownloaded.
                if (hostUpdater != null) {
                    InstantLogger.debug("Instant_Patch", String.format("Will to download patch. url:%s, md5:%s, type:%s",
                            serverPatchInfo.url, serverPatchInfo.md5, serverPatchInfo.type));
                    hostUpdater.updateInstantPatch(InstantPatchEnv.hostContext, serverPatchInfo.url, serverPatchInfo.md5, serverPatchInfo.type);
                }
                break;
            case 410:
                InstantLogger.debug("Instant_Patch", "The server return STATUS_NO_UPDATE");
                updating.set(false);
                break;
            case 400:
                InstantLogger.debug("Instant_Patch", "The server return STATUS_DISABLE");
                InstantLoaderManager.disablePatch();
                updating.set(false);
                break;
            case 420:
                InstantLogger.debug("Instant_Patch", "The server return STATUS_GRAY_DISABLE");
                updating.set(false);
                break;
            default:
                InstantLogger.warn("Instant_Patch", "The server return unexpect status: " + serverPatchInfo.status);
                updating.set(false);
                break;
        }
    }

    /**
     * Verifies the downloaded file against the profile kept by handleUpdateInfo, then builds the
     * patch info and hands it to InstantLoaderManager to upgrade.
     */
    private static void handleDownloadedFile(File patchFile) {
        InstantLogger.debug("Instant_Patch", "Handle Download Result");
        if (!InstantLoaderManager.isInitialized()) {
            InstantLogger.warn("Instant_Patch", "InstantLoaderManager have not init!");
            updating.set(false);
            return;
        }

        // Null means no validated profile exists for this cycle, either because a new check
        // cleared it or because parsing failed.
        if (serverPatchInfo == null) {
            InstantLogger.warn("Instant_Patch", "Not invalid handleDownloadResult request!");
            updating.set(false);
            return;
        }

        if (patchFile == null || !patchFile.exists()) {
            InstantLogger.error("Instant_Patch", "Download failed, patch file not exits!");
            updating.set(false);
            return;
        }

        InstantLogger.debug("Instant_Patch", "Check Download file: " + patchFile.getAbsolutePath());

        // A null result from the salted hash fails the equals below and is treated as a mismatch.
        // The comparison is case-sensitive against lowercase hex, so the profile's md5 must be
        // lowercase.
        String md5 = PatchUtils.getFileMd5WithSalt(patchFile);
        if (!serverPatchInfo.md5.equals(md5)) {
            InstantLogger.error("Instant_Patch",
                    String.format("Patch file MD5 is missmatch： FileMD5 = %s, info = %s", md5, serverPatchInfo.md5));
            updating.set(false);
            return;
        }


        InstantLogger.debug("Instant_Patch", "Create the InstantPatchInfo and upgrade patch");
        // Every field except the file comes from the verified server profile.
        InstantPatchInfo patchInfo = new InstantPatchInfo(
                serverPatchInfo.appId, serverPatchInfo.appVersion,
                serverPatchInfo.md5, serverPatchInfo.patchVersion,
                serverPatchInfo.type,
                serverPatchInfo.ext,
                patchFile);

        InstantLoaderManager.enablePatch();

        InstantLoaderManager.upgradePatch(patchInfo);
        updating.set(false);
    }

    // ttl is given in seconds; a negative ttl keeps the previous interval
    private static void updateCheckTime(long interval) {
        InstantLogger.debug("Instant_Patch", "updateCheckTime ttl = " + interval);
        // For example, a ttl of 600 with a previous value of 0 stores 600, so the next check is
        // due in ten minutes; a ttl of 0 makes the next unforced check due at once.
        if (interval >= 0 && interval != ttlSeconds) {
            ttlSeconds = interval;
        }

        // A fresh GregorianCalendar holds the current time, so this is the current epoch time in
        // milliseconds plus the interval.
        GregorianCalendar calendar = new GregorianCalendar();
        long currentTime = calendar.getTimeInMillis();
        calendar.setTimeInMillis(currentTime + ttlSeconds * 1000);
        nextCheckTime = calendar.getTimeInMillis();
    }

    /**
     * Compares the current epoch time in milliseconds with nextCheckTime.
     */
    private static boolean isCheckTimeReached() {
        GregorianCalendar calendar = new GregorianCalendar();
        boolean timeReached = calendar.getTimeInMillis() >= nextCheckTime;
        if (!timeReached) {
            // For example, with nextCheckTime 90500 ms away, integer division logs 90 seconds
            // remaining.
            long remainSeconds = (nextCheckTime - calendar.getTimeInMillis()) / 1000;
            InstantLogger.debug("Instant_Patch", String.format("Have not reach the check time! Reamin %ds", remainSeconds));
        }
        return timeReached;
    }

}
