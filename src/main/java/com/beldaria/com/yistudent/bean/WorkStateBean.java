/*
 * Response bean extending ResponseResult whose payload is one nested StateData holding a single
 * int field, issign.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class WorkStateBean extends ResponseResult {
    private StateData data;

    public void setData(StateData data) {
        this.data = data;
    }

    public StateData getData() {
        return data;
    }

    /**
     * StateData is an inner class, not a static one, so creating it directly needs an enclosing
     * WorkStateBean instance.
     */
    public class StateData {
        private int issign;

        public void setIssign(int issign) {
            this.issign = issign;
        }

        public int getIssign() {
            return issign;
        }
    }
}
