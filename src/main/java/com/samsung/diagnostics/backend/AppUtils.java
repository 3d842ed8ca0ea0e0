/*
 * Helper routines for the diagnostics screens: they list packages that look like they are running,
 * collect the device's IPv4 addresses and replace English weekday names with localized text.
 * getRunningPackages rebuilds the static package sets from the string arrays on every call. It
 * then checks the installed applications against running tasks, started services and running
 * processes, and keeps a package only if its process reports non-zero memory. The private helpers
 * mustBeShown and isHiddenPkg read those static sets, so they work only after getRunningPackages
 * has filled them. The other two methods need a Context only for string resources.
 */
package com.samsung.diagnostics.backend;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.samsung.diagnostics.ux.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The purpose of the clas is to contain common helper functions
 */
public final class AppUtils {
    /**
     * Maps a package name to the name of the process it runs under. getRunningPackages fills it
     * from mDiffProceeNamePkgString, and put overwrites, so repeated calls leave one entry per
     * package.
     */
    private static HashMap<String, String> mDiffProcessNamePkg = new HashMap<String, String>();
    /**
     * Packages that can be shown in running activities even if only a service of them is running
     */
    private static Set<String> mMustBeShownPkg;

    /**
     * Source for mMustBeShownPkg: a package listed here is reported when it has a started service,
     * even without a running task.
     */
    private final static String mMustBeShownPkgString[] = {
            "com.google.android.youtube",
            "com.sec.android.app.music",
            "com.android.music",
            "com.sec.android.app.voicerecorder",
            "com.samsung.app.fmradio"
    };

    /**
     * Packages that never ever shown in running activities
     */
    private static Set<String> mHiddenPkg;

    /**
     * Source for mHiddenPkg: a package listed here is skipped even when it has a running task. A
     * name that appears twice becomes one entry once copied into the set.
     */
    private final static String mHiddenPkgString[] = {
            "com.sec.android.app.twlauncher",
            "com.sec.android.app.controlpanel",
            "com.sec.android.app.dialertop",
            "com.sec.android.app.dialer",
            "com.android.phone",
            "android",
            "system",
            "com.android.stk",
            "com.android.settings",
            "com.sec.android.app.servicemodeapp",
            "com.android.bluetoothtest",
            "com.samsung.sec.android.application.csc",
            "com.sec.android.app.callsetting",
            "com.samsung.crashnotifier",
            "com.sec.android.app.factorytest",
            "com.android.settings.mt",
            "com.samsung.mobileTracker.ui",
            "com.osp.app.signin",
            "com.wipereceiver",
            "com.sec.android.app.personalization",
            "com.android.Preconfig",
            "com.sec.android.app.servicemodeapp",
            "com.sec.android.app.wlantest",
            "com.sec.android.app.dialertab",
            "com.wssyncmldm",
            "com.android.samsungtest.DataCreate",
            "com.android.setupwizard",
            "com.google.android.googleapps",
            "com.android.wallpaper",
            "com.android.wallpaper.livepicker",
            "com.google.android.apps.maps",
            "com.android.magicsmoke",
            "com.sec.android.voip",
            "com.android.samsungtest.FactoryTest",
            "com.sec.android.widgetapp.dualclock",
            "com.spritemobile.backup.samsung",
            "com.sec.android.app.samsungapps.una",
            "com.android.deskclock",
            "com.android.contacts",
            "com.orange.homescreen",
            "com.android.systemui"
    };

    /**
     * Packages whose process has a different name than the package
     * First element is the name of the package, second element - name of its process
     */
    private final static String mDiffProceeNamePkgString[][] = {
            {"com.android.contacts", "android.process.acore"},
    };

    /**
     * Reads mMustBeShownPkg, which stays null until getRunningPackages has built it.
     */
    private static boolean mustBeShown(final String packageName) {
        return (mMustBeShownPkg.contains(packageName));
    }

    /**
     * Reads mHiddenPkg, which stays null until getRunningPackages has built it.
     */
    private static boolean isHiddenPkg(final String packageName) {
        return (mHiddenPkg.contains(packageName));
    }

    private static boolean isSystemApp(final ApplicationInfo a) {
        return ((a.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    private static boolean isSystemAppUpdate(final ApplicationInfo a) {
        return ((a.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * Returns display labels rather than package names, and null when context is null.
     */
    public static ArrayList<String> getRunningPackages(final Context context) {
        return getRunningPackages(context, false);
    }

    /**
     * With idOnly true the list holds package names; otherwise it holds labels loaded through the
     * PackageManager. Returns null for a null context and an empty list if the
     * installed-application list is null. Entries follow the order of the installed-application
     * list.
     */
    public static ArrayList<String> getRunningPackages(final Context context, final boolean idOnly) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            // The sets are built anew on each call, so entries do not pile up across calls.
            mMustBeShownPkg = new HashSet<String>();
            mHiddenPkg = new HashSet<String>();

            for (String s : mMustBeShownPkgString) {
                mMustBeShownPkg.add(s);
            }

            for (String s : mHiddenPkgString) {
                mHiddenPkg.add(s);
                // The app's own package is hidden too, so it never lists itself. Repeating this
                // add on every pass changes nothing, because the set ignores duplicates.
                mHiddenPkg.add(context.getApplicationInfo().packageName);
            }

            for (String[] s : mDiffProceeNamePkgString) {
                mDiffProcessNamePkg.put(s[0], s[1]);
            }

            ArrayList<String> apps = new ArrayList<String>();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Set<String> runningTaskPackage = new HashSet<String>();
            Set<String> runningServicePackage = new HashSet<String>();
            Set<String> runningProcessPackage = new HashSet<String>();

            List<ApplicationInfo> installedPkgList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            if (installedPkgList != null) {
                // A task counts only if it has running activities. Both its base and top activity
                // packages are recorded, so a task started by one app but showing another marks
                // both packages as running.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1000);
                for (ActivityManager.RunningTaskInfo i : runningTaskInfo) {
                    if (i.numRunning > 0) {
                        if (i.baseActivity.getPackageName().equals(i.topActivity.getPackageName())) {
                            runningTaskPackage.add(i.baseActivity.getPackageName());
                        } else {
                            runningTaskPackage.add(i.baseActivity.getPackageName());
                            runningTaskPackage.add(i.topActivity.getPackageName());
                        }
                    }
                }
                List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(200, 0);
                HashMap<String, Intent> runningRecentTaskIntent = new HashMap<String, Intent>();
                int numTasks = recentTasks.size();

                for (int i = 0; i < numTasks; ++i) {
                    ActivityManager.RecentTaskInfo recentInfo = recentTasks.get(i);
                    Intent intent = new Intent(recentInfo.baseIntent);
                    if (recentInfo.origActivity != null) {
                        intent.setComponent(recentInfo.origActivity);
                    }
                    intent.setFlags((intent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    final ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
                    if (resolveInfo != null) {
                        runningRecentTaskIntent.put(intent.getComponent().getPackageName(), intent);
                    }
                }

                // Only services that were started are counted; a service that is only bound does
                // not mark its package.
                List<ActivityManager.RunningServiceInfo> serviceInfo = am.getRunningServices(1000);
                for (ActivityManager.RunningServiceInfo s : serviceInfo) {
                    if (s.started) {
                        runningServicePackage.add(s.service.getPackageName());
                    }
                }
                HashMap<String, Integer> packagePid = new HashMap<String, Integer>();
                List<ActivityManager.RunningAppProcessInfo> applicationInfo = am.getRunningAppProcesses();
                // Builds the package-to-pid map. Every package hosted by a process maps to its
                // pid, and a later process overwrites an earlier one. The process name is also
                // mapped, but only if that key is still free. Example: process "pkg.a:remote" with
                // pid 4321 hosting pkg.a maps both "pkg.a" and "pkg.a:remote" to 4321.
                for (ActivityManager.RunningAppProcessInfo item : applicationInfo) {
                    for (String pkg : item.pkgList) {
                        packagePid.put(pkg, item.pid);
                    }
                    if (!packagePid.containsKey(item.processName)) {
                        packagePid.put(item.processName, item.pid);
                    }
                    runningProcessPackage.add(item.processName);
                }

                for (ApplicationInfo p : installedPkgList) {
                    boolean task = runningTaskPackage.contains(p.packageName);
                    boolean service = runningServicePackage.contains(p.packageName);
                    // A package can only get in if one of its tasks is running, or if it has a
                    // started service and is on the must-be-shown list. A package with only a
                    // started service that is not on that list is never reported.
                    if (task || (service && mustBeShown(p.packageName))) {
                        if (mustBeShown(p.packageName) || task || !service
                                || (!isSystemApp(p) && !isSystemAppUpdate(p))) {
                            // Hidden packages are dropped before any pid or memory lookup is made.
                            if (isHiddenPkg(p.packageName)) {
                                continue;
                            }
                            // pid stays -1 when no running process matched the package.
                            int pid = -1;
                            // For packages whose process has a different name, a miss on the
                            // package name falls back to the mapped process name.
                            if (mDiffProcessNamePkg.containsKey(p.packageName)) {
                                Integer pidTemp = packagePid.get(p.packageName);
                                if (pidTemp == null) {
                                    pidTemp = packagePid.get(mDiffProcessNamePkg.get(p.packageName));
                                }
                                pid = (pidTemp == null ? -1 : pidTemp);
                            } else {
                                Integer pidTemp = packagePid.get(p.packageName);
                                pid = (pidTemp == null ? -1 : pidTemp);
                            }

                            // Total PSS of the matched process. A package that reads zero is
                            // treated as not running and is left out.
                            int memUsage = am.getProcessMemoryInfo(new int[]{
                                    pid
                            })[0]
                                    .getTotalPss();
                            if (memUsage != 0) {
                                String app;
                                if (idOnly) {
                                    app = p.packageName;
                                } else {
                                    app = (p.loadLabel(pm)).toString();
                                }
                                apps.add(app);
                            }
                        }
                    }
                }
            }
            return apps;
        }
        return null;
    }

    /**
     * Joins every non-loopback IPv4 address of every interface with newlines; for example, two
     * addresses give "first\nsecond". An exception ends the scan but keeps what was found so far.
     * If nothing was found, the result_unknown string is returned, and that is the only use of
     * context.
     */
    public static String getLocalIPAddress(final Context context) {
        String address = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Comparing the exact class keeps IPv4 addresses and drops IPv6 ones.
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress.getClass() == Inet4Address.class) {
                        // A newline goes only between addresses, never before the first.
                        if (address.length() != 0) {
                            address += "\n";
                        }
                        address += inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }

        if (address.length() == 0) {
            address = context.getString(R.string.result_unknown);
        }
        return address;
    }

    /**
     * Replaces English weekday names with the localized resource strings; for example, "Monday
     * 10:00" becomes the day_monday text followed by " 10:00". A null context returns the input
     * unchanged; when a context is given, string must not be null.
     */
    public static String translateDays(final Context context, final String string) {
        String r = string;
        if (context != null) {
            // Matching is exact and case-sensitive, so "monday" or "MON" is left as it is.
            r = r.replace("Monday", context.getString(R.string.day_monday));
            r = r.replace("Tuesday", context.getString(R.string.day_tuesday));
            r = r.replace("Wednesday", context.getString(R.string.day_wednesday));
            r = r.replace("Thursday", context.getString(R.string.day_thursday));
            r = r.replace("Friday", context.getString(R.string.day_friday));
            r = r.replace("Saturday", context.getString(R.string.day_saturday));
            r = r.replace("Sunday", context.getString(R.string.day_sunday));
        }
        return r;
    }
}
