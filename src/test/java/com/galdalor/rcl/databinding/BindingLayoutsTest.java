/*
 * Finds every generated ViewBinding class in two packages by listing the Binding.class files on
 * the class path. It calls each class's static inflate and reports, in one assertion, every layout
 * that throws or yields a null root.
 */
package com.galdalor.rcl.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inflates every ViewBinding class that is in the build through its static inflate(LayoutInflater). */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /**
     * These are the directories that are scanned, and the test's own package is one of them.
     */
    private static final String[] PACKAGES = {"com.galdalor.rcl.databinding", "com.talrera.chandaobug.databinding"};

    @Test
    public void everyBindingInflatesItsLayoutWithAllRequiredViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String pkg : PACKAGES) {
            for (String name : bindingClasses(pkg)) {
                try {
                    // invoke with a null receiver calls the static method. An exception thrown by
                    // inflate arrives wrapped in InvocationTargetException, while a missing
                    // inflate method throws straight out of the test.
                    Object binding = Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                    View root = (View) binding.getClass().getMethod("getRoot").invoke(binding);
                    if (root == null) failures.add(name + ": null root");
                    inflated++;
                } catch (InvocationTargetException e) {
                    failures.add(name + ": " + e.getCause());
                }
            }
        }
        // This check stops a class path with no matching directory from passing with zero bindings
        // checked.
        assertTrue("no binding class found", inflated > 0);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The compiled binding classes of a package, read from the class path. */
    private static Set<String> bindingClasses(String pkg) throws Exception {
        Set<String> names = new TreeSet<>();
        Enumeration<URL> dirs = BindingLayoutsTest.class.getClassLoader().getResources(pkg.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            // Only directories on disk are listed, so binding classes packed in a jar are skipped.
            if (!"file".equals(dir.getProtocol())) continue;
            for (String f : new File(dir.toURI()).list()) {
                // Dropping the six characters of .class turns FooBinding.class into FooBinding.
                if (f.endsWith("Binding.class")) names.add(pkg + "." + f.substring(0, f.length() - 6));
            }
        }
        return names;
    }
}
