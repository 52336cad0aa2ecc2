/*
 * Checks the static helpers of BasePojoBuilder, which turn entities into pojos through a Func1
 * that returns a builder, and the onFinish callback that receives what build returns. PojoBuilder
 * hands a fresh Pojo to the base constructor, and its setter writes into ref and returns the
 * builder for chaining.
 */
package com.ai.aif.csf.configure.pojo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.aif.csf.configure.function.Func1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * J17: entities mapped to pojos through builders.
 */
public class BasePojoBuilderTest {

    public static class Pojo {
        String name;
    }

    public static class PojoBuilder extends BasePojoBuilder<Pojo> {
        public PojoBuilder() {
            super(new Pojo());
        }

        PojoBuilder name(String name) {
            ref.name = name;
            return this;
        }
    }

    private static final Func1<String, PojoBuilder> TO_POJO = new Func1<String, PojoBuilder>() {
        @Override
        public PojoBuilder call(String entity) throws Exception {
            // A null entity maps to a null builder, which mapList skips: the input a, null, b
            // yields only a and b.
            return entity == null ? null : PojoBuilders.of(PojoBuilder.class).name(entity);
        }
    };

    private static List<String> names(List<Pojo> pojos) {
        List<String> names = new ArrayList<String>();
        for (Pojo pojo : pojos) {
            names.add(pojo.name);
        }
        return names;
    }

    @Test
    public void mapListMapArrayAndFinish() throws Exception {
        assertEquals(Arrays.asList("a", "b"), names(BasePojoBuilder.mapList(Arrays.asList("a", null, "b"), TO_POJO)));
        assertEquals(Arrays.asList("c"), names(BasePojoBuilder.mapList(new String[] {"c"}, TO_POJO)));
        // A null input list gives an empty list, not null.
        assertEquals(0, BasePojoBuilder.mapList((List<String>) null, TO_POJO).size());

        Pojo[] array = BasePojoBuilder.mapArray(Arrays.asList("x", "y"), TO_POJO);
        // The array's component type is Pojo itself, not Object.
        assertEquals(Pojo.class, array.getClass().getComponentType());
        assertArrayEquals(new String[] {"x", "y"}, new String[] {array[0].name, array[1].name});
        // An empty input gives null, not an empty array.
        assertNull(BasePojoBuilder.mapArray(new ArrayList<String>(), TO_POJO));

        final List<Object> finished = new ArrayList<Object>();
        PojoBuilder builder = new PojoBuilder().name("done");
        // The handler receives the very object build returns, once, so the list ends up with
        // exactly that one element.
        builder.onFinish(finished::add);
        assertEquals(Arrays.asList((Object) builder.build()), finished);
    }
}
