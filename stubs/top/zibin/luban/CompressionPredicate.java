// Stand-in for Luban (top.zibin.luban): decides per path whether the image is compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
