/*
 * Receives a location fix and stores latitude and longitude as strings on the activity's shop
 * user. Only after that does it submit the shop registration to the server, so the request carries
 * the coordinates.
 */
package com.zennevan.shop.user.register;

import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.util.location.GeoCallback;

class LocationCallbackImpl implements GeoCallback{
    final RegisterShopActivity activity;
    LocationCallbackImpl(RegisterShopActivity activity){
        this.activity = activity;
    }

    public void callbackGeo(double latitude, double longitude) {
        activity.shopUser.setLatitude(latitude + "");
        activity.shopUser.setLongitude(longitude + "");
        HttpForServer.getInstance().addShop(activity, activity.handler, activity.shopUser, activity.loading);
    }

}
