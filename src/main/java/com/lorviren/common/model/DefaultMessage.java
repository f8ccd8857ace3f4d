package com.lorviren.common.model;

/**
 * The business message of a push of the default type: {"data":{"businessType":...}}.
 */
public class DefaultMessage extends JpushBaseMessage {
    private static final long serialVersionUID = 1L;
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The business type of the message, null when the message has none.
     */
    public String getBusinessType() {
        return data == null ? null : data.businessType;
    }

    public static class Data implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private String businessType;

        public String getBusinessType() {
            return businessType;
        }
    }
}
