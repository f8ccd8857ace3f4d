/*
 * Serializable extra that tells the receiving screen which of three login situations applies,
 * chosen from the Type enum at construction.
 */
package com.lorviren.common.model.extra;

import com.lorviren.common.model.extra.base.BaseExtra;

public class LoginExtra extends BaseExtra {

    public enum Type {
        SYSTEM_RECOVERY, LOG_OUT, UNAUTHORIZED
    }

    /**
     * A fixed serial id keeps serialized instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -8021387242380702284L;
    private Type type;

    public LoginExtra(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

}
