/*
 * Gathers device and environment facts for the rest of the app: power, network class, proxy,
 * location, root hints, accessibility, installed packages, identifiers, and the app's fixed
 * version and channel values. Every method is static, and most query an Android system service or
 * setting on each call. Only debuggableState is cached here, while the device id and SIM serial
 * are read from and written back to AnswerConfig. getNetworkType yields the NETWORK_* codes that
 * canUseWeChat takes. isAccessibilityServiceEnabled combines the AccessibilityManager flag with
 * hasSpokenFeedbackService, which uses containsEnabledService from Android O on.
 */
package app.answer.config;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {

  /**
   * Lazy cache for isDebuggable: -1 means not yet computed, then 1 or 0. It is set once from
   * whichever context is passed first and is never reset.
   */
  private static int debuggableState = -1;
  /**
   * Codes returned by getNetworkType. NETWORK_NONE covers both a missing connectivity service and
   * no usable active network, while NETWORK_DISCONNECTED is used only for an active Wi-Fi that
   * reports itself disconnected.
   */
  public static final int NETWORK_NONE = 0;
  public static final int NETWORK_WIFI = 1;
  public static final int NETWORK_2G = 2;
  public static final int NETWORK_3G = 3;
  public static final int NETWORK_4G = 4;
  public static final int NETWORK_5G = 5;
  public static final int NETWORK_OTHER = 7;
  public static final int NETWORK_ETHERNET = 8;
  public static final int NETWORK_DISCONNECTED = 9;

  public static final boolean ENABLED = true;

  public static final String WECHAT_PACKAGE = "com.tencent.mm";

  /**
   * Passing a null receiver returns the last sticky battery broadcast without registering
   * anything. EXTRA_PLUGGED is 0 on battery, so any other value counts as plugged in, including
   * the -1 default when the extra is absent.
   */
  public static boolean isPluggedIn(Context context) {
    Intent intent = context.registerReceiver(null,
            new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    );
    int type = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    return type != 0;
  }

  /**
   * True on a 3G connection whether or not WeChat is installed; otherwise true only when
   * isPackageInstalled finds WeChat. For example, NETWORK_WIFI with WeChat absent gives false.
   */
  public static boolean canUseWeChat(int networkType, Context context) {
    return networkType == NETWORK_3G || DeviceUtil.isPackageInstalled(context, WECHAT_PACKAGE);
  }

  /**
   * Treats the device as rooted when an su binary exists in either of two system paths and its ls
   * listing shows owner execute or setuid. Any exception yields false.
   */
  public static boolean isDeviceRooted() {
    try {
      if (new File("/system/bin/su").exists() && isOwnerExecutable("/system/bin/su")) {
        return true;
      }
      if (new File("/system/xbin/su").exists() && isOwnerExecutable("/system/xbin/su")) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean isProxyEnabled(Context context) {
    String proxyAddress;
    int proxyPort;
    // From ICS on, the proxy comes from the JVM http.proxyHost and http.proxyPort properties;
    // earlier releases use the android.net.Proxy helpers.
    boolean isIcsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    if (isIcsOrLater) {
      proxyAddress = System.getProperty("http.proxyHost");
      String portStr = System.getProperty("http.proxyPort");
      // A missing port property becomes -1, which the final check treats as no proxy even when a
      // host is set.
      proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
    } else {
      proxyAddress = Proxy.getHost(context);
      proxyPort = Proxy.getPort(context);
    }
    return !TextUtils.isEmpty(proxyAddress) && (proxyPort != -1);
  }

  /**
   * WeChat is checked through its SDK first; if that call throws, control falls through to the
   * package list scan, which is also the only path for other names. The scan compares exact
   * package names and returns false on any exception.
   */
  public static boolean isPackageInstalled(Context context, String packageName) {
    try {
      if (WECHAT_PACKAGE.equals(packageName)) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      PackageManager pm = context.getPackageManager();
      List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
      if (installedPackages != null) {
        for (int i = 0; i < installedPackages.size(); i++) {
          PackageInfo installedPackage = installedPackages.get(i);
          if (packageName.equals(installedPackage.packageName)) {
            return true;
          }
        }
      }
      return false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Enabled when either the GPS or the network provider is on; other providers are not consulted.
   */
  public static boolean isLocationEnabled(Context context) {
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    return gpsEnabled || networkEnabled;
  }

  public static String getDateString() {
    Calendar c = Calendar.getInstance();
    // Calendar months start at 0, hence the +1. Parts are not zero-padded, so a single-digit month
    // or day appears as one digit.
    return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * Checks Wi-Fi, then mobile, then Ethernet, and returns the first match. Each type matches only
   * when that network is CONNECTED or CONNECTING, apart from the Wi-Fi disconnected case.
   */
  public static int getNetworkType(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (null == connectivityManager) {
      return DeviceUtil.NETWORK_NONE;
    }
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // No active network, or one marked unavailable, short-circuits to NETWORK_NONE before any
    // per-type check.
    if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
      return DeviceUtil.NETWORK_NONE;
    }

    // Wi-Fi is checked before mobile and Ethernet, so a connected or connecting Wi-Fi wins. A
    // disconnected Wi-Fi is reported only while it is the active network.
    NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (wifiNetworkInfo != null) {
      NetworkInfo.State state = wifiNetworkInfo.getState();
      if (state != null) {
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
          return DeviceUtil.NETWORK_WIFI;
        } else if (state == NetworkInfo.State.DISCONNECTED && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          return DeviceUtil.NETWORK_DISCONNECTED;
        }
      }
    }

    NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    if (mobileNetworkInfo != null) {
      NetworkInfo.State state = mobileNetworkInfo.getState();
      String typeName = mobileNetworkInfo.getSubtypeName();
      // Mobile is consulted only when Wi-Fi did not match. Subtypes missing from the cases fall
      // back to the mobile subtype name, compared ignoring case: TD-SCDMA, WCDMA or CDMA2000 count
      // as 3G, and anything else as NETWORK_OTHER.
      if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
        // The generation comes from the active network's subtype, not from mobileNetworkInfo; for
        // example, NETWORK_TYPE_LTE maps to NETWORK_4G.
        switch (activeNetworkInfo.getSubtype()) {

          //2g
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            return DeviceUtil.NETWORK_2G;

          //3g
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_UMTS:
            return DeviceUtil.NETWORK_3G;

          //4g
          case TelephonyManager.NETWORK_TYPE_LTE:
            return DeviceUtil.NETWORK_4G;

          //5g
          case (TelephonyManager.NETWORK_TYPE_NR):
            return DeviceUtil.NETWORK_5G;

          //else
          default:
            // Check if it matched for CDMA type
            return typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase("WCDMA") || typeName.equalsIgnoreCase("CDMA2000")
                    ? DeviceUtil.NETWORK_3G : DeviceUtil.NETWORK_OTHER;
        }
      }
    }

    // Reached only when neither Wi-Fi nor mobile returned a code.
    NetworkInfo ethernetNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
    if (ethernetNetworkInfo != null) {
      NetworkInfo.State state = ethernetNetworkInfo.getState();
      if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
        return DeviceUtil.NETWORK_ETHERNET;
      }
    }
    // An active network of another type, with none of the three types connected, ends here as
    // NETWORK_NONE.
    return DeviceUtil.NETWORK_NONE;
  }

  /**
   * Reports the plug state from isPluggedIn, not a separate battery status.
   */
  public static boolean isCharging(Context context) {
    return isPluggedIn(context);
  }

  // Accessibility
  private static final String SERVICE_ACTION = "android.accessibilityservice.AccessibilityService";
  /**
   * Intent action and category that hasSpokenFeedbackService uses to find installed
   * spoken-feedback accessibility services.
   */
  private static final String SPOKEN_FEEDBACK_CATEGORY = "android.accessibilityservice.category.FEEDBACK_SPOKEN";

  /**
   * Splits the colon-separated secure setting of enabled accessibility services and matches each
   * entry against id, ignoring case. The id has the form package/serviceClass, as built by
   * hasSpokenFeedbackService. A null setting means no match.
   */
  private static boolean containsEnabledService(Context context, String id) {
    TextUtils.SimpleStringSplitter spl = new TextUtils.SimpleStringSplitter(':');
    // Get the list of enabled accessibility services.
    ContentResolver cr = context.getApplicationContext().getContentResolver();

    String list = Settings.Secure.getString(cr, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    if (list != null) {
      spl.setString(list);
      while (spl.hasNext()) {
        String service = spl.next();
        if (service.equalsIgnoreCase(id)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Reads the first line of ls -l for the file. Index 3 of the permission string is the owner
   * execute slot: -rwsr-xr-x has s there and counts, while -rw-r--r-- has - and does not. The
   * process is destroyed in finally whether or not reading succeeded.
   */
  private static boolean isOwnerExecutable(String fileName) {
    boolean isExecutable = false;

    String line = "";
    Process process = null;
    try {
      process = Runtime.getRuntime().exec("ls -l " + fileName);
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      line = reader.readLine();
      if (line != null) {
        if (line.length() >= 4) {
          char c = line.charAt(3);
          if (c == 's' || c == 'x') {
            isExecutable = true;
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (null != process) {
        process.destroy();
      }
    }

    return isExecutable;
  }

  /**
   * Compares milliseconds elapsed since lastTime with 3,600,000; exactly one hour counts as older.
   */
  public static boolean isOlderThan1Hour(long lastTime) {
    return System.currentTimeMillis() - lastTime >= (60 * 60 * 1000);
  }

  /**
   * Threshold is 7,200,000 ms.
   */
  public static boolean isOlderThan2Hours(long lastTime) {
    return System.currentTimeMillis() - lastTime >= (60 * 60 * 1000 * 2);
  }

  /**
   * Threshold is 82,800,000 ms, computed as a long through the 23L factor.
   */
  public static boolean isOlderThan23Hours(long lastTime) {
    return System.currentTimeMillis() - lastTime >= (60 * 60 * 1000 * 23L);
  }

  /**
   * Used before Android M. Returns the MAC from the current Wi-Fi connection info, or an empty
   * string when it is empty or any call throws.
   */
  @SuppressLint({"MissingPermission", "HardwareIds"})
  private static String getWifiMacAddress() {
    try {
      WifiManager wifi = SystemServices.getWifiManager();
      return !TextUtils.isEmpty(wifi.getConnectionInfo().getMacAddress()) ? wifi.getConnectionInfo().getMacAddress() : "";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static int getCurrentHour() {
    return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
  }

  /**
   * Picks the source by release: WifiManager below M, the wlan0 network interface from M on.
   */
  public static String getMacAddress() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return getWifiMacAddress();
    } else {
      return getWlanMacAddress();
    }
  }

  private static String getWlanMacAddress() {
    try {
      List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface nif : all) {
        // Only an interface named wlan0, ignoring case, is read; if none exists, the loop ends and
        // an empty string is returned.
        if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
        byte[] macBytes = nif.getHardwareAddress();
        if (macBytes == null) {
          return "";
        }
        StringBuilder mac = new StringBuilder();
        for (byte b : macBytes) {
          // Each byte becomes two uppercase hex digits plus a colon, and %X prints a Byte as
          // unsigned, so -1 gives FF. Six bytes make 18 characters, and removing the trailing
          // colon leaves 17.
          mac.append(String.format("%02X:", b));
        }
        if (mac.length() > 0) {
          mac.deleteCharAt(mac.length() - 1);
        }
        return TextUtils.isEmpty(mac.toString()) ? "" : mac.toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Returns the identifier already held by AnswerConfig when non-empty. Otherwise it tries, in
   * order, the telephony device id, the MAC address and the build serial, each only while the
   * value is still empty, then falls back to a random UUID. The chosen value is passed to
   * AnswerConfig.setUuidDeviceId.
   */
  public static String getDeviceId(Context context) {
    String uuid = AnswerConfig.getUuidDeviceId();
    if (!TextUtils.isEmpty(uuid)) {
      return uuid;
    }

    try {
      // A failure here is ignored and leaves uuid empty, so the next source is tried.
      uuid = SystemServices.getTelephonyManager().getDeviceId();
    } catch (Exception ignore) { }

    try {
      if (TextUtils.isEmpty(uuid)) {
        uuid = getMacAddress();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      if (TextUtils.isEmpty(uuid)) {
        uuid = SystemServices.getBuildSerial();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (TextUtils.isEmpty(uuid)) {
      uuid = UUID.randomUUID().toString();
    }

    AnswerConfig.setUuidDeviceId(uuid);
    return uuid;
  }

  /**
   * Returns the AnswerConfig value when non-empty. Otherwise it reads the telephony SIM serial,
   * ignoring any exception, and stores whatever came back, possibly null, before returning it.
   */
  public static String getSimSerial() {
    String simSerialNumber = AnswerConfig.getSimSerialNumber();
    if (!TextUtils.isEmpty(simSerialNumber)) {
      return simSerialNumber;
    } else {
      try {
        simSerialNumber = SystemServices.getTelephonyManager().getSimSerialNumber();
      } catch (Exception ignored) { }
      AnswerConfig.setSimSerialNumber(simSerialNumber);
    }

    return simSerialNumber;
  }

  /**
   * Finds services that declare the spoken-feedback category, then checks whether any is active in
   * a way that depends on the release. Up to ICS_MR1, each package's StatusProvider is queried,
   * and a first-column value of 1 returns true at once. Below O, a package counts if any of its
   * services is running. From O on, the package/class id must appear in the enabled-services
   * setting. The two later branches OR the results over all matches.
   */
  private static boolean hasSpokenFeedbackService(Context context) {
    if (context == null) {
      return false;
    }
    boolean ret = false;
    Intent intent = new Intent(SERVICE_ACTION);
    intent.addCategory(SPOKEN_FEEDBACK_CATEGORY);
    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> resList = pm.queryIntentServices(intent, 0);
    if (resList != null && resList.size() > 0) {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
        ContentResolver resolver = context.getContentResolver();
        for (ResolveInfo i : resList) {
          Uri uri = Uri.parse("content://" + i.serviceInfo.packageName + ".providers.StatusProvider");
          Cursor cursor = resolver.query(uri, null, null, null, null);
          if (cursor != null) {
            if (cursor.moveToFirst()) {
              // The cursor is closed right after reading, so the early return leaves nothing open.
              int accEnabled = cursor.getInt(0);
              cursor.close();
              if (accEnabled == 1) {
                return true;
              }
            } else {
              cursor.close();
            }
          }
        }
      } else if (sdk < Build.VERSION_CODES.O) {
        List<String> runningServices = new ArrayList<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service rather than a capped list.
        List<ActivityManager.RunningServiceInfo> rs = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : rs) {
          runningServices.add(info.service.getPackageName());
        }
        for (ResolveInfo i : resList) {
          ret |= runningServices.contains(i.serviceInfo.packageName);
        }
      } else if (sdk >= Build.VERSION_CODES.O) {
        for (ResolveInfo i : resList) {
          String id = i.serviceInfo.packageName + "/" + i.serviceInfo.name;
          ret |= containsEnabledService(context, id);
        }
      }
    }
    return ret;
  }

  /**
   * Requires both the system-wide accessibility flag and a spoken-feedback service. A null context
   * returns false before any lookup.
   */
  public static boolean isAccessibilityServiceEnabled(Context context) throws RuntimeException {
    if (context == null) {
      return false;
    }
    AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    boolean accessibilityEnabled = am.isEnabled();
    boolean hasService = hasSpokenFeedbackService(context);

    return accessibilityEnabled && hasService;
  }

  /**
   * Reads FLAG_DEBUGGABLE only on the first call; later calls return the cached answer, even for
   * another context.
   */
  public static boolean isDebuggable(Context context) {
    if (debuggableState == -1) {
      debuggableState = context.getApplicationInfo() != null && ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) ? 1 : 0;
    }
    return debuggableState == 1;
  }

  /**
   * This and the next two methods return fixed values; their context parameters are not used.
   */
  public static String getVersionName(Context context) {
    return "1.0.1";
  }

  public static int getVersionCode() {
    return 101;
  }

  public static String getChannelName(Context context) {
    return "toutiao";
  }
}
