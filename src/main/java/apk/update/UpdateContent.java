/*
 * Fills public fields from an XmlReader by tag name: package name, APK address, checksum and name,
 * version limits, and the song database's version and address. A numeric tag that is missing or
 * empty leaves its field at 0. Text tags are stored exactly as the reader returns them.
 */
package apk.update;

import android.text.TextUtils;

/******************************************************************
 * 更新内容
 */
public final class UpdateContent {
	final UpdateManager manager;
	public String  packageName;	 // 包名
	public int forceVersion;	 // 强制更新版本号
	public String  updateUrl;	 // APK下载URL  
	public String  apkMd5;		 // APK MD5
	public String  apkName;		 // APK名称
	public String  versionName;	 // 版本名称
	public int latestVer;	 		// 最新版本号
	public int lowestVer ;			// 最低版本号
	/**
	 * Kept as text, unlike the other version fields, because it is never parsed into a number.
	 */
	public String  deadVer;			// 作废版本号
	/**
	 * Stays 0 when DBVersion is absent, and startDownload then keeps whatever version it already
	 * held.
	 */
	public int dbVersion;
	public String  dbUrl;

	public UpdateContent(UpdateManager mUpdate, XmlReader mXmlReader) {
		this.manager = mUpdate;
		packageName = mXmlReader.getValue("PackageName");
		String tempStr = mXmlReader.getValue("ForceVersion");
		if (!TextUtils.isEmpty(tempStr)){
			// Integer.valueOf throws NumberFormatException on text such as "1.2". Nothing here
			// catches it, so construction fails on such a tag.
			forceVersion = Integer.valueOf(tempStr);
		}
		updateUrl = mXmlReader.getValue("UpdateURL");
		apkMd5 = mXmlReader.getValue("APKMD5");
		apkName = mXmlReader.getValue("APKName");
		versionName = mXmlReader.getValue("VersionName");
		tempStr = mXmlReader.getValue("LatestVer");
		if (!TextUtils.isEmpty(tempStr)){
			latestVer = Integer.valueOf(tempStr);
		}
		tempStr = mXmlReader.getValue("LowestVer");
		if (!TextUtils.isEmpty(tempStr)){
			lowestVer = Integer.valueOf(tempStr);
		}
		deadVer = mXmlReader.getValue("DeadVer");
		tempStr = mXmlReader.getValue("DBVersion");
		if (!TextUtils.isEmpty(tempStr)){
			dbVersion = Integer.valueOf(tempStr);
		}
		dbUrl = mXmlReader.getValue("DBURL");
	}
	
	@Override
	public String toString() {
		return "UpdateContent [packageName=" + packageName + ", forceVersion="
				+ forceVersion + ", updateUrl=" + updateUrl + ", apkMD5="
				+ apkMd5 + ", apkName=" + apkName + ", versionName="
				+ versionName + ", latestVer=" + latestVer + ", lowestVer="
				+ lowestVer + ", deadVer=" + deadVer + ", dbVer="
				+ dbVersion + ", dbUrl=" + dbUrl + "]";
	}
	
}
