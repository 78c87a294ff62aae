/*
 * Static helpers. Most forward a call to the configuration object returned by source.b(),
 * unchanged. The others join strings, read from a list after an argument check, or supply a
 * service iterator.
 */
package app.util;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.c1_2;

import com.google.android.gms.internal.measurement.zzbl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.Set;

import config.OptionCallback;
import providers.DefaultService;
import services.ServiceInterface;

public final class ConfigUtils {

    public static void throwNotSupported(int n, int len, Class cls) {
        throw null;
    }

    /**
     * Each of these forwarding helpers calls source.b() anew, so every call works on whatever
     * object b() returns at that moment.
     */
    public static boolean hasConfigOption(c1_2 source, androidx.camera.core.impl.d_2 option) {
        return source.b().o(option);
    }

    public static void registerCallback(c1_2 source, OptionCallback callback) {
        source.b().f(callback);
    }

    public static Set getOptionSet(c1_2 source) {
        return source.b().c();
    }

    public static Object getOptionValue(c1_2 source, Config.a_2 option) {
        return source.b().a(option);
    }

    public static Object insertOption(c1_2 source, Config.a_2 option, Object obj) {
        return source.b().d(option, obj);
    }

    public static Object getListItem(zzbl type, int count, ArrayList arrayList, int index) {
        ArgumentChecks.checkIndex(type.name(), count, arrayList);
        return arrayList.get(index);
    }

    public static String concatWithLong(String str, long value) {
        return new StringBuilder(str).append(value).toString();
    }

    public static StringBuilder appendAll(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    /**
     * Returns an iterator over a fixed list with one DefaultService. A failure while creating it
     * is rethrown as ServiceConfigurationError, keeping the same message and cause.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new ServiceInterface[]{new DefaultService()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
