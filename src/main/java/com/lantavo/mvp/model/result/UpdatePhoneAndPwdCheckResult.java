/*
 * Wraps one key string. The field has package access, so code in the same package can bypass the
 * setter.
 */
package com.lantavo.mvp.model.result;

/**
 * 更改手机号码和密码验证之后，返回的数据
 */
public class UpdatePhoneAndPwdCheckResult {
    /**
     * key 请求更新手机号或者密码的key值
     */
    String key ;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
