package talnonix.com.commonutil;

/**
 * 公共常量
 */
public class CommonUtil {

	/** 应用在更新服务器上的编号 */
	public static final String appId = "YaLiMaino705oApp";
}
