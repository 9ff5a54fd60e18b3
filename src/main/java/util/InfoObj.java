/*
 * Holds one answer from the update server, filled by HttpClientUtil through package-private
 * fields. updateType defaults to "0", and patchObj stays null when there is no patch.
 */
package util;

/**
 * 更新服务器的回答
 */
public class InfoObj {

	boolean error;
	WebObj webObj = new WebObj();
	PatchObj patchObj;

	public boolean getError() {
		return error;
	}

	public WebObj getWebObj() {
		return webObj;
	}

	/** 没有新 bundle 时为 null */
	public PatchObj getPatchObj() {
		return patchObj;
	}

	public static class WebObj {

		String updateType = "0";

		/** "0" 不更新，"1" 强制，"2" 静默，"3" 提示 */
		public String getUpdateType() {
			return updateType;
		}
	}

	public static class PatchObj {

		String url;
		String md5;

		public String getUrl() {
			return url;
		}

		public String getMd5() {
			return md5;
		}
	}
}
