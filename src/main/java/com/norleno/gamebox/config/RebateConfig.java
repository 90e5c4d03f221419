/*
 * Request codes 100 and 101 for rebate screens, a guide page value 2, and the extra key that
 * carries it.
 */
package com.norleno.gamebox.config;

public class RebateConfig {

    public static final int REBATE_INTO_CASH_BACK_DETAIL_COED = 100;  // 去返利页面
    public static final int REBATE_INTO_APPLY_CASH_BACK_COED = 101;  // 去返利申请页面

    public static final int REBATE_PAGE_GUIDE_COED = 2;  // 去引导页

    public static final String REBATE_PAGE_KEY = "rebate_page";  // 去引导页key

}
