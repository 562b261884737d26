package com.lantavo.arms.mvp;

/**
 * Base for the models; they build their requests with ApiRequestFactory and hold no state.
 */
public class BaseModel implements IModel {

    @Override
    public void onDestroy() {
    }
}
