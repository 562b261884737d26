/*
 * Holds four int counters: all, lounge, restaurant and shop. Each defaults to 0, and nothing here
 * makes all equal the sum of the other three; it is stored as set.
 */
package com.lantavo.mvp.model.result;

/**
 * 收藏数量Model
 */

public class CollectCountResult {

    private int all;
    private int lounge;
    private int restaurant;
    private int shop;

    public int getAll() {
        return all;
    }

    public int getLounge() {
        return lounge;
    }

    public int getRestaurant() {
        return restaurant;
    }

    public int getShop() {
        return shop;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setLounge(int lounge) {
        this.lounge = lounge;
    }

    public void setRestaurant(int restaurant) {
        this.restaurant = restaurant;
    }

    public void setShop(int shop) {
        this.shop = shop;
    }
}
