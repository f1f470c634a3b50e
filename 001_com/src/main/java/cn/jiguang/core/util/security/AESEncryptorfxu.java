/*
 * Declares an empty public class with no fields or methods.
 */
package cn.jiguang.core.util.security;

public class AESEncryptorfxu 
{
}
