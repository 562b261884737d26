/*
 * Adds a point count and a dragoncode to BaseOrderParams, with plain accessors.
 */
package com.lantavo.mvp.model.params;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Changing its
 * members breaks reading older serialized data.
 */
public class PointRechargeOrderParams extends BaseOrderParams implements Serializable {
    String dragoncode;
    int point;

    public String getDragoncode() {
        return dragoncode;
    }

    public int getPoint() {
        return point;
    }

    public void setDragoncode(String dragoncode) {
        this.dragoncode = dragoncode;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
