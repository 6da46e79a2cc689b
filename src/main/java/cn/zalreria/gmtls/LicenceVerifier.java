/*
 * Checks a licence file shipped in the Android application's assets and accepts it only if it
 * passes two tests. The file is read as properties, and the byte string that was signed is rebuilt
 * from its entries; the validity period must not have run out, and an RSA or SM2 signature over
 * those bytes must verify. The constructor registers two security providers, finds the Application
 * by reflection, loads the properties, and sorts the key names plus "Product" with sortKeys.
 * checkLicence is the entry point: it checks time and signature type, then calls
 * verifySm2Signature or verifyRsaSignature, each of which calls buildSignedData and decodes the
 * signature with Base64 or fromHex. The public fields carry state between these steps, so the
 * constructor must fill them before any check runs.
 */
package cn.zalreria.gmtls;

import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.zalreria.gmtls.jsse.provider.GMJSSE;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

import org.bouncycastle.jcajce.spec.SM2ParameterSpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class LicenceVerifier {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object;
     * the field stays null when no instance could be made.
     */
    public volatile static LicenceVerifier instance;

    /**
     * Registers the providers before anything else so later KeyFactory and Signature lookups can
     * find them; Security.addProvider does not add a provider whose name is already installed, so
     * repeated construction does not stack copies. A NullPointerException from getApplication is
     * not caught here and leaves the constructor.
     */
    public LicenceVerifier() {
        try {
            Security.addProvider(new BouncyCastleProvider());
            Security.addProvider(new GMJSSE());

            AssetManager assetManager = getApplication().getAssets();
            InputStream in = assetManager.open("ccgm_licence.properties");

            properties = new Properties();
            properties.load(in);
        } catch (IOException e) {
            // When the asset cannot be opened or read, keys, signatureType and signature stay null
            // and properties is null or empty, which checkLicence reports as a missing file.
            return;
        }
        // "Product" is always appended, so the list is never empty; if the file itself has a
        // Product entry the name appears twice and its value goes into the signed bytes twice,
        // while a missing one adds nothing because buildSignedData skips null values.
        ArrayList keyList = Collections.list(properties.propertyNames());
        keyList.add("Product");
        keys = (String[]) keyList.toArray(new String[0]);
        // Sorting with String.compareTo fixes the order in which values are concatenated, since
        // the enumeration order of Properties follows its hash table and is unspecified.
        sortKeys(keys, 0, keys.length - 1);
        signatureType = properties.getProperty("_SignatureType");
        signature = properties.getProperty("_Signature");
    }

    /**
     * Creates the instance only when the java.vm.name system property is "Dalvik"; on any other VM
     * it returns null on every call, and callers must expect that.
     */
    public static LicenceVerifier getInstance() {
        if (null == instance) {
            synchronized (LicenceVerifier.class) {
                if (null == instance && "Dalvik".equals(System.getProperty("java.vm.name"))) {
                    instance = new LicenceVerifier();
                }
            }
        }
        return instance;
    }

    /**
     * Concatenates an encoding of each property value, in sorted key order, into a fixed 1024-byte
     * buffer, then trims it; if the total passed 1024 bytes, System.arraycopy would throw an
     * IndexOutOfBoundsException. The two signature fields are re-read rather than appended, so the
     * signature never covers itself. Most values are read from index 2 on, the first character
     * acting as a marker for how the rest is encoded.
     */
    public final byte[] buildSignedData() {
        byte[] temp = new byte[1024];

        int totalLen = 0;
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals("_Signature")) {
                /*签名不做校验*/
                signature = properties.getProperty("_Signature");
            } else if (keys[i].equals("_SignatureType")) {
                /*签名算法不做校验*/
                signatureType = properties.getProperty("_SignatureType");
            } else if (keys[i].equals("_StartTime")) {
                // The quoted 'Z' is a literal letter, not a zone, and hh is the 1-12 hour field,
                // so the time is parsed in the device's default zone; the result is written as
                // decimal epoch milliseconds, a string of ASCII digits.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm'Z'");
                try {
                    String startTimeKey = "_StartTime";
                    String startTime;
                    String value = properties.getProperty(startTimeKey);
                    if (value.startsWith("")) {
                        // Drops the first two characters before parsing, the same way the marked
                        // values below are stripped.
                        startTime = value.substring(2);
                        value = df.parse(startTime).getTime() + "";
                    } else {
                        value = df.parse(value).getTime() + "";
                    }
                    // Using value.length() as the byte count is exact here because the millisecond
                    // string holds only ASCII digits.
                    System.arraycopy(value.getBytes(), 0, temp, totalLen, value.length());
                    totalLen += value.length();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (keys[i].equals("Duration")) {
                // A missing Duration defaults to the empty string here, while checkLicence
                // defaults it to "0".
                String duration = properties.getProperty("Duration", "");
                if (!duration.startsWith("")) {
                    System.arraycopy(duration.getBytes(), 0, temp, totalLen, duration.length());
                    totalLen += duration.length();
                } else {
                    // A two-character value holds nothing after its prefix and is written as the
                    // single byte "0", matching checkLicence, which treats it as duration 0.
                    if (duration.length() == 2) {
                        totalLen += 1;
                        System.arraycopy("0".getBytes(), 0, temp, totalLen - 1, 1);
                    } else {
                        System.arraycopy(duration.getBytes(), 2, temp, totalLen, duration.length() - 2);
                        totalLen += duration.length() - 2;
                    }
                }
            } else {
                // Despite its name, key holds the property value; its first character picks how
                // the rest is turned into bytes.
                String  key = properties.getProperty(keys[i]);
                if (null == key || key.length() == 0)
                    continue;
                char sig;
                // 'S' marks text: its UTF-8 bytes from index 2 on are copied.
                if ((sig = key.charAt(0)) == 'S') {
                    if (key.length() > 2) {
                        try {
                            System.arraycopy(key.getBytes("UTF-8"), 2, temp, totalLen, key.length() - 2);
                            totalLen += key.length() - 2;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (sig == 'H') {
                    if (key.length() > 2) {
                        key = key.substring(2);
                        byte[] keyBytes = fromHex(key);

                        System.arraycopy(keyBytes, 0, temp, totalLen, keyBytes.length);
                        totalLen += keyBytes.length;
                    }
                } else if (sig == 'B') {
                    if (key.length() > 2) {
                        key = key.substring(2);
                        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);

                        System.arraycopy(keyBytes, 0, temp, totalLen, keyBytes.length);
                        totalLen += keyBytes.length;
                    }
                } else if (sig == 'T') {
                    DateFormat dfUnix = new SimpleDateFormat("");
                    try {
                        String value = key;
                        String startTimeKey = value;
                        value = properties.getProperty(startTimeKey);
                        value = dfUnix.parse(value).getTime() + "";
                        System.arraycopy(value.getBytes(), 0, temp, totalLen, value.length());
                        totalLen += value.length();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Values with no recognised marker are copied whole, using the platform
                    // default charset.
                    System.arraycopy(key.getBytes(), 0, temp, totalLen, key.length());
                    totalLen += key.length();
                }
            }
        }

        // Copies only the used part so the verifier sees exactly totalLen bytes.
        byte[] signedData = new byte[totalLen];
        System.arraycopy(temp, 0, signedData, 0, totalLen);
        return signedData;
    }

    /**
     * Reaches the current Application without a Context by calling
     * ActivityThread.currentActivityThread() and getApplication() through reflection. Every
     * reflective failure, and a null application, ends in the same NullPointerException, so
     * callers can tell the causes apart only from the printed stack trace.
     */
    public final Application getApplication() {
        Class<?> activityThread;
        try {
            activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            Object activity = currentActivityThread.invoke(null);
            Method getApplication = activityThread.getMethod("getApplication");
            Object app = getApplication.invoke(activity);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    /**
     * Runs the checks in order: licence file present, validity period, signature type, signature.
     * It never returns false, since both verify methods throw instead; a true result means every
     * check passed.
     */
    public boolean checkLicence() throws LicenceException {
        if ((null == properties) || (properties.size() == 0)) {
            throw new LicenceException("java.io.FileNotFoundException: ccgm_licence.properties");
        }

        // Same pattern as buildSignedData, so the start time is read the same way in both places.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm'Z'");

        boolean timeValidFlag = false;
        try {
            long startUnixTime;
            String startTime;
            String value = properties.getProperty("_StartTime");
            if (value.startsWith("")) {
                startTime = value.substring(2);
                value = df.parse(startTime).getTime() + "";
                startUnixTime = df.parse(startTime).getTime();
            } else {
                startUnixTime = df.parse(value).getTime();
                value = startUnixTime + "";
            }
            // Duration is a count of days; when absent it defaults to "0", and an empty value also
            // leaves it at 0.
            String durationStr = properties.getProperty("Duration", "0");
            long duration = 0;
            if (!TextUtils.isEmpty(durationStr)) {
                if (durationStr.startsWith("")) {
                    if (durationStr.length() == 2) {
                        duration = 0;
                    } else {
                        // A non-numeric Duration throws NumberFormatException straight out of
                        // checkLicence, as only ParseException is caught here.
                        duration = Integer.parseInt(durationStr.substring(2));
                    }
                } else {
                    duration = Integer.parseInt(durationStr);
                }
            }
            // Duration 0 means the licence never expires.
            if (duration == 0) {
                timeValidFlag = true;
            } else {
                long currentUnixTime = System.currentTimeMillis();
                // The day count is a long, so the millisecond product is computed in long
                // arithmetic: a Duration of 30 gives 30*24*60*60*1000 = 2,592,000,000 ms, and the
                // licence counts as expired once that much time has passed since the start time,
                // boundary included.
                if ((duration != 0) && ((currentUnixTime - startUnixTime) >= (duration * 24 * 60 * 60 * 1000))) {
                    timeValidFlag = false;
                } else {
                    timeValidFlag = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The flag is also false when the start time failed to parse, so a malformed start time is
        // reported as expiry.
        if (timeValidFlag == false) {
            throw new LicenceException("The authorization file has expired, please reacquire the authorization file");
        }

        if (null == signatureType) {
            throw new LicenceException("The signatureType field does not exist in the authorization file");
        }
        if (0 == signatureType.length()) {
            throw new LicenceException("The signatureType field is empty in the authorization file");
        }
        // Only the first character of the type is read, in either case: S selects SM2 and R
        // selects RSA.
        if (signatureType.charAt(0) == 'S' || signatureType.charAt(0) == 's') {
            return verifySm2Signature();
        } else if (signatureType.charAt(0) == 'R' || signatureType.charAt(0) == 'r') {
            return verifyRsaSignature();
        } else {
            throw new LicenceException("The signatureType field is malformed in the authorization file");
        }
    }

    /**
     * Verifies an RSA signature over buildSignedData's bytes and returns true or throws
     * LicenceException; the signature's first character selects Base64 ('B' or 'b') or hex ('H' or
     * 'h'), and the payload starts at index 2.
     */
    public final boolean verifyRsaSignature() throws LicenceException {

        byte[] signedData = buildSignedData();

        if (null == signature || 0 == signature.length()) {
            throw new LicenceException("The signature field does not exist in the authorization file");
        }
        // Two characters or fewer leave no payload after the index-2 prefix.
        if (signature.length() <= 2) {
            throw new LicenceException("The signature field is malformed in the authorization file");
        }
        byte[] signatureBytes = null;
        String signatureValue = null;
        if (signature.charAt(0) == 'B' || signature.charAt(0) == 'b') {
            signatureValue = signature.substring(2);
            signatureBytes = Base64.decode(signatureValue, Base64.NO_WRAP);
        } else if (signature.charAt(0) == 'H' || signature.charAt(0) == 'h') {
            String signatureStr = signature.substring(2);
            signatureBytes = fromHex(signatureStr);
        } else {
            throw new LicenceException("The signature field is malformed in the authorization file");
        }

        boolean verifing = false;
        try {
            String pubDer = "";
            // The public key is read from the hex string as an X.509 SubjectPublicKeyInfo
            // encoding.
            byte[] derBytes = fromHex(pubDer);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(derBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(spec);
            Signature sig = Signature.getInstance("");
            sig.initVerify(publicKey);
            sig.update(signedData, 0, signedData.length);
            verifing = sig.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }

        if (verifing == false) {
            throw new LicenceException("The authorization file is invalid, please reacquire the authorization file");
        }
        return verifing;
    }

    /**
     * Follows the same flow as verifyRsaSignature, but first rewrites the decoded signature as a
     * DER SEQUENCE of two INTEGERs r and s, the form the SM2 Signature takes, whatever layout it
     * arrived in. The branches below pick the layout from the byte length, each value being 32
     * bytes.
     */
    public final boolean verifySm2Signature() throws LicenceException {

        byte[] signedData = buildSignedData();
        toHex(signedData);

        if (null == signature || 0 == signature.length()) {
            throw new LicenceException("The signature field does not exist in the authorization file");
        }
        if (signature.length() <= 2) {
            throw new LicenceException("The signature field is malformed in the authorization file");
        }

        byte[] signatureBytes = null;
        if (signature.charAt(0) == 'B' || signature.charAt(0) == 'b') {
            String signatureValue = signature.substring(2);
            signatureBytes = Base64.decode(signatureValue, Base64.NO_WRAP);
        } else if (signature.charAt(0) == 'H' || signature.charAt(0) == 'h') {
            String signatureStr = signature.substring(2);
            signatureBytes = fromHex(signatureStr);
        } else {
            throw new LicenceException("The signature field is malformed in the authorization file");
        }

        byte[] signatureDer = null;
        if (signatureBytes != null) {
            int len = signatureBytes.length;
            // 64 bytes are raw r followed by s. A DER INTEGER is signed, so a value whose first
            // byte is 0x80 or more needs a leading 0x00; each such value adds one byte, and the 6
            // added below are the SEQUENCE tag and length plus a tag and length per INTEGER. With
            // both first bytes high the result is 72 bytes: 30 46 02 21 00 r 02 21 00 s.
            if (len == 64) {
                int rFlag = 5, sFlag = 38;
                /*补齐符号位*/
                if ((0xFF & signatureBytes[0]) > 0x7F) {
                    len++;
                    rFlag = 6;
                }
                if ((0xFF & signatureBytes[32]) > 0x7F) {
                    len++;
                    sFlag = 39;
                }
                len += 6;
                int sOffset = 32;
                signatureDer = new byte[len];
                signatureDer[0] = 48;
                signatureDer[1] = (byte) (len - 2);
                // r always starts right after the SEQUENCE header and its own tag and length, at
                // offset 4, or 5 when padded.
                if (rFlag == 6) {
                    signatureDer[2] = 2;
                    signatureDer[3] = (byte) (32 + 1);
                    signatureDer[4] = 0;
                    System.arraycopy(signatureBytes, 0, signatureDer, 5, 32);
                } else {
                    signatureDer[2] = 2;
                    signatureDer[3] = 32;
                    System.arraycopy(signatureBytes, 0, signatureDer, 4, 32);
                }
                // s is written at the end, counted back from len: its 32 bytes fill the last
                // positions, and its tag, length and any pad byte sit just before them.
                if (sFlag == 39) {
                    signatureDer[len - 32 - 3] = 2;
                    signatureDer[len - 32 - 2] = (byte) (32 + 1);
                    signatureDer[len - 32 - 1] = 0;
                    System.arraycopy(signatureBytes, sOffset, signatureDer, len - 32, 32);
                } else {
                    signatureDer[len - 32 - 2] = 2;
                    signatureDer[len - 32 - 1] = 32;
                    System.arraycopy(signatureBytes, sOffset, signatureDer, len - 32, 32);
                }
            } else if (len == 70) {
                int rFlag = 5, sFlag = 39;
                /*补齐符号位*/
                if ((0xFF & signatureBytes[4]) > 0x7F) {
                    len++;
                    rFlag = 6;
                }
                if ((0xFF & signatureBytes[38]) > 0x7F) {
                    len++;
                    sFlag = 40;
                }

                int rOffset = 4;
                int sOffset = 38;
                signatureDer = new byte[len];
                signatureDer[0] = 48;
                signatureDer[1] = (byte) (len - 2);
                if (rFlag == 6) {
                    signatureDer[2] = 2;
                    signatureDer[3] = (byte) (32 + 1);
                    signatureDer[4] = 0;
                    System.arraycopy(signatureBytes, rOffset, signatureDer, 5, 32);
                } else {
                    signatureDer[2] = 2;
                    signatureDer[3] = 32;
                    System.arraycopy(signatureBytes, rOffset, signatureDer, 4, 32);
                }
                if (sFlag == 40) {
                    signatureDer[len - 32 - 3] = 2;
                    signatureDer[len - 32 - 2] = (byte) (32 + 1);
                    signatureDer[len - 32 - 1] = 0;
                    System.arraycopy(signatureBytes, sOffset, signatureDer, len - 32, 32);
                } else {
                    signatureDer[len - 32 - 2] = 2;
                    signatureDer[len - 32 - 1] = 32;
                    System.arraycopy(signatureBytes, sOffset, signatureDer, len - 32, 32);
                }
            } else if (len == 71) {
                int rHigh = 0x21;
                int rFlag = 5, sFlag = 40;
                int rOffset = 4;
                int sOffset = 39;
                boolean knownLayout = true;
                /*补齐符号位*/
                if ((0xFF & signatureBytes[3]) == rHigh) {
                    rOffset = 5;
                    if ((0xFF & signatureBytes[5]) > 0x7F) {
                        rFlag = 4;
                    } else {
                        len--;
                        rFlag = 5;
                    }
                    if ((0xFF & signatureBytes[39]) > 0x7F) {
                        len++;
                        sFlag = 41;
                    } else {
                        sFlag = 40;
                    }
                } else if ((0xFF & signatureBytes[37]) == rHigh) {
                    if ((0xFF & signatureBytes[4]) > 0x7F) {
                        len++;
                        rFlag = 4;
                    } else {
                        rFlag = 5;
                    }
                    if ((0xFF & signatureBytes[39]) > 0x7F) {
                        sFlag = 41;
                    } else {
                        sFlag = 40;
                        len--;
                    }
                } else {
                    // neither integer is 33 bytes long: no DER form is built
                    knownLayout = false;
                }

                if (knownLayout) {
                    signatureDer = new byte[len];
                    signatureDer[0] = 48;
                    signatureDer[1] = (byte) (len - 2);
                    if (rFlag == 4) {
                        signatureDer[2] = 2;
                        signatureDer[3] = (byte) (32 + 1);
                        signatureDer[4] = 0;
                        System.arraycopy(signatureBytes, rOffset, signatureDer, 5, 32);
                    } else {
                        signatureDer[2] = 2;
                        signatureDer[3] = 32;
                        System.arraycopy(signatureBytes, rOffset, signatureDer, 4, 32);
                    }
                    if (sFlag == 41) {
                        signatureDer[len - 32 - 3] = 2;
                        signatureDer[len - 32 - 2] = (byte) (32 + 1);
                        signatureDer[len - 32 - 1] = 0;
                        System.arraycopy(signatureBytes, sOffset, signatureDer, len - 32, 32);
                    } else {
                        signatureDer[len - 32 - 2] = 2;
                        signatureDer[len - 32 - 1] = 32;
                        System.arraycopy(signatureBytes, sOffset, signatureDer, len - 32, 32);
                    }
                }
            } else if (len == 72) {
                int rFlag = 5, sFlag = 41;
                /*补齐符号位*/
                if ((0xFF & signatureBytes[5]) > 0x7F) {
                    rFlag = 4;
                } else {
                    rFlag = 5;
                    len--;
                }
                if ((0xFF & signatureBytes[40]) > 0x7F) {
                    sFlag = 41;
                } else {
                    sFlag = 40;
                    len--;
                }

                int rOffset = 5;
                int sOffset = 40;
                signatureDer = new byte[len];
                signatureDer[0] = 48;
                signatureDer[1] = (byte) (len - 2);
                if (rFlag == 4) {
                    signatureDer[2] = 2;
                    signatureDer[3] = (byte) (32 + 1);
                    signatureDer[4] = 0;
                    System.arraycopy(signatureBytes, rOffset, signatureDer, 5, 32);
                } else {
                    signatureDer[2] = 2;
                    signatureDer[3] = 32;
                    System.arraycopy(signatureBytes, rOffset, signatureDer, 4, 32);
                }
                if (sFlag == 41) {
                    signatureDer[len - 32 - 3] = 2;
                    signatureDer[len - 32 - 2] = (byte) (32 + 1);
                    signatureDer[len - 32 - 1] = 0;
                    System.arraycopy(signatureBytes, sOffset, signatureDer, len - 32, 32);
                } else {
                    signatureDer[len - 32 - 2] = 2;
                    signatureDer[len - 32 - 1] = 32;
                    System.arraycopy(signatureBytes, sOffset, signatureDer, len - 32, 32);
                }
            } else {
                // any other length: both integers are taken from offset 0 without padding
                signatureDer = new byte[len];
                signatureDer[0] = 48;
                signatureDer[1] = (byte) (len - 2);
                signatureDer[2] = 2;
                signatureDer[3] = 32;
                System.arraycopy(signatureBytes, 0, signatureDer, 4, 32);
                signatureDer[len - 32 - 2] = 2;
                signatureDer[len - 32 - 1] = 32;
                System.arraycopy(signatureBytes, 0, signatureDer, len - 32, 32);
            }
        }
        toHex(signatureDer);

        boolean verifing = false;
        try {
            String pubDer = "";
            byte[] derBytes = fromHex(pubDer);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(derBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("", "");
            PublicKey publicKey = keyFactory.generatePublic(spec);
            Signature sig = Signature.getInstance("", "");
            // Sets the SM2 signer ID to these 16 ASCII bytes before initVerify; verification
            // succeeds only if the signer used the same ID.
            sig.setParameter(new SM2ParameterSpec("1234567812345678".getBytes()));
            sig.initVerify(publicKey);
            sig.update(signedData, 0, signedData.length);
            verifing = sig.verify(signatureDer);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }

        if (verifing == false) {
            throw new LicenceException("The authorization file is invalid, please reacquire the authorization file");
        }
        return verifing;
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so (byte)0xAB gives "ffffffab" and only the
     * last two characters are kept; a single digit such as "5" becomes "05". The output is upper
     * case, two characters per byte.
     */
    public final String toHex(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i]);
            int tmp = hex.length();
            if (tmp == 1) {
                hex = "0" + hex;
            }
            if (tmp > 2) {
                hex = hex.substring(tmp - 2, tmp);
            }
            sb.append(hex.toUpperCase());

        }
        return sb.toString();
    }

    /**
     * Each pair of characters becomes one byte, high half first: "42" gives 4<<4 = 0x40, XOR 2 =
     * 0x42, and XOR acts like OR since the halves do not overlap. Each character is parsed by
     * Byte.decode as a decimal number, so only 0-9 decode and any other character throws
     * NumberFormatException; a trailing odd character is ignored.
     */
    public final byte[] fromHex(String hexStr) {
        int len = hexStr.length();

        byte[] buf = new byte[len / 2];

        byte[] strings = hexStr.getBytes();
        for (int i = 0; i < len / 2; i++) {
            byte b0 = strings[2 * i];
            byte b1 = strings[2 * i + 1];
            b0 = (byte) (Byte.decode("" + new String(new byte[]{b0})).byteValue() << 4);
            b1 = (byte) Byte.decode("" + new String(new byte[]{b1})).byteValue();
            buf[i] = (byte) (b0 ^ b1);

        }
        return buf;
    }

    /**
     * Sorts Sequence in place between the inclusive indices start and end in ascending
     * String.compareTo order, using a quicksort with the middle element as pivot; the constructor
     * calls it over the whole array, which always holds at least the added "Product".
     */
    public final void sortKeys(String[] Sequence, int start, int end) {
        int flag = (start + end) / 2;
        String temp = Sequence[flag];
        int firstIndex = start, lastIndex = end;
        // Moves elements below the pivot left and above it right, swapping pairs on the wrong side
        // until the two indices cross.
        while (firstIndex < lastIndex) {
            while (Sequence[firstIndex].compareTo(temp) < 0) {
                firstIndex++;
            }
            ;
            while (Sequence[lastIndex].compareTo(temp) > 0) {
                lastIndex--;
            }
            ;
            if (firstIndex <= lastIndex) {
                String tmp = Sequence[firstIndex];
                Sequence[firstIndex] = Sequence[lastIndex];
                Sequence[lastIndex] = tmp;
                firstIndex++;
                lastIndex--;
            }
        }
        if (firstIndex == lastIndex) firstIndex++;
        if (start < lastIndex) {
            sortKeys(Sequence, start, firstIndex - 1);
        }
        if (firstIndex < end) {
            sortKeys(Sequence, lastIndex + 1, end);
        }
    }

    /**
     * Null until the constructor loads the asset; checkLicence treats null and empty alike.
     */
    public Properties properties = null;
    /**
     * Read from _SignatureType; its first character chooses the algorithm in checkLicence.
     */
    public String signatureType;
    /**
     * Encoded signature from _Signature, with its marker at index 0 and payload from index 2.
     */
    public String signature;
    /**
     * Sorted property names plus "Product", in the order buildSignedData concatenates their
     * values.
     */
    public String[] keys;
}
