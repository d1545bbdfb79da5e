/*
 * Robolectric tests that call Ma.initDragbit with two different activities and check which
 * exception type each call throws.
 */
package com.lordevio.now;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaTest {

    @Test
    public void refusesAnUnlicensedApp() {
        // setup() takes the activity through create, start and resume, so it has a real
        // application context.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RuntimeException refused = assertThrows(RuntimeException.class, () -> Ma.initDragbit(activity));
        // assertThrows also accepts subclasses, so this line checks that the class is exactly
        // RuntimeException.
        assertEquals(RuntimeException.class, refused.getClass());
    }

    @Test
    public void refusesAPackageNameTooShortForADesKey() {
        final Activity activity = new Activity() {
            @Override
            public Context getApplicationContext() {
                // The wrapper has a null base, so any Context method other than getPackageName has
                // nothing to delegate to.
                return new ContextWrapper(null) {
                    @Override
                    public String getPackageName() {
                        return "a.b";
                    }
                };
            }
        };
        // The expected NullPointerException reflects the null-based wrapper and the
        // three-character package name.
        assertThrows(NullPointerException.class, () -> Ma.initDragbit(activity));
    }
}
