package com.ai.aif.csf.configure.pojo;

import com.ai.aif.csf.configure.function.Func1;
import com.ai.aif.csf.configure.function.Operator1;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePojoBuilder<PojoType> {
    protected final PojoType ref;

    /**
     * <p>Constructor for BasePojoBuilder.</p>
     *
     * @param ref a pojo instance.
     */
    public BasePojoBuilder(PojoType ref) {this.ref = ref;}

    /**
     * <p>build.</p>
     *
     * @return a pojo instance.
     */
    public PojoType build() {return this.ref;}

    /**
     * <p>onFinish.</p>
     *
     * @param opt a {@link Operator1} object.
     * @throws Exception if any.
     */
    public void onFinish(Operator1<Object> opt) throws Exception {
        opt.execute(ref);
    }

    /**
     * <p>mapArray.</p>
     *
     * @param entities   a {@link List} object.
     * @param builderGen a {@link Func1} object.
     * @param <T>        a T object.
     * @param <S>        a S object.
     * @param <B>        a B object.
     * @return an array of {@link Object} objects.
     * @throws Exception if any.
     */
    public static <T, S, B extends BasePojoBuilder<T>> T[] mapArray(List<S> entities, Func1<S, B> builderGen)
            throws Exception {
        // A null list yields null, unlike mapList, which returns an empty list.
        if (entities == null) {
            return null;
        }
        // Pojos that build to null are dropped here.
        List<T> resultList = new ArrayList<T>(entities.size());
        Class<?> cls = null;
        for (S e : entities) {
            T t = builderGen.call(e).build();

            if (t == null) {
                continue;
            }
            if (cls == null) {
                cls = t.getClass();
            }
            resultList.add(t);
        }
        // Reached with no non-null pojo, including an empty list, so the result is null rather
        // than an empty array.
        if (cls == null) {
            return null;
        }

        // The array's element type is the runtime class of the first non-null pojo, so every later
        // pojo must be assignable to it. The array is sized to entities.size(); if some pojos were
        // null, the slots after the last one stay null, e.g. 3 entities with one null pojo give
        // [p1, p2, null].
        return resultList.toArray((T[]) Array.newInstance(cls, entities.size()));

    }

    /**
     * <p>mapList.</p>
     *
     * @param <T>        a T object.
     * @param <S>        a S object.
     * @param <B>        a B object.
     * @param entities   a {@link List} object.
     * @param builderGen a {@link Func1} object.
     * @return a {@link List} object.
     * @throws Exception if any.
     */
    public static <T, S, B extends BasePojoBuilder<T>> List<T> mapList(List<S> entities, Func1<S, B> builderGen)
            throws Exception {
        // Null or empty input gives a new mutable empty list, never null.
        if (entities == null || entities.size() == 0) {
            return new ArrayList<T>(0);
        }
        List<T> resultList = new ArrayList<T>(entities.size());
        for (S e : entities) {
            B b = builderGen.call(e);
            // Null builders are skipped, but a null result from build() is still added.
            if (b != null) {
                resultList.add(b.build());
            }
        }
        return resultList;
    }

    /**
     * <p>mapList.</p>
     *
     * @param entities   an array of {@link Object} objects.
     * @param builderGen a {@link Func1} object.
     * @param <T>        a T object.
     * @param <S>        a S object.
     * @param <B>        a B object.
     * @return a List of element T objects.
     * @throws Exception if any.
     */
    public static <T, S, B extends BasePojoBuilder<T>> List<T> mapList(S[] entities, Func1<S, B> builderGen)
            throws Exception {
        if (entities == null || entities.length == 0) {
            return new ArrayList<T>(0);
        }
        List<T> resultList = new ArrayList<T>(entities.length);
        for (S e : entities) {
            B b = builderGen.call(e);
            if (b != null) {
                resultList.add(b.build());
            }
        }
        return resultList;
    }

}
