/*
 * Keeps at most one patch in effect for the host app and switches between patches on background
 * threads. init records the host context, version and id in InstantPatchEnv and creates the patch
 * folder. If patching is enabled, it then loads the locally saved patch before asking
 * InstantUpdater to check for updates. upgradePatch, disablePatch and enablePatch work only after
 * init has created the folder, and each checks the initialized flag first. appliedPatch and
 * patchLoader hold the patch in use and its loader. The loading flag drops a second server upgrade
 * while one is running, and makes disablePatch wait for the running upgrade.
 */
package com.ixrovo.instantfix;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixrovo.instantfix.loader.IPatchLoad;
import com.ixrovo.instantfix.loader.PatchLoaderFactory;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class InstantLoaderManager {

    /**
     * Loader used to unload appliedPatch later. It may be null while appliedPatch is set; in that
     * case unloadPatch rebuilds a loader from the patch file.
     */
    private static IPatchLoad patchLoader;
    /**
     * Patch info currently in effect, or null. Incoming patches are compared with it so that only
     * a higher patch version can replace it.
     */
    private static InstantPatchInfo appliedPatch;
    /**
     * Set by the first init call and kept across later calls. An Activity is replaced by its
     * application context; any other context is stored as given.
     */
    private static Context appContext;

    /**
     * Set only once the patch folder exists. upgradePatch, disablePatch and enablePatch return
     * early while it is false.
     */
    private static boolean initialized = false;
    /**
     * True while a server patch is being applied on a background thread. A second upgrade is
     * dropped, and disablePatch waits up to five seconds for the flag to clear.
     */
    private static AtomicBoolean loading = new AtomicBoolean(false);

    static {
        // Resets the shared environment to unset values. A hostVersion of -1 makes checkPatchInfo
        // reject every patch until init supplies a real version.
        InstantPatchEnv.hostContext = null;
        InstantPatchEnv.hostId = -1;
        InstantPatchEnv.hostVersion = -1;
        InstantPatchEnv.patchFolder = null;

        // as the SDK's other native loads: a missing library is logged (no patch can then be read)
        try {
            System.loadLibrary("secure-lib");
        } catch (UnsatisfiedLinkError e) {
            InstantLogger.error("Instant_Patch", "Can't load secure-lib: " + e.getMessage());
        }
    }

    /**
     * If the folder cannot be created, initialized stays false and nothing is loaded or checked.
     * With patching disabled, only the update check runs. Otherwise the saved patch is loaded
     * first and the update check follows on the same thread, so the check starts only after the
     * local load has finished. Exceptions are logged and never reach the caller.
     */
    public static void init(@NonNull Context context, long hostVersion, long hostId) {
        try {
            if (appContext == null) {
                if (context instanceof Activity) {
                    appContext = context.getApplicationContext();
                } else {
                    appContext = context;
                }
            }

            InstantPatchEnv.hostContext = appContext;
            InstantPatchEnv.hostVersion = hostVersion;
            InstantPatchEnv.hostId = hostId;
            InstantLogger.debug("Instant_Patch", String.format("HostID = %d, Host Version = %d", hostId, hostVersion));


            // Only the first call sets the folder, for example files/instant_patch under the app's
            // files directory; later calls reuse it.
            if (InstantPatchEnv.patchFolder == null) {
                InstantPatchEnv.patchFolder = new File(appContext.getFilesDir(), "instant_patch");
            }

            // mkdir creates only the last path level, which is enough because the app's files
            // directory already exists.
            if (!InstantPatchEnv.patchFolder.exists() && !InstantPatchEnv.patchFolder.mkdir()) {
                InstantLogger.error("Instant_Patch", "Can't create the patch folder");
                return;
            }

            InstantLogger.debug("Instant_Patch", "Instant Patch folder: " + InstantPatchEnv.patchFolder.getAbsolutePath());

            initialized = true;

            // When disabled, the saved patch is neither loaded nor cleared here.
            if (!PatchUtils.getPatchEnableFlag(appContext)) {
                InstantLogger.debug("Instant_Patch", "The instant fix is disable! Check update!");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InstantUpdater.checkUpdate();
                    }
                }).start();
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long beginTime = System.currentTimeMillis();
                        // The boolean result is ignored, because loadLocalPatch clears the folder
                        // and the state itself when it fails.
                        loadLocalPatch();
                        long costTime = System.currentTimeMillis() - beginTime;
                        InstantLogger.debug("Instant_Patch", String.format("====Apply Local Patch cost %dms", costTime));

                        InstantUpdater.checkUpdate();

                    } catch (Exception e) {
                        InstantLogger.error("Instant_Patch", "Exception in apply local patch thread!");
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception when InstantLoaderManager init!!");
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; the apply runs on a new thread, and success or failure is only logged. The
     * patch file may lie anywhere, because applyServerPatch copies it into the patch folder.
     */
    static void upgradePatch(@NonNull final InstantPatchInfo info) {
        InstantLogger.debug("Instant_Patch", "Upgrade the patch!");
        try {
            if (!initialized) {
                InstantLogger.error("Instant_Patch", "InstantLoaderManager have not init!!!");
                return;
            }

            if (!PatchUtils.getPatchEnableFlag(appContext)) {
                InstantLogger.debug("Instant_Patch", "The instant fix is disable!");
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An upgrade that arrives while another is running is dropped, not queued.
                        if (loading.get()) {
                            InstantLogger.warn("Instant_Patch", "Current is in load patch process!!!");
                            return;
                        }

                        loading.set(true);
                        long beginTime = System.currentTimeMillis();
                        applyServerPatch(info);
                        long costTime = System.currentTimeMillis() - beginTime;
                        InstantLogger.debug("Instant_Patch", String.format("====Apply Server Patch cost %dms", costTime));
                        // Reset on both the normal path and the exception path. This keeps a
                        // failed apply from blocking later upgrades or making disablePatch give
                        // up.
                        loading.set(false);

                    } catch (Exception e) {
                        InstantLogger.error("Instant_Patch", "Exception in apply server patch thread!!");
                        e.printStackTrace();
                        loading.set(false);
                    }
                }
            }).start();
        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception when upgradePatch!!");
            e.printStackTrace();
        }
    }

    /**
     * Turns the persisted enable flag off, so the next init loads no patch, and removes the local
     * patch. With nothing applied, the folder is cleared at once. Otherwise unloading runs on a
     * thread after any running upgrade ends.
     */
    static void disablePatch() {
        if (!initialized) {
            InstantLogger.error("Instant_Patch", "InstantLoaderManager have not init!!!");
            return;
        }

        InstantLogger.debug("Instant_Patch", "Disable the instant fix");
        PatchUtils.setPatchEnableFlag(appContext, false);

        if (appliedPatch == null) {
            PatchUtils.clearLocalPatch(appContext);
            InstantLogger.debug("Instant_Patch", "Do not apply local patch. Clear the patch folder");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                InstantLogger.debug("Instant_Patch", "Unload the local patch for hotfix disable!");
                try {
                    // Polls at most five times, one second apart, so it waits about 5 s. If an
                    // upgrade is still running after that, the unload is skipped, but the enable
                    // flag has already been turned off.
                    int loop = 5;
                    while (loop > 0) {
                        if (loading.get()) {
                            loop --;
                            InstantLogger.warn("Instant_Patch", "Current is in load process, wait 1s!");
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        } else {
                            break;
                        }
                    }

                    if (loading.get()) {
                        InstantLogger.warn("Instant_Patch", "Exist unload due to wait timeout!");
                        return;
                    }
                    long beginTime = System.currentTimeMillis();
                    // The result of unloadPatch is not checked; the state and files are cleared
                    // either way.
                    unloadPatch();
                    appliedPatch = null;
                    patchLoader = null;
                    PatchUtils.clearLocalPatch(appContext);
                    long costTime = System.currentTimeMillis() - beginTime;
                    InstantLogger.debug("Instant_Patch", String.format("====Unload Local Patch cost %dms", costTime));
                } catch (Exception e) {
                    InstantLogger.error("Instant_Patch", "Exception in unLoadPatch");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only turns the persisted flag on. No patch is loaded until the next init or upgradePatch
     * call.
     */
    static void enablePatch() {
        if (!initialized) {
            InstantLogger.error("Instant_Patch", "InstantLoaderManager have not init!!!");
            return;
        }

        InstantLogger.debug("Instant_Patch", "Enable the instant fix");
        PatchUtils.setPatchEnableFlag(appContext, true);

    }

    /**
     * Null when no patch is in effect, or when the last load failed and cleared the state.
     */
    @Nullable
    public static InstantPatchInfo getAppliedPatch() {
        return appliedPatch;
    }

    /**
     * Reads the saved patch info, checks it against this host and the file's hash, and loads it.
     * Each of the three failure returns clears the patch folder and resets appliedPatch and
     * patchLoader, so a bad saved patch is not tried again at the next start.
     */
    private static boolean loadLocalPatch() {
        InstantLogger.debug("Instant_Patch", "Search local patch info");
        InstantPatchInfo info = PatchUtils.loadLatestPatchInfo(appContext);
        if (info == null) {
            InstantLogger.warn("Instant_Patch", "Do not have the local patch info!");
            PatchUtils.clearLocalPatch(appContext);
            appliedPatch = null;
            patchLoader = null;
            return false;
        }

        if (!checkPatchInfo(info)) {
            PatchUtils.clearLocalPatch(appContext);
            appliedPatch = null;
            patchLoader = null;
            return false;
        }

        IPatchLoad latestPatchLoader = loadPatch(info);
        if (latestPatchLoader != null) {
            appliedPatch = info;
            patchLoader = latestPatchLoader;
            return true;
        }

        InstantLogger.warn("Instant_Patch", "Failed to load local patch!");
        PatchUtils.clearLocalPatch(appContext);
        appliedPatch = null;
        patchLoader = null;

        return false;
    }

    /**
     * Order of steps: validate, refuse versions not above the applied one, copy the file into the
     * patch folder, unload the old patch, load the new one, save its info, then delete the old
     * files. Example: with version 3 applied, an incoming version 3 is rejected. An incoming
     * version 4 with the same hash only has its file copied and its info saved, with no reload.
     */
    private static boolean applyServerPatch(@NonNull InstantPatchInfo info) {
        InstantLogger.debug("Instant_Patch", "Apply server patch info: " + info.toString());
        if (!checkPatchInfo(info)) {
            // An incoming patch that fails the checks has its file deleted.
            if (info.getPatchFile() != null) {
                info.getPatchFile().delete();
            }
            return false;
        }

        // 表示有patch,那么就只能升级，不能覆盖
        if (appliedPatch != null) {
            // Equal versions are rejected as well, so sending the applied patch again changes
            // nothing.
            if (appliedPatch.getPatchVersion() >= info.getPatchVersion()) {
                InstantLogger.error("Instant_Patch", "The latest patch is newest than this one!");
                return false;
            }

            // 只更新版本号，不更新内容
            if (info.getPatchHash().equals(appliedPatch.getPatchHash())) {
                InstantLogger.warn("Instant_Patch", "Same patch file. We just update the patch info, no need reload patch");
                // The file is still copied so that the saved info points at a file inside the
                // patch folder. patchLoader is kept because the loaded content is unchanged.
                if (!copyPatchFile(info)) {
                    return false;
                }

                // A failed save is only logged; the new info still takes effect in memory.
                if (!PatchUtils.saveLatestPatchInfo(appContext, info)) {
                    InstantLogger.warn("Instant_Patch", "Failed to save the roll back plugin info");
                }

                appliedPatch = info;

                return true;
            }
        }

        if (!copyPatchFile(info)) {
            return false;
        }

        // The old patch must be unloaded before the new one loads. With no patch applied,
        // unloadPatch returns true.
        if (!unloadPatch()) {
            InstantLogger.error("Instant_Patch", "Failed to unload previous patch!");
            return false;
        }

        IPatchLoad newPatchLoader = loadPatch(info);
        if (newPatchLoader == null) {
            InstantLogger.error("Instant_Patch", "Failed to load the server newest patch!");
            // The copied new files are removed. If a patch was applied before, it is loaded again
            // from its info; the state is cleared only if that reload also fails.
            PatchUtils.deletePatchFiles(info);
            if (appliedPatch != null) {
                if (loadPatch(appliedPatch) == null) {
                    InstantLogger.error("Instant_Patch", "Failed to re-load the previous patch!");
                    appliedPatch = null;
                    patchLoader = null;
                }
            } else {
                appliedPatch = null;
                patchLoader = null;
            }

            return false;
        }

        InstantLogger.debug("Instant_Patch", "Save the newest patch info!");
        // When saving fails, the new patch's files are deleted and true is returned, without
        // changing appliedPatch or patchLoader.
        if (!PatchUtils.saveLatestPatchInfo(appContext, info)) {
            InstantLogger.warn("Instant_Patch", "Failed to update the latest patch info with newest!");
            PatchUtils.deletePatchFiles(info);
            return true;
        }

        // Old files are deleted only after the new info is saved. A failure before that point
        // leaves the previously saved info and its files in place.
        if (appliedPatch != null) {
            PatchUtils.deletePatchFiles(appliedPatch);
        }

        appliedPatch = info;
        patchLoader = newPatchLoader;

        return true;
    }

    /**
     * Returns a loader only if the factory produced one and its load() returned true. Exceptions
     * are caught and turned into null, so callers handle a single failure value. Shared state is
     * not changed here.
     */
    @Nullable
    private static IPatchLoad loadPatch(@NonNull InstantPatchInfo patchInfo) {
        InstantLogger.debug("Instant_Patch", "Load patch file: " + patchInfo.getPatchFile().getAbsolutePath());
        try {
            IPatchLoad tmpPatchLoader = PatchLoaderFactory.createPatchLoader(appContext, patchInfo);
            if (tmpPatchLoader != null) {
                if (tmpPatchLoader.load()) {
                    InstantLogger.debug("Instant_Patch", "Load patch Done!");
                    return tmpPatchLoader;
                }
            }
        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception when load patch: " + patchInfo.getPatchFilePath());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true when no patch is applied. If the loader is gone but the applied patch file
     * still passes verification, a new loader is created from the file and stored in patchLoader,
     * just to call unload on it.
     */
    private static boolean unloadPatch() {
        InstantLogger.debug("Instant_Patch", "Unload local patch");
        if (appliedPatch != null) {
            if (patchLoader == null) {
                if (!verifyPatchFile(appliedPatch)) {
                    InstantLogger.error("Instant_Patch", "Can't find the latest patch loader and patch file!");
                    return false;
                } else {
                    InstantLogger.error("Instant_Patch", "Can't find the latest patch loader, create it with patch file");
                    patchLoader = PatchLoaderFactory.createPatchLoader(appContext, appliedPatch);
                }
            }

            try {
                if (patchLoader != null) {
                    return patchLoader.unload();
                } else {
                    return false;
                }
            } catch (Exception e) {
                InstantLogger.error("Instant_Patch", "Exception when unload patch");
                e.printStackTrace();
                return false;
            }
        }

        InstantLogger.debug("Instant_Patch", "Do not apply any patch!");
        return true;
    }

    /**
     * 校验patch file的hash以及host version是否匹配
     */
    private static boolean checkPatchInfo(InstantPatchInfo patchInfo) {
        InstantLogger.debug("Instant_Patch", "check the patch info and file");
        if (!patchInfo.isValid()) {

            InstantLogger.warn("Instant_Patch", "Patch Info is invalid!");
            return false;
        }

        // A hostVersion of -1 means init has not set the host, so every patch is rejected. Version
        // and id must both match exactly; for example, a patch for host version 120 is refused on
        // 121.
        if (InstantPatchEnv.hostVersion != -1) {
            if (InstantPatchEnv.hostVersion != patchInfo.getHostVersion() ||
                    InstantPatchEnv.hostId != patchInfo.getHostId()) {
                InstantLogger.error("Instant_Patch", "Patch is not for this host version.");
                return false;
            }
        } else {
            InstantLogger.error("Instant_Patch", "Patch is not for this host version.");
            return false;
        }

        return verifyPatchFile(patchInfo);
    }

    /**
     * Missing file, unreadable file, or an empty hash on either side all give false. Otherwise the
     * result is whether the file's salted MD5 from PatchUtils equals the hash stored in the info.
     */
    private static boolean verifyPatchFile(@NonNull InstantPatchInfo patchInfo) {
        if (patchInfo == null) {
            InstantLogger.error("Instant_Patch", "The patchInfo is null");
            return false;
        }

        boolean result = true;
        File patchFile = patchInfo.getPatchFile();
        if (patchFile == null || !patchFile.exists()) {
            InstantLogger.error("Instant_Patch", "The patch file is not exist!");
            return false;
        }

        if (!patchFile.canRead()) {
            InstantLogger.error("Instant_Patch", "The patch file can not be read. " + patchInfo.getPatchFilePath());
            return false;
        }

        String patchFileHash = PatchUtils.getFileMd5WithSalt(patchInfo.getPatchFile());
        String infoHash = patchInfo.getPatchHash();
        if (!TextUtils.isEmpty(patchFileHash) && !TextUtils.isEmpty(infoHash)) {
            result = patchFileHash.equals(infoHash);
            if (!result) {
                InstantLogger.error("Instant_Patch", String.format("The hash different.\r\nFile hash:%s\r\nInfoHash:%s",
                        patchFileHash, infoHash));
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * The target name comes from the info. As the public constructor builds it, it is the hash
     * plus the extension, for example abc.jar for hash abc and type jar. An existing target with a
     * matching hash is reused without copying. On success, patchInfo is changed in place to point
     * at the copy in the folder, and that copy is the file later saved and loaded.
     */
    private static boolean copyPatchFile(InstantPatchInfo patchInfo) {
        InstantLogger.debug("Instant_Patch", "Copy patch file to patch folder");
        File oldFile = patchInfo.getPatchFile();
        File newFile = new File(InstantPatchEnv.patchFolder, patchInfo.getPatchName());
        if (newFile.exists() && patchInfo.getPatchHash().equals(PatchUtils.getFileMd5WithSalt(newFile))) {
            InstantLogger.debug("Instant_Patch", "The patch file is exist! No need to copy it!");
            patchInfo.setPatchFile(newFile);
            return true;
        }

        if (!PatchUtils.copyFile(oldFile, newFile)) {
            InstantLogger.warn("Instant_Patch", "Failed to copy file to patch folder!");
            return false;
        }

        patchInfo.setPatchFile(newFile);
        return true;
    }

    static boolean isInitialized() {
        return initialized;
    }

    static boolean isLoading() {
        return loading.get();
    }
}
