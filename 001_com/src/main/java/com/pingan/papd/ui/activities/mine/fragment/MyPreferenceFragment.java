/*
 * Builds a debug settings screen. It inflates the debug XML layout, then fills its "content"
 * category in code with three kinds of rows: read-only info rows, checkbox rows and action rows.
 * The action rows open test screens, toggle API response logging, switch between grey and normal
 * environments, or copy databases to external storage. The fragment registers itself on the
 * default SharedPreferences in onCreate, drops that registration in onDetach, and logs only
 * changes to "h5_cache". Database export runs on a pooled worker thread and posts its result
 * toasts back to the UI thread.
 */
package com.pingan.papd.ui.activities.mine.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.dianping.logan.Util;
import com.ixrovo.ai.tongue.AiSkinDetectionActivity;
import com.ixrovo.ai.tongue.AiTongueActivity;
import com.ixrovo.android.base.monitor.ApmAgent;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.androidtools.FileUtil;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.plugin.update.DLPluginManagement;
import com.ixrovo.reactnative.base.debug.RnDebugActivity;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.PackageInfoUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.video.launcher.utils.PluginNavigator;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.callback.BaseErrorHandler;
import com.pingan.papd.envgrey.GreyDnsApiService;
import com.pingan.papd.hotfix.HotfixDebug;
import com.pingan.papd.trafficstatus.PajkTrafficDataExportDb;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.views.preference.PreferenceFragment;
import com.pingan.papd.utils.NavigationUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Acts as its own preference-change listener, so the registration in onCreate and the removal in
 * onDetach must stay paired for callbacks to stop when the fragment goes away.
 */
public class MyPreferenceFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    public static MyPreferenceFragment newInstance() {
        return new MyPreferenceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be inflated before findPreference, since lookup only searches the hierarchy
        // already attached. If it holds no "content" category, category is null and the first
        // addPreference below throws.
        addPreferencesFromResource(R.xml.debug);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        PreferenceCategory category = (PreferenceCategory) findPreference("content");
        // Rows appear in the order they are added, so reordering these calls reorders the screen;
        // the scan row uses one string as both title and summary.
        category.addPreference(new ScanPreference(getActivity(), getString(R.string.debug_scan), getString(R.string.debug_scan)));
        category.addPreference(new BaseCheckBoxPreference(getActivity(),  getString(R.string.debug_pf_h5_cache_title), getString(R.string.debug_pf_h5_cache_value)));
        // Info rows capture their values once here, so a later change such as a new uid is not
        // shown until the fragment is created again.
        category.addPreference(new BasePreference(getActivity(), getString(R.string.debug_pf_userid_title), "" + ConfigReader.getUid()));
        // The format string gets three arguments in order: the version name, the fixed "32", and
        // the version code converted to a string.
        String version = String.format(getString(R.string.debug_pf_appversion_value), PackageInfoUtil.getVersionName(getActivity()), "32", "" + PackageInfoUtil.getVersionCode(getActivity()));
        category.addPreference(new BasePreference(getActivity(), getString(R.string.debug_pf_appversion_title), version));
        category.addPreference(new BasePreference(getActivity(), getString(R.string.debug_pf_usercenter_title), "https://api.health.example/m.api"));
        category.addPreference(new BasePreference(getActivity(), getString(R.string.debug_pf_APIBaseUrl_title), "https://api.health.example/m.api"));
        category.addPreference(new BasePreference(getActivity(), getString(R.string.debug_pf_DoctorStatus_title), ""));
        category.addPreference(new BasePreference(getActivity(), getString(R.string.debug_pf_DoctorID_title), "" + ((PriDocApplication)getActivity().getApplication()).getStartTime()));
        category.addPreference(new BasePreference(getActivity(), getString(R.string.debug_pf_DUserStatus_title), ""));
        // Inserts the plugin key versions that DLPluginManagement reports for this context into
        // the apkplugin format string.
        category.addPreference(new BasePreference(getActivity(), getString(R.string.debug_pf_apkplugin_title), String.format(getString(R.string.debug_pf_apkplugin_value), DLPluginManagement.getInstance().getKeyVersions(getActivity()))));
        category.addPreference(new BaseCheckBoxPreference(getActivity(), getString(R.string.debug_pf_hotfix_title), HotfixDebug.getLocalPatchInfo()));
        Preference medicalHomePref = new BasePreference(getActivity(), getString(R.string.debug_pf_medicalhome_title), getString(R.string.debug_pf_medicalhome_value));
        medicalHomePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                NavigationUtils.openTimeLineDebug(getActivity());
                // Returning false leaves the click unconsumed, so the framework's default
                // preference handling still runs afterwards; most rows below return false the same
                // way.
                return false;
            }
        });
        category.addPreference(medicalHomePref);
        category.addPreference(new BasePreference(getActivity(), getString(R.string.debug_pf_projid_title), ""));
        Preference reactNativePref = new BasePreference(getActivity(), getString(R.string.debug_pf_reactnative_title), "");
        reactNativePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getActivity(), RnDebugActivity.class));

                return false;
            }
        });
        category.addPreference(reactNativePref);
        Preference xingnebPref = new BasePreference(getActivity(), getString(R.string.debug_pf_xingneng_title), getString(R.string.debug_pf_medicalhome_value));
        xingnebPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                NavigationUtils.openTimeLine(getActivity());
                return false;
            }
        });
        category.addPreference(xingnebPref);
        Preference appSettingPref = new BasePreference(getActivity(), getString(R.string.debug_pf_apppermission_title), getString(R.string.debug_pf_apppermission_value));
        appSettingPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                PermissionHelper.openCurrentAppSetting(getActivity());
                return false;
            }
        });
        category.addPreference(appSettingPref);
        Preference logSubmitPref = new BasePreference(getActivity(), getString(R.string.debug_pf_logupload_title), getString(R.string.debug_pf_logupload_value));
        logSubmitPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Today's date is wrapped in a one-element array because pickup takes an array
                // of days.
                String savePath = Util.getDateStr(Util.getCurrentTime());
                // The date string comes from the current time, so only the current day's logs are
                // requested, and a tap just after midnight asks for the new day.
                ApmAgent.getApmAgent().pickup(new String[] {savePath}, 0);

                return false;
            }
        });
        category.addPreference(logSubmitPref);

        Preference pajkAPI = new BasePreference(getActivity(), getString(R.string.debug_pf_api_title), getString(R.string.debug_pf_api_value));
        pajkAPI.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Reads the current flag and writes its inverse, so each tap flips API response
                // debug logging: enabled becomes disabled and the next tap enables it again.
                boolean debugLogEnabled = BaseErrorHandler.getInstance(getContext().getApplicationContext()).isDebugLogEnabled();
                BaseErrorHandler.getInstance(getContext().getApplicationContext()).setDebugLogEnabled(!debugLogEnabled);

                // The same negated value is stored through SharedPreferenceUtil under "log_status"
                // and "pajk-api-response-debug", keeping the stored flag in step with the
                // handler's in-memory one.
                SharedPreferenceUtil.putBoolean(getContext(), "log_status", "pajk-api-response-debug", !debugLogEnabled);
                return false;
            }
        });
        category.addPreference(pajkAPI);
        Preference livePref = new BasePreference(getActivity(), getString(R.string.debug_pf_live_title), getString(R.string.debug_pf_live_value));
        livePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Starts the activity given by the package and relative class name from the plugin
                // APK at this path, with the remaining arguments null and 0.
                PluginNavigator.startPluginApk(getActivity(), "/video-record.apk",
                        "com.ixrovo.videorecord", ".takephoto.TakePhotoActivity", null, 0);
                return false;
            }
        });
        category.addPreference(livePref);

        Preference tonguePref = new BasePreference(getActivity(), getString(R.string.debug_pf_tongue_title), getString(R.string.debug_pf_tongue_title));
        tonguePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getContext(), AiTongueActivity.class);
                startActivity(intent);
                return false;
            }
        });
        category.addPreference(tonguePref);

        Preference skinPref = new BasePreference(getActivity(), getString(R.string.debug_pf_skin_title), getString(R.string.debug_pf_skin_title));
        skinPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getContext(), AiSkinDetectionActivity.class);
                startActivity(intent);
                return false;
            }
        });
        category.addPreference(skinPref);
        Preference exportPref = new BasePreference(getActivity(), getString(R.string.debug_pf_exportdb_title), getString(R.string.debug_pf_exportdb_value));
        exportPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The main database is always exported; each exportDatabase call queues its own
                // background copy, so the two copies can finish and toast in either order.
                exportDatabase("papd.db");
                // Without a user info provider there is no user id to build the message database
                // name, so only papd.db is exported.
                if (ConsultImClient.get().getUserInfoProvider() == null) {
                    return false;
                }
                // The message database name is built from the user id, e.g. id 42 gives "u42.msg".
                String passportDbName = String.format("u%d.msg", ConsultImClient.get().getUserInfoProvider().userId());
                exportDatabase(passportDbName);
                return false;
            }
        });
        category.addPreference(exportPref);
        category.addPreference(new BaseCheckBoxPreference(getActivity(),  getString(R.string.debug_pf_rnswitch_title), getString(R.string.debug_pf_rnswitch_value)));
        Preference pref = new BasePreference(getActivity(), getString(R.string.debug_pf_prevideo_title), getString(R.string.debug_pf_prevideo_value));
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                NavigationUtils.openMedicalScheme(getActivity());
                return false;
            }
        });
        category.addPreference(pref);

        Preference updategrey = new BasePreference(getActivity(), getString(R.string.debug_pf_updategrey_title), getString(R.string.debug_pf_updategrey_title));
        updategrey.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Passing true applies the grey environment; the next row passes false to return
                // to the normal one.
                GreyDnsApiService.applyGreyEnv(getContext(), true);
                return false;
            }
        });
        category.addPreference(updategrey);

        Preference updatenormal = new BasePreference(getActivity(), getString(R.string.debug_pf_updatenormal_title), getString(R.string.debug_pf_updatenormal_title));
        updatenormal.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                GreyDnsApiService.applyGreyEnv(getContext(), false);
                return false;
            }
        });
        category.addPreference(updatenormal);

        Preference pajk_html = new BasePreference(getActivity(), getString(R.string.debug_pf_pajk_html), getString(R.string.debug_pf_pajk_html));
        pajk_html.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The path and the selected index sit in one-element arrays because the dialog's
                // anonymous listeners can only capture final locals but must read or change these
                // values. The path ends with a separator so a file name can be appended directly.
                final String path[] = {Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "pajktesthtml" + File.separator};
                File file = new File(path[0]);
                if(file == null)
                    return false;
                // A missing directory, a null listing and an empty listing all end the same way: a
                // toast and no dialog. File.list returns null when the path is not a readable
                // directory.
                if (!file.exists()) {
                    ToastUtil.showToast(getContext(), "没有可以选择的文件");
                    return false;
                }
                // Only names ending in ".html" are offered: "a.html" is listed, "a.htm" is not.
                final String fileArray[] = file.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.endsWith(".html");
                    }
                });

                if (null == fileArray) {
                    ToastUtil.showToast(getContext(), "没有可以选择的文件");
                    return false;
                }
                if (fileArray.length == 0) {
                    ToastUtil.showToast(getContext(), "没有可以选择的文件");
                    return false;
                }

                // Starts at 0 to match the item checked by setSingleChoiceItems, so confirming
                // without touching the list opens the first file.
                final int index[] = {0,};
                new AlertDialog.Builder(getContext()).setTitle("选择调试网页：").setSingleChoiceItems(fileArray, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        index[0] = which;
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Appends the chosen name to the directory path; a fresh path array is
                        // built on each row click and the dialog closes on confirm, so this append
                        // happens once per dialog.
                        path[0] = path[0] + fileArray[index[0]];
                        File checkFile = new File(path[0]);
                        // Rechecks the file because it can disappear between listing and
                        // confirming; an existing file is passed to WebViewActivity as a file URL
                        // in the "web_url" extra.
                        if (checkFile.isFile() && checkFile.exists()) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("web_url", "file:///" + path[0]);
                            startActivity(intent);
                        } else {
                            ToastUtil.showLongToast(getContext(), "文件不存在 ： " + path[0]);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();


                // Unlike the other rows, this click is consumed, so no default preference handling
                // follows the dialog.
                return true;
            }
        });
        category.addPreference(pajk_html);

        Preference pajk_trafficdata = new BasePreference(getActivity(), getString(R.string.debug_pf_pajk_trafficdata), getString(R.string.debug_pf_pajk_trafficdata));
        pajk_trafficdata.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new PajkTrafficDataExportDb().exportData(getContext());
                return false;
            }
        });
        category.addPreference(pajk_trafficdata);

        Preference privacyPref = new BasePreference(getActivity(), getString(R.string.debug_pf_privacy_protocol), getString(R.string.debug_pf_privacy_protocol));
        privacyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                UserInfoUtil.openPrivacyProtocol(getContext());
                return false;
            }
        });
        category.addPreference(privacyPref);



    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Unregisters on the same default SharedPreferences used in onCreate, ending calls to
        // onSharedPreferenceChanged.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

    }

    /**
     * 导出数据库
     */
    private void exportDatabase(String name) {
        // The copy runs on a JKThreadPool worker so file I/O stays off the UI thread. Every toast
        // is posted back with runOnUiThread because a Toast must be shown from the main thread.
        JKThreadPool.getInstance().execute(() -> {
            try {
                // Looks in the app's private databases directory; a missing file only produces a
                // toast naming its path, and nothing is copied.
                File dbFile = getContext().getDatabasePath(name);
                if (!dbFile.exists()) {
                    getActivity().runOnUiThread(() -> Toast.makeText(getContext(), getContext().getString(R.string.debug_pf_tips_no_db)+ dbFile.getAbsolutePath(), Toast.LENGTH_SHORT).show());
                    return;
                }
                // The copy goes to the external storage root, prefixed with the current time in
                // milliseconds, e.g. papd.db becomes "<millis>_papd.db", so exports made at
                // different milliseconds do not overwrite each other.
                File exportFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "_" + name);
                FileUtil.copyFile(dbFile, exportFile);
                getActivity().runOnUiThread(() -> Toast.makeText(getContext(), getContext().getString(R.string.debug_pf_tips_save_success)+ exportFile.getAbsolutePath(), Toast.LENGTH_SHORT).show());
            } catch (Exception e) {
                // Any failure while locating or copying the file is printed and reported with a
                // generic failure toast.
                e.printStackTrace();
                getActivity().runOnUiThread(() -> Toast.makeText(getContext(), getContext().getString(R.string.debug_pf_tips_save_fail), Toast.LENGTH_SHORT).show());
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the "h5_cache" key is handled and other keys are ignored; the value is read with
        // default true, so a removed key logs true.
        if ("h5_cache".equals(key)) {
            Log.w("MyPreferenceFragment", "onSharedPreferenceChanged()--->: key=" + key + ", value=" + sharedPreferences.getBoolean("h5_cache", true));
        }
    }
}
