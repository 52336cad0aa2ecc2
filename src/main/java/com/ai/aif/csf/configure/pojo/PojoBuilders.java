package com.ai.aif.csf.configure.pojo;

public class PojoBuilders {
    /**
     * <p>of.</p>
     *
     * @param builderClass a {@link Class} object.
     * @param <T>          a T object.
     * @return a T object.
     * @throws Exception if any.
     */
    public static <T> T of(Class<T> builderClass) throws Exception {
        // Needs an accessible no-arg constructor; reflection failures reach the caller.
        return builderClass.newInstance();
    }

}
