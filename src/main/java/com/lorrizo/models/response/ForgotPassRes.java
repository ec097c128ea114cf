/*
 * Only BaseResponse's status and msg; this class adds no fields.
 */
package com.lorrizo.models.response;

import com.google.gson.Gson;

public class ForgotPassRes extends BaseResponse {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
