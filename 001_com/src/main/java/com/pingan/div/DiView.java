package com.pingan.div;

/**
 * Has no methods. It only serves as the bound for this package's generics.
 */
public interface DiView {
}
