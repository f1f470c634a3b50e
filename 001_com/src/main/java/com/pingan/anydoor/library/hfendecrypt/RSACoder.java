/*
 * Wraps Java RSA operations: encrypting and decrypting bytes with PKCS#8 private keys or X.509
 * public keys, generating 2048-bit key pairs, and SHA1withRSA signing and verifying over Base64
 * key and signature strings. initKey produces key objects, and getPrivateKey and getPublicKey turn
 * them into the encoded bytes that the encode and decode methods parse back with a fresh
 * KeyFactory on each call. getCipher picks the cipher transformation for every encode or decode
 * call. The only mutable shared state is the static verifySignKey, which the two-argument
 * verifySign reads, so it has to be assigned before that overload can return true.
 */
package com.pingan.anydoor.library.hfendecrypt;

import android.util.Base64;

import com.pingan.anydoor.library.hflog.Logger;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSACoder {

	/** 加密算法RSA */
	public static final String KEY_ALGORITHM = "RSA";
	/**
	 * Provider name that only the two-argument verifySign passes on; sign and the long verifySign
	 * take their own provider argument of the same name.
	 */
	private static final String PROVIDER_BC = "BC";
	/** 签名算法 */
	private static final String ALGORITHM = "SHA1withRSA";
	/** 获取公钥的key */
	private static final String PUBLIC_KEY = "RSAPublicKey";

	/** 获取私钥的key */
	private static final String PRIVATE_KEY = "RSAPrivateKey";

	/** 设置key长度 */
	private static final int KEY_SIZE = 2048;

	/**
	 * When no padding is given, getCipher falls back to this transformation.
	 */
	public static final String RSA_PADDING_KEY = "RSA/ECB/PKCS1Padding";
	/**
	 * Charset used to turn text into bytes before signing checks and in encrypt.
	 */
	private static final String ENCODE = "UTF-8";

	/**
	 * privateKey must hold PKCS#8 bytes, such as those from getPrivateKey, and the padding must
	 * match the one used to encrypt, or doFinal throws.
	 */
	public static byte[] decodeByPrivateKey(byte[] data, byte[] privateKey, String algorithmPadding) throws Exception {

		// 实例化密钥材料
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);

		// 取得密钥工厂
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

		// 生成私钥
		PrivateKey priKey = keyFactory.generatePrivate(keySpec);
		// 数据解密

		Cipher cipher = getCipher(keyFactory, algorithmPadding);
		// 设置为解密模式
		cipher.init(Cipher.DECRYPT_MODE, priKey);
		return cipher.doFinal(data);
	}

	public static byte[] decodeByPublicKey(byte[] data, byte[] publicKey, String algorithmPadding) throws Exception {

		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);

		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

		PublicKey pubKey = keyFactory.generatePublic(keySpec);

		Cipher cipher = getCipher(keyFactory, algorithmPadding);

		cipher.init(Cipher.DECRYPT_MODE, pubKey);

		return cipher.doFinal(data);

	}

	public static byte[] encodeByPublicKey(byte[] data, byte[] publicKey, String algorithmPadding) throws Exception {

		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);

		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

		PublicKey pubKey = keyFactory.generatePublic(keySpec);

		Cipher cipher = getCipher(keyFactory, algorithmPadding);

		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		return cipher.doFinal(data);
	}

	/**
	 * Data encrypted here with a private key is meant to be read back with decodeByPublicKey and
	 * the matching public key.
	 */
	public static byte[] encodeByPrivateKey(byte[] data, byte[] privateKey, String algorithmPadding) throws Exception {

		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);

		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

		PrivateKey keyPrivate = keyFactory.generatePrivate(keySpec);

		Cipher cipher = getCipher(keyFactory, algorithmPadding);

		cipher.init(Cipher.ENCRYPT_MODE, keyPrivate);

		return cipher.doFinal(data);
	}

	private static KeyPair initKeyPair() throws Exception {

		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);

		keyPairGen.initialize(KEY_SIZE);

		KeyPair keyPair = keyPairGen.generateKeyPair();

		return keyPair;
	}

	/**
	 * Cipher.getInstance throws for an unsupported transformation string, and the exception
	 * reaches the encode or decode caller.
	 */
	private static Cipher getCipher(KeyFactory keyFactory, String algorithmPadding) throws Exception {
		// A null or empty padding string falls back to RSA_PADDING_KEY.
		if (algorithmPadding == null || algorithmPadding.isEmpty()) {
			return Cipher.getInstance(RSA_PADDING_KEY);
		} else {
			return Cipher.getInstance(algorithmPadding);
		}
	}

	/**
	 * 初始化密钥
	 * 
	 * @return Map 密钥Map
	 * @throws Exception
	 */
	public static Map<String,Object> initKey() throws Exception {

		KeyPair keyPair = initKeyPair();

		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();

		RSAPrivateKey privKey = (RSAPrivateKey) keyPair.getPrivate();

		// The two private constants serve as map keys, so callers read the entries through
		// getPrivateKey and getPublicKey and not by name.
		Map<String, Object> keyMap = new HashMap<>(2);

		keyMap.put(PUBLIC_KEY, publicKey);
		keyMap.put(PRIVATE_KEY, privKey);

		return keyMap;
	}

	/**
	 * 取得私钥
	 * 
	 * @param keyMap
	 *            密钥
	 * @return
	 * @throws Exception
	 */
	public static byte[] getPrivateKey(Map<String, Object> keyMap) throws Exception {
		// If the map has no private key entry, key is null and getEncoded throws a
		// NullPointerException.
		Key key = (Key) keyMap.get(PRIVATE_KEY);
		return key.getEncoded();

	}

	/**
	 * 取得公钥
	 * 
	 * @param keyMap
	 *            密钥
	 * @return
	 */
	public static byte[] getPublicKey(Map<String, Object> keyMap) throws Exception {
		Key key = (Key) keyMap.get(PUBLIC_KEY);
		return key.getEncoded();
	}

	
	/**
	 * The last three parameters shadow the class constants, so the caller chooses the charset, the
	 * provider and the signature algorithm. privateKeyString must be Base64 of PKCS#8 bytes, and
	 * the result is a Base64 signature with no line breaks. Any null argument returns null without
	 * signing.
	 */
	public static String sign(String content,String privateKeyString,final String ENCODE,final String PROVIDER_BC,final String ALGORITHM) throws Exception {
		// 获取私钥,这里需要把privatekey String转换为PrivateKey
		if(content==null||privateKeyString==null||ENCODE==null||PROVIDER_BC==null||ALGORITHM==null){
			return null;
		}
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
				Base64.decode(privateKeyString, Base64.NO_WRAP));

		KeyFactory keyFactory = KeyFactory.getInstance(
				RSACoder.KEY_ALGORITHM, PROVIDER_BC);

		PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
		Signature signature = Signature.getInstance(ALGORITHM);
		signature.initSign(privateKey);

		// 加签.
		signature.update(content.getBytes(ENCODE));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
	/**
	 * 默认密钥
	 */
	public static  String verifySignKey;


	/**
	 * 验签
	 * @param content
	 * @param sign
	 * @return
	 */
	public static boolean verifySign(final String content,final String sign){
		// Uses the static verifySignKey; while it is unassigned, the null check in the overload
		// below makes every call return false.
		return verifySign(content,sign,verifySignKey,PROVIDER_BC,ALGORITHM,ENCODE);
	}

	/**
	 * 验签
	 * @return
	 */
	public static boolean verifySign(String content, String verifySign,String verifySignKey,String PROVIDER_BC,String ALGORITHM,String ENCODE) {
// 验证.

		if (content == null || verifySignKey == null || ENCODE == null || PROVIDER_BC == null || ALGORITHM == null){
			return false;
		}
		try{

			KeyFactory keyfactory = KeyFactory.getInstance(KEY_ALGORITHM, PROVIDER_BC);
			byte[]  keyBytes = Base64.decode(verifySignKey, Base64.NO_WRAP);
			X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
			PublicKey publicKey = keyfactory.generatePublic(x509EncodedKeySpec);
			Signature sig = Signature.getInstance(ALGORITHM);
			sig.initVerify(publicKey);
			sig.update(content.getBytes(ENCODE));
			return sig.verify(Base64.decode(verifySign, Base64.NO_WRAP));
		}catch (Exception e){
			Logger.e(e);
			return false;
		}
	}

	/**
	 * Unlike verifySign, this uses the default provider and not a named one.
	 */
	public static PublicKey getPublicKey(String publickey) throws Exception {
// base64编码的公钥.
		byte[] decoded = Base64.decode(publickey, Base64.DEFAULT);
		PublicKey pubKey = KeyFactory.getInstance(RSACoder.KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decoded));
		return pubKey;
	}

	/**
	 * 使用公钥加密string
	 * @param sourceString 源数据
	 * @param publicKey 公钥
	 * @return
	 */
	public static String encrypt(String sourceString,String publicKey){
		if(sourceString==null||publicKey==null){
			return null;
		}
		try{
// base64格式的公钥.
			PublicKey pubKey = getPublicKey(publicKey);
			// PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, for
			// example 245 bytes with a 2048-bit key; longer UTF-8 input throws and returns null
			// through the catch.
			Cipher cipher = Cipher.getInstance(RSACoder.RSA_PADDING_KEY);
			cipher.init(Cipher.ENCRYPT_MODE, pubKey);
			return formatString(Base64.encodeToString(cipher.doFinal(sourceString.getBytes(RSACoder.ENCODE)),Base64.NO_WRAP));
		} catch (Exception e){
			Logger.e("RSA encrypt Exception:"+e);
			return null;
		}
	}

	private static String formatString(String source){
		// Removes every carriage return and line feed, so the encrypted text always comes back as
		// a single line.
		return source==null?null:source.replaceAll("\\r", "").replaceAll("\\n", "");
	}

}
