/*
 * Holds a person's platform code, name, phone number and ID number. toString prints all four under
 * m-prefixed labels.
 */
package cn.telratra.safe;

public class OrganInfo {
	public String platform;		// 平台码
	public String usrname; 		// 姓名
	public String cellNo;		// 号码
	public String idNumber;		// 身份证
	/**
	 *
	 * @param platform 平台码(可为空)
	 */
	public OrganInfo(String platform) {
		this.platform = platform;
	}

	@Override
	public String toString() {
		return "OrganInfo [mPlatform=" + platform + ", mUsrname="
				+ usrname + ", mCellNo=" + cellNo + ", mID=" + idNumber
				+ "]";
	}

}
