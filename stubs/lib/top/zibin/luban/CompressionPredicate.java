// Stand-in for Luban's CompressionPredicate (top.zibin.luban), which no registry here serves.
package top.zibin.luban;

public interface CompressionPredicate {
    /**
     * false: the image is handed back as it is.
     */
    boolean apply(String path);
}
