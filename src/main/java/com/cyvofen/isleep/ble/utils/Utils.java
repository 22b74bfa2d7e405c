/*
 * Shared helpers used through one eagerly created instance: request signing (an MD5 hex digest and
 * the signed parameter list built from it), XML response parsing, network and package queries,
 * dp/px conversion, a daily target formula, and timestamp formatting. XML text is parsed with the
 * platform DOM parser. The status, sport-target and bind-code readers each pick values out of a
 * different element or attribute. Most parse failures are printed and turned into a default return
 * value rather than thrown. parseBindCode and its recursive helper parse share the bindCode field:
 * it is reset first, then filled while the tree is walked, then returned.
 */
package com.cyvofen.isleep.ble.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvofen.isleep.common.ISleepLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Utils {
    /**
     * Log tag passed to ISleepLogger when getVersion fails.
     */
    private static final String TAG = "Utils";
    /**
     * Built at class load, so getInstance needs no locking and never returns null. The private
     * constructor keeps this the only instance, so every synchronized instance method here locks
     * on it.
     */
    private static Utils instance = new Utils();

    private Utils() {
    }

    public static Utils getInstance() {
        return instance;
    }

    public synchronized String getTitle(String osType) {
        String tempTitle = "";

        return tempTitle;
    }

    public synchronized String getContent(String osType) {
        String tempContent = "";

        return tempContent;
    }

    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            String version = info.versionName;
            // On success the result always begins with one space before the version name.
            return " " + version;
        } catch (Exception e) {
            ISleepLogger.getInstance(context).error(TAG, e);
            e.printStackTrace();
            // Any failure is logged and becomes an empty string instead of an exception.
            return "";
        }
    }

    // middle 16 hex characters of the 32-character MD5 digest
    public synchronized String md5_16(String string) {
        // md5 returns an empty string on failure, and substring(8, 24) then throws
        // StringIndexOutOfBoundsException. A normal 32-character digest always has these indexes.
        return md5(string).substring(8, 24);
    }

    private synchronized String md5(String string) {

        String md5String = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            md.update(string.getBytes());
            byte[] b = md.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                // Masking gives an unsigned 0..255 value, and the loop below pads it to two hex
                // digits. For example, byte 0x0A gives "a" and then "0a", so a 16-byte digest
                // always yields 32 characters.
                int k = b[i] & 0XFF;
                String hex = Integer.toHexString(k);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                buf.append(hex);
            }
            md5String = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            md5String = "";
        }

        return md5String;
    }

    public synchronized List<NameValuePair> getParas(String result,
                                                     String uid) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        // The form body has two parameters: the raw request text, and a "code" that is the MD5 of
        // the request, uid and a fixed suffix joined in that order. The receiver must hash the
        // same concatenation for the two to match.
        BasicNameValuePair resultBnv = new BasicNameValuePair("request", result);

        para.add(resultBnv);

        BasicNameValuePair codeBnv = new BasicNameValuePair("code",
                md5(result + uid + "<APP_SECRET>"));
        para.add(codeBnv);

        return para;
    }

    public synchronized String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Copies 1 KB chunks until read returns -1 and does not close the stream, so the caller
        // still owns it. Decoding UTF-8 only after all bytes are gathered keeps a multi-byte
        // character split across two chunks intact.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        byte[] data = out.toByteArray();
        return new String(data, "UTF-8");
    }

    public synchronized int parseXML(String xmlData) {
        // Stays 0 when the root has no status attribute (the NullPointerException is caught), when
        // the value is not an integer, or when parsing fails. A caller therefore cannot tell a
        // real status 0 from a failure.
        int status = 0;
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder db = builderFactory.newDocumentBuilder();
            ByteArrayInputStream stream = new ByteArrayInputStream(
                    xmlData.getBytes());
            Document document;
            document = db.parse(stream);

            // Reads the status attribute of the root element; for example, a root with status="1"
            // gives 1.
            String stat = document.getDocumentElement()
                    .getAttributeNode("status").getNodeValue();
            status = Integer.valueOf(stat);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return status;
    }

    public String parseSportTarget(String sportTarget) {
        String target = "";
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder db = builderFactory.newDocumentBuilder();
            ByteArrayInputStream stream = new ByteArrayInputStream(
                    sportTarget.getBytes());
            Document document;
            document = db.parse(stream);
            // getElementsByTagName searches all descendants in document order, so the first data
            // element anywhere wins. If there is none, item(0) is null, the exception is caught,
            // and target stays empty.
            NodeList nodes = document.getDocumentElement().getElementsByTagName(
                    "data");
            Node target_node = nodes.item(0).getAttributes()
                    .getNamedItem("min");
            target = target_node.getNodeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Holds the result of the latest parseBindCode call; parse writes into it during the tree
     * walk.
     */
    JSONObject bindCode = new JSONObject();

    public void savePersonInfo(String personInfo, Context context) {

    }

    public JSONObject parseBindCode(String bindInfo) {
        // A fresh object per call keeps keys from an earlier response from carrying over.
        bindCode = new JSONObject();
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder db = builderFactory.newDocumentBuilder();
            ByteArrayInputStream stream = new ByteArrayInputStream(
                    bindInfo.getBytes());
            Document document;
            document = db.parse(stream);
            Element root = document.getDocumentElement();
            // The root must carry a status attribute; its value is not used. If it is missing,
            // getAttributeNode returns null, and that NullPointerException is not among the caught
            // types, so it reaches the caller.
            root.getAttributeNode("status").getNodeValue();
            // The caught parse and I/O errors are printed and leave bindCode empty or partly
            // filled.
            parse(root);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bindCode;
    }

    private void parse(Element root) {

        // Only direct children are examined, and a result element is entered recursively. Data
        // elements are therefore found under the root or inside nested result elements only. For
        // example, a root holding a result that holds a data element with bindCode="A" and
        // lifeCycle="B" yields {"code":"A","expire":"B"}.
        NodeList nl = root.getChildNodes();
        int nlLen = nl.getLength();
        for (int i = 0; i < nlLen; i++) {
            Node item = nl.item(i);
            String nodeName = item.getNodeName();
            if (nodeName.equals("result")) {
                if (item.getNodeType() == Node.ELEMENT_NODE) {
                    System.out.println("result：" + "result");
                    parse((Element) item);
                }

            }
            if (nodeName.equals("data")) {
                System.out.println("data: data");
                NamedNodeMap attrs = item.getAttributes();
                Node bindCodeNode = attrs.getNamedItem("bindCode");
                // A missing attribute gives null, and JSONObject.put with a null value removes the
                // key, so the result then lacks that key. When there are several data elements,
                // the last one's values win.
                String bindCodeTxt = bindCodeNode == null ? null : bindCodeNode.getNodeValue();
                System.out.println("bindCode: " + bindCodeTxt);
                try {
                    bindCode.put("code", bindCodeTxt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Node expireNode = attrs.getNamedItem("lifeCycle");
                String expire = expireNode == null ? null : expireNode.getNodeValue();
                System.out.println("expire: " + expire);
                try {
                    bindCode.put("expire", expire);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isWifiConnect(Context context) {
        boolean isWifiConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // must come before isConnected.
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifiConnected = true;
            }
        }

        return isWifiConnected;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Any connected network type counts here, unlike isWifiConnect, which also requires
        // TYPE_WIFI.
        if (ni != null && ni.isConnected()) {
            return true;
        }
        return false;
    }

    public boolean isInstallPackage(Context context, String packageName) {
        PackageManager pckManager = context.getPackageManager();
        List<PackageInfo> packageInfo = pckManager.getInstalledPackages(0);
        boolean isInstalled = false;
        for (int i = 0; i < packageInfo.size(); i++) {
            // Names are compared ignoring case and the loop stops at the first match; an empty
            // list leaves the result false.
            if (packageInfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                isInstalled = true;
                break;
            } else {
                isInstalled = false;
            }
        }

        return isInstalled;
    }

    /**
     * 获取当前应用名称
     *
     * @param context
     * @return
     */
    public String getAppName(Context context) {
        String applicationName = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(
                    context.getPackageName(), 0);
            applicationName = pm.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package that cannot be found gives an empty name instead of an exception.
            applicationName = "";
        }

        return applicationName;

    }

    /**
     * 获取指定包名应用的名称
     *
     * @param context
     * @return
     */
    public String getAppName(Context context, String packageName) {
        String applicationName = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(
                    packageName, 0);
            // Same lookup as the one-argument overload, but for any package name; an unknown name
            // gives "".
            applicationName = pm.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationName = "";
        }

        return applicationName;

    }

    public void sendConnectBroadcast(Context context, String mac) {
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public int pix2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 5 px at density 1.5 gives 3.33 + 0.5 = 3.83,
        // truncated to 3.
        return (int) (pxValue / scale + 0.5f);
    }


    // 获取运动目标,天为单位(公式：水滴在线日运动目标=基础代谢×P1活动系数×0.20)
    private float getTarget(int height, int weight, int old, String sex,
                            String grade) {
        double bee = 0;
        double basebee = 0;
        float target = 0;
        float p1 = 0;
        // The activity factor p1 is 1.1 for "0", 1.2 for "1", and 1.3 for any grade ending in "2".
        // Any other grade leaves p1 at 0, so bee is 0 before the age step.
        if (grade.equals("0")) {
            p1 = 1.1f;// 轻度
        } else if (grade.equals("1")) {
            p1 = 1.2f;// 中度
        } else if (grade.endsWith("2")) {
            p1 = 1.3f;// 重度
        }
        // A sex-specific basal estimate from weight, height and age is scaled by a per-sex factor,
        // 0.20 and p1; a sex other than "M" or "F" leaves bee at 0. Example: "M", height 170,
        // weight 70, age 30, grade "1" gives basebee ≈ 1676.95, then bee ≈ 1676.95 × 1.16 × 0.20 ×
        // 1.2 ≈ 466.86.
        if (sex.equals("M")) {
            basebee = 66.473 + 13.751 * weight + 5.0033 * height - 6.755 * old;
            bee = basebee * 1.16 * 0.20 * p1;
        } else if (sex.equals("F")) {
            basebee = 655.0955 + 9.463 * weight + 1.8496 * height - 4.6756
                    * old;
            bee = basebee * 1.19 * 0.20 * p1;
        }
        if (old > 60) {
            // The 200 is subtracted after scaling, so a zero estimate becomes -200.
            bee -= 200;
        }
        BigDecimal b = new BigDecimal(bee);
        // ROUND_UP rounds away from zero at one decimal place, so 466.86 becomes 466.9.
        target = b.setScale(1, BigDecimal.ROUND_UP).floatValue();
        return target;
    }

    public void saveTarget(Context context) {
    }

    public float getDefaultTarget(Context context) {
        return 0.0f;
    }

    public static SimpleDateFormat getDateFormat() {
        // A new formatter is built on every call, so no instance is shared between callers; HH is
        // the 24-hour field.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // The default zone is captured at creation, so later changes to the default do not affect
        // a formatter already returned.
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat;
    }

    public static String getCurrentTime() {
        SimpleDateFormat simpleDateFormat = getDateFormat();
        // Formats the current instant with the pattern and zone from getDateFormat.
        Date curDate = new Date(System.currentTimeMillis());
        String currentDate = simpleDateFormat.format(curDate);
        return currentDate;
    }
}
