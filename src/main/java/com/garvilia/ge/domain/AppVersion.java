package com.garvilia.ge.domain;

/**
 * The /APP/check answer, read by Gson. sForcedUpdate "0" means the update may not be skipped.
 */
public class AppVersion {

	private String versionNo;
	private String downloadUrl;
	private String sForcedUpdate;

	public String getVersionNo() {
		return versionNo;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getSForcedUpdate() {
		return sForcedUpdate;
	}
}
