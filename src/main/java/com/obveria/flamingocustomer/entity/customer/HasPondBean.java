/*
 * Narrows the inherited getData to HasPondData through a covariant override, so the switch is read
 * without a cast.
 */
package com.obveria.flamingocustomer.entity.customer;

import com.obveria.flamingocustomer.entity.BaseBean;

/**
 * selectMyAuth 的返回：data.poolSwitch 表示当前账号是否显示客户池。
 */
public class HasPondBean extends BaseBean {
    private HasPondData data;

    @Override
    public HasPondData getData() {
        return data;
    }

    public void setData(HasPondData data) {
        this.data = data;
    }

    public static class HasPondData {
        /**
         * Defaults to false, so a reply without this key reads the same as off.
         */
        private boolean poolSwitch;

        public boolean isPoolSwitch() {
            return poolSwitch;
        }

        public void setPoolSwitch(boolean poolSwitch) {
            this.poolSwitch = poolSwitch;
        }
    }
}
