/*
 * Stand-in for Luban's (top.zibin:Luban, image compression library, not served here)
 * CompressionPredicate: decides whether a file is compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
