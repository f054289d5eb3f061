/*
 * A latitude and longitude pair, with a code that names its coordinate system.
 */
package com.solvinor.xylite.api;

public interface ILocation {
    int TYPE_CGJ02 = 0;
    int TYPE_WGS84 = 1;
    int TYPE_BAIDU = 2;

    //纬度
    double getLatitude();

    //经度
    double getLongitude();

    int getType();


}
