// Maps the old Android support library classes that a few served AARs were built on (AHBottomNavigation,
// material-dialogs, materialprogressbar, the Facebook SDK, SlidingUpPanel, Stetho) to their AndroidX
// names, as the Android Gradle plugin's Jetifier does, so that they run beside AndroidX.
// Run as a single-file program:  java -cp asm.jar:asm-commons.jar Jetify.java in.jar out.jar
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
    /**
     * Whole-class mappings, checked before PACKAGES, for classes that leave their package's usual
     * target. For example, ViewPager goes to androidx/viewpager/widget instead of
     * androidx/core/view.
     */
    static final Map<String, String> CLASSES = new HashMap<>();
    /**
     * Prefix pairs tried in order, where the first match wins, so narrower prefixes must stay
     * above broader ones. The LinearOutSlowIn entry matches class names starting with that text
     * and comes before v4/view/animation/, which comes before v4/view/.
     */
    static final String[][] PACKAGES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/view/animation/LinearOutSlowIn", "androidx/interpolator/view/animation/LinearOutSlowIn"},
        {"android/support/v4/view/accessibility/", "androidx/core/view/accessibility/"},
        {"android/support/v4/view/animation/", "androidx/core/view/animation/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/content/res/", "androidx/core/content/res/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/util/", "androidx/collection/"},
        {"android/support/v7/content/res/", "androidx/appcompat/content/res/"},
        {"android/support/v7/widget/", "androidx/appcompat/widget/"},
    };
    static {
        CLASSES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        CLASSES.put("android/support/v4/content/LocalBroadcastManager", "androidx/localbroadcastmanager/content/LocalBroadcastManager");
        // These need exact entries because the v7/widget/ prefix below would otherwise send them
        // to androidx/appcompat/widget.
        for (String c : new String[] {"RecyclerView", "GridLayoutManager", "LinearLayoutManager"})
            CLASSES.put("android/support/v7/widget/" + c, "androidx/recyclerview/widget/" + c);
        CLASSES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        CLASSES.put("android/support/design/widget/FloatingActionButton", "com/google/android/material/floatingactionbutton/FloatingActionButton");
        CLASSES.put("android/support/design/widget/Snackbar", "com/google/android/material/snackbar/Snackbar");
        CLASSES.put("android/support/design/widget/TabLayout", "com/google/android/material/tabs/TabLayout");
    }

    /**
     * Takes slash-separated internal names. Nested classes follow their outer class:
     * "android/support/v7/widget/RecyclerView$Adapter" splits at '$', maps "…/RecyclerView", and
     * gets "$Adapter" back, giving "androidx/recyclerview/widget/RecyclerView$Adapter". A name
     * that matches nothing, such as "java/lang/String", is returned unchanged.
     */
    static String jetify(String name) {
        int inner = name.indexOf('$');
        String outer = inner < 0 ? name : name.substring(0, inner), rest = inner < 0 ? "" : name.substring(inner);
        String mapped = CLASSES.get(outer);
        if (mapped == null) {
            // For example, "android/support/v4/view/ViewCompat" is not in CLASSES and first
            // matches "android/support/v4/view/", giving "androidx/core/view/ViewCompat".
            for (String[] p : PACKAGES) if (outer.startsWith(p[0])) { mapped = p[1] + outer.substring(p[0].length()); break; }
        }
        return mapped == null ? name : mapped + rest;
    }

    public static void main(String[] args) throws Exception {
        // ASM's Remapper sends the type names inside descriptors, signatures and type references
        // through map(String), so this one override renames them all.
        Remapper remapper = new Remapper() {
            @Override public String map(String name) { return jetify(name); }
        };
        // args[0] is the jar read and args[1] the jar written; try-with-resources closes both,
        // even when a class fails to parse.
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(Paths.get(args[0])));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(Paths.get(args[1])))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                // Reads only the current entry, because the stream reports end of data at the
                // entry's end.
                byte[] data = zin.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Flags 0 keep the max stack, locals and frames as read. Renaming types does
                    // not change their sizes, so nothing needs recomputing.
                    ClassWriter cw = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(cw, remapper), 0);
                    data = cw.toByteArray();
                }
                // A new entry carrying only the name, so the old sizes and CRC, which no longer
                // fit rewritten class bytes, are not carried over. Other entries are copied byte
                // for byte.
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
    }
}
