/*
 * Converts a hex string to bytes, two characters per byte, and left-pads input of odd length with
 * a zero; null or empty input gives null.
 */
package cn.telratra.safe;

public class HexUtils {

	public static byte[] hexToBytes(String hex) {

		if (hex == null || hex.equals("")) {

			return null;
		}
		StringBuilder stringBuilder = new StringBuilder("");

		// Odd length gets a leading zero, so "ABC" decodes as the bytes 0A and BC.
		if ((hex.length() % 2) != 0) {

			stringBuilder.append("0");
		}

		stringBuilder.append(hex);

		hex = stringBuilder.toString();

		// Upper-casing lets lowercase digits match the uppercase table in hexCharToByte.
		hex = hex.toUpperCase();

		int length = hex.length() / 2;

		char[] hexchars = hex.toCharArray();

		byte[] d = new byte[length];

		for (int i = 0; i < length; i++) {

			int pos = i * 2;

			d[i] = (byte) (hexCharToByte(hexchars[pos]) << 4 | hexCharToByte(hexchars[pos + 1]));
		}
		return d;
	}

	private static byte hexCharToByte(char c) {

		return (byte) "0123456789ABCDEF".indexOf(c);
	}
}
