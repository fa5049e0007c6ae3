package com.mh.app.reduce.util;

import java.lang.reflect.ParameterizedType;
import java.text.DecimalFormat;

public class AppUtils {

    /**
     * The idx-th type argument of clazz's generic superclass, e.g. index 0 of
     * {@code MeActivity extends BaseActivity<ActivityMeBinding, BaseViewModel>} is ActivityMeBinding.
     * clazz must extend the generic class directly, with concrete type arguments.
     */
    public static <T> Class<T> getActualTypeArgument(Class<?> clazz, int idx) {
        ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
        return cast(type.getActualTypeArguments()[idx]);
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }

    /**
     * A byte count as text in steps of 1024, e.g. 750 gives "750B" and 1536 gives "1.5KB".
     */
    public static String getSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (Math.abs(size) >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(size) + units[unit];
    }
}
