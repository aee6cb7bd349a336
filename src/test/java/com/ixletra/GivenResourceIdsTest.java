/*
 * Checks that resource ids stay fixed across builds. For each nested type of a given R class
 * except styleable, it looks up the type of the same simple name in com.torsanix.R and asserts
 * that every static int field found in both holds the same value. A type or field that
 * com.torsanix.R lacks is skipped, so only names present on both sides are compared.
 */
package com.ixletra;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;

/**
 * The given R classes (com.ixletra.R, com.cyleza.auth12306.R) hold fixed ids: every resource of the
 * app they name must have that id (pinned in res/values/public.xml; tools/public-pins.sh writes the pins).
 */
public class GivenResourceIdsTest {

    @Test
    public void everyResourceTheGivenRClassesNameHasTheirId() throws Exception {
        check(com.ixletra.R.class);
        check(com.cyleza.auth12306.R.class);
    }

    private static void check(Class<?> given) throws Exception {
        for (Class<?> type : given.getDeclaredClasses()) {
            // styleable's int fields are attribute indexes into its arrays, not resource ids, so
            // the whole type is left out of the comparison.
            if (type.getSimpleName().equals("styleable")) continue;
            Class<?> linked;
            try {
                linked = Class.forName("com.torsanix.R$" + type.getSimpleName());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) continue;
                Field app;
                try {
                    app = linked.getField(field.getName());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                // The message names the failing entry as given R class, type and field, so a
                // failure points at the pin to rewrite.
                assertEquals(given.getName() + "." + type.getSimpleName() + "." + field.getName(),
                        field.getInt(null), app.getInt(null));
            }
        }
    }
}
