/*
 * An OTP reply of the register step; it adds only a Gson JSON dump as toString to BaseResponse.
 */
package com.lorrizo.models.response.register;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;

public class SendOTPRes extends BaseResponse {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
