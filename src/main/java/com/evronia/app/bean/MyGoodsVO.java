/*
 * Pairs a GoodsVO model with an int selection value. Instances compare by identity, as equals is
 * not overridden.
 */
package com.evronia.app.bean;

import io.swagger.client.model.GoodsVO;

public class MyGoodsVO {

    GoodsVO data;
    int select;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public GoodsVO getData() {
        return data;
    }

    public void setData(GoodsVO data) {
        this.data = data;
    }
}
