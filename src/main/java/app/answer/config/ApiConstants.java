/*
 * Collects request codes, relative endpoint paths, data keys and small integer mode, flag and
 * state values as compile-time constants, so every caller shares one spelling of each. Codes 1001
 * to 1006 each sit just before the path they go with, while the later paths have no code.
 */
package app.answer.config;

public class ApiConstants {

    /**
     * As static final primitives and strings, these values are inlined into callers at compile
     * time, so changing one means recompiling every class that reads it.
     */
    public final static int GATE_REWARD_CODE = 1001;
    public final static String GATE_REWARD_PATH = "dfdr/gate/reward";

    public final static int CLEAR_DATA_V2_CODE = 1002;
    public static final String CLEAR_DATA_V2_PATH = "dfdr/clearData/v2";

    // 任务信息
    public final static int REDPACK_TASK_CODE = 1003;
    public static final String REDPACK_TASK_SHOW_PATH = "dfdr/redpack/task/show";

    /**
     * The v1 clear-data code 1004 is higher than the v2 code 1002, because codes follow
     * declaration order rather than version.
     */
    public final static int CLEAR_DATA_V1_CODE = 1004;
    public static final String CLEAR_DATA_V1_PATH = "dfdr/clearData/v1";

    // 配置信息
    public final static int KF_CONFIG_V2_CODE = 1005;
    public static final String KF_CONFIG_V2_PATH = "dfdr/kfConfig/v2";

    /**
     * This code goes with GATE_NUM_V1_PATH, while GATE_NUM_V4_PATH at the end of the class has no
     * code and no dfdr prefix.
     */
    public final static int GATE_NUM_CODE = 1006;
    public static final String GATE_NUM_V1_PATH = "dfdr/gate/num/v1";

    // APP配置
    public static final String TV_CONFIG_V4_PATH = "base/tv/config/v4";
    
    public static final String CHECK_CONF_PATH = "check/conf";

    public static final String RECEIVE_V1_PATH = "dfdr/receive/v1";

    public static final String DTBSF_CONFIGS_V2_PATH = "dtbsf/configs/v2";

    // 规则说明
    public static final String REWARD_EXPLAIN_V1_PATH = "dfdr/rewardExplain/v1";
    public static final String REWARD_EXPLAIN_V2_PATH = "dfdr/rewardExplain/v2";

    //分享接口
    public static final String SHARE_DATA_KEY = "XBUSI_SHARE_DATA";
    /**
     * MODE_ and FLAG_ values are plain ints with no enum type, so the compiler will not stop a
     * mode being passed where a flag is expected.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    public static final String START_REWARD_REDPACK_TASK_PATH = "dfdr/startRewardRedPackTask";
    public static final String REDPACK_TASK_REWARD_PATH = "dfdr/redpack/task/reward";

    //预估金额
    public static final String DT_INCOME_FORECAST_PATH = "dfdr/dtIncomeforecast";

    //广告任务ID
    public static final String AD_ID_KEY = "ad_id";

    //广告任务类型
    public static final String AD_TYPE_KEY = "ad_type";

    public static final String AD_SOURCE_KEY = "ad_source";

    public static final String WITHDRAW_KEY = "withdraw";

    public static final String AD_PAY_V3_PATH = "dfdrAd/tkio/pay/v3";

    //空的
    public static final String EMPTY = "";

    //提现列表信息
    public static final String WITHDRAW_LIST_PATH = "/withdraw/list";

    public static final String APUSH_TKIO_INFO_PATH = "apush/tkio/info";

    public static final String RECEIVE_V3_PATH = "dfdr/receive/v3";
    public static final String GATE_REPORT_V3_PATH = "dfdr/gate/reportV3";
    //问答
    public static final String ANSWER_V3_PATH = "answerv3";
    public static final String REDPACK_CHAI_REWARD_PATH = "dfdr/redpack/chai/reward";

    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public final static String GATE_NUM_V4_PATH = "gate/num/v4";
}
