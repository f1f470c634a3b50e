package cn.telratra.safe;

/**
 * @description: 地理位置
 */
public class LocationInfo {
	/**
	 * Coordinates are decimal strings of the fix's doubles; all fields stay null until a fix is
	 * stored.
	 */
	public String longitude; //longitude经度
	public String latitude; //latitude维度
	public String provider; // 提供者
}
