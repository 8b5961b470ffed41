package com.unicom.wohome.bean.response;

/**
 * The fields every camera server answer carries: {"code": "...", "message": "...", ...}.
 */
public class BaseResponse {
    /** "0001" means success, as on the app's other servers. */
    private String code;
    private String message;

    public boolean isSuccessful() {
        return "0001".equals(code);
    }

    public String getMessage() {
        return message;
    }
}
