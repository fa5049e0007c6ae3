package com.mh.app.reduce.util;

import com.selvator.zhaopianhuifu.util.FileUtil;

import java.lang.reflect.ParameterizedType;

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
     * A byte count as text, the same as the recovery screens show it (FileUtil.GetFileSize).
     */
    public static String getSize(long bytes) {
        return FileUtil.GetFileSize(bytes);
    }
}
