// Stand-in for the IM server framework's DTO (com.eva.framework.dto, not served by any registry):
// what a server call answers: whether it succeeded and the value it returned.
package com.eva.framework.dto;

import java.io.Serializable;

public class DataFromServer implements Serializable {
    private boolean success = false;
    private Object returnValue = null;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(Object returnValue) {
        this.returnValue = returnValue;
    }

    @Override
    public String toString() {
        return "DataFromServer{success=" + success + ", returnValue=" + returnValue + '}';
    }
}
