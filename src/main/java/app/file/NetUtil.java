/*
 * Networking and file helpers. SslUtils builds one shared OkHttpClient when the class loads, using
 * the platform default trust manager, fixed timeouts, a Logcat logging interceptor and the header
 * interceptor. createApiService wraps that client in a Retrofit ApiService for a given base
 * address. The other static helpers stand alone: reflective no-argument method lookup, directory
 * and asset file handling, INI read and write through Apache Commons Configuration, an
 * SM3-then-Base64 digest, device id lookup and recursive printing of a configuration node tree.
 * The asset copy and the device id both read BusinessManager.context, which must be set before
 * either runs.
 */
package app.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import util.AppConfig;
import app.crypt.BusinessManager;
import app.reflect.ReflectUtil;
import org.apache.commons.configuration.tree.ConfigurationNode;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;
import cn.hutool.crypto.SmUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalINIConfiguration;
import org.apache.commons.configuration.SubnodeConfiguration;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.ClassUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetUtil {

    /**
     * Holds the process-wide SSL context and client, both built in the static initializer on first
     * use. A failure there surfaces as ExceptionInInitializerError, and the class stays unusable
     * for the rest of the process.
     */
    public static final class SslUtils {
        public static SSLContext sslContext;
        public static final OkHttpClient client;

        static {
            try {
                // 使用系统默认的服务器证书校验
                sslContext = SSLContext.getInstance("SSL");
                // Trust decisions go to the platform default X509 trust manager from
                // getTrustManager; null key managers leave key material to the provider's
                // defaults.
                sslContext.init(null, new TrustManager[]{getTrustManager()}, new SecureRandom());
            } catch (Exception e) {
                Log.e("SslUtils", "Error during creating SslContext for certificate from assets", e);
                // Rethrown unchecked so that class initialization fails outright; the cause
                // appears only in the log and is not chained.
                throw new RuntimeException("Error during creating SslContext for certificate from assets");
            }

            // OkHttp needs the X509TrustManager passed alongside the socket factory, so
            // getTrustManager runs a second time here. Application interceptors run in the order
            // added, so the BASIC logger, which logs only request and response lines, wraps
            // HeaderInterceptor.
            client = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), getTrustManager())
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor(new LogcatLogger()).setLevel(HttpLoggingInterceptor.Level.BASIC)) // 添加日志拦截器
                    .addInterceptor(new HeaderInterceptor())
                    .hostnameVerifier((hostname, session) -> {
                        // An empty or null host is rejected. Any other host, whether or not it
                        // matches the host of AppConfig "address", goes to the platform default
                        // verifier, so both later branches give the same result.
                        if (StrUtil.isEmpty(hostname)) {
                            return false;
                        } else if (hostname.equals(URLUtil.getHost(URLUtil.url(AppConfig.get("address"))).getHost())) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                        return hv.verify(hostname, session);
                    })
                    .build();
        }

        /**
         * Builds the default trust manager from the system key store (a null KeyStore) and
         * requires exactly one X509TrustManager. Any other shape, or any factory error, is logged
         * and rethrown as RuntimeException, which aborts the static initializer.
         */
        private static X509TrustManager getTrustManager() {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                return (X509TrustManager) trustManagers[0];
            } catch (Exception e) {
                Log.e("getTrustManager", "Error during creating trustManagerFactory for sslSocketFactory", e);
                throw new RuntimeException("Error during creating trustManagerFactory for sslSocketFactory");
            }
        }
    }

    // 构建并创建ApiService对象的方法
    public static ApiService createApiService(String address) {
        // Every ApiService built here shares SslUtils.client, so the connection pool, timeouts and
        // interceptors are common to all addresses. If the address has a path, Retrofit requires a
        // trailing slash, or it throws IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(GsonConverterFactory.create())
                .client(NetUtil.SslUtils.client)
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * 执行反射操作
     * 传入的参数不会被使用, 方法总是以无参数方式调用
     *
     * @param object     目标对象
     * @param methodName 方法名
     * @param arguments  未使用
     * @return 方法返回值
     */
    public static Object invokeMethod(
            Object object,
            String methodName,
            Object[] arguments
    ) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Attempt type-safe method invocation
        Object[] args = ArrayUtils.EMPTY_OBJECT_ARRAY;
        Method method = null;
        // With args empty, types has length zero, so both lookups below match only methods with no
        // parameters.
        Class[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Class klass = object.getClass();
        try {
            method = klass.getMethod(methodName, types);
            ReflectUtil.makeAccessible(method);
        } catch (NoSuchMethodException e) {
            // Fallback scan over all public methods: a candidate needs the same name and
            // parameters that types can be assigned to, with autoboxing allowed, and must pass
            // ReflectUtil.isEligible.
            Method[] methods = klass.getMethods();
            int methodsLength = methods.length;
            for (int i = 0; i < methodsLength; i++) {
                if (methods[i].getName().equals(methodName)
                        && ClassUtils.isAssignable(types, methods[i].getParameterTypes(), true)) {
                    Method m = methods[i];
                    if (ReflectUtil.isEligible(m)) {
                        Class declaringClass = m.getDeclaringClass();
                        // A method declared on a non-public class is replaced by the same
                        // signature found on a public interface or, failing that, on the nearest
                        // public superclass; if neither has it, the candidate is dropped.
                        if (!Modifier.isPublic(declaringClass.getModifiers())) {
                            String name = m.getName();
                            Class[] parameterTypes = m.getParameterTypes();
                            m = findPublicMethod(declaringClass, name, parameterTypes);
                            if (m == null) {
                                Class superclass = declaringClass.getSuperclass();
                                // Climbs only to the first public superclass; a miss there ends
                                // the search with null rather than climbing further.
                                while (true) {
                                    if (superclass == null) {
                                        m = null;
                                        break;
                                    } else if (Modifier.isPublic(superclass.getModifiers())) {
                                        try {
                                            m = superclass.getMethod(name, parameterTypes);
                                            break;
                                        } catch (NoSuchMethodException e2) {
                                            m = null;
                                            break;
                                        }
                                    } else {
                                        superclass = superclass.getSuperclass();
                                    }
                                }
                            }
                        }
                    } else {
                        m = null;
                    }
                    if (m != null) {
                        // Among surviving candidates, the one with the strictly lower
                        // ReflectUtil.matchScore replaces the current choice; on a tie the earlier
                        // one stays.
                        if (method != null
                                && ReflectUtil.matchScore(types, m.getParameterTypes()) >= ReflectUtil.matchScore(types, method.getParameterTypes())) {
                            continue;
                        } else {
                            method = m;
                        }
                    } else {
                        continue;
                    }
                }
            }
            if (method != null) {
                ReflectUtil.makeAccessible(method);
            }
        }

        if (method == null) {
            throw new NoSuchMethodException("No such accessible method: "
                    + methodName + "() on object: "
                    + object.getClass().getName());
        }

        // A null object has already failed with NullPointerException at getClass; an exception
        // thrown inside the invoked method arrives wrapped in InvocationTargetException.
        return method.invoke(object, args);
    }

    /**
     * 确保目录存在, 不存在时创建
     *
     * @param dir 目录
     * @return int 0: 已存在, 1: 创建成功, 2: 创建失败
     */
    public static int ensureDirectory(String dir) {
        // mkdirs also creates missing parents. An existing path returns 0 even when it is a
        // regular file rather than a directory.
        File directory = new File(dir);
        if (!directory.exists()) {
            boolean isCreated = directory.mkdirs();
            if (!isCreated) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * 检查文件是否存在且非空
     *
     * @param dir  目录
     * @param name 文件名
     */
    public static boolean hasNonEmptyFile(String dir, String name) {
        // Hutool's isNotEmpty returns false for a zero-byte file, so an existing but empty file
        // counts as absent.
        File file = new File(dir + File.separator + name);
        return file.exists() && FileUtil.isNotEmpty(file);
    }

    /**
     * 拷贝assets文件到应用沙盒目录
     *
     * @param toDir 写入文件目录
     * @param name  写入文件名
     */
    public static void copyAssetToFile(String toDir, String name) throws IOException {
        File file = new File(toDir + File.separator + name);
        // The asset is looked up under the same name as the target file; a missing asset throws
        // IOException here, before the target file is touched.
        InputStream inputStream = BusinessManager.context.getAssets().open(name);
        FileUtil.writeFromStream(inputStream, file);
    }

    /**
     * 读ini文件中的key对应的value
     *
     * @param filePath 文件路径
     * @param sectionName  根节点
     * @param key  key值
     * @return java.lang.String
     */
    public static String readIniValue(String filePath, String sectionName, String key) throws ConfigurationException {
        // Parses the whole file on each call; getString returns null when the key is absent from
        // the section.
        HierarchicalINIConfiguration config = new HierarchicalINIConfiguration(new File(filePath));
        SubnodeConfiguration section = config.getSection(sectionName);
        return section.getString(key);
    }

    /**
     * 写数据到ini文件
     *
     * @param filePath 文件路径
     * @param sectionName  根节点
     * @param key  key值
     * @param value  值value
     */
    public static void writeIniValue(String filePath, String sectionName, String key, Object value) throws ConfigurationException {
        // UTF-8 is set after the constructor has read the file, so it governs the save below;
        // setProperty replaces any existing values of the key.
        HierarchicalINIConfiguration config = new HierarchicalINIConfiguration(new File(filePath));
        config.setEncoding("UTF-8");
        SubnodeConfiguration section = config.getSection(sectionName);
        section.setProperty(key, value);
        config.save();
    }

    /**
     * 对两段数据拼接后做SM3摘要, 并Base64编码
     *
     * @param encryptedData  摘要数据前半部分
     * @param rnValue  摘要数据后半部分
     * @return java.lang.String
     */
    public static String sm3Digest(String encryptedData, String rnValue) {
        // The strings are joined with no separator, so ("ab","c") and ("a","bc") give the same
        // digest. Hutool hashes the string as UTF-8, and the 32-byte SM3 result becomes a
        // 44-character Base64 string.
        byte[] digestRandom = SmUtil.sm3().digest(encryptedData + rnValue);
        return Base64Encoder.encode(digestRandom);
    }

    /**
     * 读取并写设备id到文件
     *
     * @param dir  写入文件目录
     * @param name  写入文件名
     */
    public static void writeDeviceIdToFile(String dir, String name) {
        File file = new File(dir + File.separator + name);
        String deviceId = getDeviceId();
        FileUtil.writeString(deviceId, file, "utf8");
    }

    /**
     * 获取设备id, android版本
     *
     * @return java.lang.String
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String deviceId;
        Context context = BusinessManager.context;
        // From Android 10 (Q) on, ANDROID_ID is used. Earlier versions prefer the telephony id:
        // getImei from 8.0 (O), getDeviceId before that, with ANDROID_ID as the fallback when
        // getDeviceId returns null. The telephony calls need the READ_PHONE_STATE permission, or
        // Android throws SecurityException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Version is Android Q+
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getDeviceId() != null) {
                deviceId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            } else {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return deviceId;
    }

    /**
     * 打印标签信息，用于调试
     *
     * @param out    输出流对象
     * @param indent 前缀
     * @param node   节点, 子节点递归打印
     */
    public static void printXmlNode(
            PrintStream out,
            String indent,
            ConfigurationNode node
    ) {
        // Attributes print in single quotes and values print raw, with no XML escaping.
        StringBuffer sb = new StringBuffer(indent)
                .append("<").append(node.getName());

        for (ConfigurationNode attribute : node.getAttributes()) {
            sb.append(" ").append(attribute.getName()).append("='");
            sb.append(attribute.getValue()).append("'");
        }

        out.print(sb.append(">").toString());

        // If there is a value, print it
        if (node.getValue() != null) {
            out.print(node.getValue());
        }

        // If there are child nodes, output them recursively
        boolean carriageReturnNeeded = false;
        // Children start on a new line, each indented two more spaces, and the closing tag is
        // re-indented to line up with the opening one; a leaf closes on the same line. For
        // example, node a with value 1 and no children prints indent + "<a>1</a>".
        if (node.getChildrenCount() > 0) {
            out.print("\n");
            carriageReturnNeeded = true;

            Iterator children = node.getChildren().iterator();
            while (children.hasNext()) {
                printXmlNode(
                        out,
                        indent + "  ",
                        (ConfigurationNode) children.next()
                );
            }
        }

        if (carriageReturnNeeded) {
            out.print(indent);
        }

        out.println("</" + node.getName() + ">");
    }

    /**
     * 在类及其父类实现的公开接口中查找方法
     *
     * @param type     类
     * @param name     方法名
     * @param argTypes 参数类型
     * @return method
     */
    public static Method findPublicMethod(Class type, String name, Class[] argTypes) {
        // Checks each public interface of type for an exact argTypes declaration and then,
        // recursively, the interfaces it extends, repeating for every superclass. Non-public
        // interfaces are skipped along with their super-interfaces. method is not reset between
        // superclasses: a miss keeps an earlier hit, while a direct hit on a later superclass's
        // public interface replaces it. The result is null when nothing matches.
        Method method = null;
        while (type != null) {
            // first check any public interfaces for the method
            Class[] ifaces = type.getInterfaces();
            for (int i = 0; i < ifaces.length; i++) {
                if (Modifier.isPublic(ifaces[i].getModifiers())) {
                    try {
                        method = ifaces[i].getDeclaredMethod(name, argTypes);
                    } catch (NoSuchMethodException e) {
                        // ignore
                    }
                    if (method != null) {
                        break;
                    }
                    // check base interface
                    method = findPublicMethod(ifaces[i], name, argTypes);
                    if (method != null) {
                        break;
                    }
                }
            }
            // continue with the superclass
            type = type.getSuperclass();
        }
        return method;
    }
}
