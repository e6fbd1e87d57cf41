package dratedor.dratedor.cqqlq.dratedor.zihjx;

import android.os.Build;
import android.util.Base64;

import dratedor.dratedor.cqqlq.dratedor.jmjou.SdkHelper;

import java.util.Objects;

public class DeviceIdGenerator {
    public static DeviceIdGenerator instance;

    /**
     * The result is the package name, then board, hardware and serial, each Base64-encoded. Only
     * the last three are dash-separated.
     */
    public static String buildDeviceId(String packageName) {
        if (instance == null) {
            instance = new DeviceIdGenerator();
        }
        StringBuilder stringBuilder = new StringBuilder().append(packageName);
        DeviceIdGenerator deviceIdGenerator = instance;
        Objects.requireNonNull(deviceIdGenerator);
        String str = null;
        // Any reflection failure is only logged, leaving the serial null so the method throws
        // below.
        try {
            // Read the device serial through the hidden SystemProperties API
            Class<?> cls = Class.forName("android.os.SystemProperties");
            str = (String) cls.getMethod("get", String.class).invoke(cls, "ro.serialno");
            SdkHelper.log("BullsEye", "Successfully fetched serial from primary readonly source");
        } catch (Exception e) {
            SdkHelper.log("PaySdk", "Failed to fetch serial from primary readonly source");
        }
        // A null or empty serial is rejected: without it every device of a model would get the
        // same id.
        if (str != null && !str.isEmpty()) {
            stringBuilder.append(deviceIdGenerator.encodeBase64(Build.BOARD));
            stringBuilder.append("-").append(deviceIdGenerator.encodeBase64(Build.HARDWARE)).append("-").append(deviceIdGenerator.encodeBase64(str));
            return stringBuilder.toString();
        }
        throw new IllegalStateException("No device id can be generated!");
    }

    // URL-safe, unpadded, single-line Base64 of the trimmed value
    public final String encodeBase64(String str) {
        // The bytes use the platform default charset; CR and LF are removed so the encoded value
        // stays single-line.
        return Base64.encodeToString(str.trim().replaceAll("[\r\n]", "").getBytes(), 2 | 8 | 1);
    }
}
