package cn.reactnative.modules.update;

/**
 * 更新服务器的设置
 */
public class PlatformSetting {

	/** 查询更新信息的地址 */
	public static String InfoUrl = "http://localhost:8080/info";
}
