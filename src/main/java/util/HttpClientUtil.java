/*
 * Queries the update server with appId and md5, and copies updateType and any patch from its JSON
 * answer into an InfoObj.
 */
package util;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * 更新服务器的请求
 */
public class HttpClientUtil {

	/**
	 * 查询更新信息，出错时 getError() 为 true
	 */
	public InfoObj getInfo(String url, String appWebId, String md5) {
		InfoObj info = new InfoObj();
		try (InputStream in = new URL(url + "?appId=" + appWebId + "&md5=" + md5).openStream()) {
			JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			// A missing updateType gives "0", which means no update.
			info.webObj.updateType = json.optString("updateType", "0");
			JSONObject patch = json.optJSONObject("patch");
			if (patch != null) {
				info.patchObj = new InfoObj.PatchObj();
				info.patchObj.url = patch.getString("url");
				info.patchObj.md5 = patch.getString("md5");
			}
		} catch (Exception e) {
			info.error = true;
		}
		return info;
	}
}
