package adrian.util.wx.pay;

/**
 * 编译后产生的资源类
 */
public final class R
{
    public static final class layout
    {
        public static final int wx_pay_result = 0x7f040057;
    }
    
    public static final class string
    {
        public static final int app_name = 0x7f060052;
        public static final int pay_result_callback_msg = 0x7f0600a5;
        public static final int pay_result_tip = 0x7f0600a6;
        public static final int wx_pay_result_fail = 0x7f0600eb;
        public static final int wx_pay_result_success = 0x7f0600ec;
    }
}
