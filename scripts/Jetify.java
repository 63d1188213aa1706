// A minimal Jetifier (the real one is not served): rewrites the android.support names that pre-AndroidX
// library classes use to their androidx / material names. Run as a single-file program with ASM on the
// class path: java -cp asm.jar:asm-commons.jar Jetify.java in.jar out.jar
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
    /**
     * Pairs of old and new internal-name prefixes, slash-separated as in class files. Order
     * matters: map takes the first prefix that matches, so a narrower prefix such as the animation
     * package must come before the broader android/support/v4/view/ entry.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/widget/ListViewCompat", "androidx/core/widget/ListViewCompat"},
        {"android/support/v4/widget/ScrollerCompat", "androidx/core/widget/ScrollerCompat"},
        {"android/support/v4/widget/DrawerLayout", "androidx/drawerlayout/widget/DrawerLayout"},
        {"android/support/v4/widget/SwipeRefreshLayout", "androidx/swiperefreshlayout/widget/SwipeRefreshLayout"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/CollapsingToolbarLayout", "com/google/android/material/appbar/CollapsingToolbarLayout"},
    };

    public static void main(String[] args) throws IOException {
        Set<String> unmapped = new TreeSet<>();
        // ClassRemapper passes the type names it finds in a class through map, so one table covers
        // fields, method signatures and instructions alike.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                if (!name.startsWith("android/support/")) return name;
                // The rest of the name after the prefix is kept, so entries without a trailing
                // slash also carry nested and related classes:
                // android/support/v4/widget/DrawerLayout$DrawerListener becomes
                // androidx/drawerlayout/widget/DrawerLayout$DrawerListener, and the Fragment entry
                // turns FragmentActivity into androidx/fragment/app/FragmentActivity.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                // A support name with no table entry stays unchanged and is recorded once in the
                // sorted set for the closing warning.
                unmapped.add(name);
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // readAllBytes reads only the current entry, so each pass handles one entry; anything
            // that is not a class file is copied byte for byte.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0 on both writer and reader, frames and stack sizes are carried
                    // over rather than recomputed, and type names inside frames are remapped too.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(w, remapper), 0);
                    bytes = w.toByteArray();
                }
                // A fresh entry carrying only the name lets the output stream work out size and
                // checksum for the rewritten bytes.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
        // Runs after both archives are closed, one line per name in sorted order.
        for (String n : unmapped) System.err.println("jetify: WARNING unmapped " + n);
    }
}
