package com.brirera.acsqzc.model;

/**
 * Reply of a request whose fields no screen shows.
 */
public class GoodsCouponModel {
}
