package com.talrera.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Builds the i-th type argument of o's generic superclass (e.g. the presenter of BaseActivity<M, P>). */
public class InstanceUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Object o, int i) {
        try {
            Type type = o.getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) return null;
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
            if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
            return ((Class<T>) arg).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
