package com.prisario.koseconnect.shop.detail.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class GetCartResponse {
}
